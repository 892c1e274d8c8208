/*
 * Backs the picture grid of the post screen: one cell per ImageItemBean in the shared list plus a
 * trailing add cell while fewer than nine are held. The list reference comes from the activity, so
 * its changes appear once notifyDataSetChanged is called.
 */
package com.cyvonex.friendscircle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.tourongzj.R;

import java.util.ArrayList;
import java.util.List;

public class SendGridViewAdapter extends BaseAdapter {
	List<ImageItemBean> list = new ArrayList<ImageItemBean>();
	Context context;

	public SendGridViewAdapter(Context context, List<ImageItemBean> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list gives only the add cell; nine pictures give nine cells and no add cell;
		// otherwise e.g. four pictures give five cells.
		return list == null ? 1 : list.size() == 9 ? 9 : list.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Position p maps to list entry p, as in getView. The add cell gives null.
		return list == null ? null : position >= list.size() ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = View.inflate(context, R.layout.send_gridview_item_layout, null);
		ImageView imageIv = (ImageView) view.findViewById(R.id.item_grid_image);
		ImageView imageView = (ImageView) view.findViewById(R.id.item_grid_image_url);

		// The add cell shows the add icon and hides the picture view.
		if (isShowAddItem(position)) {
			imageIv.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.GONE);
			imageIv.setImageResource(R.drawable.rc_ic_setting_friends_add);
			imageIv.setBackgroundResource(R.color.back);
		} else {
			ImageItemBean item = list.get(position);
			imageIv.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
			// Picture cells pass both the thumbnail and the source path to the displayer.
			ImageDisplayer.getInstance(context).displayBmp(imageView, item.thumbnailPath, item.sourcePath);
		}
		return view;
	}

	// 如果是9就不显示
	private boolean isShowAddItem(int position) {
		// With nine pictures getCount ends at position 8, so position 9 never reaches this check.
		int size = list == null ? 0 : list.size();
		return position == size;
	}
}
