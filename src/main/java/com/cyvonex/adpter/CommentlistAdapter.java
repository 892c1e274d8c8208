/*
 * Binds top-level comments to list rows. Each row shows an avatar, the author, the text, a
 * posting-time label and a nested list of replies that a fresh CommentlistAdapter2 fills. Rows are
 * recycled through a ViewHolder stored as the view's tag, so every field is rewritten on each
 * bind. A tap on the reply text posts the row position to the handler passed in, as an int under
 * "position" in the Message's Bundle, but that text is set invisible on every bind.
 */
package com.cyvonex.adpter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.bean.CommentListBeen;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.NoScrollListView;

import java.util.ArrayList;

public class CommentlistAdapter extends BaseAdapter {
	/**
	 * Holds whichever holder was bound last and is shared across calls, so it is only meaningful
	 * inside a single getView call.
	 */
	ViewHolder viewHolder;
	private LayoutInflater inflater;
	private ArrayList<CommentListBeen> list;
	private Handler handler;
	private Context context;
	private int resourceId;

	public CommentlistAdapter(Context context, ArrayList<CommentListBeen> list,
			int resourceId, Handler handler) {
		this.list = list;
		this.context = context;
		this.handler = handler;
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
			// Inflated with no parent, so layout params declared on the root of resourceId are not
			// applied to the row.
			convertView = inflater.inflate(resourceId, null);
			viewHolder = new ViewHolder();
			viewHolder.comment_lsit_img = (ImageView) convertView
					.findViewById(R.id.comment_lsit_img);
			viewHolder.comment_list_time = (TextView) convertView
					.findViewById(R.id.comment_list_time);
			viewHolder.comment_list_name = (TextView) convertView
					.findViewById(R.id.comment_list_name);
			viewHolder.comment_list_conent = (TextView) convertView
					.findViewById(R.id.comment_list_conent);
			viewHolder.commenttv_huifu = (TextView) convertView
					.findViewById(R.id.commenttv_huifu);
			viewHolder.listView = (NoScrollListView) convertView
					.findViewById(R.id.comment_list_huifu);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A new nested adapter is built on every bind. Setting null in the other branch keeps a
		// recycled row from still showing another comment's replies.
		if (list.get(position).items != null) {
			CommentlistAdapter2 commentlistAdapter2 = new CommentlistAdapter2(
					context, list.get(position).items, R.layout.comment_list_item2);
			viewHolder.listView.setAdapter(commentlistAdapter2);
		} else {
			viewHolder.listView.setAdapter(null);
		}
		ImageLoaderUtil.imageLoader(list.get(position).commentPhoto, viewHolder.comment_lsit_img);
		// Takes the text after the first "于" and parses the integer before "天". For "…于5天前" that
		// gives 5, which is not over 30, so the full dateInfo is shown. Text without "于" throws
		// ArrayIndexOutOfBoundsException, and a non-numeric day part throws NumberFormatException.
		String str=list.get(position).getDateInfo().split("于")[1];
		if (Integer.parseInt(str.split("天")[0])>30) {
			viewHolder.comment_list_time.setText("发表于一个月前");
		}else {			
		viewHolder.comment_list_time.setText(list.get(position).getDateInfo());
		}
		viewHolder.comment_list_name.setText(list.get(position).commentUserName);
		viewHolder.comment_list_conent.setText(list.get(position).remarks);
		// The listener captures the position at bind time, so a recycled row gets a new listener
		// for its new position.
		TextviewClickListener tcl = new TextviewClickListener(position);
		viewHolder.commenttv_huifu.setOnClickListener(tcl);
		// INVISIBLE rather than GONE, so the reply trigger keeps its space in the layout.
		viewHolder.commenttv_huifu.setVisibility(View.INVISIBLE);
		return convertView;
	}

	/**
	 * Sends nothing when the adapter was built with a null handler.
	 */
	private final class TextviewClickListener implements View.OnClickListener {
		private int position;

		public TextviewClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (CommentlistAdapter.this.handler != null) {
				Message msg = CommentlistAdapter.this.handler.obtainMessage();
				Bundle mbundle = new Bundle();
				mbundle.putInt("position", position);
				msg.setData(mbundle);
				CommentlistAdapter.this.handler.sendMessage(msg);
				Log.e("TAG", "position" + position);
			}
		}
	}

	class ViewHolder {
		ImageView comment_lsit_img;
		TextView comment_list_time;
		TextView comment_list_name;
		TextView comment_list_conent;
		TextView commenttv_huifu;
		NoScrollListView listView;
	}
}
