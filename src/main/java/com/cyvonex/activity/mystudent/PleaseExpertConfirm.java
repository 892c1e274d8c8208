/*
 * Shows one meeting request waiting for the expert's decision. It loads the request by id from the
 * server and fills the screen with the student's details. From there the expert can open the
 * expert profile, refuse the request, or accept it by picking a time. The id arrives as the
 * "meetId" extra; getinfodata posts it, parses the reply into studentInfo and signals the handler,
 * which writes the views. The refusal and acceptance screens are opened for a result, and a 1021
 * result closes this screen as well.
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

public class PleaseExpertConfirm extends Activity implements View.OnClickListener{

	private TextView confirm_bhtv,confirm_timetv,confirm_nametv,confirm_moneaddtimetv,confirm_titletv;
	private TextView confirm_problems,confirm_introduce,expert_confirm_not,confirm_yes;
	private LinearLayout expert_confirm_layout;
	private ImageView comfirm_headimg ;

	/**
	 * Null until a 200 reply has been parsed; onClick relies on this to block every action except
	 * back.
	 */
	private StudentInfo studentInfo;
	private ProgressDialog dialog;
	/**
	 * Meeting id read from the launching intent; it is the only input to the info request.
	 */
	private String meetId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expert_confirm);
		initView();
	}

	private void initView() {
		dialog = Utils.initDialog(this, "");
		meetId = getIntent().getExtras().getString("meetId");
		// The request is sent before the views below are looked up, while the handler writes to
		// those fields, so the fill depends on the reply arriving after initView has finished.
		getinfodata();
		expert_confirm_layout = (LinearLayout) findViewById(R.id.expert_confirm_layout);
		confirm_bhtv = (TextView) findViewById(R.id.confirm_bhtv);
		confirm_timetv = (TextView) findViewById(R.id.confirm_timetv);
		comfirm_headimg = (ImageView) findViewById(R.id.comfirm_headimg);
		confirm_nametv = (TextView) findViewById(R.id.confirm_nametv);
		confirm_moneaddtimetv = (TextView) findViewById(R.id.confirm_moneaddtimetv);
		confirm_titletv = (TextView) findViewById(R.id.confirm_titletv);
		confirm_problems = (TextView) findViewById(R.id.confirm_problems);
		confirm_introduce = (TextView) findViewById(R.id.confirm_introduce);
		expert_confirm_not = (TextView) findViewById(R.id.expert_confirm_not);
		confirm_yes = (TextView) findViewById(R.id.confirm_yes);
		
		RelativeLayout reLayout = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		LinearLayout layout = (LinearLayout) findViewById(R.id.queren_layout);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("请专家确认");
		
		String[] isauth={"学员预约","专家确认","学员付款","专家确认见过","学员评价"};
		// Five-step progress bar for the meeting flow, with the second step passed as the current
		// one.
		Tools.guidePoint(isauth, "专家确认", layout, null);
		
		setData();
		
		reLayout.setOnClickListener(this);
		expert_confirm_not.setOnClickListener(this);
		confirm_yes.setOnClickListener(this);
		expert_confirm_layout.setOnClickListener(this);
	}

	private void setData() {
		
	}
	
/**
 * Used by the handler for the student photo: it is cached in memory, its corners are rounded with
 * radius 20, and the same fallback drawable covers a failed load and an empty URL.
 */
DisplayImageOptions options = new DisplayImageOptions.Builder()
.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
.displayer(new RoundedBitmapDisplayer(20))// 是否设置为圆角
.showImageOnFail(R.drawable.toureong_backgrond) // 设置图片加载/解码过程中错误时候显示的图片
.showImageForEmptyUri(R.drawable.toureong_backgrond)
.build();

	@Override
	public void onClick(View v) {
		// Until the details arrive, taps on anything but the back bar are ignored, because every
		// other case reads studentInfo.
		if (studentInfo == null && v.getId() != R.id.backtitle_rel_back) {
			return;
		}
		switch (v.getId()) {
		case R.id.backtitle_rel_back://返回
			finish();
			break;
		case R.id.expert_confirm_layout:
			Intent intents = new Intent(this,OneononeCollegeListInfoActivity.class);
			intents.putExtra("expertId", studentInfo.getTeacherId());
			startActivity(intents);
			break;
		case R.id.expert_confirm_not://拒绝约见
			Intent intent = new Intent(this,RefuseMeetsActivity.class);
			// The meeting's mid goes under the "stuid" key; the refusal screen sends it back as
			// the id of the meeting to cancel.
			intent.putExtra("stuid", studentInfo.getMid());
			// Request codes 101 and 102 are the ones matched in onActivityResult.
			startActivityForResult(intent, 101);
			break;
		case R.id.confirm_yes:
			Intent intent1 = new Intent(this,SelectMeetTimeActivity.class);
			intent1.putExtra("meetid", studentInfo.getMid());
			startActivityForResult(intent1,102);
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RefuseMeetsActivity sets 1021 after a successful refusal. When either child reports it,
		// this screen closes too, so the handled request is not shown again. Any other result,
		// including pressing back, leaves it open.
		if ((requestCode==101||requestCode==102)&&resultCode==1021) {
			finish();
		}
	}
	
	/**
	 * Created as a field while the activity is constructed on the main thread, so the view updates
	 * posted here run on the main looper rather than inside the network callback.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1://学生信息
				ImageLoader.getInstance().displayImage(studentInfo.getStuPhoto(), comfirm_headimg, options);
				confirm_nametv.setText(studentInfo.getStuName());
				// Price and duration are joined into one line; for example 200 and "1小时" become
				// "200元/次    约1小时".
				confirm_moneaddtimetv.setText(studentInfo.getMuchOnce()+"元/次    约"+studentInfo.getTimeOnce());
				confirm_titletv.setText(studentInfo.getTopicTitle());
				confirm_problems.setText(studentInfo.getProblem());
				confirm_introduce.setText(studentInfo.getMyIntroduce());
				confirm_timetv.setText(studentInfo.getCreateDate());
				confirm_bhtv.setText(studentInfo.getOrderId());
				break;
			default:
				break;
			}
		};
	};
	
	private void getinfodata() {
		dialog.show();
		RequestParams params=new RequestParams();
		// Common header fields plus the endpoint name; apiType selects the lookup and id names the
		// meeting.
		Tools.setHead(params, Tools.mstauuids, "android", "OtoSchoolMeet_Api");
		params.put("apiType","findInfo");
		params.put("id", meetId);
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				// The dialog is closed first on both the success and the failure path.
				dialog.dismiss();
				try {
					Log.i("mainnn", "www " + object.toString());
					// Only a "200" status parses the data. Any other code leaves studentInfo null,
					// so the screen stays empty and every button except back stays inert.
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
			public void failure() {
				dialog.dismiss();
				Toast.makeText(PleaseExpertConfirm.this, "网络加载失败", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void progress(long bytesWritten, long totalSize) {
			}
		});
	}
}
