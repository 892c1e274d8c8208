/*
 * Changes the signed-in user's password using three fields: the old password, the new one and the
 * new one repeated. onClick reads all three trimmed on each tap, and the submit button calls
 * showlog, which checks the new password locally. submitData then sends the old and new values,
 * each passed through Tools.MD5, along with the stored uuid and token. The reply's status decides
 * whether the screen closes, the old field is cleared or a message appears.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

public class MySettingXiugaipawActivity extends Activity implements View.OnClickListener {
	private EditText settingmyoldpaw, settingmynewpaw, settingmyaginnewpaw;
	private TextView settingmytijiao;
	private String oldpaw, newpaw, aginnewpaw;
	private ImageView imgback;
	private TextView title;
	private RelativeLayout backtitlerelback;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_my_paw);
		dialog = Utils.initDialog(this, null);
		initView();
	}

	private void initView() {
		settingmyoldpaw = (EditText) findViewById(R.id.setting_my_oldpaw);
		settingmynewpaw = (EditText) findViewById(R.id.setting_my_newpaw);
		settingmyaginnewpaw = (EditText) findViewById(R.id.setting_my_aginnewpaw);
		settingmytijiao = (TextView) findViewById(R.id.setting_my_tijiao);
		settingmytijiao.setOnClickListener(this);
		imgback = (ImageView) findViewById(R.id.img_back);
		imgback.setOnClickListener(this);
		title = (TextView) findViewById(R.id.tv_title);
		title.setText(getString(R.string.xiugaimima));
		backtitlerelback = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		backtitlerelback.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		// Read on every click, so showlog and submitData use the text as it stands at the moment
		// of the tap.
		oldpaw = settingmyoldpaw.getText().toString().trim();
		newpaw = settingmynewpaw.getText().toString().trim();
		aginnewpaw = settingmyaginnewpaw.getText().toString().trim();
		switch (arg0.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.img_back:
			finish();
			break;
		case R.id.setting_my_tijiao:
			showlog();
			break;
		}
	}

	private void showlog() {
		// Length is counted after trimming. For example, "abc12" has 5 characters and gets the
		// 6-20 message, while a value of 6 to 20 characters goes on to the match check. The old
		// password gets no local check.
		if (newpaw.length() >= 6 && newpaw.length() <= 20) {
			if (newpaw.equals(aginnewpaw)) {
				submitData();
			} else {
				Toast.makeText(getApplicationContext(), "对不起，您两次输入的密码不一致", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getApplicationContext(), "请输入6-20位的密码", Toast.LENGTH_SHORT).show();
		}
	}

	private void submitData() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "ResetPassword_Api");
		// Tools.mstauuids is sent as both uuid and userId, in addition to the head fields set
		// above.
		params.put("uuid", Tools.mstauuids);
		params.put("userId", Tools.mstauuids);
		params.put("token", Tools.mstatokens);
		params.put("password", Tools.MD5(oldpaw));
		params.put("newPassword", Tools.MD5(newpaw));
		dialog.show();
		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject response) {
				try {
					Log.i("mainnn", response.toString());
					String repa = response.getString("status_code");
					// Dismissed before the status checks, so it closes for every reply that has a
					// status_code. If that key is missing, getString throws and the dialog stays
					// up.
					dialog.dismiss();
					if (repa.equals("200")) {
						Toast.makeText(getApplicationContext(), "密码修改成功", Toast.LENGTH_SHORT).show();
						finish();
					} else if (repa.equals("201")) {
						Toast.makeText(getApplicationContext(), "旧密码输入错误", Toast.LENGTH_SHORT).show();
						// Only the old field is cleared and the new entries stay filled. A status
						// other than 200, 201 or 203 shows nothing and keeps the screen open.
						settingmyoldpaw.setText("");
					} else if (repa.equals("203")) {
						Toast.makeText(getApplicationContext(), getString(R.string.toastusrecunzai), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failure() {
				Log.e("TAG", "aaaaaaaaaaa");
				dialog.dismiss();
			}

			@Override
			public void progress(long bytes, long totalSize) {
			}
		});
	}

}
