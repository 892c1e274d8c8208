/*
 * Binds a phone number, checked by an SMS code, to the account given by the "openid" intent extra.
 * Tapping the code label checks the number locally, then calls CheckMobile_Api; only a "200"
 * answer leads to sendsms, whose own "200" starts a 60-second countdown that disables the label.
 * Tapping login needs a non-empty code, then posts number, openid and code to BindingMobile_Api;
 * on "200" the handler opens PerfectionActivity and closes this screen. Both ways back log the
 * user out, finish the tracked activities and restart LoginActivity in a new task. One progress
 * dialog is shown before each request and dismissed in each success and failure callback.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.ActivityManagerUtil;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatBindPhoneActivity extends Activity implements View.OnClickListener {
	private EditText wechat_tel,wechat_ver;
	private Button wechat_login;
	private RelativeLayout backtitle_rel_back;
	private TextView tv_title,tv_wechat_ver;
	private ProgressDialog dialog;
	private TimeCount time;
	private String repaw,uuid,token,tel,nickname;
    private MyApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wechatbind_phone);
		initView();

	}

	@Override
	protected void onDestroy() {
		// time is created in initView during onCreate, so it exists here; cancelling it stops
		// ticks from updating the label after the screen is destroyed.
		time.cancel();
		super.onDestroy();
	}

	private void initView() {
        application = (MyApplication) getApplication();
		dialog = Utils.initDialog(this, null);
		tv_wechat_ver = (TextView) findViewById(R.id.tv_wechat_ver);
		wechat_ver = (EditText) findViewById(R.id.wechat_ver);
		wechat_tel = (EditText) findViewById(R.id.wechat_tel);
		wechat_login = (Button) findViewById(R.id.wechat_login);
		backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		// 60000 ms in total, ticking every 1000 ms, so the label counts down from about 59
		// seconds.
		time = new TimeCount(60000, 1000);
		tv_title.setText("绑定手机号");
		backtitle_rel_back.setOnClickListener(this);
		tv_wechat_ver.setOnClickListener(this);
		wechat_login.setOnClickListener(this);
	}

    /**
     * The system back key runs the same logout sequence as the title bar back button, so this
     * screen cannot be left without logging out.
     */
    @Override
    public void onBackPressed() {
        application.flag = false;
        UserModel.loginOut();
        ActivityManagerUtil.getInstance().finishAllActivity();
        startActivity(new Intent(MyApplication.getApplication(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:// 返回
            application.flag = false;
            UserModel.loginOut();
            ActivityManagerUtil.getInstance().finishAllActivity();
            startActivity(new Intent(MyApplication.getApplication(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			break;
		case R.id.tv_wechat_ver:// 获取验证码
			// The number is checked locally before any network call; an invalid number only shows
			// a toast.
			if (Tools.isMobileNum(wechat_tel.getText().toString())) {
				checkPhone();
			} else {
				Toast.makeText(getApplicationContext(), R.string.tel_phone_1, Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.wechat_login:// 点击登录
			// The trim rejects a code made only of spaces; the phone number is not checked again
			// on this path.
			if (wechat_ver.getText().toString().trim().length() == 0) {
				UiUtil.toast("请输入验证码");
				return;
			}
			bindPhone();
			break;
		}
	}

	//验证手机号
	private void checkPhone(){
	    RequestParams params=new RequestParams();
        params.put("loginCode",wechat_tel.getText().toString());
        Tools.setHead(params, "CheckMobile_Api");
        dialog.show();
        AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void success(JSONObject object) {
                dialog.dismiss();
                // optString gives "" when the key is missing, so a reply without a status code
                // falls to the else branch.
                if("200".equals(object.optString("status_code"))){
                    sendsms();//发送验证码
                }else{
                    if(object.has("status_dec")){
                        UiUtil.toast(object.optString("status_dec"));
                    }
                }
            }

            @Override
            public void progress(long bytesWritten, long totalSize) {

            }

            @Override
            public void failure() {
                dialog.dismiss();
            }
        });
    }

	private void sendsms() {
		RequestParams params = new RequestParams();
		params.put("loginCode", wechat_tel.getText().toString());
		Tools.setHead(params, "Sms_Api");
		dialog.show();
		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject object) {
				try {
					// The dialog is dismissed first, so it is closed even when getString below
					// throws on a missing "status_code".
					dialog.dismiss();
					String repa = object.getString("status_code");
					if ("200".equals(repa)) {
						// The countdown starts only after the server confirms the SMS was sent, so
						// a failed send leaves the label clickable.
						time.start();
						Toast.makeText(getApplicationContext(),getString(R.string.toastsms), Toast.LENGTH_SHORT).show();
					} else if (repa.equals("205")) {
						Toast.makeText(getApplicationContext(), getString(R.string.toastsmsfasongsb), Toast.LENGTH_SHORT).show();
					}else{
                        if(object.has("status_dec")){
                            UiUtil.toast(object.optString("status_dec"));
                        }
                    }
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {

			}

			@Override
			public void failure() {
				dialog.dismiss();
				Log.e("TAG", "aaaaaaaaaaa");
			}
		});
	}
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the resend text and re-enables the label that onTick disabled.
			tv_wechat_ver.setText(getString(R.string.sms_cxfs));
			tv_wechat_ver.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished){// 计时过程显示
			tv_wechat_ver.setClickable(false);
			// Integer division gives whole seconds; 45999 ms left shows "45秒".
			tv_wechat_ver.setText(millisUntilFinished / 1000 + "秒");
		}
	}
	/**
	 * Message 1 is sent only by bindPhone on success; the Bundle added to the intent is empty.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Intent intent = new Intent(WeChatBindPhoneActivity.this, PerfectionActivity.class);
				Bundle bundle = new Bundle();
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
				break;
			}
		}
	};

	private void bindPhone() {
		dialog.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, "BindingMobile_Api");
		params.put("mobile", wechat_tel.getText().toString());
		// Taken straight from the intent, so it is null when the screen was opened without an
		// "openid" extra.
		params.put("openid", getIntent().getStringExtra("openid"));
		params.put("sms", wechat_ver.getText().toString());
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject object) {
				dialog.dismiss();
				Log.i("mainnn", object.toString());
				try {
					String status_code = object.getString("status_code");
					if ("200".equals(status_code)) {
						// optString gives "" when the reply has no mobile or nick_name field.
						tel = object.optString("mobile");
						nickname = object.optString("nick_name");

						handler.sendEmptyMessage(1);
					} else {
						// getString throws if "status_dec" is missing, and that is caught below;
						// the code field is cleared so a new code must be typed.
						Toast.makeText(WeChatBindPhoneActivity.this, object.getString("status_dec"),Toast.LENGTH_SHORT).show();
						wechat_ver.setText("");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {

			}

			@Override
			public void failure() {
				dialog.dismiss();
			}
		});
	}
}
