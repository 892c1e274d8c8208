/*
 * Collects one past financing round on the first page of a two-step flow: start and end dates,
 * stage, amount and self-valuation. Extras from the caller prefill the form when guowangTime is
 * present, and the stage picker answers request 1 to set the stage name and id. The next button
 * parses the amounts and checks the fields and the date order. Then, if isModify is yes, the
 * edited values go back with result code 3. If isModify is absent,
 * MyProjectAddGuowangInformationAndFang starts with the round, the stage id and the investor list.
 */
package com.cyvonex.activity.myproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.cyvonex.activity.myproject.bean.MyProjectGuowangInformationBean;
import com.cyvonex.util.UiUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 过往投融资跳转页(第一页)
 * 
 * @Description 过往投融资信息填写
 * 
 */
public class MyProjectAddGuowangInformation extends Activity implements View.OnClickListener {
	private TextView tvNext;
	private RelativeLayout back;
	private TextView startTime;
	private TextView endTime;
	private TextView setStartTime;
	private TextView setEndTime;
	private DatePicker dpStart;
	private DatePicker dpEnd;
	private LinearLayout startDatepicker;
	private LinearLayout endDatepicker;
	private TextView rongziJieduan;
	private String position;
	private EditText jine;
	private EditText guzhi;
	private String startYear;
	private String startMonth;
	private String startDay;
	private String endYear;
	private String endMonth;
	private String endDay;

	// 过往投资方list
	private List<MyProjectGuowangInformationBean> list;
	private LinearLayout ll_datepicker;

	private DatePicker dpPicker;
	private TextView setTime;
	private int year;
	private String month;
	private String day;

