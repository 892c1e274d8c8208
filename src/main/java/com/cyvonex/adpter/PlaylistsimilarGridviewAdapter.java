/*
 * Fills a grid with the PalyListItems of a PalyListSimilarBeen, each cell showing the item's title
 * and its href picture. It uses the same playlistcomment_grid_item layout and view ids as
 * PlaylistGridviewAdapter, with the same holder-in-tag recycling. Each getView call rebinds both
 * fields from the element at that position.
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
import com.cyvonex.bean.PalyListSimilarBeen;
import com.cyvonex.util.ImageLoaderUtil;

import java.util.ArrayList;

public class PlaylistsimilarGridviewAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Public and kept by reference; count, item and view calls all read it directly, so the caller
	 * may change it and then refresh the grid.
	 */
	public ArrayList<PalyListSimilarBeen.PalyListItems> mArrayList;
	ViewHolder viewHolder;
	Context context;

	public PlaylistsimilarGridviewAdapter(Context context,ArrayList<PalyListSimilarBeen.PalyListItems> alist) {
		mInflater = LayoutInflater.from(context);
		mArrayList = alist;
	}

	public int getCount() {
		return mArrayList.size();
	}

	public Object getItem(int position) {
		// Returns the nested item; a position outside the list throws IndexOutOfBoundsException.
		return mArrayList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Log.e("TAG", "ppppppppppppppppp");
		// A fresh cell is inflated and its two views cached in the holder. A recycled cell takes
		// its holder from the tag.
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
		viewHolder.playlisttv_name.setText(mArrayList.get(position).title);
		// The picture loads from href through ImageLoaderUtil on every bind, so recycled cells are
		// given the new item's image.
		ImageLoaderUtil.imageLoader(mArrayList.get(position).href,viewHolder.playlistimg_img);

		return convertView;
	}

	class ViewHolder {
		TextView playlisttv_name;
		ImageView playlistimg_img;
	}
}
