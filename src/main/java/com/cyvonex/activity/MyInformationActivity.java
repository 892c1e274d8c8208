/*
 * Lists server messages in two tabs, notices and activities, and opens a tapped message's page in
 * WebViewActivity. onCreate reads jumpType, and initView wires up the tab switching and starts a
 * chain of requests. getDataFromServer fetches type "1" into messageList and, on a 200 status,
 * calls getDataFromServer2 for type "0" into activeList. Each success posts a what-code to
 * mHandler, which builds that list's adapter and click listener, and onItemClick reads the same
 * two lists by position. Back navigation, by the title icon or the hardware key, depends on
 * jumpType.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.adpter.InformationAdapter;
import com.cyvonex.adpter.InformationAdapter2;
import com.cyvonex.bean.MessageBeen;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInformationActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	ImageView imgback;
	TextView tvtitle;
	private View message_view;
	private RadioGroup message_rg;
    private RadioButton message_notice;
    private RadioButton message_activity;
	ListView message_notice_list;
	ListView message_activity_list;
	InformationAdapter adapter;
	InformationAdapter2 adapter2;
	private ArrayList<MessageBeen> messageList;
	private ArrayList<MessageBeen> activeList;
	private ProgressDialog dialog;
	private RelativeLayout backtitlerelback;
	/**
	 * Read from the "jumpType" extra with a default of 0, so callers that pass nothing get the
	 * return-to-MainActivity path.
	 */
	private int jumpType;// 1表示直接推出，0表示返回主页
	/**
	 * Gets what 1 once messageList is parsed and what 2 once activeList is parsed, and ignores
	 * other codes. Each case builds a fresh adapter, replacing any earlier one on that list.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				adapter2 = new InformationAdapter2(MyInformationActivity.this, messageList);
				message_notice_list.setAdapter(adapter2);
				message_notice_list.setOnItemClickListener(MyInformationActivity.this);

				break;
			case 2:
				adapter = new InformationAdapter(MyInformationActivity.this, activeList);
				message_activity_list.setAdapter(adapter);
				message_activity_list.setOnItemClickListener(MyInformationActivity.this);
			
				break;
			}
		}
	};

	int pageNo = 1;// 数据页

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information);
		dialog = Utils.initDialog(this, null);
		jumpType = getIntent().getIntExtra("jumpType", 0);
		initView();

	}

	private void initView() {
		imgback = (ImageView) findViewById(R.id.img_back);
		imgback.setOnClickListener(this);
		tvtitle = (TextView) findViewById(R.id.tv_title);
		tvtitle.setText(R.string.information);

		backtitlerelback = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		backtitlerelback.setOnClickListener(this);

		message_view = findViewById(R.id.message_view);
		message_notice_list = (ListView) findViewById(R.id.message_notice_list);
		message_activity_list = (ListView) findViewById(R.id.message_activity_list);
		message_rg = (RadioGroup) findViewById(R.id.message_rg);
		message_notice = (RadioButton) findViewById(R.id.message_notice);
		message_activity = (RadioButton) findViewById(R.id.message_activity);
		// The notices button is checked before the listener below is attached, so the listener
		// does not fire here. message_view stays hidden until a later switch back to the notices
		// tab.
		message_rg.check(R.id.message_notice);
		message_view.setVisibility(View.GONE);
		message_notice_list.setVisibility(View.VISIBLE);
		message_activity_list.setVisibility(View.GONE);
		message_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.message_notice:
					message_view.setVisibility(View.VISIBLE);
					message_notice_list.setVisibility(View.VISIBLE);
					message_activity_list.setVisibility(View.GONE);
					break;
				case R.id.message_activity:
					message_view.setVisibility(View.GONE);
					message_notice_list.setVisibility(View.GONE);
					message_activity_list.setVisibility(View.VISIBLE);
					break;
				}
			}
		});

		// Only type "1" is requested here. The type "0" request starts from its success callback,
		// so the activities list loads only after the notices succeed.
		getDataFromServer("1");
	}

	private void initData() {
		adapter = new InformationAdapter(MyInformationActivity.this, messageList);
		message_notice_list.setAdapter(adapter);
		message_notice_list.setOnItemClickListener(this);
		
		adapter2 = new InformationAdapter2(MyInformationActivity.this, activeList);
		message_activity_list.setAdapter(adapter2);
		message_activity_list.setOnItemClickListener(this);
		dialog.dismiss();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.img_back:
			// jumpType 1 just closes the screen. Any other value, such as the default 0, also
			// opens MainActivity after finishing.
			if (jumpType == 1) {
				finish();
			} else {
				finish();
				startActivity(new Intent(MyInformationActivity.this, MainActivity.class));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the list behind the tapped ListView. The adapter that mHandler set on
		// that view must wrap the same list, or a different message's msgView opens.
		Intent intent = new Intent();
		
		switch (parent.getId()) {
		case R.id.message_notice_list:
			intent.putExtra("viewUrl", messageList.get(position).msgView);
			intent.setClass(MyInformationActivity.this, WebViewActivity.class);
			startActivity(intent);
			break;

		case R.id.message_activity_list:
			intent.putExtra("viewUrl", activeList.get(position).msgView);
			intent.setClass(MyInformationActivity.this, WebViewActivity.class);
			startActivity(intent);
			break;
		}
	}

	// 从服务器获取数据
	private void getDataFromServer(String type) {
		// Both success and failure dismiss it. A JSONException raised after the dismissal leaves
		// both lists without adapters.
		dialog.show();
		RequestParams params = new RequestParams();

		Tools.setHead(params, Tools.mstauuids, "android", "Messagez_List");
		params.put("msgType", type);
		params.put("msgPlace", "0");
		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject response) {
				dialog.dismiss();
				try {
					String repa = response.getString("status_code");
					Log.e("TAG", "---------" + response + "=========" + repa);
					// On a non-200 status nothing is shown and getDataFromServer2 never runs, so
					// the activities tab stays empty.
					if (repa.equals("200")) {
						messageList = (ArrayList<MessageBeen>) JSON.parseArray(response.getString("data"),
								MessageBeen.class);
						getDataFromServer2("0");
						// The list is handed to mHandler, created on the activity's main thread,
						// so the adapter is set on that thread instead of inside this callback.
						mHandler.sendEmptyMessage(1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failure() {
				dialog.dismiss();
				Log.e("TAG", "aaaaaaaaaaa");
			}

			@Override
			public void progress(long bytes, long totalSize) {
			}
		});
	}

	private void getDataFromServer2(String type) {
		// Shown again because the first request's success callback has already dismissed it. This
		// request's own callbacks dismiss it again.
		dialog.show();
		RequestParams params = new RequestParams();

		Tools.setHead(params, Tools.mstauuids, "android", "Messagez_List");
		params.put("msgType", type);
		params.put("msgPlace", "0");
		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject response) {
				dialog.dismiss();
				try {
					String repa = response.getString("status_code");
					Log.e("TAG", "---------" + response + "=========" + repa);
					if (repa.equals("200")) {
						
						activeList = (ArrayList<MessageBeen>) JSON.parseArray(response.getString("data"),
								MessageBeen.class);
						// Posts what 2, which binds activeList to message_activity_list.
						mHandler.sendEmptyMessage(2);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failure() {
				dialog.dismiss();
				Log.e("TAG", "aaaaaaaaaaa");
			}

			@Override
			public void progress(long bytes, long totalSize) {
			}
		});
	}


	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){  
	    boolean flag=false;
	    //点击了返回键  
	    if(keyCode==KeyEvent.KEYCODE_BACK){
	    	if (jumpType == 1) {
				finish();
			} else {
				finish();
				startActivity(new Intent(MyInformationActivity.this, MainActivity.class));
			} 
	    }else{  
	 	     flag=super.onKeyDown(keyCode, event);  
	 	}
	   
	    return flag;  
	}  
}
