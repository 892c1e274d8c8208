/*
 * Binds UserList rows to map_list_item views. Each row shows an avatar loaded through Universal
 * Image Loader with rounded corners, the name, the company and position joined by a semicolon, and
 * an activity label taken from the flag. The list is the caller's own instance, so rows added by
 * MapList appear once it calls notifyDataSetChanged.
 */
package com.cyvonex.activity.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cyvonex.bean.live.UserList;

import java.util.ArrayList;
import java.util.List;

public class Map_ListBase extends BaseAdapter {
	
	private List<UserList> list = new ArrayList<UserList>();
	private Context context;
	
	/**
	 * Avatars are cached in memory and drawn with a corner radius of 20, and a background drawable
	 * is shown while an image loads or if it fails.
	 */
	public DisplayImageOptions raduisOptions = new DisplayImageOptions.Builder()
    .cacheInMemory(true)
    .showImageOnFail(R.drawable.toureong_backgrond)
    .showImageOnLoading(R.drawable.toureong_backgrond)
    .displayer(new RoundedBitmapDisplayer(20))
    .build();


	Map_ListBase(List<UserList> list, Context context) {
		this.list = list;
		this.context = context;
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
		// The row position is used as the id, so ids do not follow a user when rows are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		varHolder holder = null;
		// a new row view is inflated on every call
		if (true) {
			holder = new varHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.map_list_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView19);
			holder.textView = (TextView) convertView.findViewById(R.id.textView22);
			holder.textView1 = (TextView) convertView.findViewById(R.id.textname);
			holder.textView63 = (TextView) convertView.findViewById(R.id.textView63);
			convertView.setTag(holder);
		} else {
			holder = (varHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(list.get(position).getHeadImg(), holder.imageView,raduisOptions);
		holder.textView.setText(list.get(position).getName());
		// Company C and position P give "C;P"; a null part prints as the text "null".
		holder.textView1.setText(list.get(position).getCompany()+";"+list.get(position).getPosition());
		// Flag "0" shows 潜水 (lurking) and any other non-null flag shows 活跃 (active); a null flag
		// leaves the label as inflated.
		if(list.get(position).getFlag() != null){
			if(list.get(position).getFlag().equals("0")){
				holder.textView63.setText("潜水");
			}else{
				holder.textView63.setText("活跃");				
			}
		
	}
		return convertView;
	}


	/**
	 * Holds a row's views and is stored as the view's tag.
	 */
	class varHolder {
		ImageView imageView;
		TextView textView;
		TextView textView1;
		TextView textView63;
	}

}
