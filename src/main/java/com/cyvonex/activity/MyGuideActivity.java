/*
 * Shows a guide menu with about, help and feedback rows, plus an optional badge text passed in the
 * "count" extra. onCreate reads the extra before initView binds the views and click handlers, and
 * onClick sends each tapped row to its target screen. The feedback row sets the feedback SDK's
 * colours and title, opens its page through reflection, sends an in-app broadcast and then hides
 * the badge.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.example.tourongzj.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class MyGuideActivity extends Activity implements View.OnClickListener {
	RelativeLayout reaboutus, reusehelp, resuggetfeeback, tousu;
	ImageView back;
	TextView tv_title;
	private TextView tvConunt;
	private String count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_guide);
		// This is null when the launching Intent carries no "count" extra, and initView only
		// touches the badge when a value arrived.
		count = getIntent().getStringExtra("count");
		initView();
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.img_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tvConunt = (TextView) findViewById(R.id.tvConunt);
		if (count != null) {
			tvConunt.setText(count);
			tvConunt.setVisibility(View.VISIBLE);
		}
		tv_title.setText(getString(R.string.guide));

		reaboutus = (RelativeLayout) findViewById(R.id.re_about_us);
		reusehelp = (RelativeLayout) findViewById(R.id.re_use_help);
		resuggetfeeback = (RelativeLayout) findViewById(R.id.re_sugget_feedback);
		back.setOnClickListener(this);
		reaboutus.setOnClickListener(this);
		reusehelp.setOnClickListener(this);
		resuggetfeeback.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.img_back:
			finish();
			break;
		case R.id.re_about_us:
			Intent in = new Intent(this, GuanyuWeActivity.class);
			startActivity(in);
			break;
		case R.id.re_use_help:
			startActivity(new Intent(this, HelpActivity.class));
			break;
		case R.id.re_sugget_feedback:

			Map<String, String> uiCustomInfoMap = new HashMap<String, String>();
			uiCustomInfoMap.put("themeColor", "#ffffff");
			uiCustomInfoMap.put("bgColor", "#d1bb72");
			
			uiCustomInfoMap.put("pageTitle", "用户反馈");

			// SDK的所有相关UI定制信息，传入即可
			FeedbackAPI.setUICustomInfo(uiCustomInfoMap);

			try {
				Class threadClazz = Class.forName("com.alibaba.sdk.android.feedback.impl.FeedbackAPI");
				Method method;
				try {
					method = threadClazz.getMethod("openFeedbackActivity", new Class[] { Context.class });
					// The receiver is null because the method looked up here is static. If any
					// reflection step fails, the stack trace is printed and the broadcast below is
					// not sent.
					method.invoke(null, new Object[] { MyGuideActivity.this });
					// Sent through LocalBroadcastManager, so only receivers registered inside this
					// app's process get the "type" = "1" message.
					LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(
							new Intent("com.cyvonex.push.message").putExtra("type", "1"));
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}

			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			// Runs even when opening the feedback page failed, so any tap on this row hides the
			// badge.
			tvConunt.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

}
