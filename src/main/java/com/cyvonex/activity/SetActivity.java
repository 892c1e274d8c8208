/*
 * Edits one text value, either company or position as chosen by the "title" extra, prefilled from
 * the "name" extra. On submit, the trimmed text goes to SetOrgnization_Api via setData when the
 * title is "公司", or to SetPosition_Api via setzhiwei when it is "职位". The activity finishes right
 * after sending, without waiting for a response. With any other title, submit does nothing. A
 * delete icon clears the field.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;

import org.json.JSONObject;

public class SetActivity extends Activity implements View.OnClickListener {

	private TextView title;
	private EditText mysettingncedtnicheng;
	private TextView mysettingnctvtijiao;
	private ImageView imgback;
	private RelativeLayout backtitlerelback;
	private String titleName = "";
	private String name;
	private ImageView delete;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_my_nicheng);
		titleName = getIntent().getStringExtra("title");
		name = getIntent().getStringExtra("name");
		initView();
	}

	private void initView() {
		delete = (ImageView) findViewById(R.id.delete);
		mysettingncedtnicheng = (EditText) findViewById(R.id.mysettingnc_edt_nicheng);
		mysettingnctvtijiao = (TextView) findViewById(R.id.mysettingnc_tv_tijiao);
		mysettingnctvtijiao.setOnClickListener(this);
		imgback = (ImageView) findViewById(R.id.img_back);
		imgback.setOnClickListener(this);
		RelativeLayout back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		// This listener is replaced further down, when the same view is given this activity as its
		// listener; both paths just finish.
		back.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title = (TextView) findViewById(R.id.tv_title);
		title.setText(titleName);
		mysettingncedtnicheng.setText(name);

		// Added after the prefill setText, so the initial name does not reveal the delete icon.
		// Any later edit does.
		mysettingncedtnicheng.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				delete.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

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
		name = mysettingncedtnicheng.getText().toString().trim();
		switch (arg0.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.delete:
			// Clearing fires onTextChanged, which shows the icon, so hiding it must come after
			// this call.
			mysettingncedtnicheng.setText("");
			delete.setVisibility(View.GONE);
			break;
		case R.id.mysettingnc_tv_tijiao:
			String sd = mysettingncedtnicheng.getText().toString().trim();

			// The two title checks are independent. A title matching neither sends no request and
			// leaves the activity open.
			if ("公司".equals(titleName)) {
				Log.e("asd", "----" + sd);
				setData(sd);
				finish();
			}
			if ("职位".equals(titleName)) {
				setzhiwei(sd);
				finish();
			}

			break;
		default:
			break;
		}

	}

	private void setData(String name) {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android",
				"SetOrgnization_Api");
		// Only the new name is filled in; the id and apiType fields are sent empty.
		params.put("newOrgnizationId", "");
		params.put("newOrgnization", name);
		params.put("apiType", "");
		// All callbacks are empty, so the response is ignored. The caller has already finished the
		// activity by the time it arrives.
		AsyncHttpUtil.async(this,
				Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {

					}

					@Override
					public void progress(long bytesWritten, long totalSize) {

					}

					@Override
					public void failure() {

					}
				});

	}

	private void setzhiwei(String name) {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android",
				"SetPosition_Api");
		params.put("newPositionId", "");
		params.put("newPosition", name);
		params.put("apiType", "");
		// Same request shape as setData, but with the position fields and "SetPosition_Api".
		AsyncHttpUtil.async(this,
				Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {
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
