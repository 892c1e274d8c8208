package com.cyvonex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * PullToZoomListView whose rows also slide left to show a right part getRightViewWidth() wide,
 * as in SwipeListView.
 */
public class ExtraSwipeListView extends PullToZoomListView {

    private final SwipeHelper mSwipe;

    public ExtraSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwipe = new SwipeHelper(this);
    }

    public int getRightViewWidth() {
        return mSwipe.rightWidth;
    }

    /** Slides the open row, if any, back shut. */
    public void hiddenRight() {
        mSwipe.hiddenRight();
    }

    public void setFooterAndHeaderCanSwipe(boolean footerCanSwipe, boolean headerCanSwipe) {
        mSwipe.footerCanSwipe = footerCanSwipe;
        mSwipe.headerCanSwipe = headerCanSwipe;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int result = mSwipe.onTouch(ev);
        if (result == SwipeHelper.START) {
            int action = ev.getAction();
            ev.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(ev);
            ev.setAction(action);
        }
        return result != SwipeHelper.PASS || super.dispatchTouchEvent(ev);
    }
}
