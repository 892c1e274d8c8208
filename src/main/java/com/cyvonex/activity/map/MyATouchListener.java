/*
 * Declares a callback that receives a MotionEvent.
 */
package com.cyvonex.activity.map;

import android.view.MotionEvent;

public interface MyATouchListener {
	public void onTouchEventA(MotionEvent ev); 
}
