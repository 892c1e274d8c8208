/*
 * Grid adapter over the caller's own list of ImageItemBean. Each cell shows the image through
 * ImageDisplayer and shows the check mark only when isSelected is true. Changing an item's
 * isSelected appears only after the caller calls notifyDataSetChanged.
 */
package com.cyvonex.friendscircle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.tourongzj.R;

import java.util.List;

/**
 * 选图页的图片格子，选中的图片显示勾选标记。
 */
public class ImageGridAdapter extends BaseAdapter {
	private Context context;
	private List<ImageItemBean> list;

	public ImageGridAdapter(Context context, List<ImageItemBean> list) {
		this.context = context;
		this.list = list;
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
			convertView = View.inflate(context, R.layout.item_image_grid, null);
		}
		ImageItemBean item = list.get(position);
		ImageDisplayer.getInstance(context).displayBmp((ImageView) convertView.findViewById(R.id.image_grid_img), item.thumbnailPath, item.sourcePath);
		// Visibility is set on every bind, so a recycled cell never keeps the previous item's
		// check mark.
		convertView.findViewById(R.id.image_grid_selected).setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
