/*
 * Displays one help entry: the "name" and "content" intent extras go into two TextViews, and the
 * back view closes the screen.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.tourongzj.R;

public class HelpInfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_info_layout);
		
		// The extras are read under the same keys that HelpActivity writes.
		String context = getIntent().getStringExtra("content");
		String nam = getIntent().getStringExtra("name");
		TextView text = (TextView) findViewById(R.id.help_info_text);
		TextView name = (TextView) findViewById(R.id.help_info_name);
		name.setText(nam);
		text.setText(context);
		findViewById(R.id.rong_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
}
