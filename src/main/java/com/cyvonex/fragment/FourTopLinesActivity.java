/*
 * Shows the list of messages of type 2 fetched from Url.SYSTEM_URL, and opens each one in
 * WebViewActivity. onCreate builds the progress dialog, wires the back button and list view,
 * starts getData and records the display width. A "200" reply is parsed into messageList and
 * message 1 is posted to mHandler, which builds the adapter from messageList and the screen width
 * less 20 and attaches the click listener there. Rows therefore become clickable only once data
 * has arrived.
 */
package com.cyvonex.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.WebViewActivity;
import com.cyvonex.adpter.FourTopLinseAdapter;
import com.cyvonex.bean.FourtopotoBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * activity四大头条
 */
public class FourTopLinesActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {

	private RelativeLayout fourtopBack;
	private ListView fourtop;
	private ProgressDialog dialog;
	/**
	 * Filled only by a "200" reply; onItemClick reads rows from it by position.
	 */
	private ArrayList<FourtopotoBean> messageList;
	private String id;
	/**
	 * Display width in pixels; mHandler reads it when it builds the adapter.
	 */
	int screenWidth;
	/**
	 * Created during construction on the main thread, so handleMessage runs there too and may
	 * touch the list view.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				FourTopLinseAdapter adapter = new FourTopLinseAdapter(
						FourTopLinesActivity.this,messageList,screenWidth - 20);
				fourtop.setAdapter(adapter);
				fourtop.setOnItemClickListener(FourTopLinesActivity.this);
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fourtoplines);
		dialog = Utils.initDialog(this, null);
		// 接收传递过来的消息ID
		id = getIntent().getStringExtra("msgId");
		init();
		getData();
		WindowManager manager = this.getWindowManager();
		Display display = manager.getDefaultDisplay();

		// Set in the same onCreate call that starts the request, before this method returns.
		screenWidth = display.getWidth();
	}

	private void init() {
		fourtopBack = (RelativeLayout) findViewById(R.id.fourtop_back);
		fourtopBack.setOnClickListener(this);

		fourtop = (ListView) findViewById(R.id.fourtop_list);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fourtop_back:
			finish();
			break;

		default:
			break;
		}

	}

	/*
	 * 获取数据
	 */
	private void getData() {
		dialog.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android",
				"Messagez_List");
		// msgPlace 7 is sent together with msgType, both as numbers.
		params.put("msgType", 2);// 消息类型1：最新动态，2：四大头条
		params.put("msgPlace", 7);
		Log.e("params", "----8888888-----" + params + "=========");
		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject object) {
						dialog.dismiss();
						try {
							// getString throws JSONException when a key is missing; that is caught
							// below after the dialog has already been dismissed.
							String repa = object.getString("status_code");
							Log.e("TAG", "---------" + object + "=========" + repa);
							// Any other status leaves the list without an adapter.
							if (repa.equals("200")) {
								messageList = (ArrayList<FourtopotoBean>) JSON
										.parseArray(object.getString("data"),
												FourtopotoBean.class);
								mHandler.sendEmptyMessage(1);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure() {
						Log.e("TAG", "aaaaaaaaaaa");
						dialog.dismiss();
					}

					@Override
					public void progress(long bytesWritten, long totalSize) {

					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		switch (parent.getId()) {
		case R.id.fourtop_list:
			// The clicked row's message view address is handed to the web view screen under
			// "viewUrl".
			intent.putExtra("viewUrl", messageList.get(position).getMsgView());
			intent.setClass(this, WebViewActivity.class);
			startActivity(intent);
		default:
			break;
		}

	}
}
