/*
 * Feeds a grid with one image per ListBean, taking each bean's pics as a single image URL. Views
 * are cached in a Hold object stored as the cell's tag, and getView reloads the image on every
 * call so recycled cells never keep an old picture.
 */
package com.cyvonex.friendscircle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.tourongzj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class GridAdapter extends BaseAdapter {

		Context context;
		/**
		 * Held by reference; FriendCircleActivity passes the list it has filled with one URL per
		 * bean.
		 */
		List<ListBean> list1 ;
		 /**
		  * Images are cached in memory, and the failure drawable is shown while loading and for
		  * empty URLs.
		  */
		 DisplayImageOptions option = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.showImageForEmptyUri(R.drawable.img_failure)
			.showImageOnLoading(R.drawable.img_failure)
			.build();
		
		
		public GridAdapter(Context context, List<ListBean> list1) {
			this.context = context;
			this.list1 = list1;
		}

		@Override
		public int getCount() {
			return list1.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Hold h;
			if(convertView == null){
				h = new Hold();
				convertView = LayoutInflater.from(context).inflate(R.layout.send_gridview_item_layout, null);
				h.img = (ImageView) convertView.findViewById(R.id.item_grid_image);
				h.item_grid_image_url = (ImageView) convertView.findViewById(R.id.item_grid_image_url);
				
				convertView.setTag(h);
			}else{
				h = (Hold) convertView.getTag();
			}
			// Only the URL image view is used here; img is hidden in every cell.
			h.img.setVisibility(View.GONE);
			h.item_grid_image_url.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list1.get(position).getPics(), h.item_grid_image_url, option);
			return convertView;
		}
}
