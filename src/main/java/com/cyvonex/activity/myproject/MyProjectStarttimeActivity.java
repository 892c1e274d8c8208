/*
 * Lets the user pick a project start date and save it to the server. onCreate fills the label and
 * the slash-separated subDate from the incoming "str" extra. Tapping the label reveals a
 * DatePicker panel, and the confirm view copies the picker into both subDate, which is sent, and
 * the label, which is returned. Saving posts subDate with apiType saveStartDate and, on a 200
 * reply, hands the label text back to the caller with result code 2.
 */
package com.cyvonex.activity.myproject;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动时间
 *
 */
public class MyProjectStarttimeActivity extends Activity implements
		View.OnClickListener {

	RelativeLayout tvBack;
	private ProgressDialog dialog;
	private TextView tvTitle;
	private TextView tvSubData;
	private TextView tvDatePicker;
	private DatePicker datePicker;
	private LinearLayout llDatepicker;
	private TextView tvSetDatePicker;
	Intent intent;
	String startTime, startYear, startMonth, startDay, subDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_starttime);
		startTime = getIntent().getStringExtra("str");
		// The extra is cut into characters 0–3, 5–6 and 8–9 joined by slashes, dropping whatever
		// sits at index 4 and 7. A non-empty extra shorter than 10 characters makes substring
		// throw here.
		if (startTime != null && startTime.length() > 0) {
			subDate = startTime.substring(0, 4) + "/"
					+ startTime.substring(5, 7) + "/"
					+ startTime.substring(8, 10);
		}
		// Kept so the success callback in subData can write the result extra into the launching
		// intent before setResult.
		intent = getIntent();
		initView();
	}

	private void initView() {
		dialog = Utils.initDialog(this, null);
		tvBack = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		tvBack.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("启动时间");
		tvSubData = (TextView) findViewById(R.id.tv_xiugai);
		tvSubData.setOnClickListener(this);
		tvSubData.setText("保存");
		tvSubData.setTextColor(getResources().getColor(R.color.red));
		tvDatePicker = (TextView) this.findViewById(R.id.tv_starttimeI);
		tvDatePicker.setOnClickListener(this);
		llDatepicker = (LinearLayout) this
				.findViewById(R.id.ll_datepicker_start);
		datePicker = (DatePicker) this.findViewById(R.id.dp_select_start);
		tvSetDatePicker = (TextView) this.findViewById(R.id.setStartTime);
		tvSetDatePicker.setOnClickListener(this);
		if (startTime != null) {
			tvDatePicker.setText(startTime);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_starttimeI:
			llDatepicker.setVisibility(View.VISIBLE);
			break;
		case R.id.setStartTime:
			llDatepicker.setVisibility(View.GONE);
			// DatePicker months are zero-based, so one is added, and month and day are left-padded
			// to two digits: month index 2 becomes "03", and day 12 stays "12".
			startYear = "" + datePicker.getYear();
			startMonth = datePicker.getMonth() + 1 > 9 ? datePicker.getMonth()
					+ 1 + "" : "0" + (datePicker.getMonth() + 1);
			startDay = datePicker.getDayOfMonth() > 9 ? datePicker
					.getDayOfMonth() + "" : "0" + datePicker.getDayOfMonth();
			subDate = startYear + "/" + startMonth + "/" + startDay;
			tvDatePicker.setText(startYear + "年" + startMonth + "月" + startDay
					+ "日");
			break;
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.tv_xiugai:
			// The check reads the label, not subDate, so a label filled from the extra counts as a
			// chosen date without opening the picker.
			if (tvDatePicker.getText().toString().isEmpty()) {
				UiUtil.toast("请选择时间！");
				return;
			}
			subData();
			break;
		default:
			break;
		}
	}

	private void subData() {
		// The dialog is dismissed inside the 200 branch of success and in failure.
		dialog.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Projectz_Api");
		params.put("token", UserModel.getUser().getToken());
		params.put("apiType", "saveStartDate");
		params.put("startDate", subDate);
		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject object) {
						try {
							if (object.getString("status_code").equals("200")) {
								dialog.dismiss();
								// The caller gets the label text rather than the slash form sent
								// to the server. That text is 年月日 form after a picker choice, or
								// the original extra otherwise.
								intent.putExtra("str", tvDatePicker.getText().toString());
								setResult(2, intent);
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
						UiUtil.toast("保存失败，请稍后重试");
					}
				});
	}
}
