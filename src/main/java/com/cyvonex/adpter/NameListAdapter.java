/*
 * Shared base for lists that show one text per row. The constructor stores the context, list, row
 * layout id and TextView id. getView inflates a row only when no recycled view is given, then
 * writes getName of the item at that position into that TextView.
 */
package com.cyvonex.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 每行显示一个名称的列表的共用部分：行布局 layout 里 id 为 nameId 的 TextView 显示 getName(项)。
 * 子类要在一行里显示更多内容时，覆写 getView，先调用 super。
 */
public abstract class NameListAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<? extends T> list;
	private int layout;
	private int nameId;

	public NameListAdapter(Context context, List<? extends T> list, int layout, int nameId) {
		this.context = context;
		this.list = list;
		this.layout = layout;
		this.nameId = nameId;
	}

	protected abstract String getName(T item);

	@Override
	public int getCount() {
		// The list must be non-null here. Its size is the row count.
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
			// Inflated with no parent ViewGroup. A recycled convertView skips this step and is
			// only relabelled with the new item's name.
			convertView = LayoutInflater.from(context).inflate(layout, null);
		}
		((TextView) convertView.findViewById(nameId)).setText(getName(list.get(position)));
		return convertView;
	}
}
