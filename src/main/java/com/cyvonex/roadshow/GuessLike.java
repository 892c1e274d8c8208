/*
 * Binds a list of guess-you-like items to a GridView through an anonymous BaseAdapter that reads
 * the caller's list on every call. Each cell shows the item's name and loads its picture, rounded
 * or plain depending on type.
 */
package com.cyvonex.roadshow;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.bean.GuessLikeonlineBeen;
import com.cyvonex.util.ImageLoaderUtil;

import java.util.ArrayList;

/**
 * 猜你喜欢：把一组推荐填进一个 GridView。type 1在线 2一对一 3路演 4投资人；人物（2、4）用圆角头像。
 */
public class GuessLike {

	public void setGuessLike(GridView gridView, final ArrayList<GuessLikeonlineBeen> list,
			final int layoutId, final int type, final FragmentActivity activity) {
		gridView.setAdapter(new BaseAdapter() {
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
				// Ids are plain positions, so they are not stable if the list's order changes.
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Only new cells inflate layoutId; recycled cells reuse it. That layout must
				// therefore contain guess_like_img and guess_like_name.
				if (convertView == null) {
					convertView = View.inflate(activity, layoutId, null);
				}
				ImageView img = (ImageView) convertView.findViewById(R.id.guess_like_img);
				TextView name = (TextView) convertView.findViewById(R.id.guess_like_name);
				name.setText(list.get(position).name);
				// Types 2 and 4 load with the rounded options and every other value takes the
				// plain path; for example, type 3 or an unknown type 7 loads plain.
				if (type == 2 || type == 4) {
					ImageLoaderUtil.imageLoaderRadius(list.get(position).fd_file_path, img);
				} else {
					ImageLoaderUtil.imageLoader(list.get(position).fd_file_path, img);
				}
				return convertView;
			}
		});
	}
}
