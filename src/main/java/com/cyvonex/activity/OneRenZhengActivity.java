/*
 * Shows three certification options as icon and label pairs and sends the user to an information
 * form or an audit screen for each one. On every onStart, getheadimg requests this user's
 * certification info. A successful reply stores the three status strings, then posts message 1 to
 * mHendler, which runs getDataView to tick passed options and grey out the rest. onClick reads the
 * same three fields, so until a reply arrives they are null and tapping any option does nothing. A
 * reply whose login status is not "1" logs a logged-in user out and restarts at LoginActivity.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.ActivityManagerUtil;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.PrefUtils;
import com.cyvonex.util.UiUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OneRenZhengActivity extends Activity implements View.OnClickListener {
	TextView txtzhuanjia,txtgudong,txttouziren;
	ImageView image2,image3,image1;
	ImageView image1_yes,image2_yes,image3_yes;
	private String mname;
	private String minvestor;
	private String mrealname;
	private String monline;
	private String mheadimg,monetoone;
	/**
	 * Built on the main thread, so getDataView and the toast run on the UI thread: what 1 means
	 * status fields are loaded, what 2 shows a network-failure toast.
	 */
	public Handler mHendler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				getDataView();
				break;
			case 2:
				Toast.makeText(OneRenZhengActivity.this, "网络连接失败!", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onerenzheng_layout);
		// The flag stays "yes" while this screen is open; the back button resets it to an empty
		// string.
		PrefUtils.setString(this, "rongyun_call_isYes", "yes");
		init();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every onStart, so coming back from a form or audit screen fetches the statuses
		// again and redraws the marks.
		getheadimg();
	}
	private void init() {
		TextView back = (TextView) findViewById(R.id.rong_back);
		back.setOnClickListener(this);
		image1_yes = (ImageView) findViewById(R.id.zhuanjia_yes);
		image2_yes = (ImageView) findViewById(R.id.gudong_yes);
		image3_yes = (ImageView) findViewById(R.id.touziren_yes);
		txtzhuanjia = (TextView) findViewById(R.id.textView21);
		txtgudong = (TextView) findViewById(R.id.textgudong);
		txttouziren = (TextView) findViewById(R.id.texttouziren);
		image1 = (ImageView) findViewById(R.id.zhaunjia);
		image2 = (ImageView) findViewById(R.id.gudong);
		image3 = (ImageView) findViewById(R.id.touzirena);
		image1.setOnClickListener(this);
		image2.setOnClickListener(this);
		image3.setOnClickListener(this);
	}
	//获取用户信息;
		private void getheadimg() {
			RequestParams params = new RequestParams();
			Tools.setHead(params, "AutInfo_Api");
			params.put("authUserId", Tools.mstauuids);
			AsyncHttpUtil.async(this,Url.SYSTEM_URL,params,new AsyncHttpUtil.AsyncListener(){

				@Override
				public void progress(long bytesWritten, long totalSize) {

				}

				@Override
				public void failure() {

				}

				@Override
				public void success(JSONObject object) {
					try {
						// Only status "200" is handled; other codes, and failure(), leave the
						// fields as they were with no message.
						if(object.getString("status_code").equals("200")){
							if("1".equals(object.getString("login_status"))){
								mheadimg = object.getString("head_img");
								mname = object.getString("name");
								minvestor = object.getString("investor");
								// Empty statuses become "-1", which onClick treats as not yet
								// applied and opens the information form. Any other value that is
								// not "1" is passed as the "pass" extra to the audit screen, for
								// example investor "0" opens RenZhengTouziAuditActivity with pass
								// "0".
								if("".equals(minvestor)){
									minvestor = "-1";
								}
								monline = object.getString("online");
								if("".equals(monline)){
									monline = "-1";
								}
								mrealname = object.getString("realName");
								if("".equals(mrealname)){
									mrealname = "-1";
								}
								// The UI update is handed to the handler instead of touching views
								// here.
								mHendler.sendEmptyMessage(1);
							}else{
								// The session reset only runs if UserModel still reports a login.
								// LoginActivity needs FLAG_ACTIVITY_NEW_TASK because it is started
								// from the application context after all activities are finished.
								if(UserModel.isLogin()){
									UiUtil.toast("登录数据过期，请重新登录");
									UserModel.loginOut();
									ActivityManagerUtil.getInstance().finishAllActivity();
									MyApplication.getApplication().startActivity(new Intent(MyApplication.getApplication(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}});

		}
	/**
	 * Needs the fields set by a successful reply, because it calls equals on them. Each status
	 * equal to "1" shows its tick, turns its label black and swaps the other two icons to their
	 * "_no" images.
	 */
	private void getDataView() {
		if(monline.equals("1")){
			image1_yes.setVisibility(View.VISIBLE);
			image2.setImageResource(R.drawable.onerenzheng_gudong_no);
			image3.setImageResource(R.drawable.onerenzheng_investor_no);
			txtzhuanjia.setTextColor(getResources().getColor(R.color.color_black));
		}
		if(mrealname.equals("1")){
			image2_yes.setVisibility(View.VISIBLE);
			image1.setImageResource(R.drawable.onerenzheng_zhuanjia_no);
			image3.setImageResource(R.drawable.onerenzheng_investor_no);
			txtgudong.setTextColor(getResources().getColor(R.color.color_black));
		}
		if(minvestor.equals("1")){
			image3_yes.setVisibility(View.VISIBLE);
			image1.setImageResource(R.drawable.onerenzheng_zhuanjia_no);
			image2.setImageResource(R.drawable.onerenzheng_gudong_no);
			txttouziren.setTextColor(getResources().getColor(R.color.color_black));
		}
		// With both investor and realName at "1", this block runs last and replaces the icons the
		// earlier blocks set with the i_ variants, leaving only the expert option disabled.
		if("1".equals(minvestor)&&"1".equals(mrealname)){
			image2_yes.setVisibility(View.VISIBLE);
			image3_yes.setVisibility(View.VISIBLE);
			image2.setImageResource(R.drawable.i_gudongrenzheng_no);
			image3.setImageResource(R.drawable.i_touzirenrenzheng_no);
			image1.setImageResource(R.drawable.onerenzheng_zhuanjia_no);
			txttouziren.setTextColor(getResources().getColor(R.color.color_black));
			txtgudong.setTextColor(getResources().getColor(R.color.color_black));
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rong_back:
			PrefUtils.setString(this, "rongyun_call_isYes","");
			finish();
			break;
		case R.id.zhaunjia://专家认证
			// Each option is blocked when either of the other two statuses is "1" or when its own
			// status is still null. For example, realName "1" makes taps on the expert and
			// investor options return at once.
			if(("1".equals(minvestor))||("1".equals(mrealname)) ||(monline==null)){
				return;
			}else{
				if(monline.equals("-1")){
					Intent intent = new Intent(this,RenZhengZaixianinformationActivity.class);
					startActivity(intent);
				}else{
					Intent intent= new Intent(this,RenZhengZaixianAuditActivity.class);
					// "onerenzheng" is set to "0" only on the path that opens an audit screen.
					PrefUtils.setString(this, "onerenzheng","0");
					intent.putExtra("pass", monline);
					startActivity(intent);
				}
			}
			break;
		case R.id.gudong://股东认证
			if(("1".equals(monline))||("1".equals(minvestor))||(mrealname==null)){
				return;
			}else{
				if(mrealname.equals("-1")){
					Intent intent = new Intent(this,RenZhengShimingRzInformationActivity.class);
					startActivity(intent);
				}else{
					Intent intent= new Intent(this,RenZhengShimingRzAuditActivity.class);
					PrefUtils.setString(this, "onerenzheng","0");
					intent.putExtra("pass", mrealname);
					startActivity(intent);
				}
			}
			break;
		case R.id.touzirena://投资者认证
			if(("1".equals(monline))||("1".equals(mrealname))||(minvestor == null)){
				return;
			}else{
				if(minvestor.equals("-1")){
					Intent intent = new Intent(this,RenZhengTouzinformationActivity.class);
					startActivity(intent);
				}else{
					Intent intent= new Intent(this,RenZhengTouziAuditActivity.class);
					PrefUtils.setString(this, "onerenzheng","0");
					intent.putExtra("pass", minvestor);
					startActivity(intent);
				}
			}
			break;
		}
	}
	private static final int RZ_CODE = 1009;
}
