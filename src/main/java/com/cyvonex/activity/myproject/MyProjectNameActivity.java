/*
 * Edits a project's name. The name arrives in the "str" extra and pre-fills a field limited to 20
 * characters, with a label showing how many are left. Save sends the trimmed, emoji-filtered text
 * with apiType saveName, but only when it has at least 2 characters. Unlike the other editors here
 * it shows no progress dialog, and it sends the token held in Tools.mstatokens. A status_code of
 * "200" returns the intent with result code 1 and the new name under "str"; any other reply leaves
 * the page open without a message.
 */
package com.cyvonex.activity.myproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.AsyncHttpUtil.AsyncListener;
import com.cyvonex.util.EmojiFilter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目名称页面
 */
public class MyProjectNameActivity extends Activity implements OnClickListener {

	private EditText edtcontext;// 输入框的简介

	private TextView myproject_name_save;

	private RelativeLayout relback;

	private TextView title;

	private TextView texttitle;

	private TextView texthint;

	/**
	 * Holds the incoming name before initView and the cleaned input after a click; subData and its
	 * callback read the latter.
	 */
	private String strcontext;
	
	/**
	 * Reused as the result intent so the caller's extras come back with "str" updated.
	 */
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myprojectname);
		intent = getIntent();
		// Read before initView, which pre-fills the field only when this is non-null.
		strcontext = intent.getStringExtra("str");
		initView();

	}

	// 获取控件id
	private void initView() {
		myproject_name_save = (TextView) findViewById(R.id.myproject_name_save);
		myproject_name_save.setOnClickListener(this);
		title = (TextView) findViewById(R.id.tv_title);
		title.setText(getString(R.string.xiangmumingc));
		relback = (RelativeLayout) findViewById(R.id.canceltitle_rel_cancel);
		texttitle = (TextView) findViewById(R.id.myproject_text_title);
		texttitle.setText(getString(R.string.xiangmumingc));
		
		texthint = (TextView) findViewById(R.id.myproject_text_hint);
		texthint.setText("20字");

		edtcontext = (EditText) findViewById(R.id.myproject_edt_context);
		edtcontext
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		edtcontext.addTextChangedListener(new TextWatcher() {
			
			private int length;
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Example: a 12-character name leaves 8, shown as "8字" by afterTextChanged.
				length = 20 - edtcontext.getText().length();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				texthint.setText(length + "字");
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				texthint.setText(length + "字");
			}
		});
		// Setting a hint doesn't fire the watcher; only the setText below updates the count label.
		edtcontext.setHint(getString(R.string.minhint2));
		if (null != strcontext) {
			edtcontext.setText(strcontext);
		}
		Editable etext = edtcontext.getText();
		// Moves the cursor to the end of the pre-filled name.
		Selection.setSelection(etext, etext.length());
		edtcontext.setHintTextColor(getResources().getColor(R.color.huic4c4c2));
		relback.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		// Runs for the back button too, though only the save branch uses the result.
		strcontext = EmojiFilter.filterEmoji(edtcontext.getText().toString()
				.trim());
		switch (arg0.getId()) {
		// 保存
		case R.id.myproject_name_save:
			// A one-character name, or one that is empty after trimming, shows the
			// R.string.xiangmmc toast instead of sending.
			if (strcontext != null && strcontext.length() >= 2) {
				subData();
			} else {
				Toast.makeText(getApplicationContext(), R.string.xiangmmc, Toast.LENGTH_SHORT).show();
			}
			break;
		// 返回
		case R.id.canceltitle_rel_cancel:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 提交编辑后的数据
	 * save new mine project data in the service
	 * */
	private void subData() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Projectz_Api");
		params.put("apiType", "saveName");
		params.put("name", strcontext);
		// The token comes from Tools.mstatokens, not from UserModel as in the introduction
		// editors.
		params.put("token ", Tools.mstatokens);
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncListener() {
			@Override
			public void success(JSONObject object) {
				try {
					// Only the string "200" closes the page; other codes and JSONException leave
					// it open without a message.
					if (object.getString("status_code").equals("200")) {
						intent.putExtra("str", strcontext);
						// Result code 1 with the new name under "str".
						setResult(1, intent);
						finish();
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

}
