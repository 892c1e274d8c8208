/*
 * Adapter that binds each OnlineTouzirenBean to a row inflated from youlike_touziren_list_item. It
 * caches the row's views in a Horder kept as the view's tag. On every call it sets the name and
 * introduction, a fixed detail text, and the image whose address comes from getHref.
 */
package com.cyvonex.onlineactivity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.onlineactivity.bean.OnlineTouzirenBean;
import com.cyvonex.util.ImageLoaderUtil;

import java.util.List;

public class MessageYoulileTouzirenAdapter extends BaseAdapter{
	Context context;
	List<OnlineTouzirenBean> list;
	public MessageYoulileTouzirenAdapter(Context context,
			List<OnlineTouzirenBean> list) {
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
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		Horder holder = null;
		if(convertView==null){
			// Creating the holder before inflating is harmless, because its fields are only filled
			// after the view exists.
			holder = new Horder();
			convertView = LayoutInflater.from(context).inflate(R.layout.youlike_touziren_list_item, null);
			holder.touziren_img = (ImageView) convertView.findViewById(R.id.message_info_touziren_img);
			holder.touziren_name = (TextView) convertView.findViewById(R.id.message_info_touziren_name);
			holder.touziren_jianjie = (TextView) convertView.findViewById(R.id.message_info_touziren_jianjie);
			holder.touziren_xiangqing = (TextView) convertView.findViewById(R.id.message_info_touziren_xiangqing);
			convertView.setTag(holder);
		}else{
			holder = (Horder) convertView.getTag();
		}
		
		holder.touziren_name.setText(list.get(position).getName());
		holder.touziren_jianjie.setText(list.get(position).getIntroduce());
		// The detail text is a constant, identical for every row whatever the item holds.
		holder.touziren_xiangqing.setText("  天使轮     A轮");
		// The item's href is used as the image address passed to ImageLoaderUtil.
		ImageLoaderUtil.imageLoader(list.get(position).getHref(), holder.touziren_img);
		return convertView;
	}
	
	class Horder{
		ImageView touziren_img;
		TextView touziren_name;
		TextView touziren_jianjie;
		TextView touziren_xiangqing;
	}

}
