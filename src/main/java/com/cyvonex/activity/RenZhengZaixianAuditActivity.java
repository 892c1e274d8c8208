/*
 * Shows the status of the online expert certification (authType "2") as a single list row.
 * getData2 fetches the auth info on create and again on each new intent, and parses it with
 * fastjson into authResult. getData then turns authResult into that one row. Tapping the row opens
 * the failure screen when the status is "2" or the detail screen when it is "1". A step guide
 * marks the submit-for-review step as current.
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
import com.cyvonex.bean.RenZhengShimingBean;
import com.cyvonex.bean.ShimingAudit;
import com.cyvonex.entity.auth.AuthResult;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RenZhengZaixianAuditActivity extends BaseDataActivity implements View.OnClickListener {
	/**
	 * Request code for the failure screen. onActivityResult matches it together with that screen's
	 * SHSB_CODE.
	 */
	private static final int ZJ_CODESB = 3002;
	private ListView listview;
	List<ShimingAudit> list;
	ShimingAuditAdapter adapter; 
	private AuthResult authResult;
	String pass ="0";
	ArrayList<RenZhengShimingBean> mlist = new ArrayList<RenZhengShimingBean>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shimingaudit);
        pass = getIntent().getStringExtra("pass");
        initView();
        getData2();
    }
    
    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent reuses this instance, so the status is fetched again to refresh the row.
		getData2();
	}

	private void initView() {
        findViewById(R.id.simple_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.simple_title)).setText(this.getString(R.string.zaixianzhuanjia));
        listview=(ListView) findViewById(R.id.shiming_audit_list);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Taps are ignored until a successful response has filled authResult.
				if (authResult == null) {
					return;
				}
				if("2".equals(authResult.getAuthExpStatus())){
					Intent intent = new Intent(RenZhengZaixianAuditActivity.this,RenZhengAuditFailureActivity.class);
					intent.putExtra("data", authResult);
					intent.putExtra("type", 3);
					intent.putExtra("head_img", authResult.getHead_img());
					startActivityForResult(intent, ZJ_CODESB);
					finish();
				}else if("1".equals(authResult.getAuthExpStatus())){
					Intent intent = new Intent(RenZhengZaixianAuditActivity.this,RenZhengZaixianShenActivity.class);
	    		    intent.putExtra("data",authResult);
	    		    startActivity(intent);
				}
			}
		});
        
        Tools.guidePoint(new String[]{this.getString(R.string.jibenxinx),this.getString(R.string.zhengjiashangchuan),this.getString(R.string.tijiaoshenh)}, this.getString(R.string.tijiaoshenh), ((LinearLayout)findViewById(R.id.demo_linearlayout)),pass);
    }

	/**
	 * Status mapping: "2" gives the rejected, re-upload text, and "1" gives passed. Any other
	 * value, or a missing result, gives under review. The returned list always holds exactly one
	 * row.
	 */
	private List<ShimingAudit> getData(){
		List<ShimingAudit> list = new  ArrayList<ShimingAudit>();
		String status = "";
		if (authResult != null) {
			if ("2".equals(authResult.getAuthExpStatus())) {
				status = "审核未通过,重新上传";
			} else if ("1".equals(authResult.getAuthExpStatus())) {
				status = "审核通过";
			}else{
				status = "审核中";
			}
		}else{
			status = "审核中";
		}
		// Without a result the row carries only the status text, with null name, position, image
		// and company.
		ShimingAudit shimingAudit = authResult != null
				? new ShimingAudit(authResult.getRealName(), authResult.getEposition(), status,authResult.getHead_img(),authResult.getEcompany())
				: new ShimingAudit(null, null, status, null, null);
		list.add(shimingAudit);
		return list;
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.simple_back:
                onBackPressed();
                break;
        }
    }
    
    public void getData2() {
		RequestParams params = new RequestParams();
		Tools.setHead(params,"authApi");
		params.put("apiType", "info");
		params.put("authType", "2");
		AsyncHttpUtil.async(this, Url.SYSTEM_URL,params,new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject jobj) {
				try {
					// getString throws if status_code is missing. That case is caught and printed,
					// and the old row is left as it was.
					if ("200".equals(jobj.getString("status_code"))) {
						authResult = JSON.parseObject(jobj.optString("data"),
								AuthResult.class);
						list = getData();
						adapter = new ShimingAuditAdapter(ctx, list);
						listview.setAdapter(adapter);
					} 
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}


			// Failures are ignored, so the previous row, or an empty list, stays on screen.
			@Override
			public void failure() {

			}

			@Override
			public void progress(long bytesWritten, long totalSize) {

			}
		});
	}
    
    /**
     * Both the system back key and the title arrow come here, and each path ends in finish without
     * calling the superclass.
     */
    @Override
	public void onBackPressed() {
    	String sd=  PrefUtils.getString(this, "onerenzheng", "");
		if("0".equals(sd)){
			finish();
		}
		finish();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When the failure screen reports SHSB_CODE for this request, this screen closes as well.
		if(resultCode == RenZhengAuditFailureActivity.SHSB_CODE  && requestCode == ZJ_CODESB){
			finish();
 		}
	};
    
}
