/*
 * Alias of the popup-style tag view in this package; both constructors only forward to the
 * parent's matching constructor.
 */
package com.cyvonex.bpbook.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 单个标签，见 popupstyle.TagView。
 */
public class TagView extends com.cyvonex.investoractivity.popupstyle.TagView {

	public TagView(Context context) {
		super(context);
	}

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
