package com.cyvonex.adpter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.entity.auth.DutyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter whose selection is kept in each DutyItem's flag: "1" means checked.
 */
public class RzzinformationNewAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	/**
	 * The list starts empty, so there are zero cells before setData. Passing null to setData also
	 * gives zero cells.
	 */
	private List<DutyItem> text = new ArrayList<DutyItem>();

	ViewHolder viewHolder;

	Context context;
	/**
	 * Position of the checked item, set by reSetChecked or when a cell with flag "1" is drawn. It
	 * stays -1 until then, and goes back to -1 when setData is called.
	 */
	private int currentIndex = -1;

	public RzzinformationNewAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
	}

	public void setData(List<DutyItem> data) {
		this.text = data;
		this.currentIndex = -1;
		this.notifyDataSetChanged();
	}

	/**
	 * A negative position does nothing. The previous checked item's flag is cleared before the new
	 * one is set, and currentIndex moves to the new position.
	 */
	public void reSetChecked(int position) {
		if (position >= 0) {
			if (currentIndex > -1) {
				text.get(currentIndex).setFlag("0");
			}
			text.get(position).setFlag("1");
			this.currentIndex = position;
			this.notifyDataSetChanged();
		} 
	}

	/**
	 * Returns the checked item's mid, or null while no item has been checked or drawn as checked.
	 */
	public String getChecked() {
		if (currentIndex > -1) {
			return text.get(currentIndex).getMid();
		} else {
			return null;
		}
	}
	
	@Override
	public int getCount() {
		return (text != null) ? text.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return text.get(position);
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

		viewHolder.tv_infor_title.setText(text.get(position).getName());
		// The highlight follows the item flag, not currentIndex, so items that arrive through
		// setData already flagged are shown as checked.
		if ("1".equals(text.get(position).getFlag())) {
			this.currentIndex = position;
			viewHolder.tv_infor_title.setBackgroundResource(R.drawable.gridview2);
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
