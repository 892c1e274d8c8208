/*
 * Edits a self-introduction text and an optional link, then hands both back to the screen that
 * opened it. onCreate keeps the launching intent, and initView fills the two fields from it when
 * its "sss" extra is "ss". Each click reads both fields, trimmed and emoji-filtered, into content
 * and lianjie. The save button then checks the length in showlog, while the two cancel views just
 * close the screen.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.cyvonex.util.EmojiFilter;

public class RenZhengSelfReferralActivity extends Activity implements View.OnClickListener {

	/**
	 * The launching intent is reused as the result data in showlog, so the result also carries the
	 * original extras.
	 */
	private Intent intent;
	//title
	private	TextView tvtitle,selftvsave;
	private ImageView imgback;
	private EditText referraledtcontent,referraledtlianjie;
	private String content,lianjie;
	//取消title
	private RelativeLayout quxiaotitlerelquxiao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_referral);
		intent = getIntent();
		initView();
	}
	private void initView() {
		tvtitle = (TextView) findViewById(R.id.tv_title);
		tvtitle.setText(getString(R.string.selfjieshao));
		imgback = (ImageView) findViewById(R.id.img_back_quxiao);
		imgback.setOnClickListener(this);
		selftvsave = (TextView) findViewById(R.id.self_tv_save);
		selftvsave.setOnClickListener(this);
		referraledtcontent = (EditText) findViewById(R.id.referraledt_content);
		referraledtlianjie = (EditText) findViewById(R.id.referraledt_lianjie);
		referraledtcontent.setHintTextColor(getResources().getColor(R.color.tab_hui));
		referraledtlianjie.setHintTextColor(getResources().getColor(R.color.tab_hui));
		if (intent.getStringExtra("sss").equals("ss")) {
			referraledtcontent.setText(intent.getStringExtra("contentString"));
			referraledtlianjie.setText(intent.getStringExtra("lianjieString"));
		}
		//取消title
		quxiaotitlerelquxiao = (RelativeLayout) findViewById(R.id.canceltitle_rel_cancel);
		quxiaotitlerelquxiao.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Both fields are read on every click, even cancel, though only save uses the values.
		content = EmojiFilter.filterEmoji(referraledtcontent.getText().toString().trim());
		lianjie = EmojiFilter.filterEmoji(referraledtlianjie.getText().toString().trim());
		switch (v.getId()) {
		case R.id.self_tv_save:
			showlog();
			break;
		case R.id.canceltitle_rel_cancel:
			finish();
			break;
		case R.id.img_back_quxiao:
			finish();
			break;
		default:
			break;
		}
	}
	private void showlog(){
		// Empty content returns with no message and the screen stays open. Shorter text, such as
		// 149 characters after trimming and filtering, shows a toast instead.
		if(!TextUtils.isEmpty(content)){
			if(content.length()>=150){
				intent.putExtra("content", content);
				intent.putExtra("lianjie", lianjie);
				// Result code 2 returns the text under "content" and the link under "lianjie".
				setResult(2, intent);
				finish();
			}else{
				Toast.makeText(this, "个人简介最少150个字符", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
