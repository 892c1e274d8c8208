/*
 * Shows a dialog that displays the stored text in the custom dialog_view_layout, with a single
 * button that dismisses it.
 */
package com.cyvonex.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.tourongzj.R;

public class UserDialogUtil {
	Context context;
	String miaoshu;

	public UserDialogUtil(Context context, String miaoshu) {
		this.context = context;
		this.miaoshu = miaoshu;
	}

	public void show() {
		
		final View layout = LayoutInflater.from(context).inflate(
				R.layout.dialog_view_layout, null);
		TextView textView = (TextView) layout.findViewById(R.id.textView1);
		textView.setText(miaoshu);
		final AlertDialog builder = new AlertDialog.Builder(context).create();

		builder.show();

		// The custom layout replaces the window's content only after show(), once the dialog's
		// window exists.
		builder.getWindow().setContentView(layout);
		// Tapping outside the dialog closes it, just as the button does.
		builder.setCanceledOnTouchOutside(true);

		Button btn_queren = (Button) layout
				.findViewById(R.id.settiing_btn_quren);
		btn_queren.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("InlinedApi")
			@Override
			public void onClick(View arg0) {
				builder.dismiss();
			}
		});
	}

}
