/*
 * Loads one meeting's details by the "meetId" extra using apiType findInfo, and parses "data" into
 * a StudentInfo. It then sends message 1 to a main-thread Handler, which fills the text views and
 * loads the student photo. initView also builds a step indicator from five fixed stage labels.
 * Tapping the info layout opens OneononeCollegeListInfoActivity with the teacher id once the
 * details exist, and the back area closes the screen.
 */
package com.cyvonex.activitymyexpert;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.cyvonex.activity.oneononecollege.OneononeCollegeListInfoActivity;
import com.cyvonex.bean.StudentInfo;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.AsyncHttpUtil.AsyncListener;
import com.cyvonex.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpertYuejianWeiTongguoActivity extends Activity implements
		OnClickListener {
	private ProgressDialog dialog;
	private TextView myexpert_weitong_tv2;
	private TextView myexpert_weitong_tv4;
	private TextView myexpert_weitong_name;
	private TextView myexpert_weitong_price;
	private TextView myexpert_weitong_title;
	private ImageView myexpert_weitong_img;
	private String meetId;
	/**
	 * Null until a status-200 findInfo response is parsed; both onClick and the handler depend on
	 * that order.
	 */
	private StudentInfo studentInfo;
	private LinearLayout yuejianweitongguo_layout;
	private LinearLayout myexpert_weitong_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_yuejianweitongguo);
		initView();

	}

	/**
	 * A Handler built with no arguments binds to the looper of the constructing thread. The
	 * activity is constructed on the main thread, so handleMessage runs there and may change
	 * views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:

				// Message 1 is sent only after studentInfo has been assigned, so it is non-null
				// here.
				myexpert_weitong_tv2.setText(studentInfo.getOrderId());
				myexpert_weitong_tv4.setText(studentInfo.getCreateDate());

				// VIP-authenticated enterprise users see vipPrice, others see muchOnce; both are
				// followed by timeOnce. For example, price "200" and timeOnce "2" give "200元/次
				// 约2".
				if (UserModel.isVipAuthEnterprise()) {
					myexpert_weitong_price.setText(studentInfo.getVipPrice()
							+ "元/次    约" + studentInfo.getTimeOnce());
				} else {
					myexpert_weitong_price.setText(studentInfo.getMuchOnce()
							+ "元/次    约" + studentInfo.getTimeOnce());
				}

				myexpert_weitong_title.setText(studentInfo.getTopicTitle());
				myexpert_weitong_name.setText(studentInfo.getStuName());

				// Uses the options built below: memory caching, corners rounded with radius 20,
				// and the fallback drawable on failure or an empty URI.
				ImageLoader.getInstance().displayImage(
						studentInfo.getStuPhoto(), myexpert_weitong_img,
						options);

				break;

			default:
				break;
			}

		};
	};
	/**
	 * The instance initializer runs during construction, before onCreate, so options is ready
	 * before any message is handled.
	 */
	DisplayImageOptions options;
	{
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.displayer(new RoundedBitmapDisplayer(20))
				.showImageOnFail(R.drawable.toureong_backgrond)
				.showImageForEmptyUri(R.drawable.toureong_backgrond).build();
	}

	private void initView() {

		// Must exist before getinfodata calls dialog.show().
		dialog = Utils.initDialog(this, "");
		meetId = getIntent().getExtras().getString("meetId");
		// The views are looked up only after this request starts. That works because handleMessage
		// comes off the main queue and so cannot run until onCreate has returned.
		getinfodata();

		yuejianweitongguo_layout = (LinearLayout) findViewById(R.id.yuejianweitongguo_layout);
		myexpert_weitong_layout = (LinearLayout) findViewById(R.id.myexpert_weitong_layout);
		RelativeLayout reLayout = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		myexpert_weitong_tv2 = (TextView) findViewById(R.id.myexpert_weitong_tv2);
		myexpert_weitong_tv4 = (TextView) findViewById(R.id.myexpert_weitong_tv4);
		myexpert_weitong_name = (TextView) findViewById(R.id.myexpert_weitong_name);
		myexpert_weitong_price = (TextView) findViewById(R.id.myexpert_weitong_price);
		myexpert_weitong_title = (TextView) findViewById(R.id.myexpert_weitong_title);
		myexpert_weitong_img = (ImageView) findViewById(R.id.myexpert_weitong_img);

		tv_title.setText("约见未通过");
		// Five fixed stage labels go to Tools.guidePoint together with the layout it fills.
		String[] isauth = { "学员预约", "专家确认", "学员付款", "专家确认见过", "学员评价" };
		Tools.guidePoint(isauth, "", myexpert_weitong_layout, null);

		// 返回
		reLayout.setOnClickListener(this);
		yuejianweitongguo_layout.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.yuejianweitongguo_layout:
			// details not loaded yet
			if (studentInfo == null) {
				break;
			}

			Intent intent = new Intent(this, OneononeCollegeListInfoActivity.class);
			// The teacher id is passed under the key "expertId".
			intent.putExtra("expertId", studentInfo.getTeacherId());
			startActivity(intent);

			break;
		default:
			break;
		}

	}

	// 获取专家约见详情
	private void getinfodata() {
		dialog.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "OtoSchoolMeet_Api");
		params.put("apiType", "findInfo");
		params.put("id", meetId);

		AsyncHttpUtil.async(ExpertYuejianWeiTongguoActivity.this,
				Url.SYSTEM_URL, params, new AsyncListener() {

					@Override
					public void success(JSONObject jo) {
						// Dismissed first, so the dialog closes on every success callback, even if
						// parsing then fails.
						dialog.dismiss();
						try {
							Log.i("mainnn", "www " + jo.toString());
							// A code other than "200" leaves studentInfo null: the views keep
							// their layout defaults and taps on the info layout are ignored.
							if (jo.getString("status_code").equals("200")) {
								JSONObject jsonObject = jo.getJSONObject("data");
								studentInfo = JSON.parseObject(
										jsonObject.toString(), StudentInfo.class);
								// Parsing happens in the callback; all view updates go through the
								// handler.
								handler.sendEmptyMessage(1);

							}
						} catch (JSONException e1) {
							e1.printStackTrace();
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

}
