/*
 * Fills a grid with PalyListEpisodesBean episodes, each cell showing the episode's name and its
 * viewImg picture. Cells use playlistcomment_grid_item and the usual holder pattern: inflate and
 * look up the views once, keep them in the view's tag, and rebind both fields from the element at
 * that position on each getView call.
 */
package com.cyvonex.adpter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.bean.PalyListEpisodesBean;
import com.cyvonex.util.ImageLoaderUtil;

import java.util.ArrayList;

public class PlaylistGridviewAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Public and kept by reference, so code outside the adapter can change the list. Every call
	 * here reads it anew.
	 */
	public ArrayList<PalyListEpisodesBean> mArrayList;
	ViewHolder viewHolder;
	Context context;

	public PlaylistGridviewAdapter(Context context,ArrayList<PalyListEpisodesBean> arraylist) {
		mInflater = LayoutInflater.from(context);
		mArrayList = arraylist;
	}

	public int getCount() {
		return mArrayList.size();
	}

	public Object getItem(int position) {
		// Returns the episode itself; a position outside the list throws
		// IndexOutOfBoundsException.
		return mArrayList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Log.e("TAG", "执行到这里");
		// Views are looked up only for a newly inflated cell; a recycled cell gets its holder back
		// from its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.playlistcomment_grid_item,
					parent, false);
			viewHolder = new ViewHolder();
			viewHolder.playlisttv_name = (TextView) convertView
					.findViewById(R.id.playlisttv_name);
			viewHolder.playlistimg_img = (ImageView) convertView
					.findViewById(R.id.playlistimg_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both the name and the picture are set on every bind, so a recycled cell fully shows the
		// new episode.
		viewHolder.playlisttv_name.setText(mArrayList.get(position).name);
		ImageLoaderUtil.imageLoader(mArrayList.get(position).viewImg,
				viewHolder.playlistimg_img);

		return convertView;
	}

	class ViewHolder {
		TextView playlisttv_name;
		ImageView playlistimg_img;
	}
}
