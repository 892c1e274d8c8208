/*
 * Collects user feedback. An email address and a message are validated, then sent to the server,
 * and the screen closes on a 200 reply. A contact link opens a confirm dialog, built once in
 * initView, that shows a phone number; confirming dials that number with its dashes removed.
 */
package com.cyvonex.activity.mystudent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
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

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluationbackActivity extends Activity implements View.OnClickListener {
	private EditText evaluation_email, evaluation_info;
	private TextView evalution_next, tv_title, callWe;
	private RelativeLayout backtitle_rel_back;

	/**
	 * Built once and reused for each contact tap; its window content is replaced with the phone
	 * dialog layout.
	 */
	private AlertDialog dialog;
	private TextView evaluationr_dialog_tel_ok, evaluationr_dialog_play,
			evaluationr_dialog_tel, evaluationr_dialog_tel_cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluationback);
		initView();
	}

	private void initView() {
		evaluation_email = (EditText) findViewById(R.id.evaluation_email);
		evaluation_info = (EditText) findViewById(R.id.evaluation_info);
		evalution_next = (TextView) findViewById(R.id.evalution_next);
		backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		callWe = (TextView) findViewById(R.id.callWe);

		View view2 = LayoutInflater.from(this).inflate(
				R.layout.investorintro_tel_dialog, null);
		evaluationr_dialog_play = (TextView) view2
				.findViewById(R.id.investor_dialog_play);
		evaluationr_dialog_tel = (TextView) view2
				.findViewById(R.id.investor_dialog_tel);
		evaluationr_dialog_tel_cancel = (TextView) view2
				.findViewById(R.id.investor_dialog_tel_cancel);
		evaluationr_dialog_tel_ok = (TextView) view2
				.findViewById(R.id.investor_dialog_tel_ok);
		// Calling show() and then dismiss() makes the dialog create its window, so
		// getWindow().setContentView can install the custom layout before the first visible show.
		dialog = new AlertDialog.Builder(EvaluationbackActivity.this).create();
		dialog.show();
		dialog.dismiss();
		dialog.getWindow().setContentView(view2);

		tv_title.setText("用户反馈");
		
		callWe.setOnClickListener(this);
		backtitle_rel_back.setOnClickListener(this);
		evalution_next.setOnClickListener(this);
		evaluationr_dialog_tel_cancel.setOnClickListener(this);
		evaluationr_dialog_tel_ok.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.evalution_next:
			String data1 = evaluation_email.getText().toString();
			String data2 = evaluation_info.getText().toString();
			// Checks run in order: empty email, email format through Tools.EmailFormat, then empty
			// content. The first failure shows a toast and stops. Text is not trimmed, so a value
			// of only spaces counts as non-empty.
			if("".equals(data1)){
				Toast.makeText(this, "邮箱不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if(!Tools.EmailFormat(data1)){
				Toast.makeText(this, "邮箱地址不正确", Toast.LENGTH_SHORT).show();
				return;
			}
			if("".equals(data2)){
				Toast.makeText(this, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			submitInfo(data1,data2);
			break;
		case R.id.callWe:
			// The label and number are set on each tap, just before the dialog is shown.
			evaluationr_dialog_play.setText("拨打电话");
			evaluationr_dialog_tel.setText("400-000-0001");
			dialog.show();
			break;
		case R.id.investor_dialog_tel_cancel:
			dialog.cancel();
			break;
		case R.id.investor_dialog_tel_ok:
			// Dashes are stripped, so 400-000-0001 becomes tel:4000000001. ACTION_CALL places the
			// call directly instead of opening the dialer, which needs the CALL_PHONE permission.
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ evaluationr_dialog_tel.getText().toString().replace("-", ""))));
			dialog.cancel();
			break;
		default:
			break;
		}
	}
	
	private void submitInfo(String data1, String data2) {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android",
				"OtoSchoolUserFb_Api");
		params.put("token", "");
		params.put("apiType", "saveFeedback");
		params.put("email", data1);
		params.put("content", data2);
		AsyncHttpUtil.async(EvaluationbackActivity.this, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject object) {
						try {
							Log.i("mainnn", object.toString());
							// Only a 200 reply shows the server's status_dec text and closes the
							// screen; other replies and network failures leave the form as it is,
							// with no message.
							if (object.getString("status_code").equals("200")) {
								Toast.makeText(getApplicationContext(), object.getString("status_dec"), Toast.LENGTH_SHORT).show();
								EvaluationbackActivity.this.finish();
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
