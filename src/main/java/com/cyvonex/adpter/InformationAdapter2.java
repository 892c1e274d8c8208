/*
 * Binds MessageBeen records to list rows that show a title, a digest, a picture and a date. Rows
 * are recycled the same way as in the other list adapters: inflate and look up the child views
 * once, keep them in a ViewHolder set as the view's tag, and rebind the text and picture on each
 * getView call from the record at that position.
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
import com.cyvonex.util.ImageLoaderUtil;

import java.util.ArrayList;

public class InformationAdapter2 extends BaseAdapter {

	private LayoutInflater mInflater;

	private ArrayList<MessageBeen> list;

	/**
	 * Overwritten on every getView call; it holds only the holder of the row being bound.
	 */
	ViewHolder viewHolder;

	public InformationAdapter2(Context context,
			ArrayList<MessageBeen> messagePaper) {
		this.mInflater = LayoutInflater.from(context);
		this.list = messagePaper;
	}

	@Override
	public int getCount() {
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
		// Without a recycled view, a new row is inflated and its child views are looked up and
		// stored in the holder. A recycled view already has its holder in its tag.
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.information_item2, parent,
					false);

			viewHolder = new ViewHolder();

			viewHolder.message_activity_tv_title = (TextView) convertView
					.findViewById(R.id.message_activity_tv_title);

			viewHolder.message_activity_tv_dec = (TextView) convertView
					.findViewById(R.id.message_activity_tv_dec);

			viewHolder.message_activity_pic = (ImageView) convertView
					.findViewById(R.id.message_activity_pic);

			viewHolder.tem = (TextView) convertView.findViewById(R.id.message_activity_time);
			
			convertView.setTag(viewHolder);

		} else {

			viewHolder = (ViewHolder) convertView.getTag();

		}

		MessageBeen message = list.get(position);

		// The digest, title and date are set on every bind, so a recycled row takes the new
		// record's text.
		viewHolder.message_activity_tv_dec.setText(message.msgDigest);

		viewHolder.message_activity_tv_title.setText(message.msgTitle);

		// The picture is loaded through ImageLoaderUtil from the record's msgzPic. This call runs
		// on every bind, including for recycled rows.
		ImageLoaderUtil.imageLoader(message.msgzPic,
				viewHolder.message_activity_pic);

		viewHolder.tem.setText(message.date);
		
		return convertView;

	}

	class ViewHolder {

		TextView message_activity_tv_title;

		TextView message_activity_tv_dec;

		ImageView message_activity_pic;

		TextView tem;

	}

}
