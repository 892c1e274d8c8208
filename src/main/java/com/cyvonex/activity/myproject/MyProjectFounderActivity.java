/*
 * Edits a project founder's name and introduction. The screen is pre-filled from the authorName
 * and authorAbs extras, and Save posts both fields as saveAuthor to Url.SYSTEM_URL through
 * AsyncHttpUtil. On a status_code of "200" the launching Intent goes back with result code 6,
 * carrying the new values under name and abs, and the activity closes. Any other status or a
 * failed request shows a toast. Back closes without setting a result.
 */
package com.cyvonex.activity.myproject;

import android.app.Activity;
import android.app.ProgressDialog;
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
import com.loopj.android.http.RequestParams;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class MyProjectFounderActivity extends Activity implements
		View.OnClickListener {
	private RelativeLayout myprojectname_back, relback;
	private TextView title, myproject_name_save, texttitle;
	private EditText edtcontext, edtFounderName;
	private String strcontext, name, abs; // 传的值
	private TextView texthint;
	private Intent intent;
	private ProgressDialog dialog;
	private TextView tvSubData;// 保存

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myproject_founder);
		intent = getIntent();
		name = intent.getStringExtra("authorName");
		abs = intent.getStringExtra("authorAbs");
		initView();
	}

	/**
	 * 获得数据控件
	 */
	private void initView() {
		// The progress dialog is created here and later shown by subData, so initView must run
		// before any save.
		dialog = Utils.initDialog(this, null);
		myprojectname_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		myprojectname_back.setOnClickListener(this);
		tvSubData = (TextView) findViewById(R.id.tv_xiugai);
		tvSubData.setOnClickListener(this);
		tvSubData.setText("保存");
		tvSubData.setTextColor(this.getResources().getColor(R.color.red));

		title = (TextView) findViewById(R.id.tv_title);
		title.setText("创始人");
		texthint = (TextView) findViewById(R.id.myproject_text_hint);
		// 创始人姓名
		edtFounderName = (EditText) findViewById(R.id.myproject_founder_name);
		edtFounderName.setText(name);
		InputFilter[] filters = {new InputFilter.LengthFilter(20)};
		edtFounderName.setFilters(filters);
		// 创始人介绍
		edtcontext = (EditText) findViewById(R.id.myproject_edt_context);
		edtcontext.setText(abs);
		// The watcher below is attached after the text is set, so the starting count is worked out
		// by hand: a 50-character introduction shows 150字. A null extra leaves the field empty and
		// shows 200字.
		texthint.setText(200 - edtcontext.getText().length() + "字");
		// The 200 limit is set after setText, so it caps later typing and pasting but does not
		// shorten the pre-filled text.
		edtcontext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(200) });
		edtcontext
				.setHint("例如：创始人xx岁，毕业于XX大学，于201x年创办了xx公司，连续创业者，曾担任xx公司市场总监，xx公司副总经理，在xx领域从业时间长达x年");
		edtcontext.addTextChangedListener(new TextWatcher() {
			// Remaining characters, shared by the three callbacks. Android calls
			// beforeTextChanged, then onTextChanged, then afterTextChanged, so the first shows the
			// count from the previous edit and the last replaces it with the new one.
			private int length;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				length = 200 - edtcontext.getText().length();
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
		edtcontext.setHintTextColor(getResources().getColor(R.color.huic4c4c2));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.tv_xiugai:
			// The branches run in order. A filled name with an introduction of 30 or more
			// characters submits at once; otherwise the matching toast is shown.
			if (edtFounderName != null && edtFounderName.length() > 0 && edtcontext.length() >= 30) {
				subData();
			} else if (edtFounderName != null && edtFounderName.length() == 0) {
				Toast.makeText(getApplicationContext(), "请填写创始人姓名！", Toast.LENGTH_SHORT).show();
			} else if (edtcontext.length() < 30) {
				// This branch is reached when a non-empty name has an introduction under 30
				// characters, for example 29. An empty name shows only the name toast above,
				// whatever the introduction's length.
				Toast.makeText(getApplicationContext(), R.string.hchuangshirenjies, Toast.LENGTH_SHORT).show();
			}
			
			break;
		}
	}

	/**
	 * 提交数据
	 */
	private void subData() {
		// The dialog stays up while the request runs; the status branches and failure dismiss it.
		dialog.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Projectz_Api");
		params.put("apiType", "saveAuthor");
		params.put("token", UserModel.getUser().getToken());
		params.put("authorName", edtFounderName.getText().toString());
		params.put("authorAbs", edtcontext.getText().toString());
		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {
						try {
							if (object.getString("status_code").equals("200")) {
								dialog.dismiss();
								// The launch Intent is reused as the result, so it still holds
								// authorName and authorAbs beside the new name and abs extras.
								intent.putExtra("name", edtFounderName.getText().toString());
								intent.putExtra("abs", edtcontext.getText().toString());
								setResult(6, intent);
								finish();
							} else {
								dialog.dismiss();
								Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							// A response without a status_code ends here, leaving the dialog
							// showing and the screen open.
							e.printStackTrace();
						}
					}

					@Override
					public void progress(long bytesWritten, long totalSize) {

					}

					@Override
					public void failure() {
						dialog.dismiss();
						Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT).show();
					}
				});
	}
}
