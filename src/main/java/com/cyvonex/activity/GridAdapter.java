/*
 * Shows a list of image URLs as grid cells through ImageLoader, caching in memory and using
 * img_failure for an empty URI and while loading. Each new cell's image is sized from screenWidth
 * when the cell is first inflated. Recycled cells keep that size.
 */
package com.cyvonex.activity;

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

class GridAdapter extends BaseAdapter{
	DisplayImageOptions option;
	Context context;
	List<String> list1;
	int screenWidth;
	public GridAdapter(Context context,List<String> list1,int screenWidth){
		this.context=context;
		this.list1 = list1;
		this.screenWidth = screenWidth;
		// Built once per adapter and reused for every cell.
		option = new DisplayImageOptions.Builder().cacheInMemory(true) // 设置下载的图片是否缓存在内存中
		.showImageForEmptyUri(R.drawable.img_failure)
		.showImageOnLoading(R.drawable.img_failure)
		.build();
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
	public View getView(int position, View view, ViewGroup parent) {
		Hold holder;
		if(view == null){
			holder = new Hold();
			view = LayoutInflater.from(context).inflate(R.layout.my_bg_list_item, null);
			holder.img = (ImageView) view.findViewById(R.id.item_grid_image);
			ViewGroup.LayoutParams layoutParams = holder.img.getLayoutParams();
			// screenWidth / 3 is integer division before the float conversion. 1000 gives 333, not
			// 333.33.
			float width = screenWidth / 3;
			// With width 360, height is 360 / 1.777777777 ≈ 202.5, cast to 202 below.
			float height = width / 1.777777777f;
			layoutParams.height = (int) height;
			layoutParams.width = (int) width;
			holder.img.setLayoutParams(layoutParams);
			
			view.setTag(holder);
		}else{
			holder = (Hold) view.getTag();
		}
		// A recycled cell gets the new position's URL, so it shows the right image.
		ImageLoader.getInstance().displayImage(list1.get(position).toString(), holder.img ,option);
		
		return view;
	}

}
