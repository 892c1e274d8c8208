package com.cyvonex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView whose rows slide left to show a right part (e.g. a delete button) getRightViewWidth()
 * wide. Adapters lay each row out as a full-width left view followed by the right view.
 */
public class SwipeListView extends ListView {

    private final SwipeHelper mSwipe;

    public SwipeListView(Context context, AttributeSet attrs) {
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

    public void setCanSwipe(boolean canSwipe) {
        mSwipe.canSwipe = canSwipe;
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
