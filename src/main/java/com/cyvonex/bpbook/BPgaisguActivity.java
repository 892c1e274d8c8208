/*
 * Edits a plan's overview: name, team size, creation date and industry tags, which are saved as an
 * "addAbs" request. A BpPlanBean from the intent fills the fields, and its trades JSON becomes
 * tags plus a comma-joined id list (Sids, copied to bp_hangye). Industry choice is made in
 * HangyeActivity and comes back through the "bp_hangye" and "bp_hangyeOne" preferences. onResume
 * reads the chosen ids and maps them to names through tralist, which getData loads when the screen
 * is created.
 */
package com.cyvonex.bpbook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bpbook.bpPlanBean.BpPlanBean;
import com.cyvonex.bpbook.view.Tag;
import com.cyvonex.bpbook.view.TagListView;
import com.cyvonex.investoractivity.bean.LingyuBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.PrefUtils;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BP计划项目概述 activity
 */
public class BPgaisguActivity extends Activity implements View.OnClickListener {

	/**
	 * Year, month and day are shown in separate views, and setSave joins them.
	 */
	private TextView tvSetDatePicker, chaungjian_yers, chaungjian_yue,
			chaungjian_ri;
	EditText bp_name_content, num;
	private LinearLayout llDatepicker;
	private DatePicker datePicker;
	String startYear, startMonth, startDay, hangye_name;
	private int sum_pop;
	RelativeLayout add_shijian;
	private boolean isone;
	private ProgressDialog dialog;
	BpPlanBean bean;
	/**
	 * Comma-joined trade ids from the bean. onResume falls back to it when no selection is stored.
	 */
	String Sids = "";
	/**
	 * The current trade id list, sent as tradeIds; an empty value blocks saving.
	 */
	String bp_hangye = "";

