/*
 * Shows a fixed String array in grid cells and highlights one selected position. setSeclection
 * stores that index. getView gives the matching cell the gridview2 background with white text, and
 * every other cell gridview1 with black text. Cells are recycled through a ViewHolder kept in the
 * view's tag.
 */
package com.cyvonex.adpter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tourongzj.R;

public class RzzinformationAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	/**
	 * Kept by reference from the constructor; its length sets the cell count, and it is read on
	 * every bind.
	 */
	private String[] text;

	ViewHolder viewHolder;

	Context context;
	/**
	 * -1 matches no position, so no cell is highlighted until setSeclection is called.
	 */
	private int clickTemp = -1;

	/**
	 * Only records the index; the cells show the change the next time they are bound, for example
	 * after notifyDataSetChanged.
	 */
	public void setSeclection(int position) {
		clickTemp = position;
	}

	public RzzinformationAdapter(Context context, String[] s) {
		this.mInflater = LayoutInflater.from(context);
		this.text = s;
	}

	@Override
	public int getCount() {
		return text.length;
	}

	@Override
	public Object getItem(int position) {
		return text[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.rzz_gridview_item, parent,
					false);
			viewHolder = new ViewHolder();
			viewHolder.tv_infor_title = (TextView) convertView
					.findViewById(R.id.rezz_tv_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tv_infor_title.setText(text[position]);
		// Every bind resets both the background and the text colour, so a recycled cell does not
		// keep the previous highlight. With setSeclection(0), only the first cell turns white on
		// gridview2.
		if (clickTemp == position) {
			viewHolder.tv_infor_title
					.setBackgroundResource(R.drawable.gridview2);
			viewHolder.tv_infor_title.setTextColor(Color.WHITE);
		} else {
			viewHolder.tv_infor_title
					.setBackgroundResource(R.drawable.gridview1);
			viewHolder.tv_infor_title.setTextColor(Color.BLACK);
		}

		return convertView;
	}

	class ViewHolder {
		TextView tv_infor_title;
	}
}
