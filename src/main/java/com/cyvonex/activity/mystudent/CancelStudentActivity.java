/*
 * Shows the details of one cancelled meeting, fetched from the server by the "meetId" extra. An
 * int "sign" extra picks the title and whether the student section is visible. getinfodata starts
 * the request; on a 200 reply its callback parses the data into studentInfo and posts message 1,
 * and the handler then fills the text views and loads the student photo. Tapping the student area
 * opens the teacher's detail page, but only after studentInfo has loaded.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.cyvonex.bean.StudentInfo;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelStudentActivity extends Activity implements View.OnClickListener {
	private LinearLayout student_cancels_layouts;
	private RelativeLayout backtitle_rel_back;
	private LinearLayout cancel_layout, student_cancel_layout;
	/**
	 * Read from the intent: 1, 2 or 3. Any other value, including the 0 that getInt returns when
	 * the key is missing, leaves the title and student section as the layout defines them.
	 */
	private int sign;
	private TextView tv_title;
	private TextView cancel_tv2, cancel_tv3, cancel_timeprice, cancel_title,
			cancel_name, cancel_reason;
	private ImageView cancel_img;
	private ProgressDialog dialog;
	private String meetId;
	/**
	 * Null until a findInfo reply with status 200 is parsed; read by both the handler and the
	 * click handler.
	 */
	private StudentInfo studentInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_cancel);
		initView();
	}

	private void initView() {
		// The launching intent must carry extras, because getExtras() is used without a check.
		sign = this.getIntent().getExtras().getInt("sign");
		dialog = Utils.initDialog(this, "");
		meetId=this.getIntent().getExtras().getString("meetId");
		// Only the request starts here. The text views are filled later, when the reply arrives as
		// message 1 to the handler.
		getinfodata();
		student_cancels_layouts = (LinearLayout) findViewById(R.id.student_cancels_layouts);
		student_cancel_layout = (LinearLayout) findViewById(R.id.student_cancel_layout);
		cancel_layout = (LinearLayout) findViewById(R.id.cancel_layout);
		backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		cancel_tv2 = (TextView) findViewById(R.id.cancel_tv2);
		cancel_tv3 = (TextView) findViewById(R.id.cancel_tv3);
		cancel_timeprice = (TextView) findViewById(R.id.cancel_timeprice);
		cancel_title = (TextView) findViewById(R.id.cancel_title);
		cancel_name = (TextView) findViewById(R.id.cancel_name);
		cancel_img = (ImageView) findViewById(R.id.cancel_img);
		cancel_reason = (TextView) findViewById(R.id.cancel_reason);

		// Five booking stages, from the student's request to the student's review, passed with
		// cancel_layout to Tools.guidePoint.
		String[] isauth = { "学员预约", "专家确认", "学员付款", "专家确认见过", "学员评价" };
		Tools.guidePoint(isauth, "", cancel_layout, null);

		setData();

		// Signs 1 and 2 show the student section; sign 3, cancelled and refunded, hides it.
		if (sign == 1) {
			tv_title.setText("已取消");
			student_cancel_layout.setVisibility(View.VISIBLE);
		} else if (sign == 2) {
			tv_title.setText("已取消待退款");
			student_cancel_layout.setVisibility(View.VISIBLE);
		} else if (sign == 3) {
			tv_title.setText("已取消已退款");
			student_cancel_layout.setVisibility(View.GONE);
		}
		backtitle_rel_back.setOnClickListener(this);
		student_cancels_layouts.setOnClickListener(this);
	}

	private void setData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.student_cancels_layouts://打开该专家的详情页
			// Taps are ignored until the details have loaded, because the teacher id comes from
			// studentInfo.
			if (studentInfo == null) {
				break;
			}
			Intent intents=new Intent(CancelStudentActivity.this,OneononeCollegeListInfoActivity.class);
			intents.putExtra("expertId", studentInfo.getTeacherId());
			startActivity(intents);	
			break;
		default:
			break;
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Message 1 is only sent after studentInfo has been parsed from a 200 reply, so
				// every field read here comes from that reply.
				cancel_tv2.setText(studentInfo.getOrderId());
				cancel_tv3.setText(studentInfo.getCreateDate());
				// Joins the price and the duration, so muchOnce 200 and timeOnce "1小时" become
				// "200元/次    约1小时".
				cancel_timeprice.setText(studentInfo.getMuchOnce() + "元/次    约"
						+ studentInfo.getTimeOnce());
				cancel_title.setText(studentInfo.getTopicTitle());
				cancel_name.setText(studentInfo.getStuName());
				cancel_reason.setText(studentInfo.getQxReason());
				ImageLoader.getInstance().displayImage(
						studentInfo.getStuPhoto(), cancel_img, options);
				break;

			default:
				break;
			}
		};
	};
	/**
	 * Field initialisers run at construction, before onCreate, so these options exist before any
	 * image loads; images are cached in memory and drawn with corners of radius 20 pixels.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
	.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
	.displayer(new RoundedBitmapDisplayer(20)).build();// 设置成圆角图片
	//网络加载预约的详情信息
	private void getinfodata() {
		dialog.show();
		RequestParams params = new RequestParams();
		// Common header values from Tools go into the params first; apiType findInfo together with
		// the meeting id requests one meeting's details.
		Tools.setHead(params, Tools.mstauuids, "android",
				"OtoSchoolMeet_Api");
		params.put("apiType", "findInfo");
		params.put("id",meetId);
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject object) {
						try {
							Log.i("mainnn", "www " + object.toString());
							// Any response dismisses the progress dialog; only status "200" fills
							// in the details.
							dialog.dismiss();
							if (object.getString("status_code").equals("200")) {
								JSONObject object1 = object
										.getJSONObject("data");
								studentInfo = JSON.parseObject(
										object1.toString(),
										StudentInfo.class);
								// The views are updated through the handler rather than directly
								// from this callback.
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
						// A failed request closes the dialog and shows a "load failed" toast; the
						// fields stay empty.
						dialog.dismiss();
						Toast.makeText(CancelStudentActivity.this, "加载失败",
								Toast.LENGTH_SHORT).show();
					}
				});
	}
}
