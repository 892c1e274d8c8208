/*
 * Shows a meeting the student has already reviewed. It fetches the record by meetId, just as the
 * pay screen does, and adds the review text and a star rating. initView builds three AlertDialogs
 * up front with custom content: one for the question or self-introduction text, one for the
 * meeting time and address, and one for confirming a phone call. onClick fills and opens these
 * dialogs from studentInfo. Until a successful reply sets studentInfo, every tap except back and
 * feedback is ignored. The feedback entry opens the feedback page through reflection and then
 * sends a local broadcast.
 */
package com.cyvonex.activity.mystudent;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cyvonex.activity.oneononecollege.OneononeCollegeListInfoActivity;
import com.cyvonex.bean.StudentInfo;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 已评价
 */
public class StudentPingjiaedActivity extends Activity implements View.OnClickListener {
	private TextView tv_title;
	private RelativeLayout backtitle_rel_back;

	private TextView pingjiaed_tv2;
	private TextView pingjiaed_tv3;
	private TextView pingjiaed_timeprice;
	private TextView pingjiaed_title;
	private TextView pingjiaed_name;
	private ImageView pingjiaed_img;
	private LinearLayout student_pingjia_layout;
	/**
	 * Set only when a findInfo reply has status_code "200". Every dialog and navigation branch in
	 * onClick reads it, which is why onClick guards against it being null.
	 */
	private StudentInfo studentInfo;
	/**
	 * Progress dialog for the network request, kept separate from the three content AlertDialogs
	 * named dialog, dialog1 and dialog2.
	 */
	private ProgressDialog dialog0;
	private String meetId;
	private int position;
	private LinearLayout pingjiaed_linear1;
	private LinearLayout pingjiaed_linear2;
	private LinearLayout pingjiaed_linear3;
	private LinearLayout pingjiaed_linear4;
	private TextView pingjiaed_fankui;
	private RatingBar pingjiaed_rating;
	private TextView pingjiaed_text;
	private TextView investor_dialog_tel_ok;
	private TextView dialog_name;
	private TextView dialog_infos;
	/**
	 * Dialog that shows either the question or the self-introduction, with its title set in
	 * onClick just before it opens.
	 */
	private AlertDialog dialog;
	/**
	 * Dialog for the meeting time and address.
	 */
	private AlertDialog dialog1;
	/**
	 * Phone call confirmation dialog, showing the student's login name.
	 */
	private AlertDialog dialog2;

