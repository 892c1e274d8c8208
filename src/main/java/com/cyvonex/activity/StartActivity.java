/*
 * Splash screen that shows the launch image center-cropped, then after 2000 ms opens the guide on
 * the first launch or the main screen otherwise, and closes itself.
 */
package com.cyvonex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.example.tourongzj.R;

/**
 * 启动页
 */
public class StartActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ImageView img = new ImageView(this);
		img.setImageResource(R.mipmap.launch_ico);
		img.setScaleType(ScaleType.CENTER_CROP);
		setContentView(img);

		img.postDelayed(new Runnable() {

			@Override
			public void run() {
				// "isFirstStart" defaults to true, so a fresh install sees the guide. It is then
				// written false, sending later launches to MainActivity.
				if (getSharedPreferences("setting", MODE_PRIVATE).getBoolean("isFirstStart", true)) {
					startActivity(new Intent(ctx, GuideActivity.class));
					getSharedPreferences("setting", MODE_PRIVATE).edit().putBoolean("isFirstStart", false).commit();
				} else {
					startActivity(new Intent(ctx, MainActivity.class));
				}
				finish();
			}
		}, 2000);
	}
}
