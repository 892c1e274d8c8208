/*
 * Base for search lists that share the sear_result_item row. Subclasses only choose which string
 * of their item is the image, title and info, and getView binds those three values through a
 * cached ViewHolder. The list must be non-null, since getCount and getItem read it directly.
 */
package com.cyvonex.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.util.ImageLoaderUtil;

import java.util.List;

/**
 * 搜索结果列表的共用部分：每行一张图、一个标题和一行说明，由子类从各自的结果类型中取值。
 */
public abstract class SearResultAdapter<T> extends BaseAdapter {
	private List<T> list;
	private LayoutInflater mInflater;

	public SearResultAdapter(Context context, List<T> list) {
		mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	protected abstract String getImage(T item);

	protected abstract String getTitle(T item);

	protected abstract String getInfo(T item);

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
		ViewHolder holder;
		// A new row is inflated and its three views looked up only once, then stored as the tag. A
		// recycled row reuses the holder from its tag, so every convertView passed back must have
		// come from this adapter.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.sear_result_item, parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.info = (TextView) convertView.findViewById(R.id.info);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		T item = list.get(position);
		ImageLoaderUtil.imageLoaderRadius(getImage(item), holder.img);
		holder.title.setText(getTitle(item));
		holder.info.setText(getInfo(item));
		return convertView;
	}

	static class ViewHolder {
		ImageView img;
		TextView title;
		TextView info;
	}
}
