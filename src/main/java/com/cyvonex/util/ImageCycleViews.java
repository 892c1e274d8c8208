/*
 * A ViewPager fills the frame, with a dot row sitting bottom-centre above it. setImageResources
 * builds one dot per item and a pager adapter that creates an ImageView per page for the listener
 * to load. It also adds a page listener that highlights the matching dot and calls ontextview. The
 * cycling task advances one page every CYCLE_DELAY ms and wraps to the first page. startImageCycle
 * posts the task and pushImageCycle cancels it, while mCycling keeps a second start from posting
 * it twice.
 */
package com.cyvonex.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvonex.bean.OnlineCillegeHeadBean;

import java.util.List;

/**
 * Banner carousel: one page per item with a row of dots; the listener loads each picture, and
 * startImageCycle / pushImageCycle start and stop turning the pages every few seconds.
 */
public class ImageCycleViews extends FrameLayout {

	public interface ImageCycleViewListener {
		void displayImage(List<? extends OnlineCillegeHeadBean> list, int position, ImageView imageView);

		void onImageClick(String info, int position, View imageView);

		void ontextview(List<? extends OnlineCillegeHeadBean> list, int position);
	}

	/**
	 * Milliseconds between automatic page turns, and also the delay before the first turn.
	 */
	private static final long CYCLE_DELAY = 3000;

	private final ViewPager mViewPager;
	private final LinearLayout mDots;
	/**
	 * Bound to the looper of the constructing thread, so the page turns run on that thread.
	 */
	private final Handler mHandler = new Handler();
	private List<? extends OnlineCillegeHeadBean> mList;
	private boolean mCycling;

	private final Runnable mCycleTask = new Runnable() {
		@Override
		public void run() {
			// Reads mList on every tick, so a replaced list takes effect at the next turn. With
			// zero or one item the task only waits.
			int count = mList == null ? 0 : mList.size();
			if (count > 1) {
				// Wraps with modulo: with 4 items, page 3 goes to (3+1)%4 = 0.
				mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
			}
			// Keeps reposting itself until pushImageCycle removes it.
			mHandler.postDelayed(this, CYCLE_DELAY);
		}
	};

	public ImageCycleViews(Context context, AttributeSet attrs) {
		super(context, attrs);
		mViewPager = new ViewPager(context);
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mDots = new LinearLayout(context);
		LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		dotsParams.bottomMargin = dp(8);
		addView(mDots, dotsParams);
	}

	private int dp(int value) {
		// Truncates rather than rounds, so 7 dp at density 1.5 gives 10 px.
		return (int) (value * getResources().getDisplayMetrics().density);
	}

	public void setImageResources(final List<? extends OnlineCillegeHeadBean> list,
			final ImageCycleViewListener listener) {
		mList = list;
		mDots.removeAllViews();
		// Adds one 7 dp dot with 3 dp on each side per item; their colours are set only by
		// selectDot.
		for (int i = 0; i < list.size(); i++) {
			View dot = new View(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(7), dp(7));
			lp.leftMargin = lp.rightMargin = dp(3);
			mDots.addView(dot, lp);
		}
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				ImageView imageView = new ImageView(getContext());
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// position is captured per page, so a click reports that page's own item
						// URL and index.
						listener.onImageClick(list.get(position).getViewUrl(), position, v);
					}
				});
				container.addView(imageView);
				// The view is already in the container when the listener starts loading into it.
				listener.displayImage(list, position, imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Replaces any earlier page listener, so calling setImageResources again does not stack
		// listeners.
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectDot(position);
				listener.ontextview(list, position);
			}
		});
		// The pager does not report its initial page 0 as selected, so the first dot and text are
		// set here. An empty list leaves every dot unset and ontextview uncalled.
		if (!list.isEmpty()) {
			selectDot(0);
			listener.ontextview(list, 0);
		}
	}

	private void selectDot(int position) {
		for (int i = 0; i < mDots.getChildCount(); i++) {
			// Makes a fresh drawable for each dot on every change: opaque white for the selected
			// dot, translucent white (alpha 0x88) for the rest.
			GradientDrawable d = new GradientDrawable();
			d.setShape(GradientDrawable.OVAL);
			d.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
			mDots.getChildAt(i).setBackgroundDrawable(d);
		}
	}

	/** Starts turning the pages; calling it again while running changes nothing. */
	public void startImageCycle() {
		if (!mCycling) {
			mCycling = true;
			mHandler.postDelayed(mCycleTask, CYCLE_DELAY);
		}
	}

	/** Stops turning the pages. */
	public void pushImageCycle() {
		mCycling = false;
		mHandler.removeCallbacks(mCycleTask);
	}
}
