/*
 * Extends ListView with a pull-to-refresh header and a load-more footer, both driven from
 * onTouchEvent. Dragging down at the top grows the header; releasing past the threshold holds it
 * open, sets mRefreshing and calls onRefresh until the caller invokes stopRefresh. Dragging up at
 * the bottom accumulates mFooterPull, and a release past the threshold or a tap on the footer
 * calls onLoadMore once, until stopLoadMore clears mLoading.
 */
package com.cyvonex.activity.pullTo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView。自带一个刷新头（第0行）和一个加载更多的尾部，
 * 拉过一定距离后松手回调 IXListViewListener，调用方结束后调 stopRefresh / stopLoadMore。
 */
public class XListView extends ListView {

	private final LinearLayout mHeader;
	private final TextView mHeaderHint;
	private final TextView mHeaderTime;
	private final TextView mFooter;
	/**
	 * 60 dp in pixels, for example 120 px at density 2. It is shared by the header release, the
	 * footer pull and the footer padding.
	 */
	private final int mThreshold;
	private IXListViewListener mListener;
	private boolean mPullLoadEnable;
	private boolean mRefreshing;
	private boolean mLoading;
	/**
	 * -1 means no gesture is being tracked; a move event without a preceding down starts measuring
	 * from itself.
	 */
	private float mLastY = -1;
	/**
	 * Upward drag distance in pixels, gathered while the last row is visible and reset on every
	 * release.
	 */
	private int mFooterPull;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mThreshold = (int) (getResources().getDisplayMetrics().density * 60);
		// 刷新头：外层包一层，靠内层的高度控制露出多少（ListView 不认 0 高度的行）
		LinearLayout headerWrap = new LinearLayout(context);
		mHeader = new LinearLayout(context);
		mHeader.setOrientation(LinearLayout.VERTICAL);
		mHeader.setGravity(Gravity.CENTER);
		mHeaderHint = new TextView(context);
		mHeaderTime = new TextView(context);
		mHeader.addView(mHeaderHint);
		mHeader.addView(mHeaderTime);
		headerWrap.addView(mHeader, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		// Added as a non-selectable header, so it occupies position 0 and is included in getCount.
		addHeaderView(headerWrap, null, false);
		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setPadding(0, mThreshold / 4, 0, mThreshold / 4);
		mFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		mFooter.setVisibility(GONE);
		LinearLayout footerWrap = new LinearLayout(context);
		footerWrap.addView(mFooter, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// The footer row stays in the list even when load-more is off; only its inner text view is
		// hidden.
		addFooterView(footerWrap, null, false);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		mFooter.setVisibility(enable ? VISIBLE : GONE);
		mFooter.setText("查看更多");
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText("最后更新：" + time);
	}

	public void stopRefresh() {
		mRefreshing = false;
		// Collapses the header and allows it to be dragged again.
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mLoading = false;
		if (mPullLoadEnable) {
			mFooter.setText("查看更多");
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float dy = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (!mRefreshing && getFirstVisiblePosition() == 0
					&& (mHeader.getLayoutParams().height > 0 || dy > 0)) {
				// The drag is damped, so a 90 px finger move changes the header by 50 px. A
				// negative dy shrinks the header, and setHeaderHeight keeps it at 0 or more.
				setHeaderHeight(mHeader.getLayoutParams().height + (int) (dy / 1.8f));
				mHeaderHint.setText(mHeader.getLayoutParams().height > mThreshold ? "松开刷新数据" : "下拉刷新");
				// Pinning to the top and returning true keeps the list from scrolling while the
				// header is being pulled.
				setSelection(0);
				return true;
			}
			// getCount() - 1 is the footer row, so upward drag only counts while the footer is on
			// screen.
			if (mPullLoadEnable && !mLoading && getLastVisiblePosition() == getCount() - 1 && dy < 0) {
				mFooterPull -= (int) dy;
				mFooter.setText(mFooterPull > mThreshold ? "松开载入更多" : "查看更多");
			}
			break;
		default:
			// Every action other than down and move, such as up or cancel, ends the gesture here.
			mLastY = -1;
			if (!mRefreshing && getFirstVisiblePosition() == 0
					&& mHeader.getLayoutParams().height > 0) {
				// Without a listener, a pull past the threshold just collapses like a short one.
				if (mHeader.getLayoutParams().height > mThreshold && mListener != null) {
					mRefreshing = true;
					mHeaderHint.setText("正在刷新...");
					// Holds the header at exactly the threshold height while the refresh runs.
					setHeaderHeight(mThreshold);
					mListener.onRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			if (mFooterPull > mThreshold && getLastVisiblePosition() == getCount() - 1) {
				startLoadMore();
			}
			mFooterPull = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeader.getLayoutParams();
		lp.height = Math.max(0, height);
		mHeader.setLayoutParams(lp);
	}

	private void startLoadMore() {
		// Blocks a second onLoadMore while one is in progress, and blocks all calls while
		// load-more is off.
		if (mPullLoadEnable && !mLoading && mListener != null) {
			mLoading = true;
			mFooter.setText("正在加载...");
			mListener.onLoadMore();
		}
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
