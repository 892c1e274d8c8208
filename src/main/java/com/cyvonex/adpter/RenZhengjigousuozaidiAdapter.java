/*
 * Shows Province names in grid cells and highlights at most one selected position. setSeclection
 * stores that position. On each getView call, the cell at that position gets the red drawable and
 * white text, and every other cell gets the grey drawable and black text. Views are recycled
 * through a ViewHolder kept in each view's tag.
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
import com.cyvonex.bean.Province;

import java.util.List;

public class RenZhengjigousuozaidiAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	List<Province> list;
	ViewHolder viewHolder;
	Context context;
	/**
	 * -1 means nothing is selected: no real position equals it, so every cell is drawn grey until
	 * setSeclection is called.
	 */
	private int clickTemp = -1;

	/**
	 * Only stores the position and does not redraw anything. The highlight appears the next time
	 * the cells are bound, for example after notifyDataSetChanged.
	 */
	public void setSeclection(int position) {
		clickTemp = position;
	}

	public RenZhengjigousuozaidiAdapter(Context context,
			List<Province> messagePaper) {
		this.mInflater = LayoutInflater.from(context);
		this.list = messagePaper;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the Province itself, which the caller can use to read the chosen name.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.rz_jigousuozaidi_item,
					parent, false);
			viewHolder = new ViewHolder();
			viewHolder.mrzjigousuozaiditvxianqu = (TextView) convertView
					.findViewById(R.id.rzjigousuozaiditv_xianqu);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Province pro = list.get(position);
		viewHolder.mrzjigousuozaiditvxianqu.setText(pro.getName());
		// Both branches set both the background and the colour, because a recycled cell may still
		// look selected. With setSeclection(2), cell 2 is red with white text and cells 0, 1 and 3
		// are grey with black text.
		if (clickTemp == position) {
			viewHolder.mrzjigousuozaiditvxianqu
					.setBackgroundResource(R.drawable.rz_xuanzexianqu_red);
			viewHolder.mrzjigousuozaiditvxianqu.setTextColor(Color.WHITE);
		} else {
			viewHolder.mrzjigousuozaiditvxianqu
					.setBackgroundResource(R.drawable.rz_xuanzexianqu_hui);
			viewHolder.mrzjigousuozaiditvxianqu.setTextColor(Color.BLACK);
		}

		return convertView;
	}

	class ViewHolder {
		TextView mrzjigousuozaiditvxianqu;
	}
}
