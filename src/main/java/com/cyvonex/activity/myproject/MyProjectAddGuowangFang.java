/*
 * Edits one past investor entry, a name plus an introduction of up to 50 characters, and returns
 * it to the caller. A non-null name extra marks edit mode and prefills both fields from the name
 * and introduction extras. In add mode, saving requires both fields to be filled and finishes with
 * result code 1. Edit mode saves without checks and returns code 2 together with the position
 * extra.
 */
package com.cyvonex.activity.myproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;

/**
 * 过往融资
 */
public class MyProjectAddGuowangFang extends Activity implements View.OnClickListener {
	private RelativeLayout cancel;
	private TextView title;
	private TextView tvSave;
	private EditText tvTouzifang;
	private EditText jieshao;
	private TextView hint;
	private Intent intent;
	private String name;
	private String introduction;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guowangfang);
		intent = this.getIntent();
		name = intent.getStringExtra("name");
		introduction = intent.getStringExtra("introduction");
		// Defaults to 10000 when absent; only returned in edit mode.
		position = intent.getIntExtra("position", 10000);
		tvSave = (TextView) findViewById(R.id.myproject_guowangfang_save);
		tvSave.setOnClickListener(this);
		tvTouzifang = (EditText) findViewById(R.id.myproject_touzifang);
		jieshao = (EditText) findViewById(R.id.myproject_touzifang_jianjie);
		title = (TextView) this.findViewById(R.id.tv_title);
		title.setText("过往投资方");
		cancel = (RelativeLayout) this.findViewById(R.id.canceltitle_rel_cancel);
		cancel.setOnClickListener(this);
		hint = (TextView) this.findViewById(R.id.myproject_text_hint);
		hint.setText("50字");
		jieshao.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
		// onTextChanged stores 50 minus the length and afterTextChanged shows it, while
		// beforeTextChanged shows the previous count; the 50-character filter keeps it between 0
		// and 50.
		jieshao.addTextChangedListener(new TextWatcher() {

			private int length;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				length = 50 - jieshao.getText().length();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				hint.setText(length+"字");
			}

			@Override
			public void afterTextChanged(Editable s) {
				hint.setText(length+"字");
			}
		});
		if (name != null) {
			tvTouzifang.setText(name);
		}
		if (introduction != null) {
			jieshao.setText(introduction);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.canceltitle_rel_cancel:
			this.finish();
			break;
		case R.id.myproject_guowangfang_save:
			if (name == null) {
				if (!tvTouzifang.getText().toString().equals("") && !jieshao.getText().toString().equals("")) {
					intent.putExtra("name", tvTouzifang.getText().toString());
					// The introduction goes back under the key jieshao although it arrives as
					// introduction, so callers read it by that key.
					intent.putExtra("jieshao", jieshao.getText().toString());
					this.setResult(1, intent);
					this.finish();
				} else {
					// Only the first empty field is reported.
					if (tvTouzifang.getText().toString().equals("")) {
						Toast.makeText(this.getApplicationContext(), "投资方名称未填", Toast.LENGTH_SHORT).show();
					} else if (jieshao.getText().toString().equals("")) {
						Toast.makeText(this.getApplicationContext(), "投资方简介未填", Toast.LENGTH_SHORT).show();
					}

				}
			} else {
				// Edit mode skips the empty checks, so blank fields are returned as empty strings.
				intent.putExtra("name", tvTouzifang.getText().toString());
				intent.putExtra("jieshao", jieshao.getText().toString());
				intent.putExtra("position", position);
				this.setResult(2, intent);
				this.finish();
			}
			break;
		default:
			break;
		}

	}

}
