/*
 * Fills rows for one-on-one expert topics from two parallel lists. The bean list supplies title,
 * company, name, photo, meet count and topic type, while list1 supplies the "ePosition" value at
 * the same index. Photos load through Glide with center-crop, blur and rounding transforms, and
 * rows are recycled through a tagged ViewHolder.
 */
package com.cyvonex.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.example.tourongzj.R;
import com.tencent.qcloud.suixinbo.utils.GlideRoundTransform;
import com.cyvonex.activity.askwenda.BlurTransformation;
import com.cyvonex.bean.OneOnOneCillegeFooterBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeOneOnOneAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<OneOnOneCillegeFooterBean> list;
	/**
	 * Must have at least as many entries as list. getCount follows list, so a shorter list1 makes
	 * getView throw IndexOutOfBoundsException.
	 */
	private List<Map<String,String>> list1;
	private ViewHolder viewHolder;

	public HomeOneOnOneAdapter(Context context,
			ArrayList<OneOnOneCillegeFooterBean> list, List<Map<String,String>> list1) {
		this.context = context;
		this.list = list;
		this.list1 = list1;
	}

	@Override
	public int getCount() {
		return list.size();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.homeyiduiyi_list_item_new, null);
			viewHolder = new ViewHolder();
			viewHolder.home_yiduiyi_title = (TextView) convertView
					.findViewById(R.id.oneononecollege_title);
			viewHolder.home_yiduiyi_zhiwei = (TextView) convertView
					.findViewById(R.id.oneononecollegehome_tv_zhiwei);
			viewHolder.home_yiduiyi_name = (TextView) convertView
					.findViewById(R.id.oneononecollegehome_tv_name);
			viewHolder.home_yiduiyi_img = (ImageView) convertView
					.findViewById(R.id.oneononecollegehome_img);
			viewHolder.oneononecollege_count = (TextView) convertView
					.findViewById(R.id.oneononecollege_count);
			viewHolder.homeyiduiyi_layout = (LinearLayout) convertView
					.findViewById(R.id.homeyiduiyi_layout);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.home_yiduiyi_title.setText(list.get(position).getTopicTitle());
		// The company and ePosition are joined with a comma. A null company or a missing
		// "ePosition" key shows up as the text "null".
		viewHolder.home_yiduiyi_zhiwei.setText(list.get(position).getCompany()+","+list1.get(position).get("ePosition"));
		viewHolder.home_yiduiyi_name.setText(list.get(position).getRealName());
		 // Transforms run in order: crop to the view, then blur, then GlideRoundTransform with 4.
		 // The same drawable is shown while loading and on error.
		 Glide.with(context)
         .load(list.get(position).getExpertPhoto())
         .placeholder(R.drawable.tourongzaixian_mo_back)
         .error(R.drawable.tourongzaixian_mo_back)
         .crossFade()
         .bitmapTransform(new CenterCrop(context), new BlurTransformation(context), new GlideRoundTransform(context,4))
         .into(viewHolder.home_yiduiyi_img);
		// For example, a meet count of 12 is shown as the number 12 followed by the fixed suffix.
		viewHolder.oneononecollege_count.setText(list.get(position).getMeetCount()+"人见过");
		// Both branches set GONE, so homeyiduiyi_layout is hidden for every topic type.
		if ("1".equals(list.get(position).getTopicType())) {
			viewHolder.homeyiduiyi_layout.setVisibility(View.GONE);
		} else {
			viewHolder.homeyiduiyi_layout.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		TextView home_yiduiyi_title;
		TextView home_yiduiyi_zhiwei;
		TextView home_yiduiyi_name;
		ImageView home_yiduiyi_img;
		TextView oneononecollege_count;
		LinearLayout homeyiduiyi_layout;
	}
}
