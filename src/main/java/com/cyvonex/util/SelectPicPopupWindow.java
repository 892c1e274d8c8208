package com.cyvonex.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.tourongzj.R;

/**
 * Bottom popup offering "take photo" (R.id.item_details_1) and "pick from album"
 * (R.id.item_details_2); both go to the caller's listener, cancel just closes it. It wraps a
 * PopupWindow rather than extending it, so showAtLocation has the View form only.
 */
public class SelectPicPopupWindow {

	private final PopupWindow window;

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		View menuView = View.inflate(context, R.layout.select_pic_popup, null);
		menuView.findViewById(R.id.item_details_1).setOnClickListener(itemsOnClick);
		menuView.findViewById(R.id.item_details_2).setOnClickListener(itemsOnClick);
		menuView.findViewById(R.id.select_pic_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		window = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setOutsideTouchable(true);
		window.setAnimationStyle(R.style.AnimBottom);
		window.setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		window.showAtLocation(parent, gravity, x, y);
	}

	public void dismiss() {
		window.dismiss();
	}
}
