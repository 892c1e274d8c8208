/*
 * Renders the replies under one comment as rows. Each row shows the replier's name, a line built
 * as HTML with two names in blue followed by the remark, and the date. Rows are recycled through a
 * ViewHolder kept in the view tag. Each row's reply text gets a listener that posts the row
 * position to handler only when handler is non-null.
 */
package com.cyvonex.adpter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.bean.CommentListBeen;

import java.util.ArrayList;

public class CommentlistAdapter2 extends BaseAdapter {
	ViewHolder viewHolder;
	private LayoutInflater inflater;
	private ArrayList<CommentListBeen.Items> list;
	private Handler handler;
	private Context context;
	private int resourceId;

	public CommentlistAdapter2(Context context,
			ArrayList<CommentListBeen.Items> list, int resourceId) {
		this.list = list;
		this.context = context;
		this.resourceId = resourceId;
		inflater = LayoutInflater.from(context);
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
			// Inflated without a parent, so the root layout params from resourceId are dropped.
			convertView = inflater.inflate(resourceId, null);
			viewHolder = new ViewHolder();
			viewHolder.comment2_list_name = (TextView) convertView
					.findViewById(R.id.comment2_list_name);
			viewHolder.comment2_list_remarks = (TextView) convertView
					.findViewById(R.id.comment2_list_remarks);
			viewHolder.comment2_list_dateInfo = (TextView) convertView
					.findViewById(R.id.comment2_list_dateInfo);
			viewHolder.comment2_list_huifutv = (TextView) convertView
					.findViewById(R.id.comment2_tv_huifu);
			viewHolder.comment2_list_huifu = (ListView) convertView
					.findViewById(R.id.comment2_list_huifu);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.comment2_list_name.setText(list.get(position).commentUserName);
		// The field values are joined into the markup before Html.fromHtml parses it, so any tags
		// inside reply, commentUserName or remarks are interpreted as well. A null field appears
		// as the text "null" through string concatenation.
		viewHolder.comment2_list_remarks
				.setText(Html.fromHtml("<font color=blue>"+list.get(position).reply+"</font>"+":回复了:"+"<font color=blue>"+list.get(position).commentUserName+"</font>"+":"+ list.get(position).remarks));
		viewHolder.comment2_list_dateInfo.setText(list.get(position).dateInfo);

		// A new listener is bound on every call so that a recycled row reports its current
		// position.
		TextviewClickListener tcl = new TextviewClickListener(position);
		viewHolder.comment2_list_huifutv.setOnClickListener(tcl);
		return convertView;
	}

	/**
	 * Puts the captured position in a Bundle under "position" and sends it through handler's
	 * Message. It does nothing while handler is null.
	 */
	private final class TextviewClickListener implements View.OnClickListener {
		private int position;

		public TextviewClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (CommentlistAdapter2.this.handler != null) {
				Message msg = CommentlistAdapter2.this.handler.obtainMessage();
				Bundle mbundle = new Bundle();
				mbundle.putInt("position", position);
				msg.setData(mbundle);
				CommentlistAdapter2.this.handler.sendMessage(msg);
				Log.e("TAG", "position" + position);
			}
		}
	}

	class ViewHolder {
		TextView comment2_list_name;
		TextView comment2_list_remarks;
		TextView comment2_list_dateInfo;
		TextView comment2_list_huifutv;
		ListView comment2_list_huifu;
	}
}
