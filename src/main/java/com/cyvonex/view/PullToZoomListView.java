/*
 * Builds the zooming header in the constructor as a frame holding the cropped picture, a white
 * bottom-left title, the centred shadow image and a hidden info row, three quarters of the screen
 * width tall, and adds it as the first header. The list stays its own scroll listener and relays
 * every event to an outside one, computing header visibility for the ScrollListener on the way.
 * onTouchEvent tracks the finger through mLastY, reports direction changes and stretches the
 * header at the top; on release an animator shrinks it back.
 */
package com.cyvonex.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tourongzj.R;

/**
 * ListView whose first header is a picture (with a title and a centred overlay image, the
 * "shadow") that stretches when the list is pulled down at its top and springs back on release.
 * The ScrollListener hears how far the header has scrolled away and which way the finger moves.
 */
public class PullToZoomListView extends ListView implements AbsListView.OnScrollListener {

    public interface ScrollListener {
        /** 0 while the header is fully shown, rising to 1 once it has scrolled out of sight. */
        void titleAlpha(float f);

        /** Bottom edge of the header within the list, in px (0 once it is out of sight). */
        void showBottom(int bottom);

        /** Called when the finger's direction changes: true when it moves down the screen. */
        void scrollDown(boolean isDown);
    }

    private final FrameLayout mHeaderContainer;
    private final ImageView mHeaderImage;
    private final ImageView mShadow;
    private final TextView mTitle;
    /**
     * Resting header height, which the stretch never goes below: 810 px on a 1080 px wide screen.
     */
    private final int mHeaderHeight;
    private ScrollListener mListener;
    private OnScrollListener mOnScrollListener;
    /**
     * Last finger y, or -1 when no gesture is tracked.
     */
    private float mLastY = -1;
    /**
     * Last direction reported; null until the first move, so that move is always reported.
     */
    private Boolean mLastDown;

    public PullToZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderHeight = getResources().getDisplayMetrics().widthPixels * 3 / 4;
        mHeaderContainer = new FrameLayout(context);
        mHeaderImage = new ImageView(context);
        mHeaderImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mHeaderContainer.addView(mHeaderImage, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        // 12 dp in px, reused for margins, padding and, tripled, the logo size.
        int margin = (int) (12 * getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.LEFT);
        titleParams.setMargins(margin, margin, margin, margin);
        mHeaderContainer.addView(mTitle, titleParams);
        mShadow = new ImageView(context);
        mHeaderContainer.addView(mShadow, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Shown by the screens that fill them: the company logo, the project name and the visitor count.
        LinearLayout info = new LinearLayout(context);
        info.setGravity(Gravity.CENTER_VERTICAL);
        info.setPadding(margin, margin, margin, margin);
        int logoSize = margin * 3;
        info.addView(hidden(new ImageView(context), R.id.iv_company_logo), new LinearLayout.LayoutParams(logoSize, logoSize));
        info.addView(hidden(new TextView(context), R.id.tv_project_name), new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        info.addView(hidden(new TextView(context), R.id.watch_num));
        mHeaderContainer.addView(info, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // List headers need AbsListView.LayoutParams; this height is what setHeaderHeight later
        // changes.
        mHeaderContainer.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight));
        addHeaderView(mHeaderContainer);
        // Bypasses the override below so the list itself stays the registered listener.
        super.setOnScrollListener(this);
    }

    /**
     * Gives the view the id screens find it by, hides it so it takes no room until shown, and
     * whitens any text over the picture.
     */
    private static View hidden(View view, int id) {
        view.setId(id);
        view.setVisibility(GONE);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(Color.WHITE);
        }
        return view;
    }

    public ImageView getHeaderView() {
        return mHeaderImage;
    }

    public ImageView getShadow() {
        return mShadow;
    }

    public void setShadow(int resId) {
        mShadow.setImageResource(resId);
    }

    public TextView getmTitle() {
        return mTitle;
    }

    public void setMyListener(ScrollListener listener) {
        mListener = listener;
    }

    /** The list keeps listening itself; the given listener hears every scroll event too. */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mOnScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mListener != null) {
            int bottom = 0;
            float f = 1f;
            // Only while the header is the top row and laid out, which also keeps the division off
            // a zero height: height 810 and bottom 405 give 0.5; out of sight, bottom stays 0 and
            // alpha 1.
            if (firstVisibleItem == 0 && mHeaderContainer.getHeight() > 0) {
                bottom = mHeaderContainer.getBottom();
                f = Math.max(0f, Math.min(1f, 1f - (float) bottom / mHeaderContainer.getHeight()));
            }
            mListener.titleAlpha(f);
            mListener.showBottom(bottom);
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
        lp.height = height;
        mHeaderContainer.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int height = mHeaderContainer.getLayoutParams().height;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no down seen first, such as after a cancel, only sets the baseline.
                if (mLastY < 0) {
                    mLastY = ev.getY();
                    break;
                }
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                // Reports only when the direction flips. mLastDown is not cleared on release, so a
                // new gesture in the same direction reports nothing.
                if (dy != 0 && mListener != null && !Boolean.valueOf(dy > 0).equals(mLastDown)) {
                    mLastDown = dy > 0;
                    mListener.scrollDown(mLastDown);
                }
                if (getFirstVisiblePosition() == 0 && mHeaderContainer.getTop() >= 0) {
                    // Adds half the finger's travel, floored at the resting height: at 810 a 40 px
                    // drag down gives 830, while a drag up at 810 stays 810 and falls through to
                    // normal scrolling.
                    int newHeight = Math.max(mHeaderHeight, height + (int) (dy / 2));
                    if (newHeight != height) {
                        setHeaderHeight(newHeight);
                        // Consuming the move keeps the list from scrolling while the header
                        // stretches or shrinks.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                // Springs back over 200 ms, setting the height each frame; an unstretched header
                // needs nothing.
                if (height > mHeaderHeight) {
                    ValueAnimator back = ValueAnimator.ofInt(height, mHeaderHeight).setDuration(200);
                    back.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            setHeaderHeight((Integer) animation.getAnimatedValue());
                        }
                    });
                    back.start();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
