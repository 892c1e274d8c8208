/*
 * Shows a selectable list of trades and returns the chosen one to the caller. onCreate reads the
 * "suoshuhangye" extra, which initView uses to pick the title, then requests the "Trade_Api"
 * operation. A 200 response is parsed from "trades" into Treades objects, which feed the adapter.
 * Tapping a row copies that entry's trade and mid into the launching intent, returns it with
 * result code 1, and finishes.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.adpter.RenZhengIndustryAdapter;
import com.cyvonex.bean.Treades;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.UiUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/************************************************************************
 * 认证时选择行业
 */
public class RenZhengIndustryActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private String TAG = "RenZhengIndustryActivity";
	private Intent intent;
	private RelativeLayout backtitlerelback;
	private ListView listview;
	private ImageView imgback;
	private TextView tvtitle;
	private RenZhengIndustryAdapter adapter;
	private List<Treades> list;
	private String hangye;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rztouzipianhao);
		intent = getIntent();
		// Must be present: initView calls equals on it directly. Only "suoshuhangye" and "hangye"
		// change the title; any other value keeps the layout's title.
		hangye = intent.getStringExtra("suoshuhangye");
		// initView runs before getData so listview is bound before the response can arrive.
		initView();
		getData();
	}
	

	private void getData(){
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Trade_Api");
		AsyncHttpUtil.async(RenZhengIndustryActivity.this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			
			@Override
			public void success(JSONObject object) {
				try {
					if("200".equals(object.getString("status_code"))){
						// Parses the "trades" field; the same list backs the adapter and
						// onItemClick, so row positions index it directly.
						list = JSON.parseArray(String.valueOf(object.getString("trades")),Treades.class);
						if (list != null && list.size() > 0
								&& !list.equals("null")) {
							// The adapter is set only for a non-empty list; otherwise the list
							// view stays empty with no message.
							adapter = new RenZhengIndustryAdapter(getApplicationContext(),list);
							listview.setAdapter(adapter);
						}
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
				// Failure only shows a toast; the list stays empty and there is no retry.
				UiUtil.toast("网络连接失败");
			}
		});
	}
	private void initView() {
		listview = (ListView)findViewById(R.id.touziphlist_list);
		listview.setOnItemClickListener(this);
		tvtitle = (TextView)findViewById(R.id.tv_title);
		if(hangye.equals("suoshuhangye")){
			tvtitle.setText(getString(R.string.suoshujob));
		}else if(hangye.equals("hangye")){
			tvtitle.setText(getString(R.string.hangye));
		}
		imgback = (ImageView)findViewById(R.id.img_back);
		imgback.setOnClickListener(this);
		backtitlerelback = (RelativeLayout)findViewById(R.id.backtitle_rel_back);
		backtitlerelback.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			
			break;
		case R.id.img_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads from the same list given to the adapter, so position maps to the tapped row.
		String hangye = list.get(position).getTrade();
		String hangyeid = list.get(position).getMid();
		// Reuses the intent that started this screen as the result, so the caller gets back its
		// own extras plus "hangye" and "hangyeid".
		intent.putExtra("hangye",hangye);
		intent.putExtra("hangyeid",hangyeid);
		// The result code is 1, not RESULT_OK, so the caller must test for 1 to receive the
		// choice.
		setResult(1, intent);
		finish();
	}
	
}
