package com.cyvonex.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tourongzj.R;

import java.util.List;

/**
 * 帮助页一个栏目的问题列表，每行显示问题名称
 */
public class ListAdapter extends BaseAdapter {
	private Context context;
	private List<HelpBean> list;

	public ListAdapter(Context context, List<HelpBean> list) {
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
			convertView = View.inflate(context, R.layout.help_list_item, null);
		}
		((TextView) convertView.findViewById(R.id.help_item_name)).setText(list.get(position).getQuestionName());
		return convertView;
	}
}
