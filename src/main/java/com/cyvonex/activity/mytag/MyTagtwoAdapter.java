/*
 * Binds a list of MytagBean rows to title, mid and check box views, reading each check box state
 * from a static map keyed by position. Because the map is static, building a new adapter replaces
 * it for every holder of the old one. getIsSelected hands out that live map, so outside code can
 * flip entries and then refresh the list.
 */
package com.cyvonex.activity.mytag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.bean.MytagBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Multi-choice tag rows. The check state of each row is kept by position in a static map, which
 * MyTagtwoActivity updates when a row is tapped.
 */
public class MyTagtwoAdapter extends BaseAdapter {

	/**
	 * Keys are the row positions 0 to list.size()-1 as they were at construction; rows added to
	 * the list later have no entry.
	 */
	private static HashMap<Integer, Boolean> isSelected;
	private ArrayList<MytagBean> list;
	private LayoutInflater mInflater;

	public MyTagtwoAdapter(ArrayList<MytagBean> list, Context context) {
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
		// Every row starts unchecked.
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < list.size(); i++) {
			isSelected.put(i, false);
		}
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.mytagtwo_list_item, parent, false);
			holder = new ViewHolder();
			holder.industrytv_hangye = (TextView) convertView.findViewById(R.id.mytagtwo_title);
			holder.mytagtwo_mid = (TextView) convertView.findViewById(R.id.mytagtwo_mid);
			holder.cb = (CheckBox) convertView.findViewById(R.id.mytagtwo_cb);
			convertView.setTag(holder);
		} else {
			// Reused rows carry their holder as the view tag, which avoids calling findViewById on
			// each bind.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.industrytv_hangye.setText(list.get(position).name);
		holder.mytagtwo_mid.setText(list.get(position).mid);
		// Unboxing needs an entry for this position; a position missing from the map would give
		// null and throw.
		holder.cb.setChecked(isSelected.get(position));
		return convertView;
	}

	class ViewHolder {
		TextView industrytv_hangye;
		TextView mytagtwo_mid;
		CheckBox cb;
	}
}
