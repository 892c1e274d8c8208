/*
 * Shows a business-plan document in a WebView. The "projectPdfStream" extra gives the URL to load,
 * and the "mid" extra only picks the title. initView sets up the WebView: JavaScript on, pinch
 * zoom without on-screen controls, a wide viewport fitted to the screen, plugins and file access.
 * It also keeps link clicks inside the WebView, then loads the URL. The back button just finishes
 * the Activity.
 */
package com.cyvonex.activity.myproject;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;

/**
 * 商业计划书页面
 */
public class MyProjectProspectusActivity extends Activity implements
		OnClickListener {

	private RelativeLayout relback;// 返回按钮

	private TextView title;// 标题

	private WebView webview;// 网页容器

	private Intent intent;

	/**
	 * Despite its comment, this holds the "mid" extra: "1" selects the fixed title, and any other
	 * value, null included, selects the string resource.
	 */
	String name = "";// 标题

	/**
	 * URL handed directly to loadUrl at the end of initView.
	 */
	private String projectPdfStream;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myproject_prospectus);
		intent = getIntent();
		projectPdfStream = intent.getStringExtra("projectPdfStream");
		name = intent.getStringExtra("mid");
		initView();
	}

	// 获取控件id
	@SuppressLint("NewApi")
	private void initView() {
		title = (TextView) findViewById(R.id.tv_title);
		// Calling equals on the constant means a missing "mid" extra falls to the else branch
		// instead of throwing.
		if ("1".equals(name)) {
			title.setText("商业计划书");
		} else {
			title.setText(getString(R.string.wodeshangyejihuas));
		}
		relback = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		relback.setOnClickListener(this);
		webview = (WebView) this.findViewById(R.id.myproject_wv_webview);
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webview.setBackgroundColor(Color.TRANSPARENT);
		webview.setHorizontalScrollbarOverlay(false);
		webview.setVerticalScrollbarOverlay(false);
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setSupportZoom(true);
		webSettings.setAllowFileAccess(true);
		// Pinch zoom is enabled, while setDisplayZoomControls(false) below hides the on-screen
		// zoom buttons.
		webSettings.setBuiltInZoomControls(true);
		// Together with setLoadWithOverviewMode, lays the page out at its own width and first
		// shows it zoomed out to fit the screen.
		webSettings.setUseWideViewPort(true);
		webSettings.setPluginState(PluginState.ON);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDisplayZoomControls(false);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
				view.loadUrl(url);
				// Returning true after loading the URL here means the WebView doesn't handle the
				// click again, so links open inside it.
				return true;
			}
		});

		// Loaded last, so the settings and client above already apply to this first page.
		webview.loadUrl(projectPdfStream);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// 返回
		case R.id.backtitle_rel_back:
			finish();
			break;
		}

	}

}
