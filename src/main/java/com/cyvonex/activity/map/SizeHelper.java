/*
 * Converts dp to pixels by screen density; 10dp at density 2.0 gives 20px.
 */
package com.cyvonex.activity.map;

import android.content.Context;

/**
 * 尺寸换算
 */
public class SizeHelper {

	public static float dp2px(Context context, float dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}
}
