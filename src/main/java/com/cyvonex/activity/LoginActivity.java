/*
 * Validates the phone and password input, then posts a Login_Api request carrying the password as
 * an MD5 hash. On status 200 it stores the token and user id in Tools and the user in UserModel.
 * Users whose profile is not marked complete go to PerfectionActivity; all others set loginflag
 * and go to MainActivity, and in either case this screen finishes. Status 201 and 202 show error
 * toasts.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.PrefUtils;
import com.cyvonex.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：手机号和密码登录，成功后保存用户和 token；资料未完善的先去完善资料，否则回到首页。
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	/** 是否已登录，需要登录的功能先读它 */
	public static boolean loginflag = false;
	private EditText edttel;
	private EditText edtpaw;
	private String telnum;
	private String paw;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		dialog = Utils.initDialog(this, null);
		edttel = (EditText) findViewById(R.id.edt_tel);
		edtpaw = (EditText) findViewById(R.id.edt_paw);
		// Pre-fills the last phone number saved after a successful login.
		edttel.setText(PrefUtils.getString(this, "loginName", ""));
		((TextView) findViewById(R.id.tv_title)).setText("登录");
		findViewById(R.id.backtitle_rel_back).setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.tv_forgetpaw).setOnClickListener(this);
	}

	/** 打开登录的页面大多已关闭自己，首页已不在时返回会重新打开首页 */
	@Override
	public void onBackPressed() {
		if (MainActivity.mainActivity == null || MainActivity.mainActivity.isFinishing()) {
			startActivity(new Intent(this, MainActivity.class));
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		// Both fields are read on every click, not only for the login button.
		telnum = edttel.getText().toString().trim();
		paw = edtpaw.getText().toString().trim();
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			onBackPressed();
			break;
		case R.id.tv_forgetpaw:
			startActivity(new Intent(this, ForgetPawActivity.class));
			break;
		case R.id.btn_login:
			// The checks run in this order and stop at the first failure; for example "abc" as
			// password gives the six-character toast before the phone format is checked.
			if (TextUtils.isEmpty(telnum)) {
				Toast.makeText(getApplicationContext(), getString(R.string.tel_phone_1), Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(paw)) {
				Toast.makeText(getApplicationContext(), getString(R.string.please_paw_6_20), Toast.LENGTH_SHORT).show();
			} else if (paw.length() < 6) {
				Toast.makeText(getApplicationContext(), getString(R.string.please_paw_6), Toast.LENGTH_SHORT).show();
			} else if (!Tools.isMobileNum(telnum)) {
				Toast.makeText(getApplicationContext(), getString(R.string.tel_phone_1), Toast.LENGTH_SHORT).show();
			} else {
				login();
			}
			break;
		default:
			break;
		}
	}

	private void login() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, "", "android", "Login_Api");
		params.put("loginCode", telnum);
		// Only the MD5 hash of the password goes into the request.
		params.put("password", Tools.MD5(paw));
		dialog.show();
		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject obj) {
				dialog.dismiss();
				// getString throws JSONException on a missing key and the catch only logs it, so
				// every step after the missing key in this block is skipped.
				try {
					String repa = obj.getString("status_code");
					if ("200".equals(repa)) {
						Tools.mstatokens = obj.getString("token");
						Tools.mstauuids = obj.getString("userId");
						UserModel.setUser(obj);
						PrefUtils.setString(LoginActivity.this, "loginName", telnum);
						// Any value other than "1", including a missing key, sends the user to
						// complete the profile without setting loginflag.
						if (!"1".equals(obj.optString("perfect"))) {
							// 完善资料页从已保存的用户和 Tools 中的 token 继续
							Bundle bundle = new Bundle();
							bundle.putString("tel", telnum);
							bundle.putString("token", Tools.mstatokens);
							bundle.putString("userId", Tools.mstauuids);
							startActivity(new Intent(getApplicationContext(), PerfectionActivity.class).putExtras(bundle));
						} else {
							loginflag = true;
							UserModel.setVip(obj.getString("vip"));
							UserModel.setRealName(obj.getString("name"));
							startActivity(new Intent(getApplicationContext(), MainActivity.class));
						}
						// Finishing here means pressing back on the next screen does not return to
						// login.
						finish();
					} else if ("201".equals(repa)) {
						Toast.makeText(getApplicationContext(), getString(R.string.pawcuowu), Toast.LENGTH_SHORT).show();
					} else if ("202".equals(repa)) {
						Toast.makeText(getApplicationContext(), getString(R.string.usrebucunz), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failure() {
				// On a request failure the dialog closes with no message.
				dialog.dismiss();
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {
			}
		});
	}
}
