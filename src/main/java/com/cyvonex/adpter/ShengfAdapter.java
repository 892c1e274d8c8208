package com.cyvonex.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.bean.Province;

import java.util.List;

/**
 * 省份、城市下拉框的适配器，每行显示名称；第 0 行是空白占位。
 */
public class ShengfAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private List<Province> list;

	public ShengfAdapter(Context context, List<Province> list) {
		this.mInflater = LayoutInflater.from(context);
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
		TextView text;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.shengf_spinner_item, parent, false);
			text = (TextView) convertView.findViewById(R.id.shengf_name);
			convertView.setTag(text);
		} else {
			text = (TextView) convertView.getTag();
		}
		text.setText(list.get(position).getName());
		return convertView;
	}
}