	private LinearLayout pingjiaed_layout;
	private ImageView dialog_shan;
	private ImageView dialog_shanchu;
	private TextView dialog_addr_time;
	private TextView dialog_addr_addrname;
	private TextView dialog_addr_addrinfo;
	private TextView investor_dialog_tel;
	private TextView investor_dialog_play;
	private TextView investor_dialog_tel_cancel;

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1:
					pingjiaed_tv2.setText(studentInfo.getOrderId());
					pingjiaed_tv3.setText(studentInfo.getCreateDate());
					pingjiaed_timeprice.setText(studentInfo.getMuchOnce() + "元/次" + "    " + "约" + studentInfo.getTimeOnce());
					pingjiaed_title.setText(studentInfo.getTopicTitle());
					pingjiaed_name.setText(studentInfo.getStuName());
					ImageLoader.getInstance().displayImage(studentInfo.getStuPhoto(), pingjiaed_img, options);
					pingjiaed_text.setText(studentInfo.getCommentContent());
					Log.i("mainnn",studentInfo.getScore()+"");
					// A missing score leaves 0, so the bar shows no stars.
					float score=0;
					if (studentInfo.getScore() != null) {
						score = Float.parseFloat(studentInfo.getScore());
					}
					// The stored score is halved for the rating bar. For example, "8" becomes 4.0
					// and "7" becomes 3.5.
					pingjiaed_rating.setRating(score / 2);
					break;
				default:
					break;
			}
			;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_pingjia);
		initView();
		setData();
	}

	private void initView() {
		dialog0 = Utils.initDialog(StudentPingjiaedActivity.this, "");

		meetId = getIntent().getExtras().getString("meetId");
		getinfodata();
		student_pingjia_layout = (LinearLayout) findViewById(R.id.student_pingjia_layout);
		pingjiaed_fankui = (TextView) findViewById(R.id.pingjiaed_fankui);
		pingjiaed_text = (TextView) findViewById(R.id.pingjiaed_text);
		pingjiaed_rating = (RatingBar) findViewById(R.id.pingjiaed_rating);
		pingjiaed_linear1 = (LinearLayout) findViewById(R.id.pingjiaed_linear1);
		pingjiaed_linear2 = (LinearLayout) findViewById(R.id.pingjiaed_linear2);
		pingjiaed_linear3 = (LinearLayout) findViewById(R.id.pingjiaed_linear3);
		pingjiaed_linear4 = (LinearLayout) findViewById(R.id.pingjiaed_linear4);
		pingjiaed_layout = (LinearLayout) findViewById(R.id.pingjiaed_layout);
		backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		tv_title = (TextView) findViewById(R.id.tv_title);

		pingjiaed_tv2 = (TextView) findViewById(R.id.pingjiaed_tv2);
		pingjiaed_tv3 = (TextView) findViewById(R.id.pingjiaed_tv3);
		pingjiaed_timeprice = (TextView) findViewById(R.id.pingjiaed_timeprice);
		pingjiaed_title = (TextView) findViewById(R.id.pingjiaed_title);
		pingjiaed_name = (TextView) findViewById(R.id.pingjiaed_name);
		pingjiaed_img = (ImageView) findViewById(R.id.pingjiaed_img);
		String[] isauth = new String[]{"学员预约", "专家确认", "学员付款", "专家确认见过", "学员评价"};
		// Passing "all" instead of one of the labels marks the finished state, since this screen
		// comes after the last step, the review.
		Tools.guidePoint(isauth, "all", pingjiaed_layout, null);

		View view = LayoutInflater.from(StudentPingjiaedActivity.this).inflate(R.layout.pingjiaed_dialog, null);
		dialog_name = (TextView) view.findViewById(R.id.dialog_name);
		dialog_infos = (TextView) view.findViewById(R.id.dialog_infos);
		dialog_shan = (ImageView) view.findViewById(R.id.dialog_shan);
		dialog = new AlertDialog.Builder(StudentPingjiaedActivity.this).create();
		// Showing and then dismissing the dialog makes AlertDialog install its own window content
		// first. The custom view set on the window just after that is then not replaced the next
		// time the dialog is shown. dialog1 and dialog2 below use the same sequence.
		dialog.show();
		dialog.dismiss();
		dialog.getWindow().setContentView(view);

		View view1 = LayoutInflater.from(StudentPingjiaedActivity.this).inflate(R.layout.pingjiaed_timeaddr_dialog, null);
		dialog_shanchu = (ImageView) view1.findViewById(R.id.dialog_shanchu);
		dialog_addr_time = (TextView) view1.findViewById(R.id.dialog_addr_time);
		dialog_addr_addrname = (TextView) view1.findViewById(R.id.dialog_addr_addrname);
		dialog_addr_addrinfo = (TextView) view1.findViewById(R.id.dialog_addr_addrinfo);
		dialog1 = new AlertDialog.Builder(StudentPingjiaedActivity.this).create();
		dialog1.show();
		dialog1.dismiss();
		dialog1.getWindow().setContentView(view1);

		View view2 = LayoutInflater.from(StudentPingjiaedActivity.this).inflate(R.layout.investorintro_tel_dialog, null);
		investor_dialog_play = (TextView) view2.findViewById(R.id.investor_dialog_play);
		investor_dialog_tel = (TextView) view2.findViewById(R.id.investor_dialog_tel);
		investor_dialog_tel_cancel = (TextView) view2.findViewById(R.id.investor_dialog_tel_cancel);
		investor_dialog_tel_ok = (TextView) view2.findViewById(R.id.investor_dialog_tel_ok);
		dialog2 = new AlertDialog.Builder(StudentPingjiaedActivity.this).create();
		dialog2.show();
		dialog2.dismiss();
		dialog2.getWindow().setContentView(view2);

		tv_title.setText("已评价");
		backtitle_rel_back.setOnClickListener(this);
		pingjiaed_linear1.setOnClickListener(this);
		pingjiaed_linear2.setOnClickListener(this);
		pingjiaed_linear3.setOnClickListener(this);
		pingjiaed_linear4.setOnClickListener(this);
		dialog_shan.setOnClickListener(this);
		dialog_shanchu.setOnClickListener(this);
		investor_dialog_tel_cancel.setOnClickListener(this);
		investor_dialog_tel_ok.setOnClickListener(this);
		pingjiaed_fankui.setOnClickListener(this);
		student_pingjia_layout.setOnClickListener(this);
	}

	private void setData() {
	}

	public void onClick(View v) {
		// Before data loads, only back and feedback respond, because every other branch
		// dereferences studentInfo.
		if (studentInfo == null && v.getId() != R.id.backtitle_rel_back && v.getId() != R.id.pingjiaed_fankui) {
			return;
		}
		switch (v.getId()) {
			case R.id.backtitle_rel_back:
				finish();
				break;

			case R.id.student_pingjia_layout:
				Intent intents = new Intent(StudentPingjiaedActivity.this, OneononeCollegeListInfoActivity.class);
				intents.putExtra("expertId", studentInfo.getTeacherId());
				startActivity(intents);
				break;
			case R.id.pingjiaed_fankui:
				Map<String, String> uiCustomInfoMap = new HashMap<String, String>();
				uiCustomInfoMap.put("themeColor", "#ffffff");
// 设置标题栏背景色
				uiCustomInfoMap.put("bgColor", "#d1bb72");
// 设置标题栏标题
				uiCustomInfoMap.put("pageTitle", "用户反馈");
// 设置反馈页面标题栏自定义信息
				FeedbackAPI.setUICustomInfo(uiCustomInfoMap);
				try {
					// FeedbackAPI.openFeedbackActivity(Context) is looked up and called through
					// reflection. Any of the four reflection exceptions is only printed, and the
					// broadcast after it is then skipped.
					Class<?> threadClazz = Class.forName("com.alibaba.sdk.android.feedback.impl.FeedbackAPI");
					Method method = threadClazz.getMethod("openFeedbackActivity", Context.class);
					method.invoke(null, StudentPingjiaedActivity.this);
					// A local broadcast with type "1" goes out only after the feedback page has
					// opened without an exception.
					LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.cyvonex.push.message").putExtra("type","1"));

				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				break;
			case R.id.pingjiaed_linear1:
				dialog_name.setText("学员请教的问题");
				dialog_infos.setText(studentInfo.getProblem());
				dialog.show();
				break;
			case R.id.pingjiaed_linear2:
				dialog_name.setText("学员个人介绍");
				dialog_infos.setText(studentInfo.getMyIntroduce());
				dialog.show();
				break;
			case R.id.pingjiaed_linear3:
				// getMeetDate() must contain a space. The part before it and the part after it go
				// on either side of the weekday, giving "date weekday time".
				String[] data = studentInfo.getMeetDate().split(" ");
				String meetDate = studentInfo.getMeetWeek();

				dialog_addr_time.setText(data[0] + " " + meetDate + " " + data[1]);
				dialog_addr_addrname.setText(studentInfo.getMeetAddrName());
				dialog_addr_addrinfo.setText(studentInfo.getMeetAddr());
				dialog1.show();
				break;
			case R.id.pingjiaed_linear4:
				investor_dialog_play.setText("拨打电话");
				investor_dialog_tel.setText(studentInfo.getStuLoginName());
				dialog2.show();
				break;
			case R.id.investor_dialog_tel_cancel:
				dialog2.dismiss();
				break;
			case R.id.investor_dialog_tel_ok:
				// Only the literal text "null" in getStuMobile() is treated as no phone. The
				// number dialled comes from getStuLoginName(), the same value shown in the dialog.
				if (!"null".equals(studentInfo.getStuMobile())) {
					Intent intents1 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
							+ studentInfo.getStuLoginName()));
					startActivity(intents1);
				} else {
					Toast.makeText(StudentPingjiaedActivity.this, "学员未留下联系电话", Toast.LENGTH_SHORT).show();
				}
				// The dialog is cancelled on both paths, whether a call was started or the toast
				// was shown.
				dialog2.cancel();
				break;
			case R.id.dialog_shan:
				dialog.dismiss();
				break;
			case R.id.dialog_shanchu:
				dialog1.dismiss();
				break;
			default:
				break;
		}
	}

	/**
	 * The progress dialog closes when the request returns, whatever the status code, and on
	 * failure().
	 */
	private void getinfodata() {
		dialog0.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "OtoSchoolMeet_Api");
		params.put("apiType", "findInfo");
		params.put("id", meetId);
		AsyncHttpUtil.async(StudentPingjiaedActivity.this, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {
						dialog0.dismiss();
						try {
							Log.i("mainnn", "www " + object.toString());
							// Unlike failure(), a reply that is not 200 or throws JSONException
							// gives no message to the user. studentInfo stays null and the screen
							// keeps its empty fields.
							if (object.getString("status_code").equals("200")) {
								JSONObject object1 = object.getJSONObject("data");
								studentInfo = JSON.parseObject(object1.toString(), StudentInfo.class);
								handler.sendEmptyMessage(1);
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
						dialog0.dismiss();
						Toast.makeText(StudentPingjiaedActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
					}
				});

	}

	/**
	 * The photo uses an in-memory cache and corners rounded with a radius of 20. No placeholder is
	 * set for an empty URL or a failed load.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.displayer(new RoundedBitmapDisplayer(20))
			.build();

}
