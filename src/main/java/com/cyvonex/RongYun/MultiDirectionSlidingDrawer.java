/*
 * Vertical LinearLayout that toggles its first child's visibility when its last child is clicked,
 * and reports each change to an optional open or close listener. The wiring is done once in
 * onFinishInflate, so the children present after XML inflation decide which views are the content
 * and the handle.
 */
package com.cyvonex.RongYun;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 聊天页标题下的抽屉：第一个子 View 是内容，最后一个是把手，点把手收起或展开内容。开始时展开。
 */
public class MultiDirectionSlidingDrawer extends LinearLayout {

    public interface OnDrawerOpenListener {
        void onDrawerOpened();
    }

    public interface OnDrawerCloseListener {
        void onDrawerClosed();
    }

    private OnDrawerOpenListener onDrawerOpenListener;
    private OnDrawerCloseListener onDrawerCloseListener;

    public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Captured once; views added or reordered later do not change which view is toggled.
        final View content = getChildAt(0);
        getChildAt(getChildCount() - 1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing uses GONE, so the content also gives up its space; INVISIBLE content
                // counts as closed, and the next click opens it.
                if (content.getVisibility() == VISIBLE) {
                    content.setVisibility(GONE);
                    // Each listener is optional, and a null one is skipped; each setter replaces
                    // any earlier listener.
                    if (onDrawerCloseListener != null) {
                        onDrawerCloseListener.onDrawerClosed();
                    }
                } else {
                    content.setVisibility(VISIBLE);
                    if (onDrawerOpenListener != null) {
                        onDrawerOpenListener.onDrawerOpened();
                    }
                }
            }
        });
    }

    public void setOnDrawerOpenListener(OnDrawerOpenListener onDrawerOpenListener) {
        this.onDrawerOpenListener = onDrawerOpenListener;
    }

    public void setOnDrawerCloseListener(OnDrawerCloseListener onDrawerCloseListener) {
        this.onDrawerCloseListener = onDrawerCloseListener;
    }
}
