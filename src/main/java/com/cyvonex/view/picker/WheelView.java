/*
 * Keeps all scroll state in one float, offset. Drags shift it by the finger's travel; release
 * pushes it on by a quarter second of fling velocity, rounds to the nearest item and animates
 * there in settle. Only a settle that ends uncancelled reports the item. onDraw picks the items to
 * paint from offset alone, and getCurrentItem rounds it to an index, wrapping when cyclic and
 * clamping otherwise. setAdapter and setCurrentItem move the wheel without notifying the listener.
 */
package com.cyvonex.view.picker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Vertical wheel showing the items of a WheelAdapter; the item in the middle band is the
 * selected one. Dragged or flung, it settles on an item and reports it to its
 * OnItemSelectedListener. A cyclic wheel runs round from the last item to the first.
 */
public class WheelView extends View {

    /**
     * Rows the wheel asks height for: 7 × 40 dp = 280 dp.
     */
    private static final int VISIBLE_ITEMS = 7;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final float itemHeight;
    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean isLoop;
    /** Scroll position in px; item i sits in the middle band when offset == i * itemHeight. */
    private float offset;
    private float lastY;
    private VelocityTracker velocityTracker;
    private ValueAnimator settleAnimator;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFD5D5D5);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public void setCurrentItem(int index) {
        // A running settle would overwrite offset and later report a selection, so it is stopped
        // first; its cancel flag then suppresses the report.
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        // With no items, count - 1 is -1, so the clamp gives offset 0.
        offset = Math.max(0, Math.min(index, count() - 1)) * itemHeight;
        invalidate();
    }

    public int getCurrentItem() {
        int count = count();
        if (count == 0) {
            return 0;
        }
        int index = Math.round(offset / itemHeight);
        // A cyclic offset can run past either end: with count 5, index -2 gives ((-2 % 5) + 5) % 5
        // = 3.
        return isLoop ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for seven rows' height but takes less if the parent's spec is smaller.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        int count = count();
        if (count == 0) {
            return;
        }
        // Covers three slots above and three below the center item, plus one extra on each side
        // for partly visible rows. Offset 2.5 × itemHeight gives first -2 and slots -2..7.
        int first = (int) Math.floor(offset / itemHeight) - VISIBLE_ITEMS / 2 - 1;
        for (int k = first; k <= first + VISIBLE_ITEMS + 2; k++) {
            int index = isLoop ? ((k % count) + count) % count : k;
            if (index < 0 || index >= count) {
                continue;
            }
            // Slot k's center: offset 0 puts item 0 at the center, and each following item is
            // itemHeight lower.
            float y = centerY + k * itemHeight - offset;
            // Dark only while the item's center lies in the middle band.
            textPaint.setColor(Math.abs(y - centerY) < itemHeight / 2 ? 0xFF2A2A2A : 0xFFA8A8A8);
            float baseline = y - (textPaint.ascent() + textPaint.descent()) / 2;
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f, baseline, textPaint);
        }
    }

    private float clamp(float value) {
        // A non-cyclic offset stays between the first and last item; a cyclic one is left free and
        // wrapped where it is read.
        return isLoop ? value : Math.max(0, Math.min(value, (count() - 1) * itemHeight));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settleAnimator != null) {
                    settleAnimator.cancel();
                }
                lastY = event.getY();
                // Keeps the parent, e.g. a scrolling container, from taking the drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up raises offset and brings later items to the center.
                offset = clamp(offset + lastY - event.getY());
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                // Velocity is in px per second, so an upward fling of -2000 adds 500 px.
                float target = clamp(offset - velocityTracker.getYVelocity() * 0.25f);
                velocityTracker.recycle();
                velocityTracker = null;
                // Rounding to a multiple of itemHeight makes the wheel come to rest with an item
                // centered.
                settle(Math.round(target / itemHeight) * itemHeight);
                break;
        }
        return true;
    }

    private void settle(float target) {
        settleAnimator = ValueAnimator.ofFloat(offset, target).setDuration(300);
        settleAnimator.setInterpolator(new DecelerateInterpolator());
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            // cancel() is followed by onAnimationEnd, so this flag tells a finished settle from
            // one stopped by a new touch or by setCurrentItem.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(getCurrentItem());
                }
            }
        });
        settleAnimator.start();
    }
}
