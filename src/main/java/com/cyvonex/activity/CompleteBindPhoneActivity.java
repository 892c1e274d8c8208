/*
 * Shows the activity_perfection layout and adds no behaviour of its own.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.os.Bundle;

import com.example.tourongzj.R;

public class CompleteBindPhoneActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perfection);
	}
}
