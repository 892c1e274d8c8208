package com.cyvonex.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.bean.MessageBean2;

import java.util.ArrayList;

/**
 * 交易中心通知列表：每行显示标题和日期。
 */
public class ActivityinfoAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private ArrayList<MessageBean2> list;

	public ActivityinfoAdapter(Context context, ArrayList<MessageBean2> list) {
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
			convertView = mInflater.inflate(R.layout.item_activity_info, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.activity_info_title);
			viewHolder.time = (TextView) convertView.findViewById(R.id.activity_info_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MessageBean2 message = list.get(position);
		viewHolder.title.setText(message.msgTitle);
		viewHolder.time.setText(message.date);
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView time;
	}
}
