/*
 * Adapter that turns each OneOnOneCillegeFooterBean in the list given to the constructor into a
 * row. The list is read live on every call, so the count and the row content follow whatever the
 * list holds at that moment. getView inflates the row layout only when no recycled view is
 * offered, caches the child views in a ViewHolder stored as the view's tag, then fills in the
 * title, a company-and-position line, the name, the photo and a count. A sub-layout is shown or
 * hidden depending on the item's topic type.
 */
package com.cyvonex.onlineactivity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvonex.bean.OneOnOneCillegeFooterBean;
import com.cyvonex.util.MyApplication;

import java.util.ArrayList;

public class YiDuiyifootListAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<OneOnOneCillegeFooterBean> list;

	/**
	 * Reassigned at the start of every getView before it is read, so it only ever refers to the
	 * holder of the row currently being bound.
	 */
	private ViewHolder viewHolder;
	
	public YiDuiyifootListAdapter(Context context, ArrayList<OneOnOneCillegeFooterBean> list) {
		super();
		this.context = context;
		this.list = list;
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
		// The id is the position itself, so an item's id changes when items before it are inserted
		// or removed.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		// A null convertView means the list has no view to reuse; otherwise the tagged holder
		// saves repeating the findViewById lookups.
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.homeyiduiyi_list_item_new, null);
			viewHolder = new ViewHolder();
			viewHolder.home_yiduiyi_title = (TextView) convertView.findViewById(R.id.oneononecollege_title);
			viewHolder.home_yiduiyi_zhiwei = (TextView) convertView.findViewById(R.id.oneononecollegehome_tv_zhiwei);
			viewHolder.home_yiduiyi_name = (TextView) convertView
					.findViewById(R.id.oneononecollegehome_tv_name);
			viewHolder.home_yiduiyi_img = (ImageView) convertView
					.findViewById(R.id.oneononecollegehome_img);
			viewHolder.oneononecollege_count = (TextView) convertView.findViewById(R.id.oneononecollege_count);
			viewHolder.homeyiduiyi_layout = (LinearLayout) convertView.findViewById(R.id.homeyiduiyi_layout);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.home_yiduiyi_title.setText(list.get(position).getTopicTitle());
		// Company and position are joined by a comma, e.g. "A" and "B" give "A,B"; string
		// concatenation turns a null part into the text "null".
		viewHolder.home_yiduiyi_zhiwei.setText(list.get(position).getCompany()+","+list.get(position).getePosition());
		Log.e("asdf", "sd" + list.get(position).getePosition());
		viewHolder.home_yiduiyi_name.setText(list.get(position).getRealName());
		ImageLoader.getInstance().displayImage(list.get(position).getExpertPhoto(),
				viewHolder.home_yiduiyi_img, MyApplication.raduisOptions);
		// A meet count of 3 is shown as "3人见过".
		viewHolder.oneononecollege_count.setText(list.get(position).getMeetCount()+ "人见过");
		// Calling equals on the literal avoids a NullPointerException when the topic type is null;
		// null and every other value hide the layout. Both branches are needed because a recycled
		// row keeps the visibility of the item it showed before.
		if("1".equals(list.get(position).getTopicType())) {
			viewHolder.homeyiduiyi_layout.setVisibility(View.VISIBLE);
		} else {
			viewHolder.homeyiduiyi_layout.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	class ViewHolder {
		TextView home_yiduiyi_title;
		TextView home_yiduiyi_name;
		TextView home_yiduiyi_zhiwei;
		ImageView home_yiduiyi_img;
		TextView oneononecollege_count;
		LinearLayout homeyiduiyi_layout;
	}

}
