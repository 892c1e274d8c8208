/*
 * Sets a payment password. Submit checks that both fields are filled, that the first has at least
 * 6 characters and that both match. It then sends the result of Tools.MD5 on the password to
 * "SettingPassword_Api". A toast reports the outcome, and the activity closes on status "200".
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

//这是设置支付密码的界面
public class SetPasswordActivity extends Activity implements View.OnClickListener{

	private EditText setpwd1;
	private EditText setpwd2;
	/**
	 * Holds the confirmed password between the checks in onClick and setPayPassword.
	 */
	private String pw1;
	private TextView settingpwd_tijiao;
	private TextView tv_title;
	private RelativeLayout backtitle_rel_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setpassword);
		initView();
	}

	private void initView() {
		settingpwd_tijiao = (TextView) findViewById(R.id.settingpwd_tijiao);
		setpwd1 = (EditText) findViewById(R.id.setpwd1);
		setpwd2 = (EditText) findViewById(R.id.setpwd2);
		backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		tv_title=(TextView)findViewById(R.id.tv_title);
		tv_title.setText("设置密码");
		
		backtitle_rel_back.setOnClickListener(this);
		settingpwd_tijiao.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.settingpwd_tijiao:
			String data1 = setpwd1.getText().toString();
			String data2 = setpwd2.getText().toString();
			// Compares the raw text, so spaces count as content and toward the length.
			if (!"".equals(data1) && !"".equals(data2)) {
				// Only the first field's length is checked; the equality test that follows holds
				// the second to the same length.
				if (data1.length() >=6) {
					if (data1.equals(data2)) {
						pw1 = data1;
						setPayPassword();
					} else {
						Toast.makeText(this, "两次密码输入不一致，请重新输入", Toast.LENGTH_SHORT)
								.show();
						// On a mismatch only the confirmation field is cleared. A too-short
						// password clears both.
						setpwd2.setText("");
					}
				} else {
					setpwd1.setText("");
					setpwd2.setText("");
					Toast.makeText(this, "请输入6-20位的密码", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(this, "请完整填写密码", Toast.LENGTH_SHORT).show();
			}
			break;
		}

	}

	private void setPayPassword() {
		// 先对密码M5加密
		String password = Tools.MD5(pw1);
		// 设置网络参数
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "SettingPassword_Api");
		params.put("token", "");
		// Only the value returned by Tools.MD5 is sent, never pw1 itself.
		params.put("password", password);
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject object) {
				Log.i("mainnn", object.toString());
				try {
					// A missing "status_code" throws and lands in the catch, so no toast is shown
					// in that case.
					String status_code = object.getString("status_code");
					if ("200".equals(status_code)) {
						Toast.makeText(SetPasswordActivity.this, "密码设置成功",
								Toast.LENGTH_LONG).show();
						finish();
					} else {
						Toast.makeText(SetPasswordActivity.this, "密码设置失败",
								Toast.LENGTH_SHORT).show();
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
				Toast.makeText(SetPasswordActivity.this, "密码设置失败",
						Toast.LENGTH_SHORT).show();
			}
		});

	}

}
