/*
 * Shows the comments for one expert in a list inside a pull-to-refresh scroll view. onCreate
 * builds the progress dialog, then initView reads expertId and starts getPingJiaData. That request
 * asks the meeting service for the expert's comments and, on a 200 reply, binds the parsed list to
 * a PingJiaAdapter. The dialog closes on success and failure alike.
 */
package com.cyvonex.activity.oneononecollege;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.oneononecollege.adapter.PingJiaAdapter;
import com.cyvonex.bean.OneononeListInfoComment;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.NoScrollListView;
import com.cyvonex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OneonOneColleagePingjiaInfoActivity extends Activity implements View.OnClickListener{
	private TextView tv_title;//TITLE
	private RelativeLayout backtitle_rel_back;//返回
	private NoScrollListView pingjia_listview;//评论列表List
	private PullToRefreshScrollView oto_pingjia_scrollView;
	private String expertId;
	 private ProgressDialog dialog;
	 private List<OneononeListInfoComment>list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // Created before setContentView and initView, so it exists when getPingJiaData shows it.
		 dialog = Utils.initDialog(this, "");
		 setContentView(R.layout.activity_oneononepingjia);
		 initView();
	}
	
	private void initView(){

		// The launching Intent must carry extras with an "expertId" entry; it goes to the server
		// as expertId.
		expertId=this.getIntent().getExtras().getString("expertId");
		oto_pingjia_scrollView=(PullToRefreshScrollView) findViewById(R.id.oto_pingjia_scrollView);
		pingjia_listview=(NoScrollListView) findViewById(R.id.pingjia_listview);
		tv_title=(TextView) findViewById(R.id.tv_title);
		backtitle_rel_back=(RelativeLayout) findViewById(R.id.backtitle_rel_back);
		tv_title.setText("评价详情");
		getPingJiaData();
		backtitle_rel_back.setOnClickListener(this);
	}
	private void getPingJiaData(){
		dialog.show();
		RequestParams params=new RequestParams();
		Tools.setHead(params,Tools.mstauuids,"android","OtoSchoolMeet_Api"); 
		params.put("token", "");
		params.put("apiType", "findByTeacherId");
		params.put("expertId", expertId);
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject response) {
				Log.i("mainnn", response.toString()); 
				// Reset on every reply. On a non-200 status or a JSON error it stays empty, and no
				// adapter is set.
				list=new ArrayList<OneononeListInfoComment>();
				try {
					String status_code=response.getString("status_code");
					if("200".equals(status_code)){
						// A new adapter is built over the parsed list and replaces any earlier one
						// on the list view.
						list=JSON.parseArray(response.getString("data"), OneononeListInfoComment.class);
						PingJiaAdapter adapter=new PingJiaAdapter(OneonOneColleagePingjiaInfoActivity.this, list);
						pingjia_listview.setAdapter(adapter);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs after the try block, so the dialog closes even when parsing fails.
				dialog.dismiss();
			
			}
			
			@Override
			public void progress(long byteCount, long totalSize) {
				
			}
			
			@Override
			public void failure() {
				// A failed request only closes the dialog; the list view keeps whatever it showed
				// before.
				dialog.dismiss();
			}
		});
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;

		default:
			break;
		}
		
	}
}
