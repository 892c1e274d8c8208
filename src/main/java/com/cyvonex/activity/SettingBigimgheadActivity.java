/*
 * Shows the image named by the "mheadimg" extra, with layout params from Tools.getLayoutParams.
 * Tapping the image or its surrounding layout closes the activity.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.tourongzj.R;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.ImageLoaderUtil;

public class SettingBigimgheadActivity extends Activity implements
		View.OnClickListener {
	private RelativeLayout setbigimgrel;
	private ImageView bigimg;
	private String mheadimg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_bigimg);
		mheadimg = getIntent().getStringExtra("mheadimg");
		initView();
	}

	private void initView() {
		bigimg = (ImageView) findViewById(R.id.setbigimg_img);
		bigimg.setOnClickListener(this);
		bigimg.setLayoutParams(Tools.getLayoutParams(this, bigimg, 1));
		setbigimgrel = (RelativeLayout) findViewById(R.id.setbigimg_rel);
		setbigimgrel.setOnClickListener(this);
		// With no extra, the image view stays empty but still closes on tap.
		if (mheadimg != null) {
			ImageLoaderUtil.imageLoader(mheadimg, bigimg);
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.setbigimg_rel:
			finish();
			break;
		case R.id.setbigimg_img:
			finish();
			break;
		}

	}

}
