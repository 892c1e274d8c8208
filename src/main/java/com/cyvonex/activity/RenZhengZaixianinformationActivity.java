/*
 * Runs the first step of the online expert certification: a form for name, company, trade,
 * position, city, title, phone, email and a biography. On creation it asks the server for saved
 * certification info and pre-fills the form from it. Trade and city come from picker activities
 * and return through onActivityResult. The city id is kept as the city view's tag. The next button
 * reads the fields in onClick, validates them in showlog and posts them in submitData. On success
 * it opens the photo-upload step. When that step reports completion, this screen passes
 * ZJ_INFO_CODE back to its own caller and finishes.
 */
package com.cyvonex.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.adpter.RzzinformationNewAdapter;
import com.cyvonex.entity.auth.AuthResult;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.MyGridView;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class RenZhengZaixianinformationActivity extends BaseDataActivity
		implements View.OnClickListener {
	private EditText mrenzhenedtname;
	private EditText mrenzhenedtjigouname;
	private TextView mrenzhenedtjigousuozaidi;
	private RelativeLayout mrenzhenimghangye;
	private RelativeLayout mrenzhenreljigousuozaidi;
	private TextView mrenzhenedthangye;
	private RelativeLayout backtitlerelback;
	private EditText mrenzhenedttel;
	private EditText mrenzhenedtyouxiang;
	private Button mrzzbtnnext;
	private ImageView mimgback;
	private TextView mtvtile;
	private EditText renzhen_edt_zhiwei;
	Intent intent;
	ProgressDialog dialog;

	/**
	 * Request codes for the trade and city pickers. ZJ_INFO_CODE is used both as the request code
	 * for the photo step and as the result code this screen sets.
	 */
	public static final int INTENT_TRADE_CODE = 1;
	public static final int INTENT_CITY_CODE = 2;
	public static final int ZJ_INFO_CODE = 3004;

	/**
	 * Filled only by getData's response; submitData later reads its licence URLs to forward them
	 * to the photo step.
	 */
	private AuthResult authResult;
	private TextView introEdit;
	RzzinformationNewAdapter adaptershenfen;
	/**
	 * Shows the characters left of the 500-character biography limit.
	 */
	private TextView watcherStat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rzzaixianinformation);
		dialog = Utils.initDialog(this, null);

		initView();
	}

	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The counter can go negative: a 520-character biography shows "-20". Past 500, every
			// further edit shows the toast again, but the text is not cut.
			watcherStat.setText("" + (500 - s.length()));
			if (s.length() > 500) {
				UiUtil.toast("你输入的字数已经超过了限制！");
			}
		}
	};

	private void initView() {
		introEdit = (TextView) findViewById(R.id.intro);
		introEdit.addTextChangedListener(mTextWatcher);
		watcherStat = (TextView) findViewById(R.id.watcherStat);
		mrenzhenedtname = (EditText) findViewById(R.id.renzhen_edt_name);
		mrenzhenedtjigouname = (EditText) findViewById(R.id.renzhen_edt_jigouname);
		mrenzhenedtjigousuozaidi = (TextView) findViewById(R.id.renzhen_edt_jigousuozaidi);
		mrenzhenedttel = (EditText) findViewById(R.id.renzhen_edt_tel);
		mrenzhenedtyouxiang = (EditText) findViewById(R.id.renzhen_edt_youxiang);

		((TextView) findViewById(R.id.rztv_informationtitle)).setText("服务行业");
		mrenzhenedthangye = (TextView) findViewById(R.id.renzhen_edt_hangye);

		// ========行业跳转===========
		mrenzhenimghangye = (RelativeLayout) findViewById(R.id.renzhen_hangye_rel);
		mrenzhenimghangye.setOnClickListener(this);

		// ========机构所在地跳转===========
		mrenzhenreljigousuozaidi = (RelativeLayout) findViewById(R.id.renzhen_rel_jigousuozaidi);
		mrenzhenreljigousuozaidi.setOnClickListener(this);

		// =========返回标题和返回按钮的跳转=============
		backtitlerelback = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		backtitlerelback.setOnClickListener(this);
		// Of the two position blocks, only expert_zhiwei is shown.
		findViewById(R.id.expert_zhiwei_g).setVisibility(View.GONE);
		findViewById(R.id.expert_zhiwei).setVisibility(View.VISIBLE);
		renzhen_edt_zhiwei = (EditText) findViewById(R.id.renzhen_edt_zhiwei);

		MyGridView gridviewshenfen = (MyGridView) findViewById(R.id.rzz_grid_shenfen);
		adaptershenfen = new RzzinformationNewAdapter(getApplicationContext());
		gridviewshenfen.setAdapter(adaptershenfen);
		// A tap only tells the adapter which position is checked; showlog later reads the choice
		// back through getChecked.
		gridviewshenfen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adaptershenfen.reSetChecked(position);
			}
		});
		// A transparent selector removes the grid's default press highlight, so only the adapter's
		// own checked state is visible.
		gridviewshenfen.setSelector(new ColorDrawable(Color.TRANSPARENT));

		mrzzbtnnext = (Button) findViewById(R.id.shiming_btn_next);
		mrzzbtnnext.setOnClickListener(this);

		mimgback = (ImageView) findViewById(R.id.img_back);
		mimgback.setOnClickListener(this);
		mtvtile = (TextView) findViewById(R.id.tv_title);
		mtvtile.setText(getString(R.string.zaixianzhuanjia));

		String[] strings = { getString(R.string.jibenxinx),
				getString(R.string.zhengjiashangchuan),
				getString(R.string.tijiaoshenh) };
		// Passes the three step labels with the basic-info label as the current one.
		Tools.guidePoint(strings, getString(R.string.jibenxinx),
				(LinearLayout) findViewById(R.id.demo_linearlayout), "0");
		// Fetches saved data last, after every view field is assigned, because getDataView writes
		// into those fields.
		getData();
	}

	private String name;
	private String jigouname;
	private String hangye;
	private String mzhiwei;
	private String tel;
	private String youxiang;
	private String shenfen;

	@Override
	public void onClick(View v) {
		// Every click, including back and the pickers, snapshots the trimmed field texts into
		// these fields. showlog and submitData use these values rather than reading the views
		// again, except for the biography and the city tag.
		name = mrenzhenedtname.getText().toString().trim();
		jigouname = mrenzhenedtjigouname.getText().toString().trim();
		hangye = mrenzhenedthangye.getText().toString().trim();
		mzhiwei = renzhen_edt_zhiwei.getText().toString().trim();
		tel = mrenzhenedttel.getText().toString().trim();
		youxiang = mrenzhenedtyouxiang.getText().toString().trim();

		switch (v.getId()) {
		// =============返回的跳转=====
		case R.id.backtitle_rel_back:
		case R.id.img_back:
			onBackPressed();
			break;
		// ===========机构所在地===========
		case R.id.renzhen_rel_jigousuozaidi:
			startActivityForResult(new Intent(getApplicationContext(),
					RenZhengjigousuozaidiActivity.class), INTENT_CITY_CODE);
			break;
		// =========行业跳转============
		case R.id.renzhen_hangye_rel:
			startActivityForResult(new Intent(getApplicationContext(),
					RenZhengTouzipianhaoActivity.class).putExtra("title",
					"服务行业").putExtra("type", "1"), INTENT_TRADE_CODE);
			break;
		// ======认证跳转=========
		case R.id.shiming_btn_next:
			// Validation and, if it passes, the upload both start here.
			showlog();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker result code is not checked; a result is used only when it carries the
		// expected extra, so backing out of a picker changes nothing.
		if (requestCode == INTENT_TRADE_CODE) {
			if (data != null && data.getStringExtra("tradeName") != null) {
				mrenzhenedthangye.setText(data.getStringExtra("tradeName"));
			}
		} else if (requestCode == INTENT_CITY_CODE) {
			if (data != null && data.getStringExtra("address") != null) {
				mrenzhenedtjigousuozaidi.setText(data.getStringExtra("address"));
				// The tag holds the chosen city's id; the text alone is not enough, because
				// showlog and submitData need the tag.
				mrenzhenedtjigousuozaidi.setTag(data.getStringExtra("mid"));
			}
		}
		// The photo step returning ZJ_TJ_CODE means the whole flow is done, so this screen reports
		// ZJ_INFO_CODE to its caller and closes too.
		if (resultCode == RenZhengZaixianRzCaridPhotoActivity.ZJ_TJ_CODE && requestCode == ZJ_INFO_CODE) {
			setResult(ZJ_INFO_CODE);
			finish();
		}

	}

	/**
	 * Checks the fields in a fixed order and shows a toast for the first that fails: name,
	 * biography (untrimmed length at least 30), company, trade, position, city (tag and text),
	 * title, email (empty or valid format), then mobile number. submitData runs only when all of
	 * them pass.
	 */
	private void showlog() {
		shenfen = adaptershenfen.getChecked();
		if (!TextUtils.isEmpty(name)) {
			// Length is measured before trimming, so surrounding spaces count toward the 30
			// characters.
			if (introEdit.getText().toString().length() < 30) {
				UiUtil.toast(introEdit.getText().toString().length() == 0 ? "请填写个人简介"
						: "简介最少30字");
				return;
			}
			if (!TextUtils.isEmpty(jigouname)) {
				if (!TextUtils.isEmpty(mrenzhenedthangye.getText().toString()
						.trim())) {
					if (!TextUtils.isEmpty(mzhiwei)) {
						if (mrenzhenedtjigousuozaidi.getTag() != null
								&& mrenzhenedtjigousuozaidi.getText().toString()
										.trim().length() > 0) {
							if (!TextUtils.isEmpty(shenfen)) {
								if (Tools.EmailFormat(youxiang)
										|| youxiang.equals("")) {// 邮箱不为空时的判断逻辑
									if (Tools.isMobileNum(tel)) {
										submitData();
									} else {
										Toast.makeText(getApplicationContext(),
												getString(R.string.Rzplsfill_phone),
												Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(getApplicationContext(),
											getString(R.string.youxianggeshi),
											Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(getApplicationContext(), "请选择身份属性",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							UiUtil.toast("请选择机构所在地");
						}

					} else {
						Toast.makeText(getApplicationContext(), "请填写职位", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(getApplicationContext(), "请选择行业", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(),
						getString(R.string.Rzplsfill_organizationName), Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			UiUtil.toast(getString(R.string.Rzplsfill_name));
		}
	}

	// 姓名，公司，职务，行业，简介，城市
	private void submitData() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, "authApi");
		params.put("authType", 2);
		params.put("apiType", "auth");
		params.put("realName", name);
		params.put("ecompany", jigouname);
		params.put("forTrade", hangye);
		params.put("eposition", mzhiwei);
		// showlog has already checked that the tag is non-null, so toString here has a value to
		// read.
		params.put("ecityId", mrenzhenedtjigousuozaidi.getTag().toString());// 塞地址id
		params.put("userTitleId", shenfen);
		params.put("mobile", tel);
		params.put("email", youxiang);
		params.put("abstracts", introEdit.getText().toString().trim());

		dialog.show();
		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {
					@Override
					public void progress(long bytesWritten, long totalSize) {
					}

					@Override
					public void success(JSONObject object) {
						dialog.dismiss();
						try {
							// "200" moves on to the photo step and "203" shows a network-failure
							// toast; any other status only closes the dialog.
							String repa = object.getString("status_code");
							if (repa.equals("200")) {
								// The existing licence URLs and the chosen title are forwarded so
								// the photo step can show previous uploads. This uses ZJ_INFO_CODE
								// so that onActivityResult can recognise the step's completion.
								startActivityForResult(
										new Intent(
												ctx,
												RenZhengZaixianRzCaridPhotoActivity.class)
												.putExtra(
														"practiceCertificateLicence",
														authResult
																.getPracticeCertificateLicence())
												.putExtra(
														"identificationLicence",
														authResult
																.getIdentificationLicence())
												.putExtra(
														"businessLicence",
														authResult
																.getBusinessLicence())
												.putExtra("userType", shenfen),
										ZJ_INFO_CODE);
							} else if (repa.equals("203")) {
								Toast.makeText(
										getApplicationContext(),
										getString(R.string.error_net_fail), Toast.LENGTH_SHORT)
										.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure() {
						dialog.dismiss();
						Toast.makeText(getApplicationContext(),
								getString(R.string.error_net_fail), Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Asks the server for this user's saved certification (authType "2") and fills the form on a
	 * "200" status; a failed request only toasts.
	 */
	private void getData() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, "authApi");
		params.put("apiType", "info");
		params.put("authType", "2");

		dialog.show();
		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {
					@Override
					public void progress(long bytesWritten, long totalSize) {
					}

					@Override
					public void success(JSONObject object) {
						dialog.dismiss();
						try {
							if (object.getString("status_code").equals("200")) {
								String data = object.getString("data");
								if (data != null) {
									// fastjson maps the "data" JSON string onto AuthResult; a null
									// parse result leaves the form empty.
									authResult = JSON.parseObject(data,
											AuthResult.class);
									if (authResult != null)
										getDataView();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure() {
						dialog.dismiss();
						UiUtil.toast(R.string.toastsmsfasongsb);
					}
				});
	}

	private void getDataView() {

		if (authResult != null) {

			// 姓名
			if (authResult.getRealName() != null)
				mrenzhenedtname.setText(authResult.getRealName());
			// ====公司==
			if (authResult.getEcompany() != null)
				mrenzhenedtjigouname.setText(authResult.getEcompany());

			// ===============行业==================
			if (authResult.getForTrades() != null
					&& authResult.getForTrades().size() > 0) {
				// 返回的行业
				String str = "";
				// Same joining as elsewhere: only trades with status "1" are kept,
				// comma-separated, with the leading comma dropped.
				int j = authResult.getForTrades().size();
				for (int i = 0; i < j; i++) {
					if ("1".equals(authResult.getForTrades().get(i).getStatus())) {
						str += ","
								+ authResult.getForTrades().get(i).getTrade();
					}
				}
				if (str.length() > 0) {
					mrenzhenedthangye.setText(str.substring(1));

				}
			}

			// =========职位==========
			if (authResult.getEposition() != null)
				renzhen_edt_zhiwei.setText(authResult.getEposition());
			// 机构所在地
			mrenzhenedtjigousuozaidi.setText(authResult.getEcity());
			// The city text and id are set even when null. With no saved city id the tag stays
			// null, so showlog asks the user to pick a city.
			mrenzhenedtjigousuozaidi.setTag(authResult.getEcityId());
			// ======个人头衔==
			if (authResult.getUserTitleViews() != null
					&& authResult.getUserTitleViews().size() > 0) {
				// The adapter receives the title list with its saved flags, so a previously chosen
				// title can show as checked.
				adaptershenfen.setData(authResult.getUserTitleViews());
			}
			// 电话号码
			if (authResult.getMobile() != null)
				mrenzhenedttel.setText(authResult.getMobile());

			// 邮箱
			if (authResult.getEmail() != null) {
				mrenzhenedtyouxiang.setText(authResult.getEmail());
			}

			// 简介
			if (authResult.getAbstractz() != null) {
				introEdit.setText(authResult.getAbstractz());
			}
		}
	}

}
