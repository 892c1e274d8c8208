/*
 * Follows one gesture at a time over the list and answers each event with PASS, CONSUME or START,
 * so the list knows whether to handle it itself. On down, a touch anywhere but the open row's
 * right part closes that row, and the rest of the gesture is eaten. Otherwise a horizontal drag
 * past touch slop becomes a swipe that scrolls the row under the finger. On release the row
 * animates fully open or shut, and openRow records which row stays open.
 */
package com.cyvonex.view;

import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Swipe-to-reveal for SwipeListView and ExtraSwipeListView. Rows are laid out as a full-width
 * left part followed by a right part rightWidth wide; dragging a row left scrolls it by up to
 * rightWidth to show the right part. One row is open at a time; touching anywhere but its right
 * part closes it.
 */
class SwipeHelper {

    /**
     * PASS leaves the event to the list; CONSUME tells it to skip its own handling.
     */
    static final int PASS = 0;
    static final int CONSUME = 1;
    /** A drag has just turned into a swipe: the list must cancel what it started. */
    static final int START = 2;

    /**
     * 80 dp in pixels, e.g. 160 px at density 2.
     */
    final int rightWidth;
    boolean canSwipe = true;
    boolean footerCanSwipe = true;
    boolean headerCanSwipe = true;

    private final ListView list;
    private final int slop;
    private float downX, downY;
    private View row, openRow;
    private int startScroll;
    private boolean swiping, eating;

    SwipeHelper(ListView list) {
        this.list = list;
        rightWidth = (int) (80 * list.getResources().getDisplayMetrics().density);
        slop = ViewConfiguration.get(list.getContext()).getScaledTouchSlop();
    }

    int onTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                row = swipeableRowAt((int) downX, (int) downY);
                // The right part spans x from width - rightWidth to width, so a touch there on the
                // open row goes through, e.g. to a button.
                if (openRow != null && (openRow != row || downX < list.getWidth() - rightWidth)) {
                    hiddenRight();
                    eating = true;
                    return CONSUME;
                }
                eating = false;
                startScroll = row == null ? 0 : row.getScrollX();
                return PASS;
            case MotionEvent.ACTION_MOVE:
                if (eating) {
                    return CONSUME;
                }
                if (row == null) {
                    return PASS;
                }
                float dx = ev.getX() - downX;
                boolean started = false;
                if (!swiping) {
                    // Vertical or small moves stay with the list so it can scroll; a swipe starts
                    // only when horizontal travel beats both slop and vertical travel.
                    if (Math.abs(dx) <= slop || Math.abs(dx) <= Math.abs(ev.getY() - downY)) {
                        return PASS;
                    }
                    swiping = started = true;
                }
                // Dragging left makes dx negative and raises the scroll: start 0, dx -50 and
                // rightWidth 160 give 50. The result stays within 0..rightWidth.
                row.scrollTo(Math.max(0, Math.min(rightWidth, (int) (startScroll - dx))), 0);
                return started ? START : CONSUME;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (eating) {
                    eating = false;
                    return CONSUME;
                }
                if (!swiping) {
                    return PASS;
                }
                swiping = false;
                // With rightWidth 160, a row scrolled 81 px snaps open and one scrolled 80 px
                // snaps shut.
                boolean open = row.getScrollX() > rightWidth / 2;
                ObjectAnimator.ofInt(row, "scrollX", open ? rightWidth : 0).setDuration(200).start();
                openRow = open ? row : null;
                return CONSUME;
        }
        return eating || swiping ? CONSUME : PASS;
    }

    private View swipeableRowAt(int x, int y) {
        int position = list.pointToPosition(x, y);
        if (!canSwipe || position == AdapterView.INVALID_POSITION
                || (!headerCanSwipe && position < list.getHeaderViewsCount())
                || (!footerCanSwipe && position >= list.getCount() - list.getFooterViewsCount())) {
            return null;
        }
        // Only the visible rows are children, so the adapter position is shifted by the first
        // visible one.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    void hiddenRight() {
        if (openRow != null) {
            ObjectAnimator.ofInt(openRow, "scrollX", 0).setDuration(200).start();
            openRow = null;
        }
    }
}
