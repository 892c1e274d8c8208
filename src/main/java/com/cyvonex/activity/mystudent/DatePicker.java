/*
 * Builds three wheels on WheelLayout in year, month, day order. On any wheel change it recomputes
 * the valid day range for the chosen month, then reports the full date with its weekday. The month
 * wheel is 1-based while Calendar months are 0-based, so each Calendar month argument subtracts
 * one.
 */
package com.cyvonex.activity.mystudent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 年月日滚轮，初始为今天，年份从今年起十年。回调的月份从1开始，星期为 Calendar.DAY_OF_WEEK。
 */
public class DatePicker extends WheelLayout {

	private final NumberPicker mYear, mMonth, mDay;
	private OnChangeListener mListener;

	public DatePicker(Context context) {
		this(context, null);
	}

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		mYear = addWheel(year, year + 10, year, "年");
		mMonth = addWheel(1, 12, now.get(Calendar.MONTH) + 1, "月");
		// The initial day range is only the current month's length; it is recomputed once any
		// wheel changes.
		mDay = addWheel(1, now.getActualMaximum(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_MONTH), "日");
	}

	public void setOnChangeListener(OnChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		Calendar c = Calendar.getInstance();
		// clear() drops the time fields and any leftover date, so the weekday depends only on the
		// wheel values.
		c.clear();
		c.set(mYear.getValue(), mMonth.getValue() - 1, 1);
		// 换月后日的上限跟着变，超出的日会落到当月最后一天
		mDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
		// Setting the day after the clamp keeps the Calendar on a real date. For example, day 31
		// with the month switched to 2 in a non-leap year becomes day 28, and the weekday is
		// computed for day 28.
		c.set(Calendar.DAY_OF_MONTH, mDay.getValue());
		if (mListener != null) {
			mListener.onChange(mYear.getValue(), mMonth.getValue(), mDay.getValue(), c.get(Calendar.DAY_OF_WEEK));
		}
	}

	/** Calendar.DAY_OF_WEEK（周日为1）转成"星期日"…"星期六" */
	public static String getDayOfWeekCN(int dayOfWeek) {
		// dayOfWeek must be 1 to 7: 1 picks index 0 and 7 picks index 6, while anything else
		// throws StringIndexOutOfBoundsException.
		return "星期" + "日一二三四五六".charAt(dayOfWeek - 1);
	}

	public interface OnChangeListener {
		void onChange(int year, int month, int day, int day_of_week);
	}
}
