/*
 * Settings screen that fetches the signed-in account's phone number, password status and WeChat
 * binding status, shows them, and sends each row tap to the matching edit screen or to a sign-out
 * confirmation. The request starts in onCreate and its callback stores the three strings in
 * fields, then posts message 0 so the handler writes them into the views. Those same fields decide
 * which password screen opens and whether the WeChat row reacts, so before the reply arrives they
 * are null. Sign-out clears the static session values and stored credentials, finishes the tracked
 * activities and restarts at the login screen.
 */
package com.cyvonex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.ActivityManagerUtil;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.AsyncHttpUtil.AsyncListener;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.PrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *设置界面
 */
public class ShezhiActivity extends Activity implements OnClickListener{
	RelativeLayout xiu;
	RelativeLayout mysettingreltel;
	TextView my_mobile;
	/**
	 * Set only by a "200" reply in getData; until then these three stay null.
	 */
	private String mobile;
	private String passwordStatus;
	private String wechatBangdingStatus;
	TextView weixin;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhiactivityone);
		// The request can start before init because its result is applied through mHandler. That
		// handler's messages run on the main thread after onCreate returns, so my_mobile and
		// weixin are already assigned by then.
		getData();
		init();
	}
	private void init() {
		RelativeLayout back = (RelativeLayout)findViewById(R.id.backtitle_rel_back);
		back.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView)findViewById(R.id.tv_title)).setText("设置");
		mysettingreltel=(RelativeLayout) findViewById(R.id.mysetting_rel_tel);
		mysettingreltel.setOnClickListener(this);
		xiu=(RelativeLayout) findViewById(R.id.mysetting_rel_xiugaipaw);
		my_mobile = (TextView) findViewById(R.id.my_mobile);
		xiu.setOnClickListener(this);
		weixin = (TextView) findViewById(R.id.my_weichat);
		RelativeLayout weixinba =(RelativeLayout) findViewById(R.id.my_wechat);
		weixinba.setOnClickListener(this);
		RelativeLayout out=(RelativeLayout) findViewById(R.id.mysetting_rel_exit);
		out.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mysetting_rel_tel:
			startActivity(new Intent(getApplicationContext(), MySettingXiugaitelActivity.class));
			break;
		case R.id.my_wechat:				//未绑定微信收取消息的时候 就做操作
			// Any value other than "1" counts as unbound, including null before the data arrives.
			// Settings is finished before the nickname screen opens with type "1".
			if (!"1".equals(wechatBangdingStatus)) {
				finish();
				Intent intent2 = new Intent(getApplicationContext(), MySettingNichengActivity.class);
				intent2.putExtra("type", "1");
				startActivity(intent2);
			}
			break;
		case R.id.mysetting_rel_xiugaipaw:
			// Only "0" opens the set-password screen; any other value, including null while
			// loading, opens the change-password screen.
			if ("0".equals(passwordStatus)) {
				startActivity(new Intent(this, SetPasswordActivity.class));
			} else
				startActivity(new Intent(getApplicationContext(), MySettingXiugaipawActivity.class));
			break;		
		case R.id.mysetting_rel_exit:
			showdialog();
			break;		
		default:
			break;
		}
	}
	/**
	 * Created on the main thread, so handleMessage may touch the views that the network callback
	 * must not.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				my_mobile.setText(mobile);
				if ("1".equals(wechatBangdingStatus))
					weixin.setText("已绑定");
				else
					weixin.setText("未绑定");
				break;
			}
		}
	};
	private void getData() {
		RequestParams params = new RequestParams();										
		// The request carries the static uuid and the "AutInfo_Api" name through Tools.setHead,
		// plus the static token; a failure or non-"200" reply leaves the fields and views
		// unchanged.
		Tools.setHead(params, Tools.mstauuids,"android", "AutInfo_Api");
		params.put("token", Tools.mstatokens);
		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params,
				new AsyncListener() {

					@Override
					public void success(JSONObject object) {
						Log.i("mainnn", object.toString());
						try {
							// getString throws if a key is missing. For example, a "200" reply
							// without passwordStatus sets mobile, is caught here and posts no
							// message, so nothing is shown.
							String repa = object.getString("status_code");
							Log.e("TAG", "---------" + object + "=========" + repa);
							if (repa.equals("200")) {
								mobile=object.getString("mobile");
								passwordStatus = object.getString("passwordStatus");
								wechatBangdingStatus=object.getString("wechatBangdingStatus");
								mHandler.sendEmptyMessage(0);
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure() {

					}

					@Override
					public void progress(long bytesWritten, long totalSize) {

					}
				});
	}
	
	private void showdialog() {
		
		final Button btn_queren;
		final Button btn_xiugai;
		View layout = LayoutInflater.from(this).inflate(R.layout.dialog_setting_tuichudengl, null);
		final AlertDialog builder = new AlertDialog.Builder(this).create();
		builder.show();
		// The custom layout goes onto the dialog's window after show(), replacing the default
		// AlertDialog content.
		builder.getWindow().setContentView(layout);
		builder.setCanceledOnTouchOutside(true);
		btn_queren = (Button) layout.findViewById(R.id.settiing_btn_quren);
		btn_xiugai = (Button) layout.findViewById(R.id.settiing_btn_quxiao);
		btn_queren.setOnClickListener(new OnClickListener() {
			@SuppressLint("InlinedApi")
			@Override
			public void onClick(View arg0) {
				
				// Sign-out order: clear the application flag and login flag, empty the static
				// uuid, token and avatar, blank the saved name, password and nickname, log out
				// UserModel, and finish all tracked activities. Then login starts with
				// NEW_TASK|CLEAR_TASK so Back cannot return to a signed-in screen.
				MyApplication application = (MyApplication) getApplication();
				application.flag = false;
				btn_queren.setBackgroundResource(R.drawable.btn);
				btn_queren.setTextColor(getResources().getColor(R.color.white));
				btn_xiugai.setBackgroundResource(R.drawable.chongxintijiao);
				btn_xiugai.setTextColor(getResources().getColor(R.color.hei00));
				Intent inc=new Intent(ShezhiActivity.this,LoginActivity.class);
				inc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
				LoginActivity.loginflag = false;
				Tools.mstauuids = "";
				Tools.mstatokens="";
				Tools.head_img="";
				PrefUtils.setString(ShezhiActivity.this, "loginName", "");
				PrefUtils.setString(ShezhiActivity.this, "loginPassword", "");
				PrefUtils.setString(ShezhiActivity.this, "nick_name","");
				UserModel.loginOut();
		        ActivityManagerUtil.getInstance().finishAllActivity();
				startActivity(inc);
				finish();
				builder.dismiss();
				
			}
		});
		// Cancel only swaps the button highlight to itself and closes the dialog; no session state
		// changes.
		btn_xiugai.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				btn_queren.setBackgroundResource(R.drawable.chongxintijiao);
				btn_xiugai.setBackgroundResource(R.drawable.btn);
				btn_xiugai.setTextColor(getResources().getColor(R.color.white));
				btn_queren.setTextColor(getResources().getColor(R.color.hei00));
				builder.dismiss();
			}
		});

	}
}
