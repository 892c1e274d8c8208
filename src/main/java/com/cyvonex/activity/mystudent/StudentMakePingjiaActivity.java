/*
 * Shows a meeting between a student and an expert and lets the student rate the expert and write a
 * review. On creation it fetches the meeting by the "meetId" extra behind a progress dialog and
 * parses the "data" object into an ExpertYuejianBean. It then posts message 1 to the handler,
 * which fills the order number, date, price, topic, name, photo and score. The commit button
 * checks for a rating, text and a loaded bean before posting saveMeetComment, with isOne blocking
 * repeat sends. On success it opens MyExpertActivity with flag 3 and closes.
 */
package com.cyvonex.activity.mystudent;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cyvonex.activity.oneononecollege.OneononeCollegeListInfoActivity;
import com.cyvonex.activitymyexpert.MyExpertActivity;
import com.cyvonex.bean.ExpertYuejianBean;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对专家进行评价
 */
// 评分 编辑框 属于 专家什么 姓名 图片 等
public class StudentMakePingjiaActivity extends Activity implements
		View.OnClickListener {
	private RelativeLayout backtitle_rel_back;
	private TextView tv_title;
	private RatingBar makepingjia_rating;
	private EditText makepingjia_editext;
	private TextView commit;
	private ExpertYuejianBean expertYuejianBean;
	private TextView makepingjia_tv2, makepingjia_tv3, makepingjia_tiemprice,
			makepingjia_title, makepingjia_name;
	private ImageView makepingjia_img;
	private float num = 0;
	private LinearLayout makepingjia_layout, maketopingjia_layout;
	private String meetId;
	private ProgressDialog dialog;
	/**
	 * Created with no looper argument while the activity is constructed, so it runs on the main
	 * thread. It therefore may update views after a network callback.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				makepingjia_tv2.setText(expertYuejianBean.getOrderId());
				makepingjia_tv3.setText(expertYuejianBean.getCreateDate());
				// VIP-authenticated enterprise users see the VIP price; all other users see the
				// normal per-meeting price. The meeting duration is appended in both cases.
				if (UserModel.isVipAuthEnterprise()) {
					makepingjia_tiemprice.setText(expertYuejianBean
							.getVipPrice()
							+ "元/次    约" + expertYuejianBean.getTimeOnce());
				} else {
					makepingjia_tiemprice.setText(expertYuejianBean
							.getMuchOnce()
							+ "元/次    约" + expertYuejianBean.getTimeOnce());
				}

				makepingjia_title.setText(expertYuejianBean.getTopicTitle());
				makepingjia_name.setText(expertYuejianBean.getTeacherName());
				ImageLoader.getInstance().displayImage(
						expertYuejianBean.getTeacherPhoto(), makepingjia_img,
						options);
				// With no score in the bean, the bar shows num's current value, which is 0 on
				// first load.
				if (expertYuejianBean.getScore() != null) {
					num = Float.parseFloat(expertYuejianBean.getScore());
				}
				makepingjia_rating.setRating(num);
				break;
			}
		};
	};

	/**
	 * Images are cached in memory and drawn with a corner radius of 20. The same fallback drawable
	 * is used when loading fails or the URI is empty.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).displayer(new RoundedBitmapDisplayer(20))
			.showImageOnFail(R.drawable.toureong_backgrond)
			.showImageForEmptyUri(R.drawable.toureong_backgrond).build();
	boolean isOne = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_make_pingjia);
		initView();
		setData();
	}

	private void initView() {
		dialog = Utils.initDialog(this, "");
		// The fetch starts before the views are looked up. Its result reaches the views only
		// through a queued handler message, which runs after the current main-thread work,
		// including initView, has finished.
		meetId = getIntent().getExtras().getString("meetId");
		getinfodata();
		maketopingjia_layout = (LinearLayout) findViewById(R.id.maketopingjia_layout);
		commit = (TextView) findViewById(R.id.commit);
		makepingjia_editext = (EditText) findViewById(R.id.makepingjia_editext);
		makepingjia_layout = (LinearLayout) findViewById(R.id.makepingjia_layout);
		makepingjia_rating = (RatingBar) findViewById(R.id.makepingjia_rating);
		backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		makepingjia_tv2 = (TextView) findViewById(R.id.makepingjia_tv2);
		makepingjia_tv3 = (TextView) findViewById(R.id.makepingjia_tv3);
		makepingjia_tiemprice = (TextView) findViewById(R.id.makepingjia_tiemprice);
		makepingjia_title = (TextView) findViewById(R.id.makepingjia_title);
		makepingjia_name = (TextView) findViewById(R.id.makepingjia_name);
		makepingjia_img = (ImageView) findViewById(R.id.makepingjia_img);
		// Draws the five-step progress guide with the last step, the student review, marked.
		String[] guide1 = { "学员预约", "专家确认", "学员付款", "专家确认见过", "学员评价" };
		Tools.guidePoint(guide1, guide1[4], makepingjia_layout, null);

		tv_title.setText("评价");
		backtitle_rel_back.setOnClickListener(this);
		commit.setOnClickListener(this);
		maketopingjia_layout.setOnClickListener(this);
	}

	private void setData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.maketopingjia_layout:// 查看详情
			// The details link does nothing until the meeting info has loaded.
			if (expertYuejianBean == null) {
				break;
			}
			Intent intent = new Intent(StudentMakePingjiaActivity.this,
					OneononeCollegeListInfoActivity.class);
			intent.putExtra("expertId", expertYuejianBean.getTeacherId());
			startActivity(intent);
			break;
		case R.id.commit:
			// A rating with zero progress blocks submission, as does empty review text below.
			if (makepingjia_rating.getProgress() == 0) {
				Toast.makeText(StudentMakePingjiaActivity.this, "请为专家打分",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if ("".equals(makepingjia_editext.getText().toString())) {
				Toast.makeText(StudentMakePingjiaActivity.this, "请对专家进行评价",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The bean is null until getinfodata succeeds, and commitData needs its meeting id.
			if (expertYuejianBean == null) {
				return;
			}
			// The flag is set as soon as the request is sent and cleared again if it does not
			// succeed, so a review is not sent twice while one is pending.
			if (!isOne) {
				commitData();
				isOne = true;
			}
			break;
		}
	}

	/**
	 * 提交评价
	 */
	private void commitData() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android",
				"OtoSchoolMeet_Api");
		params.put("token", "");
		params.put("apiType", "saveMeetComment");
		params.put("id", expertYuejianBean.getMid());
		params.put("commentContent", makepingjia_editext.getText().toString());
		// The raw progress value of the rating bar is sent as the score, not getRating().
		params.put("score", makepingjia_rating.getProgress());

		AsyncHttpUtil.async(StudentMakePingjiaActivity.this, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject headers) {
						try {
							Log.i("mainnn", headers.toString());
							String status_code = headers
									.getString("status_code");
							// Any code other than "200" clears the flag so the user can resubmit.
							// A parse error also clears it.
							if ("200".equals(status_code)) {
								Toast.makeText(
										StudentMakePingjiaActivity.this,
										"感谢你对专家作出评价，专家已经收到你的约见费用",
										Toast.LENGTH_SHORT).show();
								Intent intent = new Intent(StudentMakePingjiaActivity.this, MyExpertActivity.class);
								intent.putExtra("flag", 3);
								startActivity(intent);
						        finish();
							} else {
								isOne = false;
								Toast.makeText(StudentMakePingjiaActivity.this,
										"评价提交失败，请重试", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							isOne = false;
						}
					}

					@Override
					public void progress(long current, long count) {
					}

					@Override
					public void failure() {
						isOne = false;
						Toast.makeText(StudentMakePingjiaActivity.this,
								"评价提交失败，请重试", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Loads the meeting details that the handler later shows. Each outcome except a JSON parse
	 * error dismisses the progress dialog started here.
	 */
	private void getinfodata() {
		dialog.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android",
				"OtoSchoolMeet_Api");
		params.put("apiType", "findInfo");
		params.put("id", meetId);

		AsyncHttpUtil.async(StudentMakePingjiaActivity.this, Url.SYSTEM_URL,
				params, new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject headers) {
						try {
							Log.i("mainnn", "www " + headers.toString());
							if (headers.getString("status_code").equals("200")) {
								JSONObject obj = headers.getJSONObject("data");
								// The "data" object is re-serialised and mapped onto
								// ExpertYuejianBean with fastjson. The views are filled only
								// through the handler message that follows.
								expertYuejianBean = JSON.parseObject(
										obj.toString(), ExpertYuejianBean.class);
								dialog.dismiss();
								handler.sendEmptyMessage(1);
							} else {
								dialog.dismiss();
								Toast.makeText(StudentMakePingjiaActivity.this,
										"获取信息失败", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void progress(long current, long count) {
					}

					@Override
					public void failure() {
						dialog.dismiss();
						Toast.makeText(StudentMakePingjiaActivity.this,
								"获取信息失败", Toast.LENGTH_SHORT).show();
					}
				});
	}
}
