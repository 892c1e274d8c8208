/*
 * Edits one text value and submits it, either as a new nickname or, when the "type" extra is "1",
 * as a WeChat binding. onCreate reads the extras, and initView fills the field and picks the
 * matching title. onClick reads the trimmed text on every tap, and the submit button passes it to
 * subData with the request name for that mode. subData picks the parameter key with the same type
 * check and closes the screen only on a 200 status.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置中修改昵称界面
 */
public class MySettingNichengActivity extends Activity implements View.OnClickListener {
	private EditText mysettingncedtnicheng;
	private TextView mysettingnctvtijiao;
	private ImageView imgback;
	private TextView title;
	private RelativeLayout backtitlerelback;
	private String type;
	private String nicheng = "";
	private ImageView delete;// 清除输入文本的id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_my_nicheng);
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		// This is null when the caller passes no "nicheng" extra, and TextView.setText then shows
		// an empty field.
		nicheng =intent.getStringExtra("nicheng");
		initView();
	}

	private void initView() {
		delete = (ImageView) findViewById(R.id.delete);
		mysettingncedtnicheng = (EditText) findViewById(R.id.mysettingnc_edt_nicheng);
		mysettingnctvtijiao = (TextView) findViewById(R.id.mysettingnc_tv_tijiao);
		mysettingnctvtijiao.setOnClickListener(this);
		imgback = (ImageView) findViewById(R.id.img_back);
		imgback.setOnClickListener(this);
		title = (TextView) findViewById(R.id.tv_title);
		if (type != null && type.equals("1")) {
			title.setText("绑定微信");
		} else {
			title.setText(getString(R.string.xiugainic));
		}
		mysettingncedtnicheng.setText(nicheng);
		// Added after the setText above, so the prefilled text does not reveal the clear icon. Any
		// later edit does show it.
		mysettingncedtnicheng.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				delete.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
		delete.setOnClickListener(this);
		backtitlerelback = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		backtitlerelback.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		// Read before the switch so that every branch, including submit, sees the current trimmed
		// text.
		nicheng = mysettingncedtnicheng.getText().toString().trim();
		switch (arg0.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.img_back:
			finish();
			break;
		case R.id.delete:
			mysettingncedtnicheng.setText("");
			// Must come after setText(""), because clearing the text fires onTextChanged, which
			// makes the icon visible again.
			delete.setVisibility(View.GONE);
			break;
		case R.id.mysettingnc_tv_tijiao:
			if (type != null && type.equals("1")) {
				
				// The text is not checked here, so an empty trimmed string is sent as it is.
				subData(nicheng,"BindingWeChat_Api");
			} else {
				subData(nicheng,"SetNickName_Api");
			}

			break;

		default:
			break;
		}
	}

	private void subData(String nickname,String requestType) {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", requestType);
		if (type != null && type.equals("1")) {
			params.put("wechat", nickname);
		}else{
			params.put("newNickName", nickname);
		}
		
		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject response) {
				try {
					String statusCode = response.getString("status_code");
					// Any status other than 200 leaves the screen open and shows no message.
					if (statusCode.equals("200")) {
						// 更新昵称
						Toast.makeText(getApplicationContext(), "修改昵称成功", Toast.LENGTH_SHORT).show();
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failure() {
				Toast.makeText(getApplicationContext(), "提交失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void progress(long bytes, long totalSize) {
			}
		});
	}

}
