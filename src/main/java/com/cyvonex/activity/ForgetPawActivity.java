/*
 * Resets a password in two phases. Tapping tv_gainver checks the phone number locally, then calls
 * CheckMobile_Api. A 203 reply leads to Sms_Api, whose 200 reply starts a 60-second TimeCount that
 * keeps the button unclickable. Tapping btn_reset checks all three fields, then sends
 * ForgetPassword_Api with the code and an MD5 of the new password, and finishes on "200". All
 * requests go to Url.SYSTEM_URL through AsyncHttpUtil.async. They share the progress dialog and
 * the text read on each click.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置密码
 */
public class ForgetPawActivity extends Activity implements View.OnClickListener {

	private Button btnreset;
	private EditText edttel;
	private EditText edtver;
	private EditText edtnewpaw;
	private String telnum;
	private String ver;
	private String newpaw;
	private TextView tvgainver;// 获得验证码
	private ImageView imageView1_back1;
	private RelativeLayout backtitlerelback;
	private TextView title;
	/**
	 * Shared by chkMobileIsExcuse and sendsms. Each dismisses it in both success and failure, so
	 * it never stays up after a reply.
	 */
	private ProgressDialog dialog;
	/** 计时器 */
	private TimeCount time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpaw);
		 dialog = Utils.initDialog(this, null);
		 // 60000 ms in 1000 ms ticks: about one tick a second for a minute.
		 time = new TimeCount(60000, 1000);
		initView();
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so onTick and onFinish no longer update tvgainver after the activity
		// is gone.
		time.cancel();
		super.onDestroy();
	}

	private void initView() {
		btnreset = (Button) findViewById(R.id.btn_reset);
		btnreset.setOnClickListener(this);
		edttel = (EditText) findViewById(R.id.edt_tel);
		edtver = (EditText) findViewById(R.id.edt_ver);
		edtnewpaw = (EditText) findViewById(R.id.edt_newpaw);
		tvgainver = (TextView) findViewById(R.id.tv_gainver);
		tvgainver.setOnClickListener(this);
		imageView1_back1 = (ImageView) findViewById(R.id.img_back);
		imageView1_back1.setOnClickListener(this);
		title = (TextView) findViewById(R.id.tv_title);
		title.setText(getString(R.string.tv_resetpaw));
		backtitlerelback = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		backtitlerelback.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		// All three fields are re-read and trimmed on every click, back buttons included. The
		// requests send these stored values.
		telnum = edttel.getText().toString().trim();
		ver = edtver.getText().toString().trim();
		newpaw = edtnewpaw.getText().toString().trim();
		switch (arg0.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.img_back:
			finish();
			break;
		case R.id.tv_gainver:
			// An empty number and a malformed one both give the tel_phone_1 toast.
			if (!TextUtils.isEmpty(telnum)) {
				if (Tools.isMobileNum(telnum)) {
					
					chkMobileIsExcuse();
					
				} else {
					Toast.makeText(getApplicationContext(),
							getString(R.string.tel_phone_1), Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(getApplicationContext(),
						getString(R.string.tel_phone_1), Toast.LENGTH_SHORT)
						.show();
			}

			break;
		case R.id.btn_reset:

			// Only the first empty field is reported, checked in order phone, code, password. For
			// example, empty phone and password toast only about the phone.
			if (TextUtils.isEmpty(telnum) || TextUtils.isEmpty(ver)
					|| TextUtils.isEmpty(newpaw)) {
				if (TextUtils.isEmpty(telnum)) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.tel_phone_1), Toast.LENGTH_SHORT)
							.show();
				} else {
					if (TextUtils.isEmpty(ver)) {
						Toast.makeText(getApplicationContext(),
								getString(R.string.please_ver), Toast.LENGTH_SHORT)
								.show();
					} else {
						if (TextUtils.isEmpty(newpaw)) {
							Toast.makeText(getApplicationContext(),
									getString(R.string.please_paw_6_20),
									Toast.LENGTH_SHORT).show();
						}
					}
				}

			} else {
				// Password length is checked before phone format. A bad number with a 5-character
				// password gives only the please_paw_6 toast.
				if (!Tools.isMobileNum(telnum)||newpaw.length() < 6) {
					if (newpaw.length() < 6) {
						Toast.makeText(getApplicationContext(),
								getString(R.string.please_paw_6),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getApplicationContext(),
								getString(R.string.tel_phone_1),
								Toast.LENGTH_SHORT).show();
					}

				} else {
		             forgetpaw();
				}
			}
			break;

		default:
			break;
		}
	}

	// 忘记密码提交
	private void forgetpaw() {
		RequestParams params = new RequestParams();
		params.put("loginCode", telnum);
		Tools.setHead(params, "", "android", "ForgetPassword_Api");
		// The new password is sent as its MD5 and the code as typed.
		params.put("password", Tools.MD5(newpaw));
		params.put("sms", ver);

		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {

						try {
							String repa = object.getString("status_code");
							Log.e("TAG", "---------" + object + "yyyyyyyyyyyyyyyyyy"
									+ repa);
							// A missing status_code throws JSONException, which is only printed;
							// no toast appears.
							if (repa.equals("200")) {
								// The toast uses the application context, so it still shows after
								// finish.
								finish();
								Toast.makeText(getApplicationContext(),
										getString(R.string.pawxiugaisuccese), Toast.LENGTH_SHORT)
										.show();
							} else {
								Toast.makeText(getApplicationContext(),
										getString(R.string.toastsmswuxiao), Toast.LENGTH_SHORT)
										.show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure() {
						Log.e("TAG", "aaaaaaaaaaa");
					}

					@Override
					public void progress(long bytesWritten, long totalSize) {

					}
				});
	}
	
	//传递玩家手机号，发送短信
	private void sendsms() {
		RequestParams params = new RequestParams();
		params.put("loginCode", telnum);
		Tools.setHead(params, "", "android", "Sms_Api");

		// Dismissed at the top of success, before parsing, so a JSONException still clears it.
		dialog.show();
		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {

						try {
							dialog.dismiss();
							// This reply is read under "status", unlike the other two requests,
							// which use "status_code".
							String repa = object.getString("status");
							Log.e("TAG", "---------" + object + "=========" + repa);
							// Only 200 starts the countdown. 205 shows a failure toast, and any
							// other code shows nothing.
							if (repa.equals("200")) {
								time.start();

								Toast.makeText(getApplicationContext(),
										getString(R.string.toastsms), Toast.LENGTH_SHORT).show();
							} else if(repa.equals("205")){
								Toast.makeText(getApplicationContext(),
										getString(R.string.toastsmsfasongsb), Toast.LENGTH_SHORT).show();
								
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure() {
						dialog.dismiss();
						Log.e("TAG", "aaaaaaaaaaa");
					}

					@Override
					public void progress(long bytesWritten, long totalSize) {

					}
				});

	}

	
	// 校验手机号，返回203时发送验证码
	private void chkMobileIsExcuse() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, "", "android", "CheckMobile_Api");
		params.put("loginCode", telnum);
		dialog.show();
		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject object) {
						// Dismissed before parsing. sendsms shows the dialog again when it runs.
						dialog.dismiss();
						try {
							String repa = object.getString("status_code");
							Log.e("TAG", "---------" + object + "=========" + repa);
							// Any code other than 203 or 200 shows nothing.
							if (repa.equals("203")) {
                               sendsms();
							} else if (repa.equals("200")) {
								Toast.makeText(getApplicationContext(),
										getString(R.string.yonghuweicunzai), Toast.LENGTH_SHORT)
										.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure() {
						dialog.dismiss();
						Log.e("TAG", "aaaaaaaaaaa");
						// A network failure here gives the same toast as a 205 reply from sendsms.
						Toast.makeText(getApplicationContext(),
								getString(R.string.toastsmsfasongsb), Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void progress(long bytesWritten, long totalSize) {
					}
				});
	}
	
	
	
	/**
	 * 验证码时间控制（内部类）
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// 点击时间完成会执行的方法

			tvgainver.setText(getString(R.string.sms_cxfs));
			tvgainver.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// 正在计时。。。
			tvgainver.setClickable(false);
			// Integer division drops the remainder: 45300 ms shows "45秒".
			tvgainver.setText((millisUntilFinished / 1000) + "秒");
		}

	}

}
