/* Stand-in for the polites GestureImageView: an ImageView that a double tap zooms twofold around the tapped point, and the next double tap sets back. */
package com.polites.android;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class GestureImageView extends ImageView {
    private final GestureDetector mDetector;
    private ScaleType mBaseType;

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mBaseType != null) {
                    setScaleType(mBaseType);
                    mBaseType = null;
                } else {
                    Matrix m = new Matrix(getImageMatrix());
                    m.postScale(2f, 2f, e.getX(), e.getY());
                    mBaseType = getScaleType();
                    setScaleType(ScaleType.MATRIX);
                    setImageMatrix(m);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only double taps are handled in this stub, unlike the library's view, which also zooms
        // by pinching and lets the image be dragged.
        return mDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
