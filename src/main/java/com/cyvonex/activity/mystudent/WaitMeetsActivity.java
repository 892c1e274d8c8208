/*
 * Shows one student booking in the waiting-to-meet state and lets the expert confirm that the
 * meeting took place. initView reads meetId from the intent, starts a findInfo request, and on a
 * 200 reply the parsed StudentInfo is stored and handler message 1 fills the text views and the
 * avatar. The card, private-message and confirm actions do nothing until studentInfo has loaded.
 * Tapping the met button opens a confirm dialog, whose confirm button sends updateStatus. When
 * that reply is 200, the screen opens WaitPingjiaActivity with the same meetId and finishes.
 */
package com.cyvonex.activity.mystudent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学员预约-待见面
 */
public class WaitMeetsActivity extends Activity implements View.OnClickListener{
	private LinearLayout wait_meet_layout;
	private LinearLayout wait_layout;
	private ImageView wait_img;
	private TextView tv_title;
	private RelativeLayout backtitle_rel_back;
	private TextView wait_tv2;
	private TextView wait_tv3;
	private TextView wait_timeprice;
	private TextView wait_title;
	private TextView wait_name;
	private TextView wait_waited;
	private TextView wait_sixin;
	private TextView wait_meeted;
	private TextView wait_cancle;
	private AlertDialog dialog;
	private String imgurl;
	private String meetId;
	private int position;
	private StudentInfo studentInfo;
	private String waitnaestring;
	private ProgressDialog dialog1;
	String toname;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wait_meet);
		initView();
	}

	private void initView() {
		dialog1 = Utils.initDialog(this, "");
		// The launching intent must carry extras, or getExtras() returns null and this line
		// throws. meetId is the key for findInfo and is passed on to the review screen.
		meetId = getIntent().getExtras().getString("meetId");
		getinfodata();
		
		wait_meet_layout = (LinearLayout) findViewById(R.id.wait_meet_layout);
		wait_sixin = (TextView) findViewById(R.id.wait_sixin);
		wait_meeted = (TextView) findViewById(R.id.wait_meeted);
		wait_layout = (LinearLayout) findViewById(R.id.wait_layout);
		backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		wait_tv2 = (TextView) findViewById(R.id.wait_tv2);
		wait_tv3 = (TextView) findViewById(R.id.wait_tv3);
		wait_timeprice = (TextView) findViewById(R.id.wait_timeprice);
		wait_title = (TextView) findViewById(R.id.wait_title);
		wait_name = (TextView) findViewById(R.id.wait_name);
		wait_img = (ImageView) findViewById(R.id.wait_img);
		
		// Progress steps: student books, expert confirms, student pays, expert confirms the
		// meeting, student reviews. isauth[3], the fourth of five, is marked as the current step.
		String[] isauth = {"学员预约","专家确认","学员付款","专家确认见过","学员评价"};
		Tools.guidePoint(isauth, isauth[3], wait_layout, null);
		setData();
		tv_title.setText("待双方见面");
		
		View view = LayoutInflater.from(this).inflate(R.layout.wait_dialog, null);
		wait_cancle = (TextView) view.findViewById(R.id.wait_cancle);
		wait_waited = (TextView) view.findViewById(R.id.wait_waited);
		// The dialog is shown once and dismissed at once so that AlertDialog builds its own layout
		// first. The custom view set afterwards is then not replaced by that layout on a later
		// show().
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.dismiss();
		dialog.getWindow().setContentView(view);
		
		// The dialog's two buttons share this activity's onClick with the screen views, so one
		// switch handles both sets of ids.
		wait_cancle.setOnClickListener(this);
		wait_waited.setOnClickListener(this);
		
		backtitle_rel_back.setOnClickListener(this);
		wait_sixin.setOnClickListener(this);
		wait_meeted.setOnClickListener(this);
		wait_meet_layout.setOnClickListener(this);
		
	}

	private void setData() {
	}
	@Override
	public void onClick(View v) {
		// Routes every registered view by id. The screen and dialog ids must stay distinct for the
		// cases to remain separate.
		switch (v.getId()) {
		case R.id.backtitle_rel_back://返回
			finish();
			break;
		case R.id.wait_meet_layout:
			// studentInfo stays null until findInfo returns status 200, so an earlier tap does
			// nothing.
			if (studentInfo == null) {
				break;
			}
			Intent intents = new Intent(this,OneononeCollegeListInfoActivity.class);
			intents.putExtra("expertId", studentInfo.getTeacherId());
			startActivity(intents);
			break;
		case R.id.wait_sixin://私信
			if (studentInfo == null) {
				break;
			}
			Log.e("dddd==", "sx");
			// Both the own user and the student are written into the IM user cache so the chat
			// shows their names and avatars. Uri.parse needs non-null head image and photo strings
			// here.
			if(RongIM.getInstance()!=null){
				//刷新自己的信息
				RongIM.getInstance().refreshUserInfoCache(
						new UserInfo(UserModel.getUser().getUserId(), 
								UserModel.getUser().getRealName(),
								Uri.parse(UserModel.getUser().getHead_img())));
				//刷新对方的信息
				RongIM.getInstance().refreshUserInfoCache(
						new UserInfo(studentInfo.getStudentId(),
								studentInfo.getStuName(), 
								Uri.parse(studentInfo.getStuPhoto())));
				//跳转
					RongIM.getInstance().startPrivateChat(this,studentInfo.getStudentId() ,"");
				}
			
			break;
		case R.id.wait_meeted://已见面
			// Only opens the confirmation. No request is sent until the dialog's confirm button is
			// tapped.
			dialog.show();
			break;
		case R.id.wait_cancle://取消
			// Cancelling closes the dialog and also leaves this screen.
			dialog.dismiss();
			finish();
			break;
		case R.id.wait_waited://已见面
			if (studentInfo == null) {
				break;
			}
			// This only starts the request. The next screen opens and this one finishes once the
			// update succeeds.
			UpdateStatus();
			// Closes the dialog at once. The success callback dismisses it again, which does
			// nothing on a dialog that is not showing.
			dialog.dismiss();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Posts updateStatus for the loaded record. It uses studentInfo's mid, not the intent's
	 * meetId, with meetStatus 7 and an empty token. A non-200 reply or a failure leaves the screen
	 * as it is, with no message.
	 */
	private void UpdateStatus() {

		RequestParams params=new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "OtoSchoolMeet_Api");		
		params.put("token", "");
		params.put("apiType", "updateStatus");
		params.put("id", studentInfo.getMid());
		params.put("meetStatus", "7");
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject obj) {
				try {
					// A missing status_code throws JSONException, which is caught and printed, so
					// nothing happens on screen.
					String status_code = obj.getString("status_code");
					if ("200".equals(status_code)) {
						Toast.makeText(WaitMeetsActivity.this, "已确认与学员见过", Toast.LENGTH_SHORT).show();
						dialog.dismiss();
						// Hands the intent's meetId onward so the review screen loads the same
						// record through its own findInfo call.
						Intent intent = new Intent(WaitMeetsActivity.this, WaitPingjiaActivity.class);
						intent.putExtra("meetId", meetId);
						startActivity(intent);
						finish();
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void progress(long progress, long max) {
				
			}

			@Override
			public void failure() {
				
			}
		});
		
	}
	//用于加载图片的handler
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){
				// Only message 1 is handled. It is sent right after studentInfo is assigned, so
				// every getter below reads the freshly parsed record.
				public void handleMessage(Message msg) {
					switch (msg.what) {
			         case 1:
			        	 imgurl = studentInfo.getStuPhoto();
			        	 waitnaestring = studentInfo.getStuName();
			        		wait_tv2.setText(studentInfo.getOrderId());
			        		wait_tv3.setText(studentInfo.getCreateDate());
			        		// Price and duration joined into one line. For example, muchOnce "500"
			        		// and timeOnce "1小时" give "500元/次    约1小时".
			        		wait_timeprice.setText(studentInfo.getMuchOnce()+"元/次    约"+studentInfo.getTimeOnce());
			        		wait_title.setText(studentInfo.getTopicTitle());
			        		wait_name.setText(waitnaestring);
			        		// toname keeps the student's mobile number from the parsed record.
			        		toname = studentInfo.getStuMobile();
			        		Log.e("'","-----------------"+toname);
			        		ImageLoader.getInstance().displayImage(studentInfo.getStuPhoto(), wait_img, options);
			        	 break;
			         default:
			        	 break;
					}
				};
			};			
			
			/**
			 * Avatar options: cached in memory, drawn with 20-pixel rounded corners, and the
			 * background drawable shown when the URI is empty or loading fails. Field initializers
			 * all run at construction, so this is set before any message reaches the handler.
			 */
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					// 设置缓存在内存中
					.displayer(new RoundedBitmapDisplayer(20))
					.showImageOnFail(R.drawable.toureong_backgrond)
					// 设置图片加载或解码过程中发生错误显示的图片
					.showImageForEmptyUri(R.drawable.toureong_backgrond).build();
			
	/**
	 * Loads the booking through findInfo. A 200 reply's data object is parsed into StudentInfo
	 * with fastjson and handed to the handler. Any other status leaves studentInfo null without a
	 * message. failure() shows a load-failed toast.
	 */
	private void getinfodata(){
		// dialog1 is dismissed on every reply and in failure().
		dialog1.show();
		RequestParams params=new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "OtoSchoolMeet_Api");	
		params.put("apiType", "findInfo");
		params.put("id", meetId);
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {		
			@Override
			public void success(JSONObject obj) {
				dialog1.dismiss();
				try{
					Log.i("mainnn", "www "+obj.toString());
					// A missing status_code or data throws JSONException, which is printed.
					if (obj.getString("status_code").equals("200")) {
						JSONObject jsonobj = obj.getJSONObject("data");
						// Assigned before the message is sent, because handleMessage reads this
						// field rather than the message.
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
				dialog1.dismiss();
				Toast.makeText(WaitMeetsActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	}