	TagListView listView;
	List<Tag> lingyuName = new ArrayList<Tag>();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bp_gaishu_layout);
		bean = (BpPlanBean) getIntent().getSerializableExtra("gaisu");
		// No bean is passed before the plan has an overview (empty planAbs) or right after a reset.
		if (bean == null) {
			bean = new BpPlanBean();
		}
		dialog = Utils.initDialog(this, null);
		init();
		getData();
	}

	private void init() {
		TextView back = (TextView) findViewById(R.id.bp_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.bp_titleName);
		title.setText("项目概述");
		TextView save = (TextView) findViewById(R.id.bp_save);
		save.setOnClickListener(this);
		bp_name_content = (EditText) findViewById(R.id.bp_name_content);
		num = (EditText) findViewById(R.id.editText);
		TextView num_text = (TextView) findViewById(R.id.num_text);
		EditTextUtil u = new EditTextUtil(bp_name_content, num_text);
		u.showNum2(20);

		add_shijian = (RelativeLayout) findViewById(R.id.add_shijian);
		add_shijian.setOnClickListener(this);
		llDatepicker = (LinearLayout) findViewById(R.id.ll_datepicker_start);
		datePicker = (DatePicker) findViewById(R.id.dp_select_start);
		tvSetDatePicker = (TextView) findViewById(R.id.setStartTime);
		tvSetDatePicker.setOnClickListener(this);

		chaungjian_yers = (TextView) findViewById(R.id.chaungjian_yers);
		chaungjian_yue = (TextView) findViewById(R.id.chuangjian_yue);
		chaungjian_ri = (TextView) findViewById(R.id.chuangjian_ri);

		RelativeLayout bp_hangyelingyu = (RelativeLayout) findViewById(R.id.bp_hangyelingyu);
		bp_hangyelingyu.setOnClickListener(this);

		bp_name_content.setText(bean.getName());
		num.setText(bean.getNumber());

		// Expects a date with the year at characters 0 to 3, the month at 5 to 6 and the day at 8
		// to 9. A shorter non-empty string makes substring throw.
		String date = bean.getStartDate();
		if ((date != null) && !(date.equals(""))) {
			String yers = date.substring(0, 4);
			String yue = date.substring(5, 7);
			String ri = date.substring(8, 10);
			chaungjian_yers.setText(yers);
			chaungjian_yue.setText(yue);
			chaungjian_ri.setText(ri);
		}
		String string = bean.getTrades();
		// Expects trades to be JSON when present. Setting bp_hangyeOne to "1" makes onResume keep
		// these tags instead of reading the preference.
		if (string != null && !(string.equals(""))) {
			PrefUtils.setString(BPgaisguActivity.this, "bp_hangyeOne", "1");
			List<BpTradeItem> jieduanList = JSON.parseArray(string,
					BpTradeItem.class);
			// An empty array leaves bp_hangye equal to Sids, which is still "".
			if (jieduanList.size() == 0) {
				bp_hangye = Sids;
			} else {
				String ids = "";
				for (int i = 0; i < jieduanList.size(); i++) {
					Tag t = new Tag();
					t.setTitle(jieduanList.get(i).getTrade());
					t.setMid(jieduanList.get(i).getMid());
					t.setType("0");
					String id = jieduanList.get(i).getMid();
					ids += ("," + id);
					lingyuName.add(t);
				}

				// Drops the leading comma: mids "3" and "7" build ",3,7", which becomes "3,7".
				Sids = ids.substring(1, ids.length());
				bp_hangye = Sids;
			}
		}
		listView = (TagListView) findViewById(R.id.jieduanlist);
		listView.setTags(lingyuName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setStartTime:
			llDatepicker.setVisibility(View.GONE);
			startYear = datePicker.getYear() + "";
			// The DatePicker month starts at zero, so one is added and single digits are
			// zero-padded: index 2 becomes "03". The day is padded the same way, so 5 becomes
			// "05".
			startMonth = datePicker.getMonth() + 1 > 9 ? datePicker.getMonth()
					+ 1 + "" : "0" + (datePicker.getMonth() + 1);
			startDay = datePicker.getDayOfMonth() > 9 ? datePicker
					.getDayOfMonth() + "" : ("0" + datePicker.getDayOfMonth());
			chaungjian_yers.setText(startYear);
			chaungjian_yue.setText(startMonth);
			chaungjian_ri.setText(startDay);
			break;
		case R.id.add_shijian:
			UiUtil.hideSoftInput(this);
			llDatepicker.setVisibility(View.VISIBLE);
			break;
		case R.id.bp_hangyelingyu:
			Intent in = new Intent(this, HangyeActivity.class);
			// The current ids go both to the preference and to the "name" extra before the picker
			// opens.
			PrefUtils.setString(BPgaisguActivity.this, "bp_hangye", bp_hangye);
			in.putExtra("name", bp_hangye);
			startActivity(in);

			break;
		case R.id.bp_save:
			setSave();
			break;
		}
	}

	private void setSave() {
		String name = bp_name_content.getText().toString().trim();
		String num_pop = num.getText().toString().trim();
		// An empty team size counts as 0, which the check below rejects.
		if (num_pop.equals("")) {
			sum_pop = 0;
		} else {
			sum_pop = Integer.parseInt(num_pop);
		}
		String nian = chaungjian_yers.getText().toString().trim();
		String yue = chaungjian_yue.getText().toString().trim();
		String ri = chaungjian_ri.getText().toString().trim();

		Log.e("ass", "****************" + bp_hangye);
		// Requires a name, a team size above zero, a year and at least one trade id.
		if (!name.equals("") && !num_pop.equals("") && (sum_pop > 0)
				&& !nian.equals("") && !bp_hangye.equals("")) {
			RequestParams params = new RequestParams();
			Tools.setHead(params, Tools.mstauuids, "android",
					"Business_Plan_Api");
			params.put("apiType", "addAbs");
			params.put("planName", name);
			params.put("num", num_pop);
			params.put("creatData", nian + "-" + yue + "-" + ri);
			params.put("tradeIds", bp_hangye);
			AsyncHttpUtil.async(Url.SYSTEM_URL, params,
					new AsyncHttpUtil.AsyncListener() {
						@Override
						public void success(JSONObject object) {
							try {
								String code = object.getString("status_code");
								// On 200 the stored selection is cleared and bp_hangyeOne is set,
								// so the next open does not reuse it. Other codes and failures
								// leave the screen open with no message.
								if ("200".equals(code)) {
									PrefUtils.setString(BPgaisguActivity.this,
											"bp_hangye", "");
									PrefUtils.setString(BPgaisguActivity.this,
											"bp_hangyeOne", "1");
									finish();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						};

						@Override
						public void failure() {
						};

						@Override
						public void progress(long bytesWritten, long totalSize) {
						};
					});
		} else {
			// Shows only the first failing check, in the same order as the condition above.
			if (name.equals("")) {
				Toast.makeText(BPgaisguActivity.this, "请填写项目名称", Toast.LENGTH_SHORT).show();
			} else if (num_pop.equals("")) {
				Toast.makeText(BPgaisguActivity.this, "请填写团队人数", Toast.LENGTH_SHORT).show();
			} else if (sum_pop <= 0) {
				Toast.makeText(BPgaisguActivity.this, "团队人数不能小于0", Toast.LENGTH_SHORT).show();
			} else if (nian.equals("")) {
				Toast.makeText(BPgaisguActivity.this, "请填写创建时间", Toast.LENGTH_SHORT).show();
			} else if (bp_hangye.equals("")) {
				Toast.makeText(BPgaisguActivity.this, "请选择行业领域", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		String stt = PrefUtils.getString(BPgaisguActivity.this, "bp_hangyeOne", "");
		// Runs only when bp_hangyeOne is not "1". It rebuilds the tags from the stored ids, or
		// falls back to Sids when none are stored.
		if (!("1".equals(stt))) {
			bp_hangye = PrefUtils.getString(BPgaisguActivity.this, "bp_hangye",
					"");
			PrefUtils.setString(BPgaisguActivity.this, "bp_hangye", bp_hangye);
			if (!"".equals(bp_hangye)) {
				lingyuName.clear();
				String[] str = bp_hangye.split(",");
				// Tags follow tralist order, not selection order, and carry no mid. While tralist
				// is still empty, nothing matches and the tag list is emptied.
				for (int o = 0; o < tralist.size(); o++) {
					for (int i = 0; i < str.length; i++) {
						String s = str[i];
						if (tralist.get(o).getMid().equals(s)) {
							Tag ta = new Tag();
							String sd = tralist.get(o).getTrade();
							ta.setType("0");
							ta.setTitle(sd);
							lingyuName.add(ta);
						}
					}
				}
				listView.setTags(lingyuName);
			} else {
				bp_hangye = Sids;
			}

		}

	}

	/**
	 * The full industry list from Trade_Api, replaced only when a response has status 200.
	 */
	public List<LingyuBean> tralist = new ArrayList<LingyuBean>();

	/**
	 * The loading dialog stays up until either callback dismisses it.
	 */
	private void getData() {
		dialog.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Trade_Api");
		params.put("apiType", "");
		params.put("type", "");
		params.put("orgId", "");
		AsyncHttpUtil.async(Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {
						dialog.dismiss();
						try {
							String trades = object.getString("status_code");
							if (("200").equals(trades)) {
								tralist = JSON.parseArray(
										object.getString("trades"),
										LingyuBean.class);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure() {
						dialog.dismiss();
					}

					@Override
					public void progress(long bytesWritten, long totalSize) {
					}
				});
	}
}
