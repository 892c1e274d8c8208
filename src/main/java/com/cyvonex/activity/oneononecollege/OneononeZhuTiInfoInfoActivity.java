/*
 * Shows a fixed detail layout and loads no data; tapping either the relayout area or the close
 * image finishes the activity.
 */
package com.cyvonex.activity.oneononecollege;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.tourongzj.R;

public class OneononeZhuTiInfoInfoActivity extends Activity implements View.OnClickListener{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_oneonone_zhu_ti_info_info);
		initView();
	}

	private void initView() {
		RelativeLayout relayout=(RelativeLayout) findViewById(R.id.relayout);
		ImageView image=(ImageView) findViewById(R.id.info_info_close);
		relayout.setOnClickListener(this);
		image.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both registered views lead to finish(), so either one closes the screen.
		switch (v.getId()) {
		case R.id.relayout:
			finish();
			break;
		case R.id.info_info_close:
			finish();
			break;
		}
	}
}
