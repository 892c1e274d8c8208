/*
 * Shows the shareholder's verification status as a one-row list and sends the user on according to
 * that status. getData2 posts an "info" request with authType "1", showing the pd dialog until it
 * answers. On status_code "200" it parses data into authResult, which getData turns into the row.
 * The screen fetches again on onNewIntent, and it closes itself when the failure screen reports
 * SHSB_CODE.
 */
package com.cyvonex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.adpter.ShimingAuditAdapter;
import com.cyvonex.bean.ShimingAudit;
import com.cyvonex.entity.auth.AuthResult;
import com.cyvonex.entity.auth.DutyItem;
import com.cyvonex.fragment.IntroImageFragment;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

// 股东审核
public class RenZhengShimingRzAuditActivity extends BaseDataActivity implements View.OnClickListener {

	List<ShimingAudit> list;
	private ListView listview;
	ShimingAuditAdapter adapter;
	private AuthResult authResult;
	/**
	 * This default is replaced in onCreate by the "pass" extra, which is null if absent. The value
	 * is only handed to Tools.guidePoint.
	 */
	private String pass = "0";
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shimingaudit);
		pass = getIntent().getStringExtra("pass");
		getData2();
		initView();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		getData2();
	}

	private void initView() {
		findViewById(R.id.simple_back).setOnClickListener(this);
		((TextView) findViewById(R.id.simple_title)).setText(getString(R.string.auth_stockholder));
		listview = (ListView) findViewById(R.id.shiming_audit_list);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				//重新上传
				if("2".equals(authResult.getAuthFcStatus())){
					Intent intent = new Intent(ctx,RenZhengAuditFailureActivity.class);
					intent.putExtra("data", authResult);
					intent.putExtra("type", 1);
					intent.putExtra("head_img", authResult.getHead_img());
					// Started for a result under RZQYSB_CODE so that onActivityResult can close
					// this screen after a failed re-upload.
					startActivityForResult(intent, RZQYSB_CODE);
				}else if("1".equals(authResult.getAuthFcStatus())){
					//审核成功
					Intent intent = new Intent(ctx,RenZhengShimingRzshActivity.class);
					intent.putExtra("data", authResult);
					startActivity(intent);
				}
			}
		});

		// Passes the three step labels, the submit-for-review step as the current one, and the
		// pass value.
		Tools.guidePoint(new String[] { getString(R.string.jibenxinx), getString(R.string.zhengjiashangchuan), getString(R.string.tijiaoshenh) }, getString(R.string.tijiaoshenh),
				(LinearLayout) findViewById(R.id.demo_linearlayout),pass);
	}

	/**
	 * Returns an empty list before data arrives, otherwise one row. For example, status "2" gives
	 * the re-upload label, and any status other than "1" or "2" gives the pending label.
	 */
	private List<ShimingAudit> getData(){
		List<ShimingAudit> list = new ArrayList<>();
		if(authResult==null){
			return list;
		}
		String audit = "";
		if("2".equals(authResult.getAuthFcStatus())){
			audit = "审核未通过,重新上传";
		}else if("1".equals(authResult.getAuthFcStatus())){
			audit = "审核通过";
		}else{
			audit = "审核中";
		}
		// Uses the name of the first DutyItem flagged "1". With no positions, or none flagged, the
		// row shows an empty position.
		String position = "";
		if(authResult.getPositionViews()!=null&&authResult.getPositionViews().size()>0){
			for (DutyItem dutyItem : authResult.getPositionViews()) {
				if("1".equals(dutyItem.getFlag())){
					position = dutyItem.getName();
					break;
				}
			}
		}
		ShimingAudit item = new ShimingAudit(authResult.getRealName(), position, audit, authResult.getHead_img(),authResult.getCCompany());
		list.add(item);
		return list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.simple_back:
			onBackPressed();
			break;
		case R.id.jumpBtn:
			startActivity(new Intent(ctx, CommonActivity.class).putExtra("fragment", IntroImageFragment.class.getName()).putExtra("type", 2));
			break;
		}
	}

	public void getData2() {
		//查询用户资质信息
		RequestParams authParmas = new RequestParams();
		Tools.setHead(authParmas, "authApi");
		authParmas.put("apiType", "info");
		authParmas.put("authType", "1");
		// The dialog is dismissed on both success and failure. A status other than "200" leaves
		// the list as it was.
		pd.show();
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, authParmas, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject data) {
				pd.dismiss();
				if ("200".equals(data.optString("status_code"))) {
					authResult = JSON.parseObject(data.optString("data"), AuthResult.class);
					list = getData();
					adapter = new ShimingAuditAdapter(ctx, list);
					listview.setAdapter(adapter);
				} 
			}

			@Override
			public void progress(long transfered, long total) {
			}
			@Override
			public void failure() {
				pd.dismiss();
			}
		});
	}

	@Override
	public void onBackPressed() {
		String spts = PrefUtils.getString(this, "onerenzheng", "");
		if("0".equals(spts)){
			finish();
		}else {
			finish();
		}
	}


	public static final int RZQYSB_CODE = 1002;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both codes must match. Only a failure-screen result of SHSB_CODE for request 1002 closes
		// this screen, and other results keep it open.
		if (resultCode == RenZhengAuditFailureActivity.SHSB_CODE && requestCode == RZQYSB_CODE) {
			finish();
		}
	}
}
