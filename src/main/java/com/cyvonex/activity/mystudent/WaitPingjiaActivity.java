/*
 * Shows a booking that is waiting for the student's review, with the same details as the
 * waiting-to-meet screen. initView reads meetId, starts findInfo, and a 200 reply is parsed into
 * StudentInfo and then drawn by handler message 1. Its only actions are going back and, once the
 * record has loaded, opening the expert detail page with the teacher id.
 */
package com.cyvonex.activity.mystudent;

import android.annotation.SuppressLint;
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
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学员预约-待评价
 */
public class WaitPingjiaActivity extends Activity implements View.OnClickListener{
	private LinearLayout pingjia_wait_layout;
	private LinearLayout pingjia_layout;
	private ImageView pingjia_img;
	private TextView tv_title;
	private RelativeLayout backtitle_rel_back;
	private TextView pingjia_tv2;
	private TextView pingjia_tv3;
	private TextView pingjia_timeprice;
	private TextView pingjia_title;
	private TextView pingjia_name;
	private ProgressDialog dialog;
	private String meetId;
	private int position;
	private StudentInfo studentInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pingjia_wait);
		initView();
	}

	private void initView() {
		dialog = Utils.initDialog(this, "");
		// getExtras() must be non-null. The meetId here is the one WaitMeetsActivity passes after
		// a successful status update.
		meetId = getIntent().getExtras().getString("meetId");
		getinfodata();
		pingjia_wait_layout = (LinearLayout) findViewById(R.id.pingjia_wait_layout);
		pingjia_layout = (LinearLayout) findViewById(R.id.pingjia_layout);
		backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		pingjia_tv2 = (TextView) findViewById(R.id.pingjia_tv2);
		pingjia_tv3 = (TextView) findViewById(R.id.pingjia_tv3);
		pingjia_timeprice = (TextView) findViewById(R.id.pingjia_timeprice);
		pingjia_title = (TextView) findViewById(R.id.pingjia_title);
		pingjia_name = (TextView) findViewById(R.id.pingjia_name);
		pingjia_img = (ImageView) findViewById(R.id.pingjia_img);
		
		String[] isauth = {"学员预约","专家确认","学员付款","专家确认见过","学员评价"};
		// isauth[4], the last of the five steps (student review), is marked as the current one.
		Tools.guidePoint(isauth, isauth[4], pingjia_layout, null);
		setData();
		tv_title.setText("待评价");
		backtitle_rel_back.setOnClickListener(this);
		pingjia_wait_layout.setOnClickListener(this);
	}

	private void setData() {
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back://返回
			finish();
			break;
		case R.id.pingjia_wait_layout:
			// Taps before findInfo has succeeded with 200 are ignored, because studentInfo is
			// still null.
			if (studentInfo == null) {
				break;
			}
			Intent intents = new Intent(this,OneononeCollegeListInfoActivity.class);
			intents.putExtra("expertId", studentInfo.getTeacherId());
			startActivity(intents);
			break;
		default:
			break;
		}
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
	         case 1:     	 
	        		pingjia_tv2.setText(studentInfo.getOrderId());
	        		pingjia_tv3.setText(studentInfo.getCreateDate());
	        		pingjia_timeprice.setText(studentInfo.getMuchOnce()+"元/次    约"+studentInfo.getTimeOnce());
	        		pingjia_title.setText(studentInfo.getTopicTitle());
	        		pingjia_name.setText(studentInfo.getStuName());
	        		//加载头像
	        		ImageLoaderUtil.imageLoader(studentInfo.getStuPhoto(), pingjia_img);
	        		ImageLoader.getInstance().displayImage(studentInfo.getStuPhoto(), pingjia_img, options);

	        	 break;
	         default:
	        	 break;
			}
		};
	};			
	
	/**
	 * Same avatar options as the waiting-to-meet screen: memory cache, 20-pixel rounded corners,
	 * and a fallback drawable for a failed load or an empty URI.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			// 设置缓存在内存中
			.displayer(new RoundedBitmapDisplayer(20))
			.showImageOnFail(R.drawable.toureong_backgrond)
			// 设置图片加载或解码过程中发生错误显示的图片
			.showImageForEmptyUri(R.drawable.toureong_backgrond).build();
			
			/**
			 * Requests findInfo for meetId. A 200 reply stores the parsed record and triggers
			 * message 1. Any other status leaves the details empty, and failure() only closes the
			 * progress dialog, without a toast.
			 */
			private void getinfodata(){
				// The dialog is dismissed on every reply and in failure().
				dialog.show();
				RequestParams params=new RequestParams();
				Tools.setHead(params, Tools.mstauuids, "android", "OtoSchoolMeet_Api");		
				params.put("apiType", "findInfo");
				params.put("id", meetId);
				AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {		
					@Override
					public void success(JSONObject obj) {
						dialog.dismiss();
						try{
						Log.i("mainnn", "www "+obj.toString());
						if (obj.getString("status_code").equals("200")) {
							JSONObject jsonobj = obj.getJSONObject("data");
							// Assigned before the message is sent so the handler and the
							// detail-page click both see the loaded record.
							studentInfo = JSON.parseObject(jsonobj.toString(), StudentInfo.class);
							handler.sendEmptyMessage(1);
						}
					}catch(JSONException e){
						e.printStackTrace();
					}
					}			
					@Override
					public void progress(long progress, long max) {
						
					}		
					@Override
					public void failure() {
						dialog.dismiss();
					}
				});
			}
}
