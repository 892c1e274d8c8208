/*
 * Shows the four financing sections of the user's project (information, detail, advantage,
 * highlight) as rows whose labels change to "已填写" once filled. On creation it sends two requests
 * to the same endpoint. The findMyInfo reply is parsed into three beans, and a handler message
 * marks the rows that already have server data. The existsProject reply stores the project id.
 * Each row opens an editor for a result, and onActivityResult marks rows by the editor's result
 * code. Submit opens the roadshow preview only when all four labels are non-empty, and both back
 * paths reopen MyProjectActivity.
 */
package com.cyvonex.activity.myproject;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.myproject.bean.MyProjectBean;
import com.cyvonex.activity.myproject.bean.MyProjectFinanceHighlightBean;
import com.cyvonex.activity.roadshow.RoadshowDetailActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：我的项目-融资信息
 *
 */
public class MyProjectFinanceActivity extends Activity implements View.OnClickListener {
	private RelativeLayout relback, relFinanceInformation, relFinanceDetail,
			relFinanceAdvantage, relFinanceHighlight;
	private TextView tvFinanceInformation, title, tvFinanceDetail,
			tvFinanceAdvantage, tvFinanceHighlight;
	private Intent intent;
	private Button btSubData;
	// projectz_Id
	private String projectzId;

	private String marketSize;
	private String businessData;
	private String productsFuture;
	private String futurePlanning;
	/**
	 * Filled from the findMyInfo reply and read by the handler to decide which rows to mark.
	 * financingAdvantage is also replaced by text returned from the advantage editor and passed
	 * back to that editor to prefill it.
	 */
	private String financingAdvantage;
	private String financingInformation;
	private String financingDetail;
	private String financingHighlight;

	/**
	 * Three views of one reply: the whole data object, its projectFinancing object, and its
	 * projectHighlight object.
	 */
	private MyProjectBean projectBean;
	private MyProjectBean financingBean;
	private MyProjectFinanceHighlightBean highlightBean;

	/**
	 * Shared by all three requests; each one shows it and dismisses it in both success and
	 * failure.
	 */
	private ProgressDialog dialog;

