/*
 * Adapter that fills rows from two parallel lists read by the same position. The list of
 * OnlineOnetoOneBean decides the count and supplies the name, the topic title and the photo. list1
 * supplies the string shown after the company, so its entries must line up one-to-one with those
 * of list.
 */
package com.cyvonex.onlineactivity.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.onlineactivity.bean.OnlineOnetoOneBean;
import com.cyvonex.util.ImageLoaderUtil;

import java.util.List;

public class MessageYoulikeOnetoOneAdapter extends BaseAdapter{
	Context context;
	List<OnlineOnetoOneBean> list;
	/**
	 * Indexed by the same position as list, so it must hold at least getCount() entries, or
	 * getView throws IndexOutOfBoundsException.
	 */
	List<String> list1;
	public MessageYoulikeOnetoOneAdapter(Context context,
			List<OnlineOnetoOneBean> list,
			List<String> list1) {
		super();
		this.context = context;
		this.list = list;
		this.list1 = list1;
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
	public View getView(int position, View convertView, ViewGroup arg2) {
		Holder holder = null;
		// A new row is inflated and its views are cached in a Holder only when there is no
		// recycled view to reuse.
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.message_info_online_message_list_item, null);
			holder = new Holder();
			holder.list_image = (ImageView) convertView.findViewById(R.id.online_message_list_image);
			holder.list_name = (TextView) convertView.findViewById(R.id.online_message_list_name);
			holder.list_title = (TextView) convertView.findViewById(R.id.online_message_list_title);
			holder.list_guider = (TextView) convertView.findViewById(R.id.online_message_list_guider);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		holder.list_name.setText(list.get(position).getRealName());
		// The company and the list1 entry are joined by a comma, e.g. "X" and "Y" give "X,Y".
		holder.list_guider.setText(list.get(position).getCompany() + "," + list1.get(position));
		// Writes each bound item's EPosition to the log at error level; the row itself is not
		// affected.
		Log.e("asdfasdf", "----------" + list.get(position).getEPosition());

		holder.list_title.setText(list.get(position).getTopicTitle());
		ImageLoaderUtil.imageLoader(list.get(position).getExpertPhoto(), holder.list_image);
		return convertView;
	}
	class Holder{
		ImageView list_image;
		TextView list_name;
		TextView list_title;
		TextView list_guider;
	}
}