	private String timeG;
	private String timeEnd;
	private String jineG;
	private String jieduanG;
	private String jieduanValueG;
	private String subEndDateStr;
	private String subStartDateStr;
	private String subDate;
	private String value;
	private String guzhiG;
	private String isModify;
	/**
	 * Id of the chosen stage, set from the stage name on prefill or from the picker result; null
	 * if neither supplied one.
	 */
	private String areaStageId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guowanginformation);
		Intent intent = this.getIntent();
		jineG = intent.getStringExtra("guowangJine");
		jieduanG = intent.getStringExtra("areaStageName");
		guzhiG = intent.getStringExtra("guowangGuzhi");
		timeG = intent.getStringExtra("guowangTime");
		timeEnd = intent.getStringExtra("guowangTimeEnd");
		isModify = intent.getStringExtra("isModify");
		// Investor list passed on unchanged to the next page; null when the extra is missing.
		list = (ArrayList<MyProjectGuowangInformationBean>) intent.getSerializableExtra("guowangTouziren");
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.tv_title)).setText("过往融资经历");

		tvNext = (TextView) this.findViewById(R.id.tv_xiugai);
		tvNext.setTextColor(getResources().getColor(R.color.red));
		tvNext.setOnClickListener(this);
		tvNext.setText("下一步");

		back = (RelativeLayout) this.findViewById(R.id.backtitle_rel_back);
		back.setOnClickListener(this);

		startTime = (TextView) this.findViewById(R.id.tv_starttime);
		startTime.setOnClickListener(this);
		endTime = (TextView) this.findViewById(R.id.tv_endtime);
		endTime.setOnClickListener(this);
		startDatepicker = (LinearLayout) this.findViewById(R.id.ll_datepicker_start);
		endDatepicker = (LinearLayout) this.findViewById(R.id.ll_datepicker_end);
		setStartTime = (TextView) this.findViewById(R.id.setStartTime);
		setStartTime.setOnClickListener(this);
		setEndTime = (TextView) this.findViewById(R.id.setEndTime);
		setEndTime.setOnClickListener(this);
		dpStart = (DatePicker) this.findViewById(R.id.dp_select_start);
		dpEnd = (DatePicker) this.findViewById(R.id.dp_select_end);
		rongziJieduan = (TextView) this.findViewById(R.id.myproject_rongzi_jieduan);
		rongziJieduan.setOnClickListener(this);
		jine = (EditText) this.findViewById(R.id.myproject_rongzi_jine);
		guzhi = (EditText) this.findViewById(R.id.myproject_rongzi_guzhi);

		// Prefill happens only when a start time is given; dash-form dates are turned into the
		// displayed form by taking year 0-4, month 5-7 and day 8-10, so strings shorter than 10
		// characters throw.
		if (timeG != null) {
			jine.setText(jineG);
			guzhi.setText(guzhiG);
			if(timeEnd!=null){
				endTime.setText(timeEnd.substring(0, 4) + "年" + timeEnd.substring(5, 7) + "月" + timeEnd.substring(8, 10) + "日");
			}
			rongziJieduan.setText(jieduanG);
			startTime.setText(timeG.substring(0, 4) + "年" + timeG.substring(5, 7) + "月" + timeG.substring(8, 10) + "日");
			// areaStageName must be present whenever guowangTime is, since equals is called on it;
			// a name outside these four leaves areaStageId unset.
			if (jieduanG.equals("天使轮")) {
				areaStageId = "c65bf75d04554ff794318b43231d97c7";
			} else if (jieduanG.equals("A轮")) {
				areaStageId = "2029de05bb2346c38c6b8f31abf411ce";
			} else if (jieduanG.equals("B轮+")) {
				areaStageId = "057708f6f67b41088d1b07b3bf92dfb0";
			} else if (jieduanG.equals("其他")) {
				areaStageId = "da992888fc984321b187f717d4b59a53";
			}
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code is accepted as long as data comes back for request 1, which the stage
		// button uses.
		if (requestCode == 1 && data != null) {
			rongziJieduan.setText(data.getStringExtra("name"));
			areaStageId = data.getStringExtra("mid");
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setStartTime:
			startDatepicker.setVisibility(View.GONE);
			startYear = dpStart.getYear() + "";
			// The month is zero-based plus one and is padded like the day to two digits, giving
			// the fixed layout yyyy年MM月dd日 that the substring reads on save rely on; month index
			// 10 and day 3 give 11 and 03.
			startMonth = dpStart.getMonth() + 1 > 9 ? (dpStart.getMonth() + 1) + "" : "0" + (dpStart.getMonth() + 1);
			startDay = dpStart.getDayOfMonth() > 9 ? dpStart.getDayOfMonth() + "" : "0" + dpStart.getDayOfMonth();
			this.startTime.setText(startYear + "年" + startMonth + "月" + startDay + "日");
			break;
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.tv_xiugai:
			try {
			if (jine.getText().toString().equals("")) {
				// Empty amounts count as 0 here; the field checks below still reject them.
				jineInt = 0;
			} else {
				jineInt = Integer.parseInt(jine.getText().toString());
			}
			if (guzhi.getText().toString().equals("")) {
				guzhiInt = 0;
			} else {
				guzhiInt = Integer.parseInt(guzhi.getText().toString());
			}
			} catch (NumberFormatException e) {
				UiUtil.toast("融资额度或自我估值有误");
				break;
			}
			// A missing field, or an amount above the valuation, lands here, and the chain below
			// reports only the first problem in this order.
			if (startTime.getText().toString().equals("选择时间") || startTime.getText().toString().equals("") || endTime.getText().toString().equals("")
					|| endTime.getText().toString().equals("选择时间") || rongziJieduan.getText().toString().equals("") || jine.getText().toString().equals("")
					|| guzhi.getText().toString().equals("")|| jineInt>guzhiInt){
			if (startTime.getText().toString().equals("") || startTime.getText().toString().equals("选择时间")) {
				Toast.makeText(getApplicationContext(), "融资起始时间未填写", Toast.LENGTH_SHORT).show();
			} else if (endTime.getText().toString().equals("") || endTime.getText().toString().equals("选择时间")) {
				Toast.makeText(getApplicationContext(), "融资结束时间未填写", Toast.LENGTH_SHORT).show();
			} else if (rongziJieduan.getText().toString().equals("")) {
				Toast.makeText(getApplicationContext(), "融资阶段未填写", Toast.LENGTH_SHORT).show();
			} else if (jine.getText().toString().equals("")) {
				Toast.makeText(getApplicationContext(), "融资额度未填写", Toast.LENGTH_SHORT).show();
			} else if (guzhi.getText().toString().equals("")) {
				Toast.makeText(getApplicationContext(), "融资自我估值未填写", Toast.LENGTH_SHORT).show();
			} else if(jineInt>guzhiInt){
				UiUtil.toast("项目自我估值不能小于融资金额");
			}
			} else if ((Integer.parseInt(startTime.getText().toString().substring(0, 4)) >= Integer.parseInt(endTime.getText().toString().substring(0, 4)))
					&& (Integer.parseInt(startTime.getText().toString().substring(0, 4)) != Integer.parseInt(endTime.getText().toString().substring(0, 4))
							|| Integer.parseInt(startTime.getText().toString().substring(5, 7)) >= Integer.parseInt(endTime.getText().toString().substring(5, 7)))
					&& (Integer.parseInt(startTime.getText().toString().substring(0, 4)) != Integer.parseInt(endTime.getText().toString().substring(0, 4))
							|| Integer.parseInt(startTime.getText().toString().substring(5, 7)) != Integer.parseInt(endTime.getText().toString().substring(5, 7))
							|| Integer.parseInt(startTime.getText().toString().substring(8, 10)) > Integer.parseInt(endTime.getText().toString().substring(8, 10)))) {
				// Reached only when the texts checked above are out of order.
				UiUtil.toast("融资时间起始时间和终止时间有误！");
			} else {
				// Edit mode writes back onto the launching intent with result code 3; the dates
				// and stage go as CharSequence display text in the 年月日 form, not in dash form.
				if ("yes".equals(isModify)) {
					Intent intent0 = this.getIntent();
					intent0.putExtra("guowangGuzhi", guzhi.getText().toString());
					intent0.putExtra("guowangJine", jine.getText().toString());
					intent0.putExtra("guowangTime", startTime.getText());
					intent0.putExtra("guowangTimeEnd", endTime.getText());
					intent0.putExtra("areaStageName", rongziJieduan.getText());
					this.setResult(3, intent0);
					finish();
				} else if(isModify == null){
					Intent intent = new Intent(this.getApplicationContext(), MyProjectAddGuowangInformationAndFang.class);
					String subDate = startTime.getText().toString().substring(0, 4) + "-"
							+ startTime.getText().toString().substring(5, 7) + "-"
							+ startTime.getText().toString().substring(8, 10);
					String timeEnd = endTime.getText().toString().substring(0, 4) + "-"
							+ endTime.getText().toString().substring(5, 7) + "-"+endTime.getText().toString().substring(8, 10);
					intent.putExtra("guowangTime", subDate);
					intent.putExtra("guowangTimeEnd", timeEnd);
					intent.putExtra("guowangJine", jine.getText().toString());
					intent.putExtra("guowangGuzhi", guzhi.getText().toString());
					intent.putExtra("areaStageId", areaStageId);
					intent.putExtra("areaStageName", rongziJieduan.getText().toString());
					intent.putExtra("guowangTouziren", (Serializable) list);
					intent.putExtra("isNew", "yes");
					this.startActivity(intent);
				}
			}
			break;
		case R.id.tv_starttime:
			// Opening one picker hides the other, so at most one is visible at a time.
			startDatepicker.setVisibility(View.VISIBLE);
			endDatepicker.setVisibility(View.GONE);
			break;
		case R.id.tv_endtime:
			endDatepicker.setVisibility(View.VISIBLE);
			startDatepicker.setVisibility(View.GONE);
			break;
		case R.id.setEndTime:
			endDatepicker.setVisibility(View.GONE);
			endYear = dpEnd.getYear() + "";
			endMonth = dpEnd.getMonth() + 1 > 9 ? (dpEnd.getMonth() + 1) + "" : "0" + (dpEnd.getMonth() + 1);
			endDay = dpEnd.getDayOfMonth() > 9 ? dpEnd.getDayOfMonth() + "" : "0" + dpEnd.getDayOfMonth();
			this.endTime.setText(endYear + "年" + endMonth + "月" + endDay + "日");

			break;
		case R.id.myproject_rongzi_jieduan:
			Intent intent0 = new Intent(this.getApplicationContext(), MyProjectJieduanActivity.class);
			// Request code 1 is what onActivityResult matches to take the chosen stage.
			startActivityForResult(intent0, 1);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Parsed amounts, reassigned on each next click before the comparison that needs them.
	 */
	private int jineInt;
	private int guzhiInt;
}
