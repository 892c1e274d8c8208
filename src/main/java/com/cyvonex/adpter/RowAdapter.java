/*
 * Base for lists whose rows a subclass fills. getView inflates layout only when no convertView is
 * given, then passes the item and row to bind. Because rows are reused for other positions, bind
 * must set every view it relies on, or old values stay visible.
 */
package com.cyvonex.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器的共用部分：每行由布局 layout 建出，bind 把一项填进这一行。list 为 null 时没有行。
 */
public abstract class RowAdapter<T> extends BaseAdapter {
	private Context context;
	private List<T> list;
	private int layout;

	public RowAdapter(Context context, List<T> list, int layout) {
		this.context = context;
		this.list = list;
		this.layout = layout;
	}

	protected abstract void bind(T item, View row);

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
		if (convertView == null) {
			// The parent is given only for layout parameters; false keeps the new row from being
			// attached, since the list view adds it itself.
			convertView = LayoutInflater.from(context).inflate(layout, parent, false);
		}
		bind(list.get(position), convertView);
		return convertView;
	}
}
