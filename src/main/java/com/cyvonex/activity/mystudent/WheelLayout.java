/*
 * Base for the picker widgets. Subclasses call addWheel in their constructors to append equally
 * wide NumberPickers, each reporting value changes back to this layout, and the subclasses handle
 * those changes in onValueChange. When a parent ScrollView is registered, touches on the wheels
 * keep it from taking over the vertical drag.
 */
package com.cyvonex.activity.mystudent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;

/**
 * 横排的几个滚轮（NumberPicker）。放在ScrollView里时，手指在滚轮上期间外层不再拦截滑动。
 */
public abstract class WheelLayout extends LinearLayout implements NumberPicker.OnValueChangeListener {

	private ScrollView mParentScrollView;

	public WheelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	public void setParentScrollView(ScrollView scrollView) {
		mParentScrollView = scrollView;
	}

	protected NumberPicker addWheel(int min, int max, int value, final String unit) {
		NumberPicker wheel = new NumberPicker(getContext());
		wheel.setMinValue(min);
		wheel.setMaxValue(max);
		wheel.setValue(value);
		// Keeps the picker's inner text field from taking focus, so values cannot be typed and no
		// keyboard opens.
		wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		wheel.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(int v) {
				// Pads to two digits and appends the unit: 5 with 月 shows 05月, and four-digit
				// years are unchanged.
				return String.format("%02d", v) + unit;
			}
		});
		wheel.setOnValueChangedListener(this);
		// Zero width with weight 1 shares the row equally among all wheels.
		addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mParentScrollView != null) {
			int action = ev.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
				// A down event stops the ScrollView from intercepting until the finger lifts or
				// the gesture is cancelled, which releases it again.
				mParentScrollView.requestDisallowInterceptTouchEvent(true);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				mParentScrollView.requestDisallowInterceptTouchEvent(false);
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
