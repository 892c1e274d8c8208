/*
 * TextView styled as a filter tag: 12dp side padding, 6dp top and bottom padding, centred 14sp
 * text. setChecked swaps only the background drawable and text colour, and a new tag starts
 * unchecked.
 */
package com.cyvonex.investoractivity.popupstyle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.example.tourongzj.R;

/**
 * 单个筛选标签：选中为红字 leibie_bg4，未选中为黑字 leibie_bg3（与调用方点击时设置的一致）。
 */
public class TagView extends TextView {

	public TagView(Context context) {
		this(context, null);
	}

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int h = (int) (getResources().getDisplayMetrics().density * 12);
		int v = (int) (getResources().getDisplayMetrics().density * 6);
		setPadding(h, v, h, v);
		setGravity(Gravity.CENTER);
		setTextSize(14);
		setChecked(false);
	}

	public void setChecked(boolean checked) {
		setBackgroundResource(checked ? R.drawable.leibie_bg4 : R.drawable.leibie_bg3);
		// The checked state is not stored anywhere, so callers must track it themselves.
		setTextColor(getResources().getColor(checked ? R.color.red : R.color.color_black));
	}
}
