/*
 * Shows the status of an investor certification as a list of at most one row, under a three-step
 * guide bar with the submit step current. getData2 requests the auth info with authType "3",
 * stores it in authResult and rebuilds the adapter from getData. It runs on create and again on
 * each new intent. Tapping the row opens the failure screen for a result when the status is 2, or
 * the detail screen when it is 1. A matching result from the failure screen closes this screen.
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
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 投资人审核
 *
 */
public class RenZhengTouziAuditActivity extends BaseDataActivity implements View.OnClickListener {
	private ListView listview;
	ShimingAuditAdapter adapter;
	List<ShimingAudit> list;
	/**
	 * Overwritten in onCreate by the "pass" extra, which is handed to Tools.guidePoint.
	 */
	String pass = "0";
	private AuthResult authResult;
	/**
	 * Request code for the failure screen; onActivityResult finishes only when both it and
	 * SHSB_CODE match.
	 */
	private static final int TZR_CODESB = 2002;

	@Override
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
		((TextView) findViewById(R.id.simple_title)).setText(R.string.touzirenrenz);
		
		Tools.guidePoint(new String[]{getString(R.string.jibenxinx),getString(R.string.zhengjiashangchuan),getString(R.string.tijiaoshenh)}, getString(R.string.tijiaoshenh), (LinearLayout) findViewById(R.id.demo_linearlayout),pass);
		listview = (ListView) findViewById(R.id.shiming_audit_list);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Uses the authResult loaded by getData2; a row to tap exists only once that is
				// set, because getData adds none without it.
				if(Integer.valueOf(authResult.getAuthInStatus())==2){
					Intent intent = new Intent(RenZhengTouziAuditActivity.this, RenZhengAuditFailureActivity.class);
					intent.putExtra("data", authResult);
					// type 4 is passed to the failure screen along with the record and its head
					// image.
					intent.putExtra("type", 4);
					intent.putExtra("head_img", authResult.getHead_img());//头像
					startActivityForResult(intent, TZR_CODESB);
				}else if(Integer.valueOf(authResult.getAuthInStatus())==1){
					Intent intent = new Intent(RenZhengTouziAuditActivity.this, AuthInvestDetailActivity.class);
					intent.putExtra("data", authResult);
					startActivity(intent);
				}
			}
		});
	}

	private List<ShimingAudit> getData() {
       List<ShimingAudit> list = new ArrayList<ShimingAudit>();
       String statusDec;
       
       if(authResult!=null){
	       // Status "2" asks for a re-upload and "1" reads as passed; anything else, or no result,
	       // reads as under review.
	       if("2".equals(authResult.getAuthInStatus())){
	    	   statusDec = "审核未通过,重新上传";
	       }else if("1".equals(authResult.getAuthInStatus())){
	    	   statusDec = "审核通过";
	       }else{
	    	   statusDec = "审核中";
	       }
       }else{
    	   statusDec = "审核中";

       }
		// Runs once when authResult is set, so the list holds at most one row.
		for (int i = 1; authResult!=null && i <=1; i++) {
			// Investor type "1" shows position and organization; any other type shows the renzheng
			// position and icompany.
			ShimingAudit audit = new ShimingAudit(authResult.getRealName(),"1".equals(authResult.getInvestorType())?
					authResult.getPosition():authResult.getRenzhengPosition(), String.valueOf(statusDec), authResult.getHead_img(), "1".equals(authResult.getInvestorType())?
							authResult.getOrganization():authResult.getIcompany());
			list.add(audit);
		}

		return list;
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.simple_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

	public void getData2() {
        RequestParams params = new RequestParams();
        Tools.setHead(params, "authApi");
        params.put("apiType", "info");
		params.put("authType", "3");
        pd.show();
        AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void success(JSONObject object) {
                pd.dismiss();
                // Only a 200 status replaces authResult and the adapter; other statuses and
                // failures leave the list as it was.
                if ("200".equals(object.optString("status_code"))) {
                    authResult = JSON.parseObject(object.optString("data"), AuthResult.class);
                    list = getData();
                    adapter = new ShimingAuditAdapter(ctx, list);
                    listview.setAdapter(adapter);
                }
            }

            @Override
            public void failure() {
                pd.dismiss();
            }

            @Override
            public void progress(long current, long total) {

            }
        });
    }

	@Override
	public void onBackPressed() {
		String sd = PrefUtils.getString(this, "onerenzheng", "");
	       // The screen finishes either way; the stored "onerenzheng" value does not change the
	       // outcome.
	       if ("0".equals(sd)) {
	           finish();
	       }
	       finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==RenZhengAuditFailureActivity.SHSB_CODE&&requestCode==TZR_CODESB){
			finish();
		}

	}
	
}
