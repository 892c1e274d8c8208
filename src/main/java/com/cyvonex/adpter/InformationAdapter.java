/*
 * Feeds a list widget from a list of MessageBeen records, one row per record showing its date and
 * title. getView inflates the row layout only when no recycled view is offered, keeps the row's
 * child views in a ViewHolder stored as the view's tag, and then fills them from the record at the
 * given position.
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
import com.cyvonex.bean.MessageBeen;

import java.util.ArrayList;

public class InformationAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<MessageBeen> list;
	/**
	 * Overwritten on every getView call, so it only ever refers to the holder of the row being
	 * bound at that moment.
	 */
	ViewHolder viewHolder;

	public InformationAdapter(Context context,
			ArrayList<MessageBeen> messagePaper) {
		this.mInflater = LayoutInflater.from(context);
		this.list = messagePaper;
	}

	@Override
	public int getCount() {
		// The constructor keeps the caller's list itself, so items added to it later appear once
		// the list widget is told the data changed.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already carries its holder in its tag, so the id lookups run once per
		// inflated row, not once per bind.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.information_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.tv_infor_addtime = (TextView) convertView.findViewById(R.id.tv_infor_addtime);
			viewHolder.tv_infor_context = (TextView) convertView.findViewById(R.id.tv_infor_context);
			viewHolder.tv_infor_title = (TextView) convertView.findViewById(R.id.tv_infor_title);
			viewHolder.img_infor_title = (ImageView) convertView.findViewById(R.id.img_infor_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MessageBeen message = list.get(position);
		viewHolder.tv_infor_addtime.setText(message.date);
		// The context view is hidden on every bind, so each row shows only the title and the date.
		viewHolder.tv_infor_context.setVisibility(View.GONE);
		viewHolder.tv_infor_title.setText(message.msgTitle);
		return convertView;
	}

	class ViewHolder {
		TextView tv_infor_title;
		TextView tv_infor_addtime;
		TextView tv_infor_context;
		ImageView img_infor_title;
	}
}
