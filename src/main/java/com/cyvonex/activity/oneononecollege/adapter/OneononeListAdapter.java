/*
 * Binds expert topic rows. Each row shows the topic title, the expert's real name, the company and
 * position joined by a comma, and the expert photo loaded through ImageLoaderUtil. The list is
 * held by reference, so once notified the adapter shows whatever the caller has put in it.
 */
package com.cyvonex.activity.oneononecollege.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.bean.OneononeListData;
import com.cyvonex.util.ImageLoaderUtil;

import java.util.List;

/**
 * 一对一专家列表。列表由调用方持有，换页后调用 notifyDataSetChanged。
 */
public class OneononeListAdapter extends BaseAdapter {
	private List<OneononeListData> list;
	private Context context;

	public OneononeListAdapter(List<OneononeListData> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be set before any data arrives.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			// Inflating without a parent means the row layout's root layout parameters are
			// ignored.
			convertView = LayoutInflater.from(context).inflate(R.layout.oneonone_list_item, null);
			vh = new ViewHolder();
			vh.img = (ImageView) convertView.findViewById(R.id.oneonone_list_img);
			vh.title = (TextView) convertView.findViewById(R.id.oneonone_list_title);
			vh.name = (TextView) convertView.findViewById(R.id.oneonone_list_name);
			vh.position = (TextView) convertView.findViewById(R.id.oneonone_list_position);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		OneononeListData data = list.get(position);
		vh.title.setText(data.getTopicTitle());
		vh.name.setText(data.getRealName());
		// For example, company X and position Y show as X,Y.
		vh.position.setText(data.getCompany() + "," + data.getePosition());
		ImageLoaderUtil.imageLoader(data.getExpertPhoto(), vh.img);
		return convertView;
	}

	class ViewHolder {
		ImageView img;
		TextView title, name, position;
	}
}
