/*
 * ViewPager that schedules a repeating page-advance task while attached to a window. A touch down
 * cancels the task; touch up or cancel restarts it with a full INTERVAL delay, and detaching
 * cancels it.
 */
package com.cyvonex.investoractivity.scroll;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的ViewPager：显示期间每隔 INTERVAL 毫秒翻到下一页（末页后回到首页），手指按下时暂停。
 */
public class AutoScrollViewPager extends ViewPager {

	private static final long INTERVAL = 3000;

	private final Runnable mScrollTask = new Runnable() {
		@Override
		public void run() {
			if (getAdapter() != null && getAdapter().getCount() > 1) {
				// Wraps around: with 3 pages and current page 2, the next page is (2+1)%3 = 0.
				setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
			}
			// Reposts even when there are fewer than two pages, so rotation starts if the adapter
			// later grows.
			postDelayed(this, INTERVAL);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		postDelayed(mScrollTask, INTERVAL);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removing before super.onDetachedFromWindow keeps the task from running on a detached
		// view.
		removeCallbacks(mScrollTask);
		super.onDetachedFromWindow();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			removeCallbacks(mScrollTask);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// Removing first keeps only one pending task, so repeated up events never stack up
			// extra scrolls.
			removeCallbacks(mScrollTask);
			postDelayed(mScrollTask, INTERVAL);
		}
		return super.dispatchTouchEvent(ev);
	}
}
