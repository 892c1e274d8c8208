/*
 * Full-screen pager over the image list passed in the intent, opened at the requested position,
 * with an "n/total" counter. Delete removes the current image from the local list. Depending on
 * onr it also removes the matching item from one of three static lists on other screens, or it
 * broadcasts the removed item locally. notifyDataSetChanged together with POSITION_NONE rebuilds
 * every page after a delete, and the screen closes once no image is left.
 */
package com.cyvonex.friendscircle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.RongYun.TousuPhotoActivity;
import com.cyvonex.bpbook.BusinMoshiActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览已选的本地图片，可删除当前一张。"onr" 说明图片属于哪个页面："1" 发投融圈，"2" 商业模式，
 * "3" 投诉举证，从它们的图片列表里删；没有时发 "com.cyvonex.friendscircle.delete" 广播（extra "delete"）。
 */
public class ImageZoomActivity extends Activity {
	private List<ImageItemBean> mDataList;
	private ViewPager pager;
	private TextView textView;
	private String onr;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_zoom);
		// A missing extra becomes an empty list, so the adapter and counter still work with zero
		// pages.
		mDataList = (List<ImageItemBean>) getIntent().getSerializableExtra(IntentConstants.EXTRA_IMAGE_LIST);
		if (mDataList == null) {
			mDataList = new ArrayList<ImageItemBean>();
		}
		onr = getIntent().getStringExtra("onr");
		textView = (TextView) findViewById(R.id.photo_text);
		findViewById(R.id.photo_bt_exit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.photo_bt_del).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// pager is assigned a few lines below, but the click can only run after onCreate
				// has finished.
				delete(pager.getCurrentItem());
			}
		});
		pager = (ViewPager) findViewById(R.id.viewpager);
		pager.setAdapter(new ZoomAdapter());
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showCount();
			}
		});
		// When the requested position equals the current one, onPageSelected does not fire, so
		// showCount is also called directly.
		pager.setCurrentItem(getIntent().getIntExtra(IntentConstants.EXTRA_CURRENT_IMG_POSITION, 0));
		showCount();
	}

	private void showCount() {
		// One-based display: index 0 of 3 images shows "1/3".
		textView.setText((pager.getCurrentItem() + 1) + "/" + mDataList.size());
	}

	private void delete(int position) {
		// Guards an empty list, where getCurrentItem still returns 0.
		if (position >= mDataList.size()) {
			return;
		}
		// The removed object is the one matched or broadcast below.
		ImageItemBean item = mDataList.remove(position);
		if ("1".equals(onr)) {
			remove(SendCircleActivity.list, item);
		} else if ("2".equals(onr)) {
			remove(BusinMoshiActivity.list, item);
		} else if ("3".equals(onr)) {
			remove(TousuPhotoActivity.list, item);
		} else {
			LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.cyvonex.friendscircle.delete").putExtra("delete", item));
		}
		pager.getAdapter().notifyDataSetChanged();
		// The current index can stay the same while now showing the next image, and then no
		// page-selected event fires. That is why the counter is refreshed here.
		if (mDataList.isEmpty()) {
			finish();
		} else {
			showCount();
		}
	}

	/** 按原图路径删掉第一张相同的 */
	private static void remove(List<ImageItemBean> list, ImageItemBean item) {
		for (int i = 0; i < list.size(); i++) {
			// Matches by sourcePath, not by object identity. Only the first match is removed, and
			// entries with a null sourcePath never match.
			if (list.get(i).sourcePath != null && list.get(i).sourcePath.equals(item.sourcePath)) {
				list.remove(i);
				return;
			}
		}
	}

	private class ZoomAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mDataList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// Makes notifyDataSetChanged discard and recreate every page, so pages after a deleted
			// one move up.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(ImageZoomActivity.this);
			String path = mDataList.get(position).sourcePath;
			// 缩到不小于屏幕宽度
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			int width = getResources().getDisplayMetrics().widthPixels;
			options.inSampleSize = 1;
			// Only width is checked. Example: a 4000 px wide image on a 1080 px screen gives size
			// 2 (2000 wide), then stops because 4000/4 = 1000 < 1080. Nothing is cached, so
			// revisiting a page decodes the file again.
			while (options.outWidth / (options.inSampleSize * 2) >= width) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Matches instantiateItem, which adds the ImageView and returns it as the page key;
			// isViewFromObject therefore compares by identity.
			container.removeView((View) object);
		}
	}
}