	private TextView tvTeam, tvDynamic, tvStarttime, tvIntroductionI, tvIntroductionSingle, textamount;
	private TextView textroadshow, textname, textCompa, textintroduction, textprospectus;
	private TextView textcompanyjies, textfoundername, textfounder, textaddress, textCompanyname;
	private RelativeLayout relFinanceExperience;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myfinance);
		// Must run first because checkData and checkId use the dialog, and the handler writes to
		// the text views set up here.
		initView();
		// Both requests show the same dialog, so the first reply to arrive dismisses it for both.
		checkData();
		checkId();
	}

	private void initView() {
		dialog = Utils.initDialog(this, null);
		title = (TextView) findViewById(R.id.tv_title);
		title.setText("新建项目");
		relback = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		relback.setOnClickListener(this);
		relFinanceInformation = (RelativeLayout) findViewById(R.id.myproject_rel_finance_information);
		relFinanceInformation.setOnClickListener(this);
		tvFinanceInformation = (TextView) findViewById(R.id.myproject_text_finance_information);
		relFinanceDetail = (RelativeLayout) findViewById(R.id.myproject_rel_finance_detail);
		relFinanceDetail.setOnClickListener(this);
		tvFinanceDetail = (TextView) findViewById(R.id.myproject_text_finance_detail);
		relFinanceAdvantage = (RelativeLayout) findViewById(R.id.myproject_rel_finance_advantage);
		relFinanceAdvantage.setOnClickListener(this);
		tvFinanceAdvantage = (TextView) findViewById(R.id.myproject_text_finance_advantage);
		relFinanceHighlight = (RelativeLayout) findViewById(R.id.myproject_rel_finance_highlight);
		relFinanceHighlight.setOnClickListener(this);
		tvFinanceHighlight = (TextView) findViewById(R.id.myproject_text_finance_hightlight);

		btSubData = (Button) findViewById(R.id.myproject_btn_tijiao);
		btSubData.setOnClickListener(this);
	}

	/**
	 * Runs on the main thread after checkData has parsed the reply and marks each section "已填写".
	 * Advantage needs a value that is neither null nor the empty string;
	 * the other three need a non-null value.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Only message 1 is handled; checkData sends it after storing the four section values.
			switch (msg.what) {
			case 1:
				if (financingInformation != null) {
					tvFinanceInformation.setText("已填写");
				}
				if (financingAdvantage != null && !"".equals(financingAdvantage)) {
					tvFinanceAdvantage.setText("已填写");
				}
				if (financingHighlight != null) {
					tvFinanceHighlight.setText("已填写");
				}
				if (financingDetail != null) {
					tvFinanceDetail.setText("已填写");
				}
				break;
			}
		}
	};

	private void checkData() {
		RequestParams params = new RequestParams();
		// Adds the shared request header (uuid, platform, service name) that every call in this
		// package sends before its own apiType.
		Tools.setHead(params, Tools.mstauuids, "android", "Projectz_Api");
		params.put("apiType", "findMyInfo");
		params.put("token", Tools.mstatokens);
		dialog.show();
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject object) {
						dialog.dismiss();
						try {
							// The status is compared as the string "200"; any other code leaves
							// every label unchanged.
							String repa = object.getString("status_code");
							if ("200".equals(repa)) {
								// The data string is parsed three times. getJSONObject("data")
								// throws JSONException if data is not an object, and that is
								// caught below.
								projectBean = JSON.parseObject(
										String.valueOf(object.getString("data")),
										MyProjectBean.class);
								financingBean = JSON.parseObject(String.valueOf(object.getJSONObject("data")
										.getString("projectFinancing")), MyProjectBean.class);
								highlightBean = JSON.parseObject(String.valueOf(object.getJSONObject("data")
										.getString("projectHighlight")), MyProjectFinanceHighlightBean.class);
								// The detail row is driven by the project's market size, not by a
								// separate detail field.
								if (projectBean != null) {
									// 融资详情
									financingDetail = projectBean.getMarketSize();
									// 融资优势
									financingAdvantage = projectBean.getFinancingAdvantage();
								}
								if (financingBean != null) {
									// 融资信息
									financingInformation = financingBean.getAmount();
								}
								if (highlightBean != null) {
									// 融资亮点
									financingHighlight = highlightBean.getCoreResources();
								}
								// The marking message depends only on projectBean, so financing
								// and highlight values set without it are never shown.
								if (projectBean != null) {
									mHandler.sendEmptyMessage(1);
								}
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
					}
				});
	}

	private void checkId() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Projectz_Api");
		params.put("apiType", "existsProject");
		params.put("token", Tools.mstatokens);
		dialog.show();
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject object) {
						dialog.dismiss();
						// optString does not throw when the key is absent. The id is later sent to
						// the preview as "mid".
						projectzId = object.optString("projectzId");
					}
					
					@Override
					public void progress(long bytesWritten, long totalSize) {
						
					}
					
					@Override
					public void failure() {
						dialog.dismiss();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Matches on resultCode rather than requestCode, so each editor must call setResult with
		// the code listed here. The advantage editor returns 3 with its text in "str".
		if (resultCode == 100) {
			tvFinanceInformation.setText("已填写");
		}
		if (resultCode == 2) {
			tvFinanceDetail.setText("已填写");
		}
		if (resultCode == 3) {
			tvFinanceAdvantage.setText("已填写");
			// Kept so that reopening the advantage editor prefills the saved text.
			financingAdvantage = data.getStringExtra("str");
		}
		if (resultCode == 4) {
			tvFinanceHighlight.setText("已填写");
		}
	}

	/**
	 * 提交数据
	 */
	private void subData() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Projectz_Api");
		// Sends only the token and apiType saveSubmit. A "200" status closes this screen; any
		// other reply just dismisses the dialog.
		params.put("token ", UserModel.getUser().getToken());
		params.put("apiType", "saveSubmit");
		dialog.show();
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject object) {
						dialog.dismiss();
						try {
							String repa = object.getString("status_code");
							if ("200".equals(repa)) {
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
					}
				});
	}

	private void showDialog() {
		LayoutInflater factory = LayoutInflater.from(this);
		View layout = factory.inflate(R.layout.dialog_myrongzi_tijiao, null);
		// The dialog is shown before its window content is set, because AlertDialog installs its
		// own content when first shown, which would replace a layout set earlier.
		final AlertDialog builder = new AlertDialog.Builder(this).create();
		builder.show();
		builder.getWindow().setContentView(layout);
		builder.setCanceledOnTouchOutside(true);
		final Button btn_queren = (Button) layout.findViewById(R.id.settiing_btn_quren);
		final Button btn_xiugai = (Button) layout.findViewById(R.id.settiing_btn_quxiao);
		// Confirm clears the application flag, restyles both buttons, submits, then closes. Modify
		// only restyles and closes.
		btn_queren.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("InlinedApi")
			public void onClick(View v) {
				((MyApplication) getApplication()).flag = false;
				btn_queren.setBackgroundResource(R.drawable.btn);
				btn_queren.setTextColor(getResources().getColor(R.color.white));
				btn_xiugai.setBackgroundResource(R.drawable.chongxintijiao);
				btn_xiugai.setTextColor(getResources().getColor(R.color.hei00));
				subData();
				builder.dismiss();
			}
		});
		btn_xiugai.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_queren.setBackgroundResource(R.drawable.chongxintijiao);
				btn_xiugai.setBackgroundResource(R.drawable.btn);
				btn_xiugai.setTextColor(getResources().getColor(R.color.white));
				btn_queren.setTextColor(getResources().getColor(R.color.hei00));
				builder.dismiss();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// Only the first back press (repeat count 0) is consumed; it reopens the project list and
		// finishes. Other keys fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent(this, MyProjectActivity.class);
			startActivity(intent);
			finish();
			b = true;
		} else {
			// 委托给父类处理
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Same navigation as the hardware back key, in the opposite order.
		case R.id.backtitle_rel_back:
			finish();
			Intent intentMine = new Intent(this, MyProjectActivity.class);
			startActivity(intentMine);
			break;
		case R.id.myproject_btn_tijiao:
			// A row counts as unfilled while its label text is empty. The toast names the first
			// missing section in the order information, detail, advantage, highlight.
			if (tvFinanceHighlight.getText().toString().equals("") ||
					tvFinanceInformation.getText().toString().equals("") ||
					tvFinanceAdvantage.getText().toString().equals("") ||
					tvFinanceDetail.getText().toString().equals("")) {
				if (tvFinanceInformation.getText().toString().equals("")) {
					UiUtil.toast("请填写融资信息！");
				} else if (tvFinanceDetail.getText().toString().equals("")) {
					UiUtil.toast("请填写融资详情！");
				} else if (tvFinanceAdvantage.getText().toString().equals("")) {
					UiUtil.toast("请填写融资优势！");
				} else if (tvFinanceHighlight.getText().toString().equals("")) {
					UiUtil.toast("请填写融资亮点！");
				}
			} else {
				// Opens the roadshow detail in submit-preview mode for the id from checkId, then
				// finishes this screen.
				Intent intentPreview = new Intent(this,RoadshowDetailActivity.class);
				intentPreview.putExtra("mid", projectzId);
				intentPreview.putExtra("type", "0");
				intentPreview.putExtra("isVideo", "no");
				intentPreview.putExtra("isSubmit", "yes");
				startActivity(intentPreview);
				
				finish();
			}
			break;
		case R.id.myproject_rel_finance_information:
			// 融资信息
			intent = new Intent(this, MyProjectReleaseActivity.class);
			// Each request code equals the result code its editor returns and that
			// onActivityResult checks: 100, 2, 3 and 4.
			startActivityForResult(intent, 100);
			break;
		case R.id.myproject_rel_finance_detail:
			// 融资详情
			intent = new Intent(this, MyProjectFinanceDetailActivity.class);
			startActivityForResult(intent, 2);
			break;
		case R.id.myproject_rel_finance_advantage:
			// 融资优势
			intent = new Intent(this, MyProjectFinanceAdvantageActivity.class);
			// Passes the current advantage so the editor opens with it.
			intent.putExtra("str", financingAdvantage);
			startActivityForResult(intent, 3);
			break;
		case R.id.myproject_rel_finance_highlight:
			// 融资亮点
			intent = new Intent(this, MyProjectFinanceHighlightActivity.class);
			startActivityForResult(intent, 4);
			break;
		}
	}
}
