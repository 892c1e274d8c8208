/*
 * A form for creating or editing one investment case. Intent extras give investorType,
 * organizationMid and an optional InvestCase; a case with a mid is prefilled into the form. The
 * time comes from a date picker capped at yesterday. The stage comes back from RadioListActivity,
 * which puts its id in the stage view's tag. Save runs check, which validates the fields and
 * copies them into data, then postData sends them through loadData. A "200" reply sets result code
 * 100, which the list screen uses to reload.
 */
package com.cyvonex.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bean.UserModel;
import com.cyvonex.entity.auth.InvestCase;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.UiUtil;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

//投资案例编辑
public class InvestCaseEditActivity extends BaseDataActivity implements View.OnClickListener {

	/**
	 * Forwarded unchanged into the save request as "type".
	 */
	private String investorType;// 投资主体类型
	/**
	 * Forwarded unchanged into the save request as "orgId".
	 */
	private String organizationMid;// 组织Id
	private TextView simple_btn, name, time, stage, money;
	/**
	 * The case being edited is never null after onCreate; a null mid marks a new case.
	 */
	private InvestCase data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invest_edit);

		investorType = getIntent().getStringExtra("investorType");
		organizationMid = getIntent().getStringExtra("organizationMid");
		data = (InvestCase) getIntent().getSerializableExtra("data");
		if (data == null) {
			data = new InvestCase();
		}

		initView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returned intent carrying "name" overwrites the stage, whatever the request or result
		// code. The tag holds the stage id that check requires.
		if (data != null && data.getStringExtra("name") != null) {
			stage.setText(data.getStringExtra("name"));
			stage.setTag(data.getStringExtra("mid")); // 投资阶段id
		}
	}

	private void initView() {
		findViewById(R.id.simple_back).setOnClickListener(this);

		simple_btn = (TextView) findViewById(R.id.simple_btn);
		simple_btn.setOnClickListener(this);
		simple_btn.setText("保存");
		simple_btn.setVisibility(View.VISIBLE);

		((TextView) findViewById(R.id.simple_title)).setText("投资案例");

		name = (TextView) findViewById(R.id.name);
		time = (TextView) findViewById(R.id.time);
		time.setOnClickListener(this);
		stage = (TextView) findViewById(R.id.stage);
		stage.setOnClickListener(this);
		money = (TextView) findViewById(R.id.money);


		// Only a case with a mid is prefilled; fields whose values are null stay blank.
		if (data != null && data.getMid() != null) {
			if (data.getName() != null)
				name.setText(data.getName()); // 投资方名称
			if (data.getInvestmentTime() != null)
				time.setText(data.getInvestmentTime()); // 投资时间
			if (data.getAreaName() != null) {
				stage.setText(data.getAreaName()); // 投资阶段名称
				stage.setTag(data.getAreaId()); // 投资阶段id
			}
			if (data.getAmount() != null)
				money.setText(data.getAmount()); // 投资金额
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.time:
			// 设置日历
			Calendar calendar = Calendar.getInstance();
			// The picker opens on yesterday: now minus 24*3600*1000 = 86,400,000 ms, which still
			// fits in an int.
			calendar.setTime(new Date(System.currentTimeMillis() - 24 * 3600 * 1000));
			DatePickerDialog dialog = new DatePickerDialog(ctx, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					// DatePicker months are zero-based and are padded to two digits, so
					// monthOfYear 2 with day 5 gives "-03-05".
					monthOfYear += 1;
					time.setText(year + "-" + (monthOfYear < 10 ? "0" + monthOfYear : monthOfYear) + "-"
							+ (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth));
				}
			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			dialog.getDatePicker().setCalendarViewShown(false);// 不显示日历视图
			dialog.show();
			// Capping the date at yesterday blocks today and any later date.
			dialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 24 * 3600 * 1000); // 最大时间
			break;

		case R.id.stage:
			// The request code 0 is not checked in onActivityResult; the chosen name and mid come
			// back as extras.
			startActivityForResult(new Intent(ctx, RadioListActivity.class).putExtra("title","投资阶段")
					.putExtra("type", "7").putExtra("requestName", "Area_Tools_Api").putExtra("apiType", "getListByParent"), 0);
			break;

		case R.id.simple_back:
			finish();
			break;

		case R.id.simple_btn:
			if (check()) {
				postData();
			}
			break;
		}
	}

	/**
	 * Fields are checked in this order: name of at least 2 characters after trimming, time, stage
	 * tag, then money. The first failure shows a toast and returns false. For example, a name "A"
	 * reports the minimum length. Only a full pass writes the values into data.
	 */
	private boolean check() {
		String nameString = name.getText().toString().trim();
		String timeString = time.getText().toString().trim();
		String stageString = stage.getText().toString().trim();// 投资阶段名称
		String moneyString = money.getText().toString().trim();

		if (nameString.length() < 2) {
			UiUtil.toast(nameString.length() == 0 ? "投资方名称不能为空" : "投资方名称最少2个字");
		} else if (timeString.length() == 0) {
			UiUtil.toast("请选择投资方时间");
		} else if (stage.getTag() == null) {
			UiUtil.toast("请选择投资阶段");
		} else if (moneyString.length() == 0) {
			UiUtil.toast("请填写投资金额");
		} else {
			data.setName(nameString);
			data.setInvestmentTime(timeString);
			data.setAreaName(stageString);
			data.setAreaId(stage.getTag().toString());
			data.setAmount(moneyString);
			return true;
		}
		return false;
	}

	private void postData() {
		pd.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, "InvestmentCase_Api");
		params.put("apiType", "save");
		params.put("orgId", organizationMid);
		params.put("investor", UserModel.getUser().getUserId());
		params.put("type", investorType);
		// The trimmed time text is sent, which is the same value check stored into data.
		params.put("date", time.getText().toString().trim());

		// 编辑
		if (data.getMid() != null)
			params.put("caseId", data.getMid());

		// These values come from data, which check has just filled.
		params.put("name", data.getName());
		params.put("stageId", data.getAreaId());
		params.put("ammont", data.getAmount());

		loadData(params);
	}

	@Override
	public void success(JSONObject object) {
		super.success(object);

		simple_btn.setEnabled(true);

		// A non-200 reply keeps the form open so the user can retry.
		if ("200".equals(object.optString("status_code"))) {
			UiUtil.toast("保存成功");
			// Result code 100 is the value InvestCaseListActivity waits for before reloading.
			setResult(100, null);
			finish();
		}
	}
}
