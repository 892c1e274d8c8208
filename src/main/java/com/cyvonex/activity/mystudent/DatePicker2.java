/*
 * Adds nothing over DatePicker; both constructors forward unchanged, so the wheels, ranges and
 * listener behave the same.
 */
package com.cyvonex.activity.mystudent;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 年月日滚轮，与 DatePicker 相同。
 */
public class DatePicker2 extends DatePicker {

	public DatePicker2(Context context) {
		super(context);
	}

	public DatePicker2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
