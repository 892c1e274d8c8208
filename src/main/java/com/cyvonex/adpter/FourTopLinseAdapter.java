/*
 * Lists article entries, each with a title, a digest, an author name, a date and a cover picture
 * sized from a width given at construction. Rows reuse a ViewHolder kept in the view tag. The
 * picture's layout params are rewritten on every bind, so recycled rows keep the same size. A
 * static helper formats a Date as yyyy-MM-dd.
 */
package com.cyvonex.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.bean.FourtopotoBean;
import com.cyvonex.util.ImageLoaderUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FourTopLinseAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	ViewHolder viewHolder;
	/**
	 * The picture width in pixels. It is used directly as the width and divided by the ratio below
	 * to get the height.
	 */
	int wei;
	private ArrayList<FourtopotoBean> list;

	public FourTopLinseAdapter(Context context, ArrayList<FourtopotoBean> list, int wei) {
		mInflater = LayoutInflater.from(context);
		this.list = list;
		this.wei = wei;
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
		if (convertView == null) {
			// Passing parent with false applies the row root's layout params from the list without
			// attaching the row.
			convertView = mInflater.inflate(R.layout.information_item2, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.message_activity_tv_title = (TextView) convertView
					.findViewById(R.id.message_activity_tv_title);
			viewHolder.message_activity_tv_dec = (TextView) convertView
					.findViewById(R.id.message_activity_tv_dec);
			viewHolder.message_activity_pic = (ImageView) convertView
					.findViewById(R.id.message_activity_pic);
			viewHolder.message_activity_reader = (TextView) convertView
					.findViewById(R.id.mesage_activity_reader);
			viewHolder.message_activity_time = (TextView) convertView
					.findViewById(R.id.message_activity_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The cast requires the picture's parent to be a LinearLayout; otherwise it throws
		// ClassCastException.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.message_activity_pic
				.getLayoutParams();
		// width-to-height ratio of the picture
		float ratio = 2.1111112f;
		// For example, wei 950 gives 950 / 2.1111112 = 450, so the picture becomes 950 × 450.
		float height = wei / ratio;
		// The int cast drops any fraction rather than rounding.
		params.height = (int) height;
		params.width = wei;
		viewHolder.message_activity_pic
				.setLayoutParams(params);
		FourtopotoBean infor = list.get(position);
		viewHolder.message_activity_tv_dec.setText(infor.getMsgDigest());
		viewHolder.message_activity_tv_title.setText(infor.getMsgTitle());
		viewHolder.message_activity_reader.setText(infor.getAuthName());
		viewHolder.message_activity_time.setText(infor.getDate());
		ImageLoaderUtil.imageLoader(infor.msgzPic, viewHolder.message_activity_pic);
		return convertView;
	}

	class ViewHolder {
		TextView message_activity_tv_title;
		TextView message_activity_tv_dec;
		ImageView message_activity_pic;
		TextView message_activity_reader;
		TextView message_activity_time;

	}

	/**
	 * Builds a new SimpleDateFormat on each call with the default locale and time zone. A null
	 * Date makes format throw.
	 */
	public static String dateToStr(Date dateDate) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = formatter.format(dateDate);
		return dateString;
	}
}
