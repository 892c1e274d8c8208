/*
 * Rows are maps. The "title" value is returned as the name to NameListAdapter, which is given the
 * title view id. getView then writes the "num" value into the separate count view on the same row
 * after the base has built it.
 */
package com.cyvonex.activity.oneononecollege.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.adpter.NameListAdapter;

import java.util.List;
import java.util.Map;

/**
 * 主题列表，每行取 map 的 "title" 和 "num"。
 */
public class OneononeZhutiInfoAdapter extends NameListAdapter<Map<String, String>> {

	public OneononeZhutiInfoAdapter(Context context, List<Map<String, String>> list) {
		super(context, list, R.layout.oneonone_zhuti_info_item, R.id.zhuti_info_title);
	}

	@Override
	protected String getName(Map<String, String> item) {
		return item.get("title");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		((TextView) convertView.findViewById(R.id.zhuti_info_num)).setText(list.get(position).get("num"));
		return convertView;
	}
}
