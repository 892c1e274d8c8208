/*
 * Edits the project's financing-advantage text. The text is prefilled from the caller's "str"
 * extra and capped at 200 characters, with a live remaining-character counter. It is sent to the
 * server only when it has at least 50 characters after trimming and emoji filtering. On a "200"
 * reply it returns the text to the caller with result code 3, the code MyProjectFinanceActivity
 * uses to mark the advantage row.
 */
package com.cyvonex.activity.myproject;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.EmojiFilter;
import com.cyvonex.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：我的项目-融资优势
 *
 */
public class MyProjectFinanceAdvantageActivity extends Activity implements
		View.OnClickListener {
	private RelativeLayout myprojectname_back, relback;
	private TextView myproject_name_save, title, texttitle, texthint;
	private EditText edtcontext;
	private Intent intent;
	// 存储传过来的值
	private String strcontext;

	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myprojectname);
		intent = getIntent();
		// Null when the caller has no advantage yet; the editor then starts empty.
		strcontext = intent.getStringExtra("str");
		initView();
	}

	private void initView() {
		dialog = Utils.initDialog(this, null);
		myprojectname_back = (RelativeLayout) findViewById(R.id.myprojectname_back);
		myproject_name_save = (TextView) findViewById(R.id.myproject_name_save);
		myproject_name_save.setOnClickListener(this);
		title = (TextView) findViewById(R.id.tv_title);
		title.setText("融资优势");

		relback = (RelativeLayout) findViewById(R.id.canceltitle_rel_cancel);
		texttitle = (TextView) findViewById(R.id.myproject_text_title);
		texttitle.setText("融资优势");
		texthint = (TextView) findViewById(R.id.myproject_text_hint);
		texthint.setText("200字");
		edtcontext = (EditText) findViewById(R.id.myproject_edt_context);
		// The hard cap of 200 matches the constant the counter subtracts from.
		edtcontext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				200) });
		edtcontext.setHint("最少50字");
		edtcontext.addTextChangedListener(new TextWatcher() {
			private int length;

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Remaining characters after the change; for example, 30 typed characters gives
				// 170. beforeTextChanged shows the value from the previous edit, and
				// afterTextChanged shows the current one.
				length = 200 - edtcontext.getText().length();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
				texthint.setText("" + length + "字");
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				texthint.setText("" + length + "字");
			}
		});
		// setText fires the watcher, so the counter reflects the prefilled text.
		if (strcontext != null) {
			edtcontext.setText(strcontext);
		}
		Editable etext = edtcontext.getText();
		// Places the cursor after the prefilled text.
		Selection.setSelection(etext, etext.length());
		edtcontext.setHintTextColor(getResources().getColor(R.color.huic4c4c2));
		relback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Runs on every click, including cancel, so the 50-character check below counts the
		// trimmed, emoji-filtered text that is also what gets sent.
		strcontext = edtcontext.getText().toString().trim();
		strcontext = EmojiFilter.filterEmoji(strcontext);

		switch (v.getId()) {
		case R.id.myproject_name_save:
			if (strcontext == null || strcontext.length() < 50) {
				// 判断编辑框小于50时提示保存
				Toast.makeText(this.getApplicationContext(), "至少填写50个字！",
						Toast.LENGTH_SHORT).show();
			} else {
				subData();
			}
			break;
		case R.id.canceltitle_rel_cancel:
			finish();
			break;
		}
	}

	private void subData() {
		dialog.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Projectz_Api");
		params.put("token ", UserModel.getUser().getToken());
		params.put("apiType", "saveFAdvantage");
		params.put("financingAdvantage", strcontext);
		// The application context is used for the request, while the dialog and result still
		// belong to this activity.
		AsyncHttpUtil.async(this.getApplicationContext(),
				Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {
						dialog.dismiss();
						try {
							if (object.getString("status_code").equals("200")) {
								// Reuses the launching intent as the result, with "str" replaced
								// by the saved text.
								intent.putExtra("str", strcontext);
								setResult(3, intent);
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
						dialog.dismiss();
					}
				});
	}
}
