package com.cyvonex.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.bean.MessageBean1;
import com.cyvonex.util.ImageLoaderUtil;

import java.util.ArrayList;

/**
 * 交易中心动态列表：每行显示标题、摘要、图片和日期。
 */
public class ActivityInfoAdapter2 extends BaseAdapter {

	private LayoutInflater mInflater;

	private ArrayList<MessageBean1> list;

	public ActivityInfoAdapter2(Context context, ArrayList<MessageBean1> list) {
		this.mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_activity_info2, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.activity_info_title);
			viewHolder.dec = (TextView) convertView.findViewById(R.id.activity_info_dec);
			viewHolder.pic = (ImageView) convertView.findViewById(R.id.activity_info_pic);
			viewHolder.time = (TextView) convertView.findViewById(R.id.activity_info_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MessageBean1 message = list.get(position);
		viewHolder.title.setText(message.msgTitle);
		viewHolder.dec.setText(message.msgDigest);
		ImageLoaderUtil.imageLoader(message.msgzPic, viewHolder.pic);
		viewHolder.time.setText(message.date);
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView dec;
		ImageView pic;
		TextView time;
	}
}
