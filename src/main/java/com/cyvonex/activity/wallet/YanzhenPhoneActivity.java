/*
 * Runs the pay-password reset screen, where the user confirms the change with an SMS code. On
 * start, getuserinfo shows the account's mobile number with its middle digits masked, and a
 * 60-second TimeCount is created. The get-code button calls getsmsInfo, which starts the countdown
 * when the server answers 200. Submitting checks the code and both new-password fields locally,
 * shows pd and calls yanzhengInfo. If the server accepts the code, yanzhengInfo MD5-hashes the new
 * password and chains into setpassword, which closes the screen on 200. Each callback shares pd,
 * the code field value yanzhengma and the timer.
 */
package com.cyvonex.activity.wallet;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.BaseDataActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.UiUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class YanzhenPhoneActivity extends BaseDataActivity implements View.OnClickListener {
	private RelativeLayout backtitle_rel_back;
	private EditText yanzheng_edt_ver, newpassword, onnewpassword;
	private TextView tv_title, yanzheng_ver, yanzheng_tijiao, phoneNum;
	/**
	 * yanzhengma is captured at submit time and sent again by setpassword, so the code that was
	 * validated is the one sent with the new password; phone is only filled by getuserinfo.
	 */
	private String yanzhengma, phone, password;
	private TimeCount time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yanzheng_phone);
		newpassword = (EditText) findViewById(R.id.newpassword);
		onnewpassword = (EditText) findViewById(R.id.onnewpassword);
		initView();
	}

	@Override
	protected void onDestroy() {
		// time is always created in initView during onCreate, so it is non-null here; cancelling
		// it stops onTick and onFinish from updating views after the activity is gone.
		time.cancel();
		super.onDestroy();
	}

	private void initView() {
		getuserinfo();
		// A 60000 ms total with 1000 ms ticks gives about sixty updates of the resend button
		// before it is re-enabled.
		time = new TimeCount(60000, 1000);
		phoneNum = (TextView) findViewById(R.id.phoneNum);
		tv_title = (TextView) findViewById(R.id.tv_title);
		backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		yanzheng_edt_ver = (EditText) findViewById(R.id.yanzheng_edt_ver);
		yanzheng_ver = (TextView) findViewById(R.id.yanzheng_ver);
		yanzheng_tijiao = (TextView) findViewById(R.id.yanzheng_tijiao);
		tv_title.setText("找回密码");
		yanzheng_ver.setOnClickListener(this);
		backtitle_rel_back.setOnClickListener(this);
		yanzheng_tijiao.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.yanzheng_ver:
			getsmsInfo();
			break;
		case R.id.yanzheng_tijiao:
			// The checks run in this order: the code must be non-empty, then both password fields
			// non-empty, then each exactly 6 characters long, then equal; only the first failing
			// rule is reported.
			yanzhengma = yanzheng_edt_ver.getText().toString();
			if ("".equals(yanzhengma)) {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();

			} else {
				if (!"".equals(newpassword.getText().toString()) && !"".equals(onnewpassword.getText().toString())) {

					// The length must be exactly 6, not at least 6, so "12345" and "1234567" are
					// both rejected.
					if (newpassword.getText().toString().length() == 6 && onnewpassword.getText().toString().length() == 6) {
						if (newpassword.getText().toString().equals(onnewpassword.getText().toString())) {
							// pd is dismissed in the callbacks of yanzhengInfo and setpassword, on
							// success and on failure.
							pd.show();
							yanzhengInfo();
						} else {
							UiUtil.toast("两次输入的密码应相同");
						}
					} else {
						UiUtil.toast("密码长度是6位");
					}
				} else {
					UiUtil.toast("请输入新密码");
				}

			}
			break;

		default:
			break;
		}
	}

	// 获取用户数据
	private void getuserinfo() {

		RequestParams params = new RequestParams();
		// Unlike the pay calls below, this header is built with an empty first argument and the
		// user id and token are sent as separate parameters.
		Tools.setHead(params, "", "android", "AutInfo_Api");
		params.put("userId", Tools.mstauuids);
		params.put("token", Tools.mstatokens);
		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				try {
					String repa = object.getString("status_code");
					Log.i("mainnn", object.toString());
					if (repa.equals("200")) {
						phone = object.getString("mobile");
						Log.e("phone", phone + "-----------");
						// The masking expects a number of at least 11 characters, for example
						// "13812345678" becomes "138****5678"; a shorter string makes substring
						// throw StringIndexOutOfBoundsException, which the JSONException catch
						// does not handle.
						String data1 = phone.substring(0, 3);
						String data2 = phone.substring(7, 11);
						phoneNum.setText("本次操作需要短信确认,\n验证码已发送至手机：" + data1 + "****" + data2 + ".请按提示操作");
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
				pd.dismiss();
			}
		});
	}

	// 获取短信
	private void getsmsInfo() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "AppPay_Api");
		params.put("apiType", "forgetPassSms");
		params.put("token", "");
		Log.i("mainnn", params.toString());
		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				try {
					String co = object.getString("status_code");
					// The countdown only starts, and the button is only locked, when the SMS
					// request returns "200"; any other status leaves the button clickable with no
					// message.
					if (co.equals("200")) {
						time.start();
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
				pd.dismiss();
			}
		});
	}

	// 验证验证码信息
	private void yanzhengInfo() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "AppPay_Api");
		params.put("apiType", "validatePassSms");
		params.put("token", "");
		params.put("code", yanzhengma);
		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				pd.dismiss();
				try {
					String repa = object.getString("status_code");
					Log.i("mainnn", object.toString());
					if ("200".equals(repa)) {
						// Starting the timer again here restarts the 60-second lock on the
						// get-code button while the password change is sent.
						time.start();
						password = newpassword.getText().toString();
						// Only the MD5 hash of the new password goes to the server, never the raw
						// digits.
						password = Tools.MD5(password);
						setpassword(password);

					} else {
						Toast.makeText(YanzhenPhoneActivity.this, object.getString("status_dec"), Toast.LENGTH_SHORT).show();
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
				pd.dismiss();
			}
		});
	}

	// 设置密码
	private void setpassword(String password) {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "AppPay_Api");
		// The user id here comes from UserModel rather than Tools.mstauuids, which the header
		// uses.
		params.put("userId", UserModel.getUser().getUserId());
		params.put("apiType", "forgetPayPassword");
		params.put("payPassword", password);
		params.put("code", yanzhengma);
		// This overload is called without a context or Url.SYSTEM_URL, unlike the three other
		// requests in this class.
		AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				try {
					pd.dismiss();
					String code = object.getString("status_code");
					String status_dec = object.getString("status_dec");
					// On "200" the screen closes; otherwise the server's status_dec text is shown
					// and the user can try again with the same inputs.
					if ("200".equals(code)) {
						UiUtil.toast("修改成功");
						finish();
					} else {
						UiUtil.toast(status_dec);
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
				pd.dismiss();
			}
		});
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the resend label and makes the button clickable again once the 60 seconds
			// end.
			yanzheng_ver.setText(getString(R.string.sms_cxfs));
			yanzheng_ver.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			yanzheng_ver.setClickable(false);
			// Integer division truncates, so 59999 ms remaining shows "59秒" and the label never
			// reads 60.
			yanzheng_ver.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
