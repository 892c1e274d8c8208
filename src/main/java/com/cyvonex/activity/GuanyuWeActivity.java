/*
 * Shows guanyuwomen_acti_layout and closes when rong_back is tapped.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.example.tourongzj.R;

public class GuanyuWeActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guanyuwomen_acti_layout);
		findViewById(R.id.rong_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GuanyuWeActivity.this.finish();
			}
		});
	}
}
