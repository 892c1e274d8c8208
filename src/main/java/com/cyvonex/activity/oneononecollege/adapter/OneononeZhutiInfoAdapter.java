package com.cyvonex.activity.oneononecollege.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tourongzj.R;

import java.util.List;
import java.util.Map;

/**
 * 主题列表，每行取 map 的 "title" 和 "num"。
 */
public class OneononeZhutiInfoAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> list;

	public OneononeZhutiInfoAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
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
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.oneonone_zhuti_info_item, null);
			vh = new ViewHolder();
			vh.title = (TextView) convertView.findViewById(R.id.zhuti_info_title);
			vh.num = (TextView) convertView.findViewById(R.id.zhuti_info_num);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.title.setText(list.get(position).get("title"));
		vh.num.setText(list.get(position).get("num"));
		return convertView;
	}

	class ViewHolder {
		TextView title, num;
	}
}
