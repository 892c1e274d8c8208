/*
 * Empty activity that only runs the default creation step.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.os.Bundle;

public class MyAddWorkJinliActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
