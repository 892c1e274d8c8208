/*
 * Edits the founder name alone. The screen is pre-filled from the str extra, and Save sends the
 * trimmed, emoji-filtered text as saveAuthorName to Url.SYSTEM_URL. On a status_code of "200" the
 * same text goes back under str with result code 7 and the activity closes. Any other status or a
 * failed request leaves the screen open with no message. Cancel closes without a result.
 */
package com.cyvonex.activity.myproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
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
import com.cyvonex.util.EmojiFilter;

import org.json.JSONException;
import org.json.JSONObject;

public class MyProjectFounderNameActivity extends Activity implements
		View.OnClickListener {
	private RelativeLayout relback;
	private TextView title, myproject_name_save, texttitle;
	private EditText edtcontext;
	private String strcontext; // 传的值
	private TextView texthint;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myprojectname);
		intent = getIntent();
		strcontext = intent.getStringExtra("str");
		initView();
	}

	/**
	 * 获得数据控件
	 */
	private void initView() {
		myproject_name_save = (TextView) findViewById(R.id.myproject_name_save);
		myproject_name_save.setOnClickListener(this);
		title = (TextView) findViewById(R.id.tv_title);
		title.setText(getString(R.string.chuangshirenxingm));
		relback = (RelativeLayout) findViewById(R.id.canceltitle_rel_cancel);
		texttitle = (TextView) findViewById(R.id.myproject_text_title);
		texttitle.setText(getString(R.string.chuangshirenxingm));
		texthint = (TextView) findViewById(R.id.myproject_text_hint);
		texthint.setText(getString(R.string.hint20zi));
		edtcontext = (EditText) findViewById(R.id.myproject_edt_context);
		// Caps input at 20 characters, the same 20 the counter below subtracts from.
		edtcontext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		edtcontext.setHint(getString(R.string.minhint2));
		edtcontext.addTextChangedListener(new TextWatcher() {
			private int length;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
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
		// The watcher is attached before this setText, so setting the text fires it and the
		// counter shows the remaining count at once instead of the hint20zi text.
		if (strcontext != null) {
			edtcontext.setText(strcontext);
		}
		Editable etext = edtcontext.getText();
		// Places the cursor after the last character so typing continues the existing name.
		Selection.setSelection(etext, etext.length());
		edtcontext.setHintTextColor(getResources().getColor(R.color.huic4c4c2));
		relback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Runs on every click, Cancel included. Trimming first means leading and trailing spaces
		// do not count toward the minimum.
		strcontext = EmojiFilter.filterEmoji(edtcontext.getText().toString()
				.trim());
		switch (v.getId()) {
		case R.id.myproject_name_save:
			// At least two characters are needed after trimming and filtering. "张三" is sent, while
			// "张" or " 张 " shows the hint toast.
			if (strcontext != null && strcontext.length() >= 2) {
				subData();
			} else {
				Toast.makeText(getApplicationContext(),
						R.string.hchuangshirenxingm, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.canceltitle_rel_cancel:
			finish();
			break;
		}
	}

	/**
	 * 提交数据
	 */
	private void subData() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Projectz_Api");
		params.put("apiType", "saveAuthorName");
		// Only the name is sent here; unlike the founder screen, no token is added.
		params.put("authorName", strcontext);
		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {
						try {
							Log.e("TAG", "------------" + object);
							if (object.getString("status_code").equals("200")) {
								// strcontext still holds the value checked in onClick, so the
								// returned str matches what was sent.
								intent.putExtra("str", strcontext);
								setResult(7, intent);
								finish();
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
						
					}
				});
	}
}
