/*
 * Shows one expert-meeting request. initView reads the meeting id and a status number from the
 * launching Intent, sets the status title, progress steps and which action row is visible, then
 * getinfodata fetches the details. The HTTP callback copies bean values into activity fields and
 * posts message 1 or 2 to mHendler, so getDataView fills the views through the main looper. The
 * click handlers start other screens with values taken from both the Intent and the response, so
 * the cancel button's mid is set only once a response has been parsed.
 */
package com.cyvonex.activity.oneononecollege;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cyvonex.activitymyexpert.MyExpertCancelYuejianActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.bean.ZhuanjiaQueRenBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhuanjiaQueRenActivity extends Activity implements View.OnClickListener {

	/**
	 * Holds the launching Intent after initView, then is reassigned in onClick to the Intent built
	 * for the next screen.
	 */
	private Intent intent;
	private RelativeLayout mzhuanjiaqueren_back;
	private LinearLayout mzhuanjiaqueren_LinearLayoutqxyy;
	private LinearLayout mzhuanjiaqueren_LinearLayoutxgbu;
	private TextView mZhuanjiaqueren_tv1;
	private TextView mZhuanjiaqueren_bhtv;
	private TextView mZhuanjiaqueren_timetv;
	private TextView mQueren_tv4;
	private ImageView mZhuanjiaqueren_headimg;
	private TextView mZhuanjiaqueren_moneaddtimetv;
	private ProgressDialog dialog;
	private TextView mZhuanjiaqueren_titletv;
	private TextView mZhuanjiaqueren_nametv;
	private TextView mZhuanjiaqueren_xgyj;
	private TextView mZhuanjiaqueren_qxyj;
	private TextView mzhuanjiaqueren_qxyy;
	private List<ZhuanjiaQueRenBean> mlist;
	private ZhuanjiaQueRenBean querenbean;
	/**
	 * Empty-string defaults. Only status 1 fills topicId, progroam, introduce, topic and
	 * price_time from the Intent, and a parsed response later overwrites progroam and introduce.
	 */
	private String topicId = "";
	private String teacherId = "";
	private String progroam = "";
	private String introduce = "";
	private String topic = "";
	private String price_time = "";

	private LinearLayout zhuanjia_know;

	private String mOrderId;

	private String mfqtime;

	private String mytime;

	private String mtitle;

	private String mname;

	private String mmuchOnce;

	private String mteacherPhoto;

	// 传递过来的申请id
	private String myjid;

	// 传递过来的修改不予原因
	private String mxgbu;
	// 传递过来的取消不予原因
	private String mqx;

	/**
	 * Set to the latest created instance in onCreate so that other screens can reach it; onDestroy
	 * resets it when it still refers to the destroyed instance.
	 */
	public static ZhuanjiaQueRenActivity zhuanjia=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zhuanjia_que_ren);
		zhuanjia=this;

		// The dialog must exist before initView, which ends by calling getinfodata, and
		// getinfodata shows it.
		dialog = Utils.initDialog(this, "");
		initView();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (zhuanjia == this) {
			zhuanjia = null;
		}
	}

	private void initView() {
		mzhuanjiaqueren_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		zhuanjia_know = (LinearLayout) findViewById(R.id.zhuanjia_know);
		mZhuanjiaqueren_tv1 = (TextView) findViewById(R.id.zhuanjiaqueren_tv1);
		mZhuanjiaqueren_bhtv = (TextView) findViewById(R.id.zhuanjiaqueren_bhtv);
		mZhuanjiaqueren_timetv = (TextView) findViewById(R.id.zhuanjiaqueren_timetv);
		mQueren_tv4 = (TextView) findViewById(R.id.queren_tv4);
		mZhuanjiaqueren_headimg = (ImageView) findViewById(R.id.zhuanjiaqueren_headimg);
		mZhuanjiaqueren_moneaddtimetv = (TextView) findViewById(R.id.zhuanjiaqueren_moneaddtimetv);
		mZhuanjiaqueren_titletv = (TextView) findViewById(R.id.zhuanjiaqueren_titletv);
		mZhuanjiaqueren_nametv = (TextView) findViewById(R.id.zhuanjiaqueren_nametv);
		mzhuanjiaqueren_LinearLayoutqxyy = (LinearLayout) findViewById(R.id.zhuanjiaqueren_LinearLayoutqxyy);
		mzhuanjiaqueren_LinearLayoutxgbu = (LinearLayout) findViewById(R.id.zhuanjiaqueren_LinearLayoutxgbu);
		mZhuanjiaqueren_xgyj = (TextView) findViewById(R.id.zhuanjiaqueren_xgyj);
		mZhuanjiaqueren_qxyj = (TextView) findViewById(R.id.zhuanjiaqueren_qxyj);
		mzhuanjiaqueren_qxyy = (TextView) findViewById(R.id.zhuanjiaqueren_qxyy);
		intent = getIntent();

		LinearLayout queren_layout = (LinearLayout) findViewById(R.id.queren_layout);

		// This local shadows the field of the same name: the status text set below goes to
		// tv_title, while getDataView later writes the topic title into the field's
		// zhuanjiaqueren_titletv view.
		TextView mZhuanjiaqueren_titletv = (TextView) findViewById(R.id.tv_title);

		// getExtras() must not be null here. A missing "sign" key reads as 0, which matches no
		// branch and leaves both action rows as the layout defines them.
		int sign = intent.getExtras().getInt("sign");

		myjid = intent.getStringExtra("yjid");

		mxgbu = intent.getStringExtra("xgbu");
		mqx = intent.getStringExtra("qxyy");
		// Status 1 is the only branch that passes a current step, the second one, to
		// Tools.guidePoint and shows the modify/cancel row. Statuses 2 and 3 show the
		// cancel-reason row, and 4 and 5 hide both rows.
		if (sign == 1) {// 待专家确认
			topic = getIntent().getStringExtra("topic");
			price_time = getIntent().getStringExtra("price_time");

			topicId = getIntent().getExtras().getString("topicId");
			teacherId = getIntent().getExtras().getString("teacherId");
			progroam = getIntent().getExtras().getString("progroam");
			introduce = getIntent().getExtras().getString("introduce");
			mZhuanjiaqueren_titletv.setText("待专家确认");
			String[] isauth = { "学员预约", "专家确认", "学员付款", "确认见过", "学员评价" };
			Tools.guidePoint(isauth, isauth[1], queren_layout, null);
			mzhuanjiaqueren_LinearLayoutxgbu.setVisibility(View.VISIBLE);
			mzhuanjiaqueren_LinearLayoutqxyy.setVisibility(View.GONE);

		} else if (sign == 2) {// 已取消
			teacherId = getIntent().getExtras().getString("teacherId");
			mZhuanjiaqueren_titletv.setText("已取消");
			String[] isauth = { "学员预约", "专家确认", "学员付款", "确认见过", "学员评价" };
			Tools.guidePoint(isauth, "", queren_layout, null);
			mzhuanjiaqueren_LinearLayoutxgbu.setVisibility(View.GONE);
			mzhuanjiaqueren_LinearLayoutqxyy.setVisibility(View.VISIBLE);

		} else if (sign == 3) {// 已取消待退款
			teacherId = getIntent().getExtras().getString("teacherId");
			mZhuanjiaqueren_titletv.setText("已取消待退款");
			String[] isauth = { "学员预约", "专家确认", "学员付款", "确认见过", "学员评价" };
			Tools.guidePoint(isauth, "", queren_layout, null);
			mzhuanjiaqueren_LinearLayoutxgbu.setVisibility(View.GONE);
			mzhuanjiaqueren_LinearLayoutqxyy.setVisibility(View.VISIBLE);

		} else if (sign == 4) {// 已取消已退款
			teacherId = getIntent().getExtras().getString("teacherId");
			mZhuanjiaqueren_titletv.setText("已取消已退款");
			String[] isauth = { "学员预约", "专家确认", "学员付款", "确认见过", "学员评价" };
			Tools.guidePoint(isauth, "", queren_layout, null);
			mzhuanjiaqueren_LinearLayoutxgbu.setVisibility(View.GONE);
			mzhuanjiaqueren_LinearLayoutqxyy.setVisibility(View.GONE);

		} else if (sign == 5) {// 约见未通过
			teacherId = getIntent().getExtras().getString("teacherId");
			mZhuanjiaqueren_titletv.setText("约见未通过");
			String[] isauth = { "学员预约", "专家确认", "学员付款", "确认见过", "学员评价" };
			Tools.guidePoint(isauth, "", queren_layout, null);
			mzhuanjiaqueren_LinearLayoutxgbu.setVisibility(View.GONE);
			mzhuanjiaqueren_LinearLayoutqxyy.setVisibility(View.GONE);

		}

		zhuanjia_know.setOnClickListener(this);
		mzhuanjiaqueren_back.setOnClickListener(this);
		mZhuanjiaqueren_xgyj.setOnClickListener(this);
		mZhuanjiaqueren_qxyj.setOnClickListener(this);
		// Runs after the listeners are attached. The response arrives later, so fields filled from
		// it stay null until then.
		getinfodata(myjid);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		// Opens the expert's page with the teacherId read from the Intent, which every status
		// branch sets.
		case R.id.zhuanjia_know: {
			Intent intent = new Intent(ZhuanjiaQueRenActivity.this,
					OneononeCollegeListInfoActivity.class);
			intent.putExtra("expertId", teacherId);
			startActivity(intent);
			break;
		}

		// Reopens YuYueActivity in edit mode (boolean "sign" true) with the meeting id and the
		// current topic details, then closes this screen.
		case R.id.zhuanjiaqueren_xgyj:// 修改约见
			intent = new Intent(this, YuYueActivity.class);
			intent.putExtra("sign", true);
			intent.putExtra("topicId", topicId);
			intent.putExtra("teacherId", teacherId);
			intent.putExtra("progroam", progroam);
			intent.putExtra("introduce", introduce);
			intent.putExtra("title", topic);
			intent.putExtra("money_time", price_time);
			intent.putExtra("id", myjid);
			startActivity(intent);
			finish();
			break;
		case R.id.zhuanjiaqueren_qxyj:// 取消约见

			intent = new Intent(this, MyExpertCancelYuejianActivity.class);

			// mid comes only from a parsed findInfo response, so it is null if the click happens
			// before the data arrives or after a failed request.
			intent.putExtra("mid", mid);
			intent.putExtra("sign", 1);
			intent.putExtra("teacherId", teacherId);

			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Created when the activity is constructed on the main thread, so this Handler uses the main
	 * looper, and the callback's messages update views there. Message 1 fills the views and
	 * message 2 only dismisses the dialog.
	 */
	public Handler mHendler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:

				getDataView();
				break;
			case 2:
				dialog.dismiss();
				break;
			}
		}
	};

	// 取消原因
	private String mqxreason;
	private String mid;

	// 头像的显示配置,圆角显示
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.displayer(new RoundedBitmapDisplayer(20))
			.showImageOnFail(R.drawable.toureong_backgrond)
			.showImageForEmptyUri(R.drawable.toureong_backgrond).build();

	/**
	 * Example: mmuchOnce "500" and mytime "1小时" give "500元/次 约1小时". This dismisses the
	 * loading dialog on success; message 2 dismisses it on errors.
	 */
	private void getDataView() {
		dialog.dismiss();
		mZhuanjiaqueren_bhtv.setText(mOrderId);
		mZhuanjiaqueren_timetv.setText(mfqtime);
		mZhuanjiaqueren_moneaddtimetv.setText(mmuchOnce + "元/次"+" 约"+mytime);
		mZhuanjiaqueren_titletv.setText(mtitle);
		mZhuanjiaqueren_nametv.setText(mname);
		ImageLoader.getInstance().displayImage(mteacherPhoto,
				mZhuanjiaqueren_headimg, options);
		mzhuanjiaqueren_qxyy.setText(mqxreason);
	}

	private void getinfodata(String id) {
		dialog.show();
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		// Tools.setHead fills the shared request header with the "OtoSchoolMeet_Api" service name.
		// apiType "findInfo" plus the meeting id selects this lookup.
		Tools.setHead(params, Tools.mstauuids, "android",
				"OtoSchoolMeet_Api");
		params.put("apiType", "findInfo");
		params.put("id", id);
		Log.e("params==", "" + params);

		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject object) {
						Log.i("mainnn", object.toString());
						try {
							// Message 1 is sent only for status_code "200". Other codes and
							// failure() send message 2, which only dismisses the dialog.
							if (object.getString("status_code").equals("200")) {
								JSONObject object2 = object
										.getJSONObject("data");
								
									// fastjson maps the "data" object onto the bean by property
									// name.
									querenbean = JSON.parseObject(
											object2.toString(),
											ZhuanjiaQueRenBean.class);
									// 避免null导致应用崩溃
									if (querenbean != null) {
										mOrderId = querenbean.getOrderId();
										mfqtime = querenbean.getCreateDate();
										mytime    = querenbean.getTimeOnce();
										mtitle = querenbean.getTopicTitle();
										mname = querenbean.getTeacherName();
										// VIP-authenticated enterprise users see the VIP price
										// instead of the regular per-meeting price.
										if(UserModel.isVipAuthEnterprise())
										{
											 mmuchOnce = querenbean.getVipPrice();
										}else
										{
											 mmuchOnce = querenbean.getMuchOnce();
										}

											mteacherPhoto = querenbean
													.getTeacherPhoto();
											
											mid=querenbean.getMid();
											mqxreason = querenbean.getQxReason();

											// These replace the values from the Intent, so the
											// modify screen receives the server's problem and
											// introduction text.
											progroam = querenbean.getProblem();
											introduce = querenbean
													.getMyIntroduce();
										
									}
								
								// Sent even when parsing yields a null bean, in which case
								// getDataView shows whatever the fields still hold.
								mHendler.sendEmptyMessage(1);

							} else {
								mHendler.sendEmptyMessage(2);
							}
						} catch (JSONException e) {
							// A missing "status_code" or "data" key lands here, and the dialog is
							// still dismissed through message 2.
							e.printStackTrace();
							mHendler.sendEmptyMessage(2);
						}
					}

					@Override
					public void progress(long bytesWritten, long totalSize) {

					}

					@Override
					public void failure() {
						mHendler.sendEmptyMessage(2);
					}
				});

	}
}
