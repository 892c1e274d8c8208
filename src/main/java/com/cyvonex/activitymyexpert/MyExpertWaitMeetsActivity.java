/*
 * Shows one expert-meeting order that is waiting for both sides to meet, and lets the user open
 * the expert's profile, start a private chat or ask to cancel. On create it reads the meetId extra
 * and requests the order details with apiType findInfo. A 200 response is parsed into
 * expertYuejianBean, and message 1 to the handler fills the views. The profile, chat and cancel
 * clicks do nothing until that bean is set. Cancelling fetches the order again to check its
 * current status before opening the cancel screen.
 */
package com.cyvonex.activitymyexpert;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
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
import com.cyvonex.bean.ExpertYuejianBean;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyExpertWaitMeetsActivity extends Activity implements View.OnClickListener{
	private TextView myexpert_wait_tv2,myexpert_wait_tv3;//订单编号，约见时间
	private TextView myexpert_wait_title,myexpert_wait_name;//约见主题、约见老师
	private TextView myexpert_wait_timeprice;//约见时长、价格
	private ImageView myexpert_wait_img;//专家头像
	private TextView myexpert_wait_meeted,tv_title;//取消约见按钮,title
	private TextView myexpert_wait_sixin;
	private LinearLayout myexpert_wait_layout;//状态栏分布，
	private RelativeLayout backtitle_rel_back;//头部标题布局
	private LinearLayout waitmeets_layout;
	private String meetId;
	private ProgressDialog dialog;
	private List<ExpertYuejianBean> list;
	private ExpertYuejianBean expertYuejianBean;//实体类
	String mstrname;
	/**
	 * Message 1 is sent only by getinfodata after expertYuejianBean is assigned, so the bean is
	 * non-null here; any other what value is ignored.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1://数据请求完成，填充界面
				mstrname = expertYuejianBean.getTeacherName();
				myexpert_wait_tv2.setText(expertYuejianBean.getOrderId());
				myexpert_wait_tv3.setText(expertYuejianBean.getCreateDate());
				// VIP-authenticated enterprise users see the VIP price and others see the normal
				// price; with vipPrice "200" and timeOnce "2" the text reads "200元/次    约2".
				if (UserModel.isVipAuthEnterprise()) {
					myexpert_wait_timeprice.setText(expertYuejianBean.getVipPrice()+"元/次"+"    约"+expertYuejianBean.getTimeOnce());
				}else{
					myexpert_wait_timeprice.setText(expertYuejianBean.getMuchOnce()+"元/次"+"    约"+expertYuejianBean.getTimeOnce());
				}
				
				myexpert_wait_title.setText(expertYuejianBean.getTopicTitle());
				myexpert_wait_name.setText(expertYuejianBean.getTeacherName());
				// Keeps the teacher's mobile in toHuanxin; within this class it is only written
				// and logged.
				toHuanxin = expertYuejianBean.getTeacherMobile();
				Log.e("tohuanxin","------------------" +toHuanxin);
				ImageLoader.getInstance().displayImage(expertYuejianBean.getTeacherPhoto(), myexpert_wait_img, options);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Set from the loaded order's teacher mobile in the handler; null until the first findInfo
	 * response has been applied.
	 */
	String toHuanxin;
	/**
	 * Avatar options: the image is cached in memory and drawn with corner radius 20, and the same
	 * background drawable is shown when the URL is empty or loading fails.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).displayer(new RoundedBitmapDisplayer(20)).showImageOnFail(R.drawable.toureong_backgrond).showImageForEmptyUri(R.drawable.toureong_backgrond).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myexpert_waitmeets);
		initView();
	}

	private void initView() {
		dialog = Utils.initDialog(this, "");
		// getExtras() is dereferenced directly, so the starting Intent must carry a "meetId" extra
		// bundle.
		meetId = getIntent().getExtras().getString("meetId");
		// The request starts before the views below are looked up; the result only reaches the
		// views through the handler.
		getinfodata();
		waitmeets_layout = (LinearLayout) findViewById(R.id.waitmeets_layout);
		myexpert_wait_meeted = (TextView) findViewById(R.id.myexpert_wait_meeted);
		myexpert_wait_sixin = (TextView) findViewById(R.id.myexpert_wait_sixin);
		myexpert_wait_layout = (LinearLayout) findViewById(R.id.myexpert_wait_layout);
		backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		myexpert_wait_tv2 = (TextView) findViewById(R.id.myexpert_wait_tv2);
		myexpert_wait_tv3 = (TextView) findViewById(R.id.myexpert_wait_tv3);
		myexpert_wait_timeprice = (TextView) findViewById(R.id.myexpert_wait_timeprice);
		myexpert_wait_title = (TextView) findViewById(R.id.myexpert_wait_title);
		myexpert_wait_name = (TextView) findViewById(R.id.myexpert_wait_name);
		myexpert_wait_img = (ImageView) findViewById(R.id.myexpert_wait_img);
		// The five order stages; passing isauth[3] marks the fourth stage as the current one in
		// myexpert_wait_layout.
		String[] isauth = new String[]{"学员预约","专家确认","学员付款","专家确认见过","学员评价"};
		Tools.guidePoint(isauth, isauth[3], myexpert_wait_layout, null);
		setData();
		tv_title.setText("待双方见面");
		myexpert_wait_meeted.setOnClickListener(this);
		backtitle_rel_back.setOnClickListener(this);
		myexpert_wait_sixin.setOnClickListener(this);
		waitmeets_layout.setOnClickListener(this);
	}

	private void setData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case  R.id.waitmeets_layout:
			// The order may still be loading, so this click is ignored until expertYuejianBean
			// exists.
			if (expertYuejianBean == null) {
				break;
			}
			Intent intents = new Intent(MyExpertWaitMeetsActivity.this, OneononeCollegeListInfoActivity.class);
			intents.putExtra("expertId",expertYuejianBean.getTeacherId());
			startActivity(intents);
			break;
		case R.id.myexpert_wait_sixin:
			if (expertYuejianBean == null) {
				break;
			}
			Log.e("dddd==","zhuanjia");
			//私信
			if(RongIM.getInstance() != null){
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(UserModel.getUser().getUserId(),UserModel.getUser().getRealName(),Uri.parse(UserModel.getUser().getHead_img())));
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(expertYuejianBean.getTeacherId(),expertYuejianBean.getTeacherName(),Uri.parse(expertYuejianBean.getTeacherPhoto())));
                RongIM.getInstance().startPrivateChat(this, expertYuejianBean.getTeacherId(),"");
            }
			break;
		case R.id.myexpert_wait_meeted://取消约见
			if (expertYuejianBean == null) {
				break;
			}
			// Cancelling does not trust the cached bean's status and asks the server again in
			// getInfo.
			getInfo();
			break;
		default:
			break;
		}
	}

	/**
	 * Posts apiType updateStatus with the order's studentId as id, and shows a toast only when
	 * status_code is "200"; failure and progress are ignored.
	 */
	private void UpdateStatus() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "OtoSchoolMeet_Api");
		params.put("token", "");
		params.put("apiType", "updateStatus");
		params.put("id", expertYuejianBean.getStudentId());
		AsyncHttpUtil.async(MyExpertWaitMeetsActivity.this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				String status_code;
				try {
					status_code = object.getString("status_code");
					Log.e("qweqwewqeqweqwe", "-----------------------------"+object);
					if("200".equals(status_code)){
						Toast.makeText(MyExpertWaitMeetsActivity.this, "状态修改成功", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void failure() {
			}
			@Override
			public void progress(long bytesWritten, long totalSize) {
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Closes this screen only when a child returns request code 0x7534 together with result
		// code 0x7535.
		if (requestCode == 0x7534 && resultCode == 0x7535) {
			finish();
		}
	}
	
	private void getinfodata() {
		dialog.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "OtoSchoolMeet_Api");
		params.put("apiType", "findInfo");
		params.put("id", meetId);
		AsyncHttpUtil.async(MyExpertWaitMeetsActivity.this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				// The dialog is dismissed on both success and failure, so it never stays open
				// after a reply.
				dialog.dismiss();
				try {
					Log.i("mainnn", "www " +object.toString());
					// A non-200 status leaves expertYuejianBean null, so the click handlers stay
					// inactive.
					if(object.getString("status_code").equals("200")){
						JSONObject object1 = object.getJSONObject("data");
						expertYuejianBean = JSON.parseObject(object1.toString(), ExpertYuejianBean.class);
						handler.sendEmptyMessage(1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void failure() {
				dialog.dismiss();
				Toast.makeText(MyExpertWaitMeetsActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void progress(long bytesWritten, long totalSize) {
			}
		});
	}

	/**
	 * Holds the freshly fetched copy used only for the status check, separate from
	 * expertYuejianBean, which feeds the display.
	 */
	private ExpertYuejianBean Bean; //取消订单实体类
	
	private void getInfo(){
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "OtoSchoolMeet_Api");
		params.put("apiType", "findInfo");
		params.put("id", meetId);
		AsyncHttpUtil.async(MyExpertWaitMeetsActivity.this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				try {
					Log.i("mainnn", "www " +object.toString());
					if(object.getString("status_code").equals("200")){
						JSONObject object1 = object.getJSONObject("data");
						Bean = JSON.parseObject(object1.toString(), ExpertYuejianBean.class);
						// Status "7" shows the 已见过 toast and blocks cancellation. Any other status
						// opens the cancel screen with the original bean's mid and sign 2, under
						// request code 30004.
						if (Bean.getMeetStatus().equals("7")) {
							Toast.makeText(MyExpertWaitMeetsActivity.this, Bean.getMeetStatus()+":已见过，不可取消", Toast.LENGTH_SHORT).show();
						}else{
							Intent intent = new Intent(MyExpertWaitMeetsActivity.this, MyExpertCancelYuejianActivity.class);
							intent.putExtra("mid", expertYuejianBean.getMid());
							intent.putExtra("sign", 2);
							startActivityForResult(intent, 30004);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void failure() {
			}
			@Override
			public void progress(long bytesWritten, long totalSize) {
			}
		});
	}
}
