/*
 * Builds its own ScrollView holding a vertical LinearLayout, with the header frame first and then
 * the content view. The ScrollView's scroll callback shifts the header frame for parallax and
 * reports progress to the listener. onInterceptTouchEvent claims a gesture only when the scroll is
 * at its top and the finger moves down past touch slop. onTouchEvent then grows the frame's layout
 * height by half the pull, and on release animates it back to mHeaderHeight. Styled attributes can
 * turn parallax, zooming or the header off.
 */
package com.cyvonex.view.pulltozoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.example.tourongzj.R;

/**
 * ScrollView holding a header (a zoom view under a header view) above the content. Pulling down
 * at the top stretches the header, which springs back on release; while scrolling, the header
 * moves at half speed (parallax) and the ScrollListener hears how far it has scrolled away.
 */
public class PullToZoomScrollViewEx extends LinearLayout implements IPullToZoom<ScrollView> {

    public interface ScrollListener {
        /** Scroll offset as a share of the header's height: 0 at the top, 1 once it is scrolled away. */
        void headerScale(float scale);
    }

    private final ScrollView mRootView;
    private final LinearLayout mRootContainer;
    private final FrameLayout mHeaderContainer;
    private final int mTouchSlop;
    private View mHeaderView;
    private View mZoomView;
    private View mContentView;
    private int mHeaderHeight;
    private boolean isParallax = true;
    private boolean isHideHeader;
    private boolean isZoomEnabled = true;
    private boolean isZooming;
    private float mStartY;
    private ScrollListener mScrollListener;

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRootView = new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                if (isParallax) {
                    // Scrolling the frame to -t/2 draws its children t/2 lower, so when the
                    // content moves up by t the header moves up only half as far: t 100 gives
                    // scrollTo(0, -50).
                    mHeaderContainer.scrollTo(0, -t / 2);
                }
                // Skipped until a height is known; otherwise the value is t / height, e.g. 150 /
                // 300 = 0.5, and it keeps growing past 1.
                if (mScrollListener != null && mHeaderHeight > 0) {
                    mScrollListener.headerScale((float) t / mHeaderHeight);
                }
            }
        };
        // The ScrollView is this layout's only child.
        addView(mRootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRootContainer = new LinearLayout(context);
        mRootContainer.setOrientation(VERTICAL);
        mHeaderContainer = new FrameLayout(context);
        mRootContainer.addView(mHeaderContainer);
        mRootView.addView(mRootContainer, new ScrollView.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToZoomView);
        // Runs after the header frame exists, since it sets the frame's visibility.
        handleStyledAttributes(a);
        a.recycle();
    }

    @Override
    public void handleStyledAttributes(TypedArray a) {
        isParallax = a.getBoolean(R.styleable.PullToZoomView_isHeaderParallax, true);
        isHideHeader = a.getBoolean(R.styleable.PullToZoomView_isHideHeader, false);
        isZoomEnabled = a.getBoolean(R.styleable.PullToZoomView_isZoomEnabled, true);
        mHeaderContainer.setVisibility(isHideHeader ? GONE : VISIBLE);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        mScrollListener = scrollListener;
    }

    /** Sets the header's size; its height is the one the header springs back to. */
    public void setHeaderLayoutParams(LinearLayout.LayoutParams layoutParams) {
        // MATCH_PARENT and WRAP_CONTENT are negative, which leaves the height unknown (≤ 0) until
        // a pull measures the frame instead.
        mHeaderHeight = layoutParams.height;
        mHeaderContainer.setLayoutParams(layoutParams);
    }

    public void setHeaderView(View headerView) {
        if (mHeaderView != null) {
            mHeaderContainer.removeView(mHeaderView);
        }
        mHeaderView = headerView;
        mHeaderContainer.addView(headerView);
    }

    public void setZoomView(View zoomView) {
        if (mZoomView != null) {
            mHeaderContainer.removeView(mZoomView);
        }
        mZoomView = zoomView;
        // Index 0 puts the zoom view behind the header view; since it fills the frame, it
        // stretches with it.
        mHeaderContainer.addView(zoomView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Puts the view below the header, in place of the previous content. */
    public void setScrollContentView(View contentView) {
        if (mContentView != null) {
            mRootContainer.removeView(mContentView);
        }
        mContentView = contentView;
        // Added last, so it sits below the header frame.
        mRootContainer.addView(contentView);
    }

    private void setHeaderHeight(int height) {
        // The frame got layout params when it was added to mRootContainer, so lp is not null here.
        ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
        lp.height = height;
        mHeaderContainer.setLayoutParams(lp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With zoom off or the header hidden, touches go on to the ScrollView.
        if (!isZoomEnabled || isHideHeader) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                isZooming = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward pull at the top of the scroll starts a zoom. mStartY restarts
                // here so the stretch counts from this point, not from where the slop began.
                if (!isZooming && mRootView.getScrollY() == 0 && ev.getY() - mStartY > mTouchSlop) {
                    if (mHeaderHeight <= 0) {
                        mHeaderHeight = mHeaderContainer.getHeight();
                    }
                    isZooming = true;
                    mStartY = ev.getY();
                }
                break;
        }
        // Once this is true, the following events come to onTouchEvent instead of the ScrollView.
        return isZooming;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isZooming) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The header grows by half the pull, and pulling back above the start adds
                // nothing: base 300 and a pull of 120 px give 360.
                setHeaderHeight(mHeaderHeight + Math.max(0, (int) ((ev.getY() - mStartY) / 2)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isZooming = false;
                // Springs from the stretched height back to mHeaderHeight over 200 ms, setting the
                // layout height each frame.
                ValueAnimator back = ValueAnimator.ofInt(mHeaderContainer.getLayoutParams().height,
                        mHeaderHeight).setDuration(200);
                back.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        setHeaderHeight((Integer) animation.getAnimatedValue());
                    }
                });
                back.start();
                break;
        }
        // The zoom gesture is kept whole, so every event is consumed.
        return true;
    }

    @Override
    public ScrollView getPullRootView() {
        return mRootView;
    }

    @Override
    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public boolean isHideHeader() {
        return isHideHeader;
    }

    @Override
    public boolean isParallax() {
        return isParallax;
    }

    @Override
    public boolean isPullToZoomEnabled() {
        return isZoomEnabled;
    }

    @Override
    public View getZoomView() {
        return mZoomView;
    }

    @Override
    public boolean isZooming() {
        // True from the intercepted pull until release or cancel, and reset on each down.
        return isZooming;
    }
}
