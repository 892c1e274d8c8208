/*
 * Shows the user's project and its financing audit status, and routes taps according to that
 * status. getData posts apiType findInfo, and on a 200 reply parses the data object into a
 * MyProjectBean whose auditStatus replaces the state taken from the intent. Results reach the
 * views only through mHandler messages: 4 fills logo, name and company, 5 to 7 set the status
 * text, and 3 reports a network failure. onClick reads the shared bean and state, so until a load
 * succeeds, tapping the project row does nothing.
 */
package com.cyvonex.activity.myproject;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.myproject.bean.MyProjectBean;
import com.cyvonex.activity.roadshow.RoadshowDetailActivity;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.Utils;

import org.json.JSONObject;

public class MyProjectStateActivity extends Activity implements View.OnClickListener{
	
	private ProgressDialog dialog;
	private RelativeLayout rlMyprojectState;
	private ImageView myprojectImg;
	private TextView myprojectName,myprojectZhiwei,myprojectShenhe;
	private Button myprojectRongzishenqing;
	private RelativeLayout back;
	private MyProjectBean bean;
	private String state;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myproject_state);
		// Only a starting value; a successful findInfo reply overwrites it with the bean's
		// auditStatus.
		state = getIntent().getStringExtra("state");
		initView();
		getData();
	}
	
	/**
	 * Each what code selects one view update. The handler is built with the activity on the main
	 * thread, so these updates run on that thread even when posted from a callback.
	 */
	public Handler mHandler= new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// A disabled view does not deliver clicks, so the project row cannot be opened
				// while the audit is pending.
				rlMyprojectState.setEnabled(false);
				myprojectShenhe.setText("项目审核中");
				break;
			case 1:
				myprojectRongzishenqing.setVisibility(View.VISIBLE);
				myprojectShenhe.setText("项目审核已通过");
				break;
			case 2:
				myprojectShenhe.setText("项目审核未通过，请重新上传");
				break;
			case 3:
				Toast.makeText(getApplicationContext(), "网络连接失败!", Toast.LENGTH_SHORT).show();
				break;
			case 4:
				// The logo is loaded only when non-empty; name and company are set regardless.
				if (bean.getLogo() != null && !bean.getLogo().isEmpty()) {
					ImageLoaderUtil.imageLoader(bean.getLogo(), myprojectImg);
				}
				myprojectName.setText(bean.getName());
				myprojectZhiwei.setText(bean.getCompanyName());
				break;
			case 5:
				// As in case 0, disabling the row blocks navigation while the financing audit is
				// pending.
				rlMyprojectState.setEnabled(false);
				myprojectShenhe.setText("融资审核中");
				break;
			case 6:
				myprojectShenhe.setText("融资审核已通过");
				break;
			case 7:
				myprojectShenhe.setText("融资审核未通过，请重新上传");
				break;
			}
		}
		
	};
	
	private void initView() {
		this.dialog = Utils.initDialog(this, null);
		rlMyprojectState = (RelativeLayout) this.findViewById(R.id.rl_myproject_state);
		rlMyprojectState.setOnClickListener(this);
		myprojectImg = (ImageView)this.findViewById(R.id.iv_myroject_img_state);
		myprojectName = (TextView)this.findViewById(R.id.tv_myproject_name_state);
		myprojectZhiwei = (TextView)this.findViewById(R.id.tv_myproject_zhiwei_state);
		myprojectShenhe = (TextView)this.findViewById(R.id.tv_myproject_shenhe_state);
		myprojectRongzishenqing = (Button)this.findViewById(R.id.bt_rongzi_shenqing);
		myprojectRongzishenqing.setOnClickListener(this);
		back = (RelativeLayout) this.findViewById(R.id.backtitle_rel_back);
		back.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("我的项目");
	}
	
	private void getData() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Projectz_Api");
		params.put("apiType", "findInfo");
		params.put("token ", Tools.mstatokens);
		dialog.show();
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				// The dialog is dismissed before parsing, so a malformed reply still removes it.
				// Any exception, including a missing field, is only printed, and bean keeps its
				// earlier value, null on first load.
				dialog.dismiss();
				String statusCode;
				try {
					statusCode = object.getString("status_code");
					if ("200".equals(statusCode)) {
						bean = JSON.parseObject(String.valueOf(object.getString("data")), MyProjectBean.class);
						state=bean.getAuditStatus();
						// The fill message 4 is queued before the status message, and the looper
						// handles them in that order. State "0" maps to 5, "1" to 6 and "2" to 7;
						// any other value leaves the status text unchanged.
						mHandler.sendEmptyMessage(4);
						if ("0".equals(state)) {
							mHandler.sendEmptyMessage(5);
						}else if ("1".equals(state)) {
							mHandler.sendEmptyMessage(6);
						}else if ("2".equals(state)) {
							mHandler.sendEmptyMessage(7);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {
				
			}

			@Override
			public void failure() {
				dialog.dismiss();
				mHandler.sendEmptyMessage(3);
			}
		});
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.rl_myproject_state:
			// No bean means no successful load yet, so there is nothing to pass on.
			if (bean == null) {
				break;
			}
			// State "2" opens the failure screen with the project's name, company, logo and audit
			// opinion, plus leixing "2". Each branch finishes this activity, so Back does not
			// return here.
			if ("2".equals(state)) {
				intent = new Intent(this, MyProjectFailerActivity.class);
				intent.putExtra("name", bean.getName());
				intent.putExtra("companyName", bean.getCompanyName());
				intent.putExtra("img", bean.getLogo());
				intent.putExtra("yuanyin", bean.getAuditOpinion());
				intent.putExtra("leixing", "2");
				startActivity(intent);
				finish();
			}else if ("1".equals(state)) {
				intent = new Intent(this,RoadshowDetailActivity.class);
				intent.putExtra("mid", bean.getMid());
				// The detail screen gets type "0" for projectcarousel or incubationproject and "1"
				// for equityinvestment. For any other or null level, no type extra is sent.
				if (bean.getProjectLevel() != null && (bean.getProjectLevel().equals("projectcarousel") || bean.getProjectLevel().equals("incubationproject"))) {
					intent.putExtra("type", "0");
				}else if (bean.getProjectLevel() != null && bean.getProjectLevel().equals("equityinvestment")) {
					intent.putExtra("type", "1");
				}
				intent.putExtra("isVideo", "no");
				startActivity(intent);
				finish();
			}
			break;
		case R.id.bt_rongzi_shenqing:
			// Opens the release screen and closes this one.
			intent = new Intent(this,MyProjectReleaseActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

}
