/*
 * Paints a white stroke, two density-scaled pixels wide, around the frame's bounds after the
 * children draw, so it lies on top of them.
 */
package com.cyvonex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.FrameLayout;

/**
 * Frame around one JazzyViewPager page (its first child) that draws a thin outline over it.
 */
public class OutlineContainer extends FrameLayout {

    private final Paint mOutlinePaint = new Paint();

    public OutlineContainer(Context context) {
        super(context);
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mOutlinePaint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The stroke is centred on its path, so a half-width inset keeps the line inside the view.
        float half = mOutlinePaint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, mOutlinePaint);
    }
}
