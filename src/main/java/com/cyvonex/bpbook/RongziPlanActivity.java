/*
 * Edits a project's financing plan: the round, amount, equity share, usage period, six
 * spending-share fields and three free-text sections, which it submits as a "moneyPlan" request.
 * onCreate reads an optional PlanBean from the intent so init can prefill the form, and getjieduan
 * fetches the available rounds into jieduanlist. Tapping the round row copies their names into
 * xueli and shows an OptionsPickerView; the chosen round's mid is kept in checkedMid and sent as
 * areaStage. setSave validates the fields, then either posts them and closes the screen on status
 * 200, or shows a toast for the first missing item.
 */
package com.cyvonex.bpbook;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bpbook.bpPlanBean.PlanBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.CacheUtils;
import com.cyvonex.util.UiUtil;
import com.cyvonex.view.picker.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RongziPlanActivity extends Activity implements OnClickListener {

	/**
	 * Amount, equity percentage and usage period inputs; setSave requires all three.
	 */
	EditText yonghu, guquan, zhouqi;
	boolean isone = false;
	boolean istwo = false;
	boolean isthree = false;
	boolean isfour = false;
	boolean isfive = false;
	boolean issix = false;
	boolean isseven = false;
	TextView lunci_text;

	/**
	 * Id of the selected round, set from the prefilled bean or from the picker and posted as
	 * areaStage. It stays null if neither has happened.
	 */
	String checkedMid;
	EditText tuandui, shuidian, bangong, yunying, chanpin, shichang;
	EditText mubiao, celve, caiwu;

	private OptionsPickerView pickerView;
	/**
	 * Rounds from getjieduan; null until that request succeeds.
	 */
	List<Jied> jieduanlist;

	/**
	 * Names shown by the picker, rebuilt from jieduanlist on each tap of the round row.
	 */
	private ArrayList<String> xueli = new ArrayList<String>();
	PlanBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rongzi_plan_layout);
		// May be null, in which case init leaves the form empty.
		bean = (PlanBean) getIntent().getSerializableExtra("plan");
		init();
		getjieduan();
	}

	private void init() {
		TextView back = (TextView) findViewById(R.id.bp_back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView titleName = (TextView) findViewById(R.id.bp_titleName);
		titleName.setText("融资计划");
		TextView save = (TextView) findViewById(R.id.bp_save);
		save.setOnClickListener(this);

		RelativeLayout lunci = (RelativeLayout) findViewById(R.id.lunci);
		lunci.setOnClickListener(this);
		lunci_text = (TextView) findViewById(R.id.lunci_text);

		yonghu = (EditText) findViewById(R.id.editText3);// 融资金额
		guquan = (EditText) findViewById(R.id.editText4);// 股权
		zhouqi = (EditText) findViewById(R.id.editText5);// 使用周期

		// Clears the equity field and shows a toast when the text cannot be a percentage from 0 to
		// 100 with at most two decimals. Calling setText("") fires this watcher again, but empty
		// text skips every check.
		guquan.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i,
					int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1,
					int i2) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// 首先进行判断是否为小数点
				String one = null;
				String str = editable.toString();
				String two = null;

				Log.e("abc", "" + str);

				if (!str.equals("")) {
					if (str.length() > 0) {
						one = str.substring(0, 1);
						// A leading point is rejected and the method returns at once; for example,
						// ".5" clears the field.
						if (one.equals(".")) {
							guquan.setText("");
							Toast.makeText(RongziPlanActivity.this, "请输入正确数字",
									Toast.LENGTH_SHORT).show();
							return;
						}
					}
					if (str.length() > 1) {
						two = str.substring(1, 2);
						// Two leading zeros, such as "00", are rejected.
						if (one.equals("0") && two.equals("0")) {
							guquan.setText("");
							Toast.makeText(RongziPlanActivity.this, "请输入正确数字",
									Toast.LENGTH_SHORT).show();
						}
					}

					// split drops trailing empty strings, so "12." gives one part, as "12" does,
					// while "12.5" gives two.
					String[] lol = str.split("\\.");

					Log.e("abc", "" + lol.length);
					// 不含小数点或小数点在末尾
					if (lol.length == 1) {
						String strs = str
								.substring(str.length() - 1, str.length());
						// With a trailing point, the digits before it are compared with 100:
						// "150." is rejected and "99." is kept.
						if (strs.equals(".")) {
							String sd = str.substring(0, str.length() - 1);
							int zhi = Integer.parseInt(sd);
							if (zhi > 100) {
								guquan.setText("");
								Toast.makeText(RongziPlanActivity.this,
										"不可以超过100%", Toast.LENGTH_SHORT).show();
							}
						} else {
							// Without a point, the value is scaled by 100 and compared with 10000:
							// "100" gives 10000 and passes, while "101" gives 10100 and is
							// rejected.
							int zhi = Integer.parseInt(str) * 100;
							if (zhi > 10000) {
								guquan.setText("");
								Toast.makeText(RongziPlanActivity.this,
										"不可以超过100%", Toast.LENGTH_SHORT).show();
							}
						}

					}
					// 含一个小数点
					if (lol.length == 2) {
						int zhi = Integer.parseInt(lol[0]);
						// The whole part must not exceed 100, and exactly 100 is allowed only with
						// zero decimals: "100.00" passes and "100.5" is rejected.
						if (zhi > 100 || (zhi == 100 && !lol[1].matches("0*"))) {
							guquan.setText("");
							Toast.makeText(RongziPlanActivity.this,
									"不可以超过100%", Toast.LENGTH_SHORT).show();
						}

						// More than two decimals, as in "12.345", is rejected.
						if (lol[1].length() > 2) {
							guquan.setText("");
							Toast.makeText(RongziPlanActivity.this,
									"保留小数点最后两位", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});

		tuandui = (EditText) findViewById(R.id.editText6);// 团队占比
		EditTextUtil baif = new EditTextUtil(this, tuandui);
		baif.Baifenbi(tuandui);

		shuidian = (EditText) findViewById(R.id.shudian);// 水电占比
		EditTextUtil baif1 = new EditTextUtil(this, shuidian);
		baif1.Baifenbi(shuidian);

		bangong = (EditText) findViewById(R.id.bangong);// 办公占比
		EditTextUtil baif2 = new EditTextUtil(this, bangong);
		baif2.Baifenbi(bangong);

		yunying = (EditText) findViewById(R.id.yunying);// 运营占比
		EditTextUtil baif3 = new EditTextUtil(this, yunying);
		baif3.Baifenbi(yunying);

		chanpin = (EditText) findViewById(R.id.chanpin);// 产品占比
		EditTextUtil baif4 = new EditTextUtil(this, chanpin);
		baif4.Baifenbi(chanpin);

		shichang = (EditText) findViewById(R.id.shichang);// 市场占比
		EditTextUtil baif5 = new EditTextUtil(this, shichang);
		baif5.Baifenbi(shichang);

		mubiao = (EditText) findViewById(R.id.mubiao);// 战略目标
		TextView num_text_5 = (TextView) findViewById(R.id.num_text_5);

		celve = (EditText) findViewById(R.id.celve);// 达成策略
		TextView num_text_6 = (TextView) findViewById(R.id.num_text_6);

		caiwu = (EditText) findViewById(R.id.caiwu);// 财务预测
		TextView num_text_7 = (TextView) findViewById(R.id.num_text_7);

		new EditTextUtil(mubiao, num_text_5).showNum();
		new EditTextUtil(celve, num_text_6).showNum();
		new EditTextUtil(caiwu, num_text_7).showNum();

		// Prefills from the passed plan. checkedMid is taken from the bean so saving works without
		// reopening the picker, while the label shows the stage name.
		if (bean != null) {
			checkedMid = bean.getAreaStage();
			lunci_text.setText(bean.getAreaStageName());
			yonghu.setText(bean.getNum());
			guquan.setText(bean.getStockPercentage());
			zhouqi.setText(bean.getLifeCycle());
			tuandui.setText(bean.getExpansion());
			shuidian.setText(bean.getRent());
			bangong.setText(bean.getOffice());
			yunying.setText(bean.getExtension());
			chanpin.setText(bean.getProduct());
			shichang.setText(bean.getMarket());
			mubiao.setText(bean.getTarget());
			celve.setText(bean.getStrategy());
			caiwu.setText(bean.getFinancialForecast());

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bp_save: // 保存并提交
			setSave();
			break;
		case R.id.lunci: // 融资轮次
			// xueli is cleared and refilled on every tap so it follows the latest jieduanlist. If
			// the rounds have not loaded, it stays empty and no picker appears.
			xueli.clear();
			UiUtil.hideSoftInput(this);// 隐藏键盘
			if (jieduanlist != null) {
				for (int i = 0; i < jieduanlist.size(); i++) {
					xueli.add(jieduanlist.get(i).getName());
				}
			}
			showxueliList();
			break;
		}

	}

	private void showxueliList() {
		// The picker is built on the first call that has names, and that instance is reused
		// afterwards.
		if (xueli.size() > 0) {
			if (pickerView != null) {
				pickerView.show();
			} else {
				pickerView = new OptionsPickerView<String>(this);
				pickerView.setPicker(xueli, null, null, true);
				pickerView.setCyclic(false, false, false);
				pickerView.setSelectOptions(0, 0, 0);
				pickerView
						.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
							@Override
							public void onOptionsSelect(int options1,
									int option2, int options3) {
								// Maps the chosen name back to its round by comparing names with
								// jieduanlist entries. If names repeat, the last match wins.
								String op1 = xueli.get(options1);
								for (int i = 0; i < xueli.size(); i++) {
									String name = jieduanlist.get(i).getName();
									if (name.equals(op1)) {
										checkedMid = jieduanlist.get(i)
												.getMid();
									}
								}
								lunci_text.setText(op1);
							}
						});
				pickerView.show();
			}
		} else {
			String str = CacheUtils.getCache("", RongziPlanActivity.this);
			if (str != null && str.length() > 0) {
				if (xueli.size() > 0) {
				}
			}
		}

	}

	private void setSave() {

		String lunci = lunci_text.getText().toString().trim();
		String sYonghu = yonghu.getText().toString().trim();// 融资金额
		String sGuquan = guquan.getText().toString().trim();// 股权
		String sZhouqi = zhouqi.getText().toString().trim();// 使用周期
		String sTuandui = tuandui.getText().toString().trim();// 团队占比
		String sShuidian = shuidian.getText().toString().trim();// 水
		String sBangong = bangong.getText().toString().trim();// 办公
		String sYunying = yunying.getText().toString().trim();// 运营
		String sChanpin = chanpin.getText().toString().trim();// 产品
		String sShichang = shichang.getText().toString().trim();// 市场

		String sMubiao = mubiao.getText().toString().trim();// 战略目标
		String sCelve = celve.getText().toString().trim();// 达成策略
		String sCaiwu = caiwu.getText().toString().trim();// 财务预测

		// Counts the non-empty share fields; at least three of the six must be filled.
		EditText[] edi = {tuandui, shuidian, bangong, yunying, chanpin,
				shichang };
		int i = 0;
		for (EditText s : edi) {
			String gun = s.getText().toString().trim();
			if (gun.length() > 0) {
				i++;
			}
		}
		// Example: round, amount, equity, period and all three texts filled but only two shares
		// given makes i equal 2. The request is then skipped and the at-least-three toast is
		// shown.
		if (i >= 3 && !lunci.equals("") && !sYonghu.equals("")
				&& !sGuquan.equals("") && !sZhouqi.equals("")
				&& !sMubiao.equals("") && !sCaiwu.equals("")
				&& !sCelve.equals("")) {
			RequestParams params = new RequestParams();
			Tools.setHead(params, Tools.mstauuids, "android",
					"Business_Plan_Api");
			params.put("apiType", "moneyPlan");
			// Share fields left empty are still sent, as empty strings.
			params.put("areaStage", checkedMid);
			params.put("num", sYonghu);
			params.put("stockPercentage", sGuquan);
			params.put("lifeCycle", sZhouqi);
			params.put("expansion", sTuandui);
			params.put("rent", sShuidian);
			params.put("office", sBangong);
			params.put("extension", sYunying);
			params.put("product", sChanpin);
			params.put("market", sShichang);
			params.put("target", sMubiao);
			params.put("strategy", sCelve);
			params.put("financialForecast", sCaiwu);

			AsyncHttpUtil.async(Url.SYSTEM_URL, params,
					new AsyncHttpUtil.AsyncListener() {
						@Override
						public void success(JSONObject object) {
							try {
								String code = object.getString("status_code");
								if ("200".equals(code)) {
									finish();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						@Override
						public void failure() {
						}

						@Override
						public void progress(long bytesWritten, long totalSize) {

						}
					});

		} else {
			// Toasts follow the form's order and report only the first missing item. The share
			// count is checked after the period and before the three text sections.
			if (lunci.equals("")) {
				Toast.makeText(this, "请选择融资轮次", Toast.LENGTH_SHORT).show();
			} else if (sYonghu.equals("")) {
				Toast.makeText(this, "请填写融资金额", Toast.LENGTH_SHORT).show();
			} else if (sGuquan.equals("")) {
				Toast.makeText(this, "请填写出让股权", Toast.LENGTH_SHORT).show();
			} else if (sZhouqi.equals("")) {
				Toast.makeText(this, "请填写使用周期", Toast.LENGTH_SHORT).show();
			} else if (i < 3) {
				Toast.makeText(this, "最少填写三项", Toast.LENGTH_SHORT).show();
			} else if (sMubiao.equals("")) {
				Toast.makeText(this, "请填写战略目标", Toast.LENGTH_SHORT).show();
			} else if (sCelve.equals("")) {
				Toast.makeText(this, "请填写达成策略", Toast.LENGTH_SHORT).show();
			} else if (sCaiwu.equals("")) {
				Toast.makeText(this, "请填写财务预测", Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 轮次接口
	private void getjieduan() {
		// Requests the round options with type "7"; the result is kept in jieduanlist for the
		// picker.
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Area_Tools_Api");
		params.put("apiType", "getListByParent");
		params.put("type", "7");
		AsyncHttpUtil.async(Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {
						try {
							String code = object.getString("status_code");
							if ("200".equals(code)) {
								// The "data" array is parsed into Jied objects. On failure or any
								// other status, jieduanlist keeps its previous value.
								String data = object.getString("data");
								jieduanlist = JSON.parseArray(data, Jied.class);
							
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
