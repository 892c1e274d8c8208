/*
 * Edits one project milestone, a date picked through an inline DatePicker plus a description, and
 * hands both back to the caller through setResult rather than the network. The launching intent
 * supplies the existing date ("shijian"), description ("shuoming") and position ("dianji"), and
 * init prefills the views from them. An empty description from the caller marks a new milestone
 * and gives result code 1. Otherwise the result is an edit with result code 2 that carries the
 * same position back.
 */
package com.cyvonex.bpbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.cyvonex.util.UiUtil;

public class ProjectLcbInfoActivity extends Activity implements OnClickListener {
	
	 TextView chaungjian_yers, chaungjian_yue, chaungjian_ri, num_text;
	EditText bp_name_content;
	private int diangqian;
	/**
	 * The launching intent is kept and reused as the result intent, so its original extras travel
	 * back alongside the new ones.
	 */
	Intent intent;
	private TextView tvSetDatePicker;// 设置创建时间
	private LinearLayout llDatepicker;// 时间容器
	private DatePicker datePicker;// 时间控件
	String startYear, startMonth, startDay;
	String strshijian, strshuoming;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.project_lcb_info_layout);
		intent = getIntent();
		strshijian = intent.getStringExtra("shijian");
		strshuoming = intent.getStringExtra("shuoming");
		// 1000 is used when the caller sends no position.
		diangqian = intent.getIntExtra("dianji", 1000);
		init();
	}

	private void init() {
		TextView back = (TextView) findViewById(R.id.bp_back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.bp_titleName);
		title.setText("项目里程碑");
		TextView save = (TextView) findViewById(R.id.bp_save);
		save.setOnClickListener(this);
		RelativeLayout shijian = (RelativeLayout) findViewById(R.id.shijian);
		shijian.setOnClickListener(this);
		
		llDatepicker = (LinearLayout) findViewById(R.id.ll_datepicker_start);
		datePicker = (DatePicker) findViewById(R.id.dp_select_start);
		tvSetDatePicker = (TextView) findViewById(R.id.setStartTime);
		tvSetDatePicker.setOnClickListener(this);

		chaungjian_yers = (TextView) findViewById(R.id.chaungjian_yers);
		chaungjian_yue = (TextView) findViewById(R.id.chuangjian_yue);
		chaungjian_ri = (TextView) findViewById(R.id.chuangjian_ri);
		bp_name_content = (EditText) findViewById(R.id.bp_name_content);
		num_text=(TextView)findViewById(R.id.num_text);
		EditTextUtil util=new EditTextUtil(bp_name_content, num_text);
		util.showNum2(20);
		// A non-empty date is sliced at fixed offsets 0-4, 5-7 and 8-10, so it must have at least
		// ten characters in the layout noted below.
		if (!strshijian.equals("")) {
			Log.e("adasd",strshijian+";;"+strshuoming);
			// 时间格式为 yyyy-MM-dd
			String yers = strshijian.substring(0, 4);
			String yue = strshijian.substring(5, 7);
			String ri = strshijian.substring(8, 10);

			chaungjian_yers.setText(yers);
			chaungjian_yue.setText(yue);
			chaungjian_ri.setText(ri);
			bp_name_content.setText(strshuoming);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bp_save:
			setSave();
			break;
	
		case R.id.shijian:
			// The keyboard is hidden first so the inline picker is not covered once it becomes
			// visible.
			UiUtil.hideSoftInput(ProjectLcbInfoActivity.this);
			llDatepicker.setVisibility(View.VISIBLE);
			break;
		case R.id.setStartTime:// 开始时间
			llDatepicker.setVisibility(View.GONE);
			startYear = datePicker.getYear() + "";
			// DatePicker months are zero-based, so a getMonth() of 2 becomes "03". Months and days
			// below 10 get a leading zero, which keeps the two-digit form that init slices when
			// the date comes back.
			startMonth = (datePicker.getMonth() + 1) > 9 ? (datePicker.getMonth() + 1)
					+ ""
					: "0" + (datePicker.getMonth() + 1);
			startDay = datePicker.getDayOfMonth() > 9 ? datePicker
					.getDayOfMonth() + "" : "0" + datePicker.getDayOfMonth();
			chaungjian_yers.setText(startYear);
			chaungjian_yue.setText(startMonth);
			chaungjian_ri.setText(startDay);

			break;
		default:
			break;
		}
	}

	// 提交数据
	private void setSave() {
		String shijan = chaungjian_yers.getText().toString().trim();
		String yue = chaungjian_yue.getText().toString().trim();
		String ri = chaungjian_ri.getText().toString().trim();
		String info = bp_name_content.getText().toString().trim();
		
		// Only the year and the description are checked; the month and day are set together with
		// the year, by the picker or by init, so they are filled whenever the year is.
		if (!shijan.equals("")  && !info.equals("")) {
			intent.putExtra("time", shijan + "-" + yue + "-" + ri)
					.putExtra("content", info).putExtra("dianji", diangqian);
			// Result code 1 marks a new milestone; code 2 marks an edit of the one at position
			// diangqian.
			if ("".equals(strshuoming)) {
				intent.putExtra("time", shijan + "-" + yue + "-" + ri)
				.putExtra("content", info);
				setResult(1, intent);
			} else {
				intent.putExtra("time", shijan + "-" + yue + "-" + ri)
						.putExtra("content", info).putExtra("dianji", diangqian);
				setResult(2, intent);
			}
			finish();
		} else {
			// Only the first problem gets a toast: a missing date is reported before a missing
			// description.
			if (shijan.equals("")) {
				Toast.makeText(ProjectLcbInfoActivity.this, "请选择时间",
						Toast.LENGTH_SHORT).show();
			}else if (info.equals("")) {
				Toast.makeText(ProjectLcbInfoActivity.this, "请填写事件详情",
						Toast.LENGTH_SHORT).show();
			}
		}

	}
}
