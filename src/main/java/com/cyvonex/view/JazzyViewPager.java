package com.cyvonex.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * ViewPager with a page transition effect, a position-to-page registry for adapters
 * (setObjectForPosition / findViewFromObject), and an automatic page turn (startImageCycle /
 * pushImageCycle).
 */
public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect {
        Standard, CubeOut
    }

    private static final long CYCLE_DELAY = 4000;

    private static final PageTransformer CUBE_OUT = new PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            page.setPivotX(position < 0 ? page.getWidth() : 0);
            page.setPivotY(page.getHeight() * 0.5f);
            page.setRotationY(90f * position);
        }
    };

    private final HashMap<Integer, Object> mObjs = new HashMap<Integer, Object>();
    private final Handler mHandler = new Handler();
    private boolean mCycling;

    private final Runnable mCycleTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                setCurrentItem((getCurrentItem() + 1) % count);
            }
            mHandler.postDelayed(this, CYCLE_DELAY);
        }
    };

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        setPageTransformer(true, effect == TransitionEffect.CubeOut ? CUBE_OUT : null);
    }

    /** Remembers the object the adapter made for a position. */
    public void setObjectForPosition(Object obj, int position) {
        mObjs.put(position, obj);
    }

    /** The child page whose object was registered for the position, or null. */
    public View findViewFromObject(int position) {
        Object o = mObjs.get(position);
        PagerAdapter adapter = getAdapter();
        if (o == null || adapter == null) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (adapter.isViewFromObject(child, o)) {
                return child;
            }
        }
        return null;
    }

    /** Starts turning to the next page every few seconds; calling it again while running changes nothing. */
    public void startImageCycle() {
        if (!mCycling) {
            mCycling = true;
            mHandler.postDelayed(mCycleTask, CYCLE_DELAY);
        }
    }

    /** Stops the automatic page turn. */
    public void pushImageCycle() {
        mCycling = false;
        mHandler.removeCallbacks(mCycleTask);
    }
}
