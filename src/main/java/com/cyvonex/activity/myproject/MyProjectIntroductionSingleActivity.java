/*
 * Edits a one-sentence project introduction. The current text arrives in the "str" extra and
 * pre-fills a field limited to 40 characters, with a label counting the characters left. On save,
 * onClick keeps the trimmed, emoji-filtered text in strcontext. If it has at least 5 characters,
 * subData posts it with apiType saveBriefIntroduction while a progress dialog is shown. A
 * status_code of "200" returns the intent with result code 3 and the new text under "str"; other
 * replies, parse errors and network failures show a "保存失败" toast and leave the page open.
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
import android.view.View.OnClickListener;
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
import com.cyvonex.util.AsyncHttpUtil.AsyncListener;
import com.cyvonex.util.EmojiFilter;
import com.cyvonex.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一句话介绍项目页面
 */
public class MyProjectIntroductionSingleActivity extends Activity implements
		OnClickListener {

	private EditText edtcontext;// 输入框的简介

	private TextView myproject_name_save;

	private RelativeLayout relback;

	private TextView title;

	private TextView texttitle;

	private TextView texthint;

	/**
	 * Shared between onCreate, onClick and the success callback: first the incoming text (may be
	 * null), later the cleaned input that is sent and returned.
	 */
	private String strcontext;
	
	/**
	 * Kept so the success callback can return the caller's own intent with "str" replaced.
	 */
	private Intent intent;

	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myprojectname);
		intent = getIntent();
		// A missing extra leaves this null; initView then leaves the field empty and shows the
		// hint.
		strcontext = intent.getStringExtra("str");
		initView();

	}

	// 获取控件id
	private void initView() {
		dialog = Utils.initDialog(this, null);
		myproject_name_save = (TextView) findViewById(R.id.myproject_name_save);
		myproject_name_save.setOnClickListener(this);
		title = (TextView) findViewById(R.id.tv_title);
		title.setText("一句话介绍项目");
		relback = (RelativeLayout) findViewById(R.id.canceltitle_rel_cancel);
		texttitle = (TextView) findViewById(R.id.myproject_text_title);
		texttitle.setText("一句话介绍项目");

		texthint = (TextView) findViewById(R.id.myproject_text_hint);
		texthint.setText("40字");

		edtcontext = (EditText) findViewById(R.id.myproject_edt_context);
		edtcontext
				.setHint("例如：我们是一家专业的宠物寄养平台，宠物主人可以在我们的平台上来寻找合适的寄养家庭。");
		// The 40-character cap also limits pre-filled text passed to setText, keeping the
		// remaining count at 0 or above.
		edtcontext
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(40) });
		edtcontext.addTextChangedListener(new TextWatcher() {

			private int length;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// For example, 32 characters leave 8, shown as "8字" once afterTextChanged runs.
				length = 40 - edtcontext.getText()
						.length();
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
		// Pre-filling after attaching the watcher updates the label to the count left for this
		// text.
		if (null != strcontext) {
			edtcontext.setText(strcontext);
		}
		Editable etext = edtcontext.getText();
		Selection.setSelection(etext, etext.length());
		edtcontext.setHintTextColor(getResources().getColor(R.color.huic4c4c2));
		relback.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		strcontext = EmojiFilter.filterEmoji(edtcontext.getText().toString()
				.trim());
		switch (arg0.getId()) {
		// 保存
		case R.id.myproject_name_save:
			// Empty or whitespace-only input fails this check, since trimming runs first; 4
			// characters, e.g., shows the toast instead of sending.
			if (strcontext != null && strcontext.length() >= 5) {
				subData();
			} else {
				Toast.makeText(getApplicationContext(), "一句话介绍项目不能少于5个字！", Toast.LENGTH_SHORT).show();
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
	 * 提交编辑后的数据 save new mine project data in the service
	 * */
	private void subData() {
		// Dismissed in success and failure alike, so the dialog never outlives the request.
		dialog.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Projectz_Api");
		params.put("apiType", "saveBriefIntroduction");
		// The token comes from the logged-in user held by UserModel.
		params.put("token", UserModel.getUser().getToken());
		params.put("briefIntroduction", strcontext);
		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params,
				new AsyncListener() {

					@Override
					public void progress(long bytesWritten, long totalSize) {
						
					}
					
					@Override
					public void success(JSONObject object) {
						dialog.dismiss();
						try {
							// Anything other than the string "200" keeps the page open with a
							// failure toast.
							if (object.getString("status_code").equals("200")) {
								intent.putExtra("str", strcontext);
								// Result code 3 plus the saved sentence under "str" lets the
								// caller show the new value without reloading it.
								setResult(3, intent);
								finish();
							} else {
								Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT).show();
						}
					}
					
					@Override
					public void failure() {
						dialog.dismiss();
						Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT).show();
					}
				});
	}
}
