/*
 * Lets the user edit text inside one of two local HTML templates and return a result to the
 * calling activity. Two WebViews load template1.html and template2.html and share a JavaScript
 * bridge named APP; the radio group decides which one is visible, and every Java-to-page call goes
 * to the visible one. The page calls APP.modify to open an edit dialog whose Save passes the new
 * text to the page's save function, the replace button calls the page's getData, and APP.submit
 * ends the activity with the given text.
 */
package com.cyvonex.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.tourongzj.R;

import org.json.JSONObject;

public class ThemeTemplateFragment extends BaseAppFragment implements View.OnClickListener {

	private Handler handler = new Handler();

	private RadioGroup templateTitleWrap;
	private RadioButton templateOne;

	private WebView webViewOne, webViewTwo;

	private AlertDialog alertDialog;
	private EditText modifyEdit;
	/**
	 * Text and id of the item being edited, set by modify and read when the dialog is saved;
	 * submitStr holds the text passed to submit.
	 */
	private String currentData, currentId, submitStr;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View root = inflater.inflate(R.layout.fragment_theme_template, container, false);


		root.findViewById(R.id.simple_back).setOnClickListener(this);

		templateOne = (RadioButton) root.findViewById(R.id.templateOne);
		templateOne.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removed first so the margin change, which causes another layout pass, does not
				// run this again.
				templateOne.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int w = getResources().getDisplayMetrics().widthPixels;
				// Places the button so its right edge sits 40px left of screen centre: on a
				// 1080px-wide screen with a 200px button the margin is 540-200-40 = 300.
				int left = w/2 - templateOne.getWidth() - 40;
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) templateOne.getLayoutParams();
				lp.setMargins(left, 0, 0, 0);
				templateOne.setLayoutParams(lp);
			}
		});

		((TextView) root.findViewById(R.id.simple_title)).setText("主题");
		TextView replaceBtn = (TextView) root.findViewById(R.id.simple_btn);
		replaceBtn.setText("替换原文");
		replaceBtn.setTextColor(Color.parseColor("#B3B3B3"));
		replaceBtn.setVisibility(View.VISIBLE);
		replaceBtn.setTextSize(16f);
		replaceBtn.setOnClickListener(this);

		webViewOne = (WebView) root.findViewById(R.id.webViewOne);
		webViewTwo = (WebView) root.findViewById(R.id.webViewTwo);
		initWebView();

		templateTitleWrap = (RadioGroup) root.findViewById(R.id.templateTitleWrap);
		templateTitleWrap.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
				if(checkId == R.id.templateOne) {
					webViewOne.setVisibility(View.VISIBLE);
					webViewTwo.setVisibility(View.GONE);
				} else {
					webViewOne.setVisibility(View.GONE);
					webViewTwo.setVisibility(View.VISIBLE);
				}
			}
		});
		// Checked after the listener is set so the listener applies the initial state: template
		// one shown, template two hidden.
		templateTitleWrap.check(R.id.templateOne);

		modifyEdit = new EditText(getActivity());
		modifyEdit.setBackgroundColor(Color.WHITE);
		modifyEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		modifyEdit.setGravity(Gravity.TOP);
		modifyEdit.setMinLines(4);
		alertDialog = new AlertDialog.Builder(getActivity()).setView(modifyEdit)
				.setPositiveButton("保存", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						String data = modifyEdit.getText().toString();
						// Empty text closes the dialog without calling the page.
						if(data.length()==0) return;
						// pass values as escaped JS string literals
						String args = JSONObject.quote(data)+","+JSONObject.quote(String.valueOf(currentId));
						// Sent to whichever template is visible; a null currentId arrives as the
						// quoted text "null".
						if(webViewOne.getVisibility()==View.VISIBLE) {
							webViewOne.loadUrl("javascript:save("+args+")");
						} else {
							webViewTwo.loadUrl("javascript:save("+args+")");
						}
					}
				}).setNegativeButton("取消", null).create();

		return root;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.simple_back:
				getActivity().finish();
				break;
			case R.id.simple_btn:
				// Runs getData in the visible template only.
				if(webViewOne.getVisibility()==View.VISIBLE) {
					webViewOne.loadUrl("javascript:getData()");
				} else {
					webViewTwo.loadUrl("javascript:getData()");
				}
				break;
		}
	}


	private void initWebView() {

		// Both views get the same settings and bridge; only the asset they load differs.
		webViewOne.getSettings().setJavaScriptEnabled(true);
		webViewOne.getSettings().setDatabaseEnabled(true);
		webViewOne.getSettings().setAppCacheEnabled(true);
		webViewOne.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webViewOne.getSettings().setDomStorageEnabled(true);
		webViewOne.getSettings().setDisplayZoomControls(false);
		webViewOne.setBackgroundColor(Color.TRANSPARENT);
		webViewOne.getBackground().setAlpha(0);
		webViewOne.addJavascriptInterface(new App(), "APP");
		webViewOne.loadUrl("file:///android_asset/template1.html");

		webViewTwo.getSettings().setJavaScriptEnabled(true);
		webViewTwo.getSettings().setDatabaseEnabled(true);
		webViewTwo.getSettings().setAppCacheEnabled(true);
		webViewTwo.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webViewTwo.getSettings().setDomStorageEnabled(true);
		webViewTwo.getSettings().setDisplayZoomControls(false);
		webViewTwo.setBackgroundColor(Color.TRANSPARENT);
		webViewTwo.getBackground().setAlpha(0);
		webViewTwo.addJavascriptInterface(new App(), "APP");
		webViewTwo.loadUrl("file:///android_asset/template2.html");

	}


	class App {

		@JavascriptInterface
		public void modify(String data, String id) {
			// Bridge methods run on a WebView background thread, so UI work is posted to the main
			// thread; a call while the dialog is open is ignored, keeping the text and id of the
			// edit in progress.
			if(alertDialog==null || alertDialog.isShowing()) return;
			currentData = data;
			currentId = id;
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					alertDialog.setTitle(currentData);
					// The dialog title shows the current text and the field starts empty, so
					// saving needs the full replacement typed.
					modifyEdit.setText("");
					alertDialog.show();
				}
			});
		}

		@JavascriptInterface
		public void submit(String data) {
			// A null argument is ignored and the activity stays open.
			if(data==null) return;
			submitStr = data;
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Result code 100 with the extra "data" carries the submitted text back to the
					// caller.
					getActivity().setResult(100, new Intent().putExtra("data", submitStr));
					getActivity().finish();
				}
			});
		}

	}



}
