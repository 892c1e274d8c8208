/*
 * Two WheelLayout wheels for hour 0–23 and minute 0–59, both started at the current time.
 */
package com.cyvonex.activity.mystudent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 时分滚轮（24小时制），初始为当前时间。
 */
public class TimePicker extends WheelLayout {

	private final NumberPicker mHour, mMinute;
	private OnChangeListener mListener;

	public TimePicker(Context context) {
		this(context, null);
	}

	public TimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		Calendar now = Calendar.getInstance();
		mHour = addWheel(0, 23, now.get(Calendar.HOUR_OF_DAY), "时");
		mMinute = addWheel(0, 59, now.get(Calendar.MINUTE), "分");
	}

	public void setOnChangeListener(OnChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// Any wheel change reports both current values. The ranges never change, so no clamping is
		// needed; for example, 9 and 5 arrive as onChange(9, 5) while the wheels show 09时 and 05分.
		if (mListener != null) {
			mListener.onChange(mHour.getValue(), mMinute.getValue());
		}
	}

	public interface OnChangeListener {
		void onChange(int hour, int minute);
	}
}
