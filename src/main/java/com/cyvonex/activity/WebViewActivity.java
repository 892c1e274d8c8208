/*
 * Shows the page in the "viewUrl" extra in a WebView with JavaScript and zoom turned on, under the
 * "title" extra or 详情 when that is missing. A WebChromeClient copies load progress into a progress
 * bar and hides the bar at 100. A plain WebViewClient keeps link navigation inside this WebView
 * instead of passing it to another app.
 */
package com.cyvonex.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.tourongzj.R;

public class WebViewActivity extends BaseActivity {

    private WebView web_view;
    private ProgressBar pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String viewUrl = getIntent().getStringExtra("viewUrl");
        setContentView(R.layout.webpage_activity);
        pb= (ProgressBar) findViewById(R.id.pb);
        findViewById(R.id.simple_back).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        finish();
                    }
                });
        TextView tv_title = (TextView) findViewById(R.id.simple_title);
        String title = getIntent().getStringExtra("title");
        // TextUtils.isEmpty covers both a missing extra and an empty one.
        if(TextUtils.isEmpty(title)) {
            title = "详情";
        }
        tv_title.setText(title);
        web_view = (WebView) findViewById(R.id.web_view);
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setSupportZoom(true);
        web_view.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pb.setProgress(newProgress);
                // The bar is hidden once the load reaches 100 and nothing shows it again for later
                // page loads.
                if(newProgress == 100){
                    pb.setVisibility(View.GONE);
                }
            }
        });
        web_view.setWebViewClient(new WebViewClient() {

        });
        web_view.loadUrl(viewUrl);
    }

}
