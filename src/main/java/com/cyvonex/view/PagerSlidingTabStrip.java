/*
 * Builds one TextView tab per pager page inside a horizontal LinearLayout, and paints the
 * indicator, a full-width underline and the dividers itself in onDraw. setViewPager must run once
 * the pager has its adapter, since it reads the page count and titles and attaches the private
 * PageListener. That listener is the only writer of the scroll state: onPageScrolled stores the
 * page and offset that onDraw interpolates from, scrolls the strip and may blend text colours,
 * while selection and the idle state restyle every tab. Colour and height setters only redraw; the
 * others restyle the tabs.
 */
package com.cyvonex.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs titled by a ViewPager's page titles, with an indicator under the current page that
 * follows the pager's scrolling. Tapping a tab turns the pager to it.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Holds the tabs in page order, so child index i is always the tab for page i.
     */
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator argb = new ArgbEvaluator();
    private final PageListener pageListener = new PageListener();
    private ViewPager pager;

    /**
     * Page at the left of the pager's viewport during a scroll, with currentPositionOffset its 0
     * to 1 fraction toward the next page; onDraw places the indicator from these two.
     */
    private int currentPosition;
    private float currentPositionOffset;
    /**
     * Page whose tab gets selectedTabTextColor; it changes only on selection, not while dragging.
     */
    private int selectedPosition;

    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int indicatorHeight;
    private int underlineHeight;
    /**
     * Fixed at construction from dp values; no setters change them.
     */
    private final int dividerWidth;
    private final int dividerPadding;
    private final int tabPadding;
    private int tabTextSize;
    private int tabTextColor = 0xFF666666;
    private int selectedTabTextColor = 0xFF666666;
    private int tabBackgroundResId = android.R.drawable.list_selector_background;
    /**
     * When true each tab gets an equal share of the width through layout weight; otherwise tabs
     * wrap their text.
     */
    private boolean shouldExpand;
    private boolean fadeEnabled;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to at least the strip's width, which the weighted layout of
        // shouldExpand needs to share out.
        setFillViewport(true);
        // Keeps drawing on: the indicator, underline and dividers come from onDraw, not from child
        // views.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(3);
        underlineHeight = dp(1);
        dividerWidth = dp(1);
        dividerPadding = dp(12);
        tabPadding = dp(20);
        // Kept in px and applied with COMPLEX_UNIT_PX, so the sp scaling happens once; at a scaled
        // density of 2 this is 28 px.
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());
    }

    /**
     * Converts dp to px and truncates, so dp(3) at density 1.5 gives 4 px, not 4.5.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Removing first keeps a repeated call from registering the listener twice.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        // Rebuilds the tabs from scratch, so calling this again after the titles change refreshes
        // them.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        // Both start at the pager's current item so the indicator and the highlighted text agree
        // before any scroll.
        currentPosition = selectedPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setPadding(tabPadding, dp(10), tabPadding, dp(10));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only turns the pager; the tab styles follow through PageListener.onPageSelected.
                pager.setCurrentItem(position);
            }
        });
        tabsContainer.addView(tab);
    }

    /**
     * Reapplies layout, background, size and colour to every tab, which also discards colours
     * blended during a fade.
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tab.setBackgroundResource(tabBackgroundResId);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            tab.setTextColor(i == selectedPosition ? selectedTabTextColor : tabTextColor);
        }
        invalidate();
    }

    private void scrollToChild(int position, int offset) {
        View child = tabsContainer.getChildAt(position);
        if (child != null) {
            // Centres the tab, shifted by offset, in the viewport: a tab at left 300 and 100 wide
            // in a 400 px strip scrolls to 300 - 150 = 150, putting its middle at 200;
            // HorizontalScrollView clamps values outside its range.
            scrollTo(child.getLeft() + offset - (getWidth() - child.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        // Skips the layout editor and an empty strip, since the indicator needs a tab at
        // currentPosition.
        if (isInEditMode() || count == 0) {
            return;
        }
        int height = getHeight();
        View current = tabsContainer.getChildAt(currentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // Moves both edges toward the next tab by the scroll fraction: from left 0 and right 100
        // toward 100 and 250, an offset of 0.5 gives 50 to 175. The last tab has no next, so the
        // indicator stays on it.
        if (currentPositionOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left += currentPositionOffset * (next.getLeft() - left);
            right += currentPositionOffset * (next.getRight() - right);
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
        paint.setColor(underlineColor);
        // Drawn in content coordinates like the tabs, so the underline spans the whole tab row and
        // scrolls with it.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        paint.setColor(dividerColor);
        // One divider at the right edge of each tab but the last, inset dividerPadding from top
        // and bottom.
        for (int i = 0; i < count - 1; i++) {
            int x = tabsContainer.getChildAt(i).getRight();
            canvas.drawRect(x, dividerPadding, x + dividerWidth, height - dividerPadding, paint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View child = tabsContainer.getChildAt(position);
            if (child != null) {
                // Scrolls by the same fraction of the current tab's width, so a half-turned page
                // keeps the point halfway across its tab centred.
                scrollToChild(position, (int) (positionOffset * child.getWidth()));
            }
            // With fading on, the current tab moves from the selected colour toward the normal one
            // while the next does the reverse: at offset 0.25 each is a quarter of the way to its
            // new colour.
            if (fadeEnabled && positionOffset > 0f && position < tabsContainer.getChildCount() - 1) {
                ((TextView) tabsContainer.getChildAt(position)).setTextColor(
                        (Integer) argb.evaluate(positionOffset, selectedTabTextColor, tabTextColor));
                ((TextView) tabsContainer.getChildAt(position + 1)).setTextColor(
                        (Integer) argb.evaluate(positionOffset, tabTextColor, selectedTabTextColor));
            }
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            // Restyling gives the new tab the selected colour and all others the normal one.
            selectedPosition = position;
            updateTabStyles();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Once the pager settles the offset is cleared, so the indicator rests on
            // currentPosition's tab, and restyling replaces colours left half blended by the fade.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                currentPositionOffset = 0f;
                updateTabStyles();
            }
        }
    }

    /** With fading on, tab text colours blend between the two tabs while the pager scrolls. */
    public void setFadeEnabled(boolean fadeEnabled) {
        // Only read in onPageScrolled, so nothing needs restyling here.
        this.fadeEnabled = fadeEnabled;
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    /**
     * Takes px, as does setIndicatorHeight; both are measured up from the strip's bottom edge in
     * onDraw.
     */
    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        this.indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    /**
     * Takes px, applied as COMPLEX_UNIT_PX in updateTabStyles.
     */
    public void setTextSize(int textSizePx) {
        this.tabTextSize = textSizePx;
        updateTabStyles();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setSelectedTextColor(int textColor) {
        this.selectedTabTextColor = textColor;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.tabTextColor = textColor;
        updateTabStyles();
    }

    public void setTabBackground(int resId) {
        this.tabBackgroundResId = resId;
        updateTabStyles();
    }
}
