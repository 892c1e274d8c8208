/*
 * Base adapter for guess-you-like rows. The constructor fixes the row layout and the name view id
 * for the parent adapter. getView then adds a title, a description and an image to the row the
 * parent returns. Subclasses only map one item to four strings, through getName and the three
 * abstract getters here.
 */
package com.cyvonex.LikeBean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.adpter.NameListAdapter;
import com.cyvonex.util.ImageLoaderUtil;

import java.util.List;

/**
 * 猜你喜欢列表的共用部分：每行一张图、名字、标题和一行说明，由子类从各自的类型中取值。
 */
public abstract class LikeListAdapter<T> extends NameListAdapter<T> {

	public LikeListAdapter(Context context, List<? extends T> list) {
		super(context, list, R.layout.message_info_online_message_list_item, R.id.online_message_list_name);
	}

	protected abstract String getTitle(T item);

	protected abstract String getGuider(T item);

	protected abstract String getImage(T item);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The parent produces or reuses the row first; only then are the extra views looked up
		// inside it.
		convertView = super.getView(position, convertView, parent);
		T bean = list.get(position);
		((TextView) convertView.findViewById(R.id.online_message_list_title)).setText(getTitle(bean));
		((TextView) convertView.findViewById(R.id.online_message_list_guider)).setText(getGuider(bean));
		ImageLoaderUtil.imageLoader(getImage(bean), (ImageView) convertView.findViewById(R.id.online_message_list_image));
		return convertView;
	}
}
