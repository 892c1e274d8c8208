package com.cyvonex.activity.map.Service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.bean.live.Province_Address;

import java.util.List;

/**
 * 省份列表，每行一个名称。
 */
public class Address_Base extends BaseAdapter {
	private Context context;
	private List<Province_Address> list;

	public Address_Base(Context context, List<Province_Address> list) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.address_list_item, null);
		}
		((TextView) convertView.findViewById(R.id.address_name)).setText(list.get(position).getName());
		return convertView;
	}
}
