/* Stand-in for the handmark PullToRefresh library's PullToRefreshBase: a LinearLayout around the refreshable view; a drag down at its top or up at its bottom past a threshold starts a refresh. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * The library's ILoadingLayout also has setters for the last-updated label, the loading
     * drawable and the typeface. This stub offers only the three text labels.
     */
    public interface ILoadingLayout {
        void setPullLabel(CharSequence label);

        void setRefreshingLabel(CharSequence label);

        void setReleaseLabel(CharSequence label);
    }

    private static final int PULL = 0, RELEASE = 1, REFRESHING = 2;

    /** The line shown above (start) or below (end) the refreshable view while pulling or refreshing. */
    private static class LoadingLayout {
        final TextView view;
        final CharSequence[] labels;

        LoadingLayout(Context context, CharSequence pullLabel) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            view.setPadding(0, pad, 0, pad);
            view.setVisibility(GONE);
            labels = new CharSequence[] {pullLabel, "松开刷新...", "加载中..."};
        }

        void show(int state) {
            view.setText(labels[state]);
            view.setVisibility(VISIBLE);
        }
    }

    private final T mRefreshableView;
    final FrameLayout mWrapper;
    private final LoadingLayout mStart;
    private final LoadingLayout mEnd;
    private final int mSlop;
    private final int mThreshold;
    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private Mode mDragMode;
    private boolean mRefreshing;
    private boolean mBuilt;
    private float mDownY;
    private OnRefreshListener<T> mListener;
    private OnRefreshListener2<T> mListener2;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mStart = new LoadingLayout(context, "下拉刷新...");
        mEnd = new LoadingLayout(context, "上拉加载...");
        mRefreshableView = createRefreshableView(context);
        mWrapper = new FrameLayout(context);
        mWrapper.addView(mRefreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mStart.view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mEnd.view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mBuilt = true;
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        // A layout may choose the mode with ptrMode (res/values/ptr_attrs.xml), as with the library.
        int attr = getResources().getIdentifier("ptrMode", "attr", context.getPackageName());
        if (attr != 0 && attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] {attr});
            // ptrMode is read as an index into Mode, so only values 0 to 3 work. The library's
            // Mode also has MANUAL_REFRESH_ONLY, which this stub lacks.
            setMode(Mode.values()[a.getInt(0, Mode.PULL_FROM_START.ordinal())]);
            a.recycle();
        }
    }

    protected abstract T createRefreshableView(Context context);

    /** Views the layout nests inside this one go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The library checks that the refreshable view is a ViewGroup and otherwise throws
        // UnsupportedOperationException. This stub casts directly, so such a view fails with
        // ClassCastException instead.
        if (mBuilt) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
        mCurrentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
    }

    public final Mode getCurrentMode() {
        return mCurrentMode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
        mListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener2 = listener;
        mListener = null;
    }

    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            private void set(int state, CharSequence label) {
                if (includeStart) mStart.labels[state] = label;
                if (includeEnd) mEnd.labels[state] = label;
            }

            public void setPullLabel(CharSequence label) {
                set(PULL, label);
            }

            public void setRefreshingLabel(CharSequence label) {
                set(REFRESHING, label);
            }

            public void setReleaseLabel(CharSequence label) {
                set(RELEASE, label);
            }
        };
    }

    /**
     * Hides the loading lines at once, whereas the library scrolls the header or footer back with
     * an animation.
     */
    public final void onRefreshComplete() {
        mRefreshing = false;
        mStart.view.setVisibility(GONE);
        mEnd.view.setVisibility(GONE);
    }

    private void startRefresh(Mode mode) {
        mRefreshing = true;
        mCurrentMode = mode;
        (mode == Mode.PULL_FROM_START ? mStart : mEnd).show(REFRESHING);
        if (mListener != null) {
            mListener.onRefresh(this);
        } else if (mListener2 != null) {
            if (mode == Mode.PULL_FROM_START) {
                mListener2.onPullDownToRefresh(this);
            } else {
                mListener2.onPullUpToRefresh(this);
            }
        }
    }

    /** Notes where a touch went down and, once it moves past the slop at an edge it may pull from, which way it pulls. */
    private boolean track(MotionEvent e) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        float dy = e.getY() - mDownY;
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = e.getY();
            mDragMode = null;
        } else if (mDragMode == null && e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (dy > mSlop && mMode != Mode.PULL_FROM_END && !mRefreshableView.canScrollVertically(-1)) {
                mDragMode = Mode.PULL_FROM_START;
            } else if (dy < -mSlop && mMode != Mode.PULL_FROM_START && !mRefreshableView.canScrollVertically(1)) {
                mDragMode = Mode.PULL_FROM_END;
            }
        }
        return mDragMode != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return track(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!track(e)) {
            return e.getActionMasked() == MotionEvent.ACTION_DOWN && mMode != Mode.DISABLED && !mRefreshing;
        }
        LoadingLayout layout = mDragMode == Mode.PULL_FROM_START ? mStart : mEnd;
        boolean far = Math.abs(e.getY() - mDownY) > mThreshold;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Mode mode = mDragMode;
                mDragMode = null;
                if (far && e.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh(mode);
                } else {
                    layout.view.setVisibility(GONE);
                }
                break;
            default:
                layout.show(far ? RELEASE : PULL);
        }
        return true;
    }
}
