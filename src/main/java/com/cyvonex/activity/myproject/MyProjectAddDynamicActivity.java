/*
 * Lets the user add or edit one project milestone, a dated text of 5 to 20 characters, and returns
 * it to the caller as a result. A non-null time extra puts the screen in edit mode, prefilled from
 * the time and content extras; otherwise it adds a new entry. Tapping the date text opens an
 * inline DatePicker panel, and its confirm button stores the picked date in normalTime and timeI.
 * Saving checks the fields and finishes with result code 1 for a new entry or 2 for an edit.
 */
package com.cyvonex.activity.myproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.util.UiUtil;

/**
 * 添加项目大事件
 */
public class MyProjectAddDynamicActivity extends Activity implements View.OnClickListener {
	private TextView tvNext;
	private RelativeLayout back;
	private TextView texttitle;
	private TextView texthint;
	private EditText edtcontext;
	private String content;
	/**
	 * Null when launched without a time extra, which marks add mode; the same null test picks the
	 * result code on save.
	 */
	private String time;
	private int position;
	Intent intent;
	private TextView tvDatePicker;
	private TextView tvSetDatePicker;
	private LinearLayout llDatepicker;
	private DatePicker datePicker;
	private String startYear;
	private String startMonth;
	private String startDay;
	/**
	 * Date sent back in edit mode: built from time on open and replaced whenever a date is
	 * confirmed in the picker.
	 */
	private String timeI;
	/**
	 * Date sent back in add mode; set only by confirming the picker, so it stays null until then.
	 */
	private String normalTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_dynamic);
		initView();
	}

	private void initView() {
		intent = getIntent();
		time = intent.getStringExtra("time");
		content = intent.getStringExtra("content");
		// 10000 is the fallback when the caller sends no position; the value is only handed back
		// in edit mode.
		position = intent.getIntExtra("position", 10000);
		((TextView) findViewById(R.id.tv_title)).setText("项目大事记");
		tvNext = (TextView) this.findViewById(R.id.tv_xiugai);
		tvNext.setTextColor(getResources().getColor(R.color.red));
		tvNext.setOnClickListener(this);
		tvNext.setText("保存");

		back = (RelativeLayout) this.findViewById(R.id.backtitle_rel_back);
		back.setOnClickListener(this);

		texttitle = (TextView) this.findViewById(R.id.myproject_text_title);
		texttitle.setText("动态详情");

		texthint = (TextView) this.findViewById(R.id.myproject_text_hint);
		texthint.setText("20字");

		edtcontext = (EditText) this.findViewById(R.id.myproject_edt_context);
		edtcontext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		edtcontext.setHint("最少5个字");
		// onTextChanged stores 20 minus the current length, afterTextChanged shows it, and
		// beforeTextChanged shows the count left from the previous change; with the 20-character
		// filter the count stays between 0 and 20, so typing 7 characters shows 13字.
		edtcontext.addTextChangedListener(new TextWatcher() {
			private int length;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				length = 20 - edtcontext.getText().length();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				texthint.setText(length + "字");
			}

			@Override
			public void afterTextChanged(Editable s) {
				texthint.setText(length + "字");
			}
		});
		
		//时间选择器
		tvDatePicker = (TextView) this.findViewById(R.id.tv_starttimeI);
		tvDatePicker.setOnClickListener(this);
		llDatepicker = (LinearLayout) this.findViewById(R.id.ll_datepicker_start);
		datePicker = (DatePicker) findViewById(R.id.dp_select_start);
		tvSetDatePicker = (TextView) findViewById(R.id.setStartTime);
		tvSetDatePicker.setOnClickListener(this);
		
		if (time != null) {
			// Expects time laid out as yyyy-MM-dd, with year at 0-4, month at 5-7 and day at 8-10;
			// a shorter string throws. timeI holds the same dash form as a picked date.
			timeI = time.substring(0, 4) + "-" + time.substring(5, 7) + "-" + time.substring(8, 10);
			tvDatePicker.setText(time);
		}
		if (content != null) {
			edtcontext.setText(content);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.tv_xiugai:
			// The four flags are combined with non-short-circuit &, so all are evaluated; m needs
			// at least 5 characters, n and k need the date text to be neither empty nor the
			// placeholder.
			boolean m = (edtcontext.getText().toString().length()>=5) ? true : false;
			boolean n = (!tvDatePicker.getText().equals("")) ? true : false;
			boolean k = (!tvDatePicker.getText().equals("请填写时间")) ? true : false;
			boolean b = (!edtcontext.getText().toString().equals("")) ? true : false;
			if (m & n & k & b) {//填写完成
				if (time == null) {//新增
					// The launching intent is reused as the result, so extras sent by the caller
					// travel back alongside the new ones.
					intent.putExtra("time", normalTime).putExtra("content", edtcontext.getText().toString());
					this.setResult(1, intent);
					finish();
				} else {//修改
					intent.putExtra("time", timeI).putExtra("content", edtcontext.getText().toString())
							.putExtra("position", position);
					this.setResult(2, intent);
					finish();
				}
			}else if(n&k){
				if (edtcontext.getText().toString().equals("")) {
					UiUtil.toast("请填写动态详情！");
				}else if(b & !(edtcontext.getText().toString().length()>=5)){
					UiUtil.toast("动态详情最少填写5个字！");
				}
				
			}else {
				UiUtil.toast("请填写项目大事记时间！");
			}

			break;
			
		case R.id.tv_starttimeI:
			llDatepicker.setVisibility(View.VISIBLE);
			break;
		case R.id.setStartTime:
			llDatepicker.setVisibility(View.GONE);
			startYear = datePicker.getYear() + "";
			// DatePicker months are zero-based, so 1 is added; month and day are padded to two
			// digits, so month index 2 and day 5 give 03 and 05.
			startMonth = datePicker.getMonth() + 1 > 9 ? (datePicker.getMonth() + 1) + "" : "0" + (datePicker.getMonth() + 1);
			startDay = datePicker.getDayOfMonth() > 9 ? datePicker.getDayOfMonth() + "" : "0" + datePicker.getDayOfMonth();
			tvDatePicker.setText(startYear + "年" + startMonth + "月" + startDay + "日");
			normalTime = startYear + "-" + startMonth + "-" + startDay;
			timeI = startYear + "-" + startMonth + "-" + startDay;
			break;
		default:
			break;
		}
	}

}
