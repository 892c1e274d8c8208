/*
 * Lets the user edit a company introduction and save it to the server, returning the saved text to
 * the screen that opened it. Existing text arrives in the "str" extra and is placed in a
 * 500-character box whose hint label shows how many characters remain. On save the text is trimmed
 * and stripped of emoji, checked for a 100-character minimum, then sent with apiType
 * "savecCompanyAbs". Only a "200" status code finishes the screen, with result code 9 and the
 * filtered text put back into the launching intent.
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

public class MyProjectCompanyjies extends Activity implements View.OnClickListener {
	private TextView title;
	private RelativeLayout relback;
	private TextView myproject_name_save;
	private EditText edtcontext;
	/**
	 * Starts as the text passed in by the caller, is replaced on every click by the filtered box
	 * text, and is what subData sends and returns.
	 */
	private String strcontext;
	private TextView texttitle;
	/**
	 * Kept so the result can be set on the same intent that launched this screen.
	 */
	private Intent intent;
	private TextView texthint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myprojectname);
		intent = getIntent();
		strcontext = intent.getStringExtra("str");
		initView();
	}

	private void initView() {
		myproject_name_save = (TextView) findViewById(R.id.myproject_name_save);
		myproject_name_save.setOnClickListener(this);
		title = (TextView) findViewById(R.id.tv_title);
		title.setText("公司介绍");
		relback = (RelativeLayout) findViewById(R.id.canceltitle_rel_cancel);
		texttitle = (TextView) findViewById(R.id.myproject_text_title);
		texttitle.setText("公司介绍");
		texthint = (TextView) findViewById(R.id.myproject_text_hint);
		texthint.setText(getString(R.string.hint500));
		edtcontext = (EditText) findViewById(R.id.myproject_edt_context);
		// The length filter also applies to the setText below, so longer prefilled text is cut to
		// 500 characters.
		edtcontext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				500) });
		edtcontext.setHint(getString(R.string.minhint100));
		edtcontext.addTextChangedListener(new TextWatcher() {
			// Characters left out of 500, set in onTextChanged, for example 120 typed characters
			// give 380.
			private int length;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				length = 500 - edtcontext.getText().length();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Runs before onTextChanged, so this still shows the count from the previous edit;
				// afterTextChanged then shows the new one.
				texthint.setText(length + "字");
			}

			@Override
			public void afterTextChanged(Editable s) {
				texthint.setText(length + "字");
			}
		});
		// Setting text fires the watcher, so the remaining count replaces the hint500 label; with
		// no "str" extra the label stays.
		if (strcontext != null) {
			edtcontext.setText(strcontext);
		}
		Editable etext = edtcontext.getText();
		// Puts the cursor after the prefilled text instead of at the start.
		Selection.setSelection(etext, etext.length());
		edtcontext.setHintTextColor(getResources().getColor(R.color.huic4c4c2));
		relback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Filtering runs for both buttons, before the switch, so even the back button overwrites
		// strcontext.
		strcontext = EmojiFilter.filterEmoji(edtcontext.getText().toString()
				.trim());
		switch (v.getId()) {
		case R.id.myproject_name_save:
			// Length is counted after trimming and emoji removal, so 99 remaining characters show
			// the toast and 100 submit.
			if (strcontext != null && strcontext.length() >= 100) {
				subData();
			} else {
				Toast.makeText(getApplicationContext(), R.string.companyjies,
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.canceltitle_rel_cancel:
			finish();
			break;
		}

	}

	// 保存公司介绍
	private void subData() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Projectz_Api");
		params.put("apiType", "savecCompanyAbs");
		params.put("companyAbs", strcontext);
		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {
						try {
							// Other status codes and network failures leave the screen open with
							// no message.
							if (object.getString("status_code").equals("200")) {
								intent.putExtra("str", strcontext);
								// Result code 9 tells the caller that "str" holds the saved
								// introduction.
								setResult(9, intent);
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
