/*
 * Binds real-name verification records to list rows, and each row shows a remote head image, an
 * auth status, a name and a company-plus-position line. The constructor configures and initializes
 * the global ImageLoader singleton before any row is bound. getView uses the same holder-in-tag
 * recycling as the other list adapters. It reads head_img and company directly as fields and takes
 * the other values through getters.
 */
package com.cyvonex.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.cyvonex.bean.ShimingAudit;
import com.cyvonex.util.MyApplication;

import java.util.List;

/**
 * 实名认证列表的适配器
 * 
 */
public class ShimingAuditAdapter extends BaseAdapter {
	private List<ShimingAudit> list;
	Context mContext;
	private LayoutInflater mInflater;

	public ShimingAuditAdapter(Context context, List<ShimingAudit> list) {
		mInflater = LayoutInflater.from(context);
		this.list = list;

		this.mContext = context;

		// Lowered thread priority, one cached size for each image in memory, and LIFO order, so
		// the most recently requested images (the rows now on screen) load first.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		// init acts on the process-wide singleton, so this configuration also applies to every
		// other ImageLoader user in the app.
		ImageLoader.getInstance().init(configuration);

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.shimingaudit_list_item,
					parent, false);
			viewHolder = new ViewHolder();
			// The tag can be set before the holder's fields are filled because it is the same
			// object, and the fields are assigned just below.
			convertView.setTag(viewHolder);
			viewHolder.shiming_list_img = (ImageView) convertView
					.findViewById(R.id.shiming_list_img);
			viewHolder.shiming_list_isauth = (TextView) convertView
					.findViewById(R.id.shiming_list_isauth);
			viewHolder.shiming_list_name = (TextView) convertView
					.findViewById(R.id.shiming_list_name);
			viewHolder.shiming_list_zhiwei = (TextView) convertView
					.findViewById(R.id.shiming_list_zhiwei);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ShimingAudit audit = list.get(position);

		ImageLoader.getInstance().displayImage(audit.head_img,
				viewHolder.shiming_list_img, MyApplication.raduisOptions);

		viewHolder.shiming_list_isauth.setText(audit.getIsauth());
		viewHolder.shiming_list_name.setText(audit.getName());
		// Company and position are joined with a comma, so "A" and "B" give "A,B"; string
		// concatenation renders a null field as "null".
		viewHolder.shiming_list_zhiwei.setText((audit.company) + ","
				+ (audit.getZhiwei()));

		return convertView;
	}

	ViewHolder viewHolder;

	class ViewHolder {
		ImageView shiming_list_img;
		TextView shiming_list_isauth;
		TextView shiming_list_name;
		TextView shiming_list_zhiwei;
	}

}
