/*
 * Draws each string of the static list b centered in its own equal-height band, top to bottom, and
 * turns a touch's y coordinate into a band index. A new index highlights that entry, tints the
 * bar's background and passes the string to the listener; release or cancel clears both. Since b
 * is static, every SideBar shares one list.
 */
package com.cyvonex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical index bar. The entries are the shared list b, filled by the screen before it shows the
 * bar; touching or dragging over an entry reports it to the listener.
 */
public class SideBar extends View {

    /**
     * Read, not copied, on every draw and touch, so edits show at the next redraw.
     */
    public static List<String> b = new ArrayList<String>();

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Highlighted entry index, or -1 while the bar is not touched.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (b.isEmpty()) {
            return;
        }
        float singleHeight = getHeight() / (float) b.size();
        for (int i = 0; i < b.size(); i++) {
            paint.setColor(i == choose ? Color.parseColor("#d6000f") : Color.parseColor("#5A5A5A"));
            // Centers the glyphs in the band: ascent is negative, so with a 40 px band, ascent -11
            // and descent 3 the baseline falls 24 px into it.
            float y = singleHeight * i + (singleHeight - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(b.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            setBackgroundColor(Color.TRANSPARENT);
            invalidate();
            return true;
        }
        if (b.isEmpty()) {
            return true;
        }
        setBackgroundColor(0x22000000);
        // Maps y to a band: height 400, 20 entries, y 105 gives 5.25, cut to 5. A finger dragged
        // far enough beyond either end of the bar gives an index out of range, which the check
        // below ignores.
        int c = (int) (event.getY() / getHeight() * b.size());
        // Only a change of band fires the listener, so dragging within one band reports it once.
        if (c != choose && c >= 0 && c < b.size()) {
            choose = c;
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(b.get(c));
            }
            invalidate();
        }
        return true;
    }
}
