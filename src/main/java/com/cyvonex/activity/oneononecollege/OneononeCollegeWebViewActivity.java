/*
 * Shows a web page in a WebView under a title bar. The URL comes from the "ViewUrl" extra and the
 * title from "name", and the back area closes the screen.
 */
package com.cyvonex.activity.oneononecollege;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;

public class OneononeCollegeWebViewActivity extends Activity implements
		View.OnClickListener {
	WebView webview;
	Intent intent;
	private RelativeLayout backtitlerelback;
	TextView textview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        initView();
    }
    
    private void initView(){

		setContentView(R.layout.activity_oneononewebview);
		backtitlerelback = (RelativeLayout)findViewById(R.id.backtitle_rel_back);
		textview = (TextView)findViewById(R.id.tv_title);
		backtitlerelback.setOnClickListener(this);
    	webview = (WebView) findViewById(R.id.oneononecollegewebview);
    	// Scroll bars are hidden in both directions, though the page can still scroll.
    	webview.setHorizontalScrollBarEnabled(false);
    	webview.setVerticalScrollBarEnabled(false);
    	 intent = getIntent();
    	intent.getStringExtra("ViewUrl");
    	String name = intent.getStringExtra("name");
    	textview.setText(name);
    	// The page loads straight from the extra, so whatever URL the caller passes is what gets
    	// shown.
    	webview.loadUrl(intent.getStringExtra("ViewUrl"));
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back area is the only view registered with this listener.
		case R.id.backtitle_rel_back:
			finish();
		break;
				}
	}

}
