/*
 * Opens the "url" extra in a WebView under a title bar whose back button finishes the activity.
 * JavaScript is enabled, and the plain WebViewClient keeps link navigation inside this WebView
 * instead of handing it to an external browser.
 */
package com.cyvonex.activity.roadshow;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.tourongzj.R;

/**
 * 路演预告详情：在网页里打开预告的 "url"
 */
public class RoadshowForesShowDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roadshow_foreshow_web);
        ((TextView) findViewById(R.id.simple_title)).setText("预告详情");
        findViewById(R.id.simple_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
