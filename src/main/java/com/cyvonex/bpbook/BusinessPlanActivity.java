/*
 * Shows a hub screen for the six sections of a business plan. It loads each section's completion
 * state from the server, and from it the user can open a section's editor, reset the whole plan,
 * or publish it. getData fetches the plan with apiType "info", stores each section bean in a field
 * and sets the matching t1..t6 flag. setFabu later reads those flags to decide whether to send the
 * publish request. chongzhi clears the plan on the server, nulls the beans and reloads through
 * getData, and onResume also reloads whenever the screen returns to the foreground.
 */
package com.cyvonex.bpbook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.myproject.bean.MyProjectDynamicBean;
import com.cyvonex.bpbook.bpPlanBean.BpPlanBean;
import com.cyvonex.bpbook.bpPlanBean.JinduBean;
import com.cyvonex.bpbook.bpPlanBean.MarketBean;
import com.cyvonex.bpbook.bpPlanBean.MoshiBean;
import com.cyvonex.bpbook.bpPlanBean.PlanBean;
import com.cyvonex.bpbook.bpPlanBean.TeamBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessPlanActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Lets other classes reach the running instance without holding a reference; it is null
	 * whenever no instance is alive.
	 */
	public static BusinessPlanActivity bus = null;
	AlertDialog builder;
	private ProgressDialog dialog;
	List<MyProjectDynamicBean> lcbList;
	TextView gaisu, fenxiBi, fenxiXuan, moshiBi, moshiXuan, jinduBi, jinduXuan,
			hexin, planBi;
	/**
	 * Section beans are filled by getData and passed as extras to the section screens in onClick.
	 * They stay null until a load succeeds, and chongzhi resets them to null.
	 */
	BpPlanBean gaishu = null;
	MarketBean shichangfenxi = null;
	MoshiBean moshi = null;
	JinduBean jindu = null;
	TeamBean team = null;
	PlanBean plan = null;
	boolean isYes = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.businessplan_layout);

		// This progress dialog is used only by getData; the publish and reset requests run without
		// it.
		dialog = Utils.initDialog(BusinessPlanActivity.this, null);

		// Static handle to the live instance, set before any request starts; it is cleared when
		// this instance is destroyed.
		bus = this;
		init();
		getData();
	}

	private void init() {

		TextView back = (TextView) findViewById(R.id.bp_back);
		back.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.bp_titleName);
		title.setText("\u5546\u4e1a\u8ba1\u5212\u4e66");
		TextView save = (TextView) findViewById(R.id.bp_save);
		save.setText("\u4e00\u952e\u91cd\u7f6e");
		save.setTextColor(getResources().getColor(R.color.anhuang));
		save.setOnClickListener(this);

		RelativeLayout bp_xiangmugaishu = (RelativeLayout) findViewById(R.id.bp_xiangmugaishu);
		bp_xiangmugaishu.setOnClickListener(this);

		RelativeLayout bp_shichangfenxi = (RelativeLayout) findViewById(R.id.bp_shichangfenxi);
		bp_shichangfenxi.setOnClickListener(this);

		RelativeLayout bp_shangyemoshi = (RelativeLayout) findViewById(R.id.bp_shangyemoshi);
		bp_shangyemoshi.setOnClickListener(this);

		RelativeLayout bp_xiangmujindu = (RelativeLayout) findViewById(R.id.bp_xiangmujindu);
		bp_xiangmujindu.setOnClickListener(this);

		RelativeLayout bp_hexintuandui = (RelativeLayout) findViewById(R.id.bp_hexintuandui);
		bp_hexintuandui.setOnClickListener(this);

		RelativeLayout bp_rongzijihua = (RelativeLayout) findViewById(R.id.bp_rongzijihua);
		bp_rongzijihua.setOnClickListener(this);
		
		// Status views filled by getData: the flag views show a completed or incomplete label, and
		// the three ...Xuan views show a count text such as the "0/3" default.
		gaisu = (TextView) findViewById(R.id.bp_wanchengflag);
		fenxiBi = (TextView) findViewById(R.id.bp_shichangflag);
		fenxiXuan = (TextView) findViewById(R.id.bp_shichangjindu);
		moshiBi = (TextView) findViewById(R.id.bp_shangyeflag);
		moshiXuan = (TextView) findViewById(R.id.bp_shangyejindu);
		jinduBi = (TextView) findViewById(R.id.bp_xiamgmuflag);
		jinduXuan = (TextView) findViewById(R.id.bp_xiangmujindu1);
		hexin = (TextView) findViewById(R.id.bp_tuanduiflag);
		planBi = (TextView) findViewById(R.id.bp_rongziflag);
		// This row is the publish trigger and is routed to setFabu.
		RelativeLayout fabu = (RelativeLayout) findViewById(R.id.isYes);
		fabu.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	
		case R.id.bp_back:
			finish();
			break;
		// bp_save is relabeled in init and works as the reset button. It asks for confirmation
		// first, and only then does chongzhi run.
		case R.id.bp_save:
			showDialog();
			break;
		case R.id.bp_xiangmugaishu:
			// Each section row opens its editor with the current bean. Before any successful load
			// that bean is null, so the editor receives a null extra.
			Intent intent = new Intent(BusinessPlanActivity.this,
					BPgaisguActivity.class);
			intent.putExtra("gaisu", gaishu);
			startActivity(intent);
			break;
		
		case R.id.bp_shichangfenxi:
			Intent intent1 = new Intent(BusinessPlanActivity.this,
					MarketFenxiActivity.class);
			intent1.putExtra("shichang", shichangfenxi);
			startActivity(intent1);
			break;
		
		case R.id.bp_shangyemoshi:
			Intent intent2 = new Intent(BusinessPlanActivity.this,
					BusinMoshiActivity.class);
			intent2.putExtra("moshi", moshi);
			startActivity(intent2);  
			break;
		
		case R.id.bp_xiangmujindu:
			Intent intent3 = new Intent(BusinessPlanActivity.this,
					ProjectJinduActivity.class);
			intent3.putExtra("jindu", jindu);
			startActivity(intent3);
			break;

		case R.id.bp_hexintuandui:
			Intent intent4 = new Intent(BusinessPlanActivity.this, HexinTeamActivity.class);
			intent4.putExtra("team", team);
			startActivity(intent4);

			break;
	
			
		case R.id.bp_rongzijihua:
			Intent intent5 = new Intent(BusinessPlanActivity.this, RongziPlanActivity.class);
			intent5.putExtra("plan", plan);
			startActivity(intent5);
			break;
		case R.id.isYes:
			setFabu();
			break;
		default:
			break;
		}
	}

	/**
	 * Loads the business plan sections and shows their completion state.
	 */
	private void getData() {
		// The dialog is dismissed in both success and failure, so it never stays up once a
		// response or error arrives.
		dialog.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android",
				"Business_Plan_Api");
		// The same endpoint serves three actions selected by apiType: "info" here to load, "prive"
		// in setFabu to publish and "clearn" in chongzhi to reset.
		params.put("apiType", "info");
		AsyncHttpUtil.async(Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject object) {

						// The dialog is dismissed before parsing, so it is closed even if a
						// JSONException is thrown below.
						dialog.dismiss();
						try {
							// getString throws JSONException when status_code is absent. Any code
							// other than "200" leaves the fields, flags and views from the
							// previous load untouched.
							String code = object.getString("status_code");
							if ("200".equals(code)) {

								lcbList = JSON.parseArray(
										object.optString("projectDynamic"),
										MyProjectDynamicBean.class);
								gaishu = JSON.parseObject(
										object.optString("planAbs"),
										BpPlanBean.class);
								// planAbs is parsed without an emptiness check, and a null bean is
								// treated like mustComplete "0". Only the exact string "0" counts
								// as incomplete; any other value, including a null field, marks
								// the section done and sets t1 to "1".
								String type = gaishu == null ? "0" : gaishu.getMustComplete();
								if ("0".equals(type)) {
									gaisu.setText(Html
											.fromHtml("<font color=\"#b3b3b3\">\u5fc5\u586b\u9879   </font><&nbsp>"
													+ "<font color=\"#d7000f\">\u672a\u5b8c\u6210</font>"));
									t1 = "";
								} else {
									gaisu.setText(Html
											.fromHtml("<font color=\"#b3b3b3\">\u5fc5\u586b\u9879   </font><&nbsp>"
													+ "<font color=\"#53D769\">\u5df2\u5b8c\u6210</font>"));
									t1 = "1";
								}
								

								// optString returns "" for an absent key, so a missing section
								// skips parsing and takes the else branch with its default count.
								if (!object.optString("marketAnalysis").equals(
										"")) {
									shichangfenxi = JSON.parseObject(
											object.optString("marketAnalysis"),
											MarketBean.class);
									String t = shichangfenxi.getMustComplete();
									String o = shichangfenxi.getComplete();
									if ("0".equals(t)) {

										fenxiBi.setText("\u672a\u5b8c\u6210");
										fenxiBi.setTextColor(Color.RED);
										// In both branches the count text is the server's complete
										// string, shown unchanged.
										fenxiXuan.setText(o);
										t2 = "";
									} else {

										fenxiBi.setText("\u5df2\u5b8c\u6210");
										fenxiBi.setTextColor(getResources()
												.getColor(R.color.green2));
										fenxiXuan.setText(o);
										t2 = "1";
									}

								} else {

									fenxiBi.setText("\u672a\u5b8c\u6210");
									fenxiBi.setTextColor(Color.RED);
									fenxiXuan.setText("0/3");
									t2 = "";
								}

								String model = object.optString("businessModel");
								if (!model.equals("")) {
									moshi = JSON.parseObject(model,
											MoshiBean.class);
									// Unlike the market and progress sections, the incomplete
									// branch here shows the fixed "0/4" rather than the server's
									// complete value.
									String t = moshi.getMustComplete();
									String o = moshi.getComplete();
									if ("0".equals(t)) {

										moshiBi.setText("\u672a\u5b8c\u6210");
										moshiBi.setTextColor(Color.RED);
										moshiXuan.setText("0/4");
										t3 = "";
									} else {

										moshiBi.setText("\u5df2\u5b8c\u6210");
										moshiBi.setTextColor(getResources()
												.getColor(R.color.green2));
										moshiXuan.setText(o);
										t3 = "1";
									}
								} else {

									moshiBi.setText("\u672a\u5b8c\u6210");
									moshiBi.setTextColor(Color.RED);
									moshiXuan.setText("0/4");
									t3 = "";
								}
								String pro = object.optString("progress");
								if (!pro.equals("")) {
									jindu = JSON.parseObject(pro,
											JinduBean.class);
									String t = jindu.getMustComplete();
									String o = jindu.getComplete();
									if ("0".equals(t)) {

										jinduBi.setText("\u672a\u5b8c\u6210");
										jinduBi.setTextColor(Color.RED);
										jinduXuan.setText(o);
										t4 = "";
									} else {

										jinduBi.setText("\u5df2\u5b8c\u6210");
										jinduBi.setTextColor(getResources()
												.getColor(R.color.green2));
										jinduXuan.setText(o);
										t4 = "1";
									}
								} else {

									jinduBi.setText("\u672a\u5b8c\u6210");
									jinduBi.setTextColor(Color.RED);
									jinduXuan.setText("0/3");
									t4 = "";
								}

								String t = object.optString("team");

								// Team and finance show only an HTML label, with no count view.
								// The grey prefix is the same in both states, and only the colour
								// and text of the second span change.
								if (!t.equals("")) {
									team = JSON.parseObject(t, TeamBean.class);
									String o = team.getMustComplete();
									if ("0".equals(o)) {
										hexin.setText(Html
												.fromHtml("<font color=\"#b3b3b3\">\u5fc5\u586b\u9879    </font><&nbsp>"
														+ "<font color=\"#d7000f\">\u672a\u5b8c\u6210</font>"));
										t5 = "";
									} else {
										hexin.setText(Html
												.fromHtml("<font color=\"#b3b3b3\">\u5fc5\u586b\u9879    </font><&nbsp>"
														+ "<font color=\"#53D769\">\u5df2\u5b8c\u6210</font>"));
										t5 = "1";
									}

								} else {
									hexin.setText(Html
											.fromHtml("<font color=\"#b3b3b3\">\u5fc5\u586b\u9879    </font><&nbsp>"
													+ "<font color=\"#d7000f\">\u672a\u5b8c\u6210</font>"));
									t5 = "";
								}
								
								String p = object.optString("financePlan");

								if (!p.equals("")) {
									plan = JSON.parseObject(p, PlanBean.class);
									String o = plan.getMustComplete();
									if ("0".equals(o)) {
										planBi.setText(Html
												.fromHtml("<font color=\"#b3b3b3\">\u5fc5\u586b\u9879    </font><&nbsp>"
														+ "<font color=\"#d7000f\">\u672a\u5b8c\u6210</font>"));
										t6 = "";
									} else {
										planBi.setText(Html
												.fromHtml("<font color=\"#b3b3b3\">\u5fc5\u586b\u9879    </font><&nbsp>"
														+ "<font color=\"#53D769\">\u5df2\u5b8c\u6210</font>"));
										isYes = true;
										t6 = "1";
									}

								} else {
									planBi.setText(Html
											.fromHtml("<font color=\"#b3b3b3\">\u5fc5\u586b\u9879    </font><&nbsp>"
													+ "<font color=\"#d7000f\">\u672a\u5b8c\u6210</font>"));
									isYes = false;
									t6 = "";
								}
							}
						} catch (JSONException e) {
							// A parse failure is only logged. Views and flags already set earlier
							// in this callback keep their new values, while later sections keep
							// those from the previous load.
							e.printStackTrace();

						}
					}

					@Override
					public void progress(long bytesWritten, long totalSize) {
					}

					@Override
					public void failure() {
						// On a network failure every field and view keeps its previous state, and
						// no message is shown.
						dialog.dismiss();
					}

				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here makes changes saved in the section screens appear when the user comes
		// back.
		getData();
	}

	@Override
	protected void onDestroy() {
		// The field is cleared only if it still points to this instance. A newer instance can run
		// onCreate before the old one's onDestroy, and that newer reference must survive.
		if (bus == this) {
			bus = null;
		}
		super.onDestroy();
	}

	// Completion flags of the six sections: "" means not yet completed
	String t1 = "", t2 = "", t3 = "", t4 = "", t5 = "", t6 = "";

	/**
	 * Publishes the business plan once every section is completed.
	 */
	private void setFabu() {
		// Any empty flag blocks publishing. The else-if chain reports only the first missing
		// section in the order t1 to t6, so each tap shows a single toast.
		if (t1.equals("")||t2.equals("")||t3.equals("")||t4.equals("")||t5.equals("")||t6.equals("")) {
			if (t1.equals("")) {
				Toast.makeText(this, "\u8bf7\u586b\u5199\u9879\u76ee\u6982\u8ff0", Toast.LENGTH_SHORT).show();
			}else if (t2.equals("")) {
				Toast.makeText(this, "\u8bf7\u586b\u5199\u5e02\u573a\u5206\u6790", Toast.LENGTH_SHORT).show();
			}else if (t3.equals("")) {
				Toast.makeText(this, "\u8bf7\u586b\u5199\u5546\u4e1a\u6a21\u5f0f", Toast.LENGTH_SHORT).show();
			}else if (t4.equals("")) {
				Toast.makeText(this, "\u8bf7\u586b\u5199\u9879\u76ee\u8fdb\u5c55", Toast.LENGTH_SHORT).show();
			}else if (t5.equals("")) {
				Toast.makeText(this, "\u8bf7\u586b\u5199\u6838\u5fc3\u56e2\u961f", Toast.LENGTH_SHORT).show();
			}else if ( t6.equals("")) {
				Toast.makeText(this, "\u8bf7\u586b\u5199\u878d\u8d44\u8ba1\u5212", Toast.LENGTH_SHORT).show();
			}
		}else {
			RequestParams params = new RequestParams();
			Tools.setHead(params, Tools.mstauuids, "android",
					"Business_Plan_Api");
			params.put("apiType", "prive");
			AsyncHttpUtil.async(Url.SYSTEM_URL, params,
					new AsyncHttpUtil.AsyncListener() {
						@Override
						public void success(JSONObject object) {
							// The full response is logged before parsing, whatever its status.
							Log.e("", "" + object);

							try {
								String code = object.getString("status_code");
								if ("200".equals(code)) {
									// getString throws when url is missing; the exception is
									// caught below and no screen opens.
									String bpUrl = object.getString("url");
									Intent intent = new Intent(
											BusinessPlanActivity.this,
											BusinessPlanWebActivity.class);
									intent.putExtra("url", bpUrl);
									// The web screen receives the fixed extras plan "0" and an
									// empty name alongside the URL returned by the server.
									intent.putExtra("plan", "0");
									intent.putExtra("name", "");
									startActivity(intent);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void progress(long bytesWritten, long totalSize) {
						}

						// A failed publish request gives the user no feedback.
						@Override
						public void failure() {
						}

					});
		}


	}

	private void showDialog() {
		View layout = LayoutInflater.from(this).inflate(
				R.layout.dialog_renzheng, null);
		builder = new AlertDialog.Builder(this).create();
		// show() must come before setContentView. The dialog builds its own layout when it is
		// first shown, and that would replace content set earlier.
		builder.show();
		builder.getWindow().setContentView(layout);
		// Tapping outside the dialog dismisses it without resetting anything.
		builder.setCanceledOnTouchOutside(true);
		final Button btn_queren = (Button) layout
				.findViewById(R.id.settiing_btn_quren);
		final Button btn_xiugai = (Button) layout
				.findViewById(R.id.settiing_btn_quxiao);
		btn_queren.setText("\u786e\u8ba4");
		TextView text = (TextView) layout.findViewById(R.id.textView1);
		text.setText("\u91cd\u7f6e\u4f1a\u5c06\u4f60\u4e4b\u524d\u7684\u5546\u4e1a\u8ba1\u5212\u4e66\u5168\u90e8\u5220\u9664\uff0c\u786e\u5b9a\u8981\u91cd\u7f6e\u5417\uff1f");
		btn_queren.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("InlinedApi")
			@Override
			public void onClick(View arg0) {

				// The dialog stays open while the request runs. chongzhi dismisses it only after a
				// "200" response, so on failure or any other code it remains visible.
				chongzhi();
			}
		});
		btn_xiugai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// These style changes apply only to this dialog's views. Each showDialog call
				// inflates a fresh layout, so they do not carry over to the next dialog.
				btn_queren.setBackgroundResource(R.drawable.chongxintijiao);
				btn_xiugai.setBackgroundResource(R.drawable.btn);
				btn_xiugai.setTextColor(getResources().getColor(R.color.white));
				btn_queren.setTextColor(getResources().getColor(R.color.hei00));
				builder.dismiss();
			}
		});

	}

	/**
	 * Clears the business plan on the server and reloads it.
	 */
	private void chongzhi() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Business_Plan_Api");
		params.put("apiType", "clearn");
		AsyncHttpUtil.async(Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject object) {

						try {
							String code = object.getString("status_code");
							if ("200".equals(code)) {
								// The beans are nulled so the section screens receive no stale
								// data while the reload is pending. getData then rebuilds the
								// views and the t1..t6 flags from the cleared plan.
								builder.dismiss();
								gaishu = null;
								shichangfenxi = null;
								moshi = null;
								jindu = null;
								team = null;
								plan =null;
								getData();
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
