/*
 * Lets the user pick one of their projects as a source and returns it to the caller. onCreate
 * binds the list and calls getData, which fetches the projects into the list field and renders
 * them through mHendler. Tapping a row stores that project's mid and name, and subData then saves
 * the exchange on the server. On status 200 the name goes back as the "str" extra with result code
 * 5, and the screen closes.
 */
package com.cyvonex.activity.myproject;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.myproject.adapter.MyProjectSourcesAdapter;
import com.cyvonex.activity.myproject.bean.MyProjectBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/** 项目来源 */
public class MyProjectSourcesActivity extends Activity implements
		View.OnClickListener {
	private TextView tvtitle;
	private RelativeLayout backtitlerelback;
	private ListView listview;
	private ProgressDialog dialog;
	/**
	 * getData fills this list and the item click handler reads it; it stays null until the first
	 * list response arrives.
	 */
	private ArrayList<MyProjectBean> list;
	private MyProjectSourcesAdapter adapter;
	private String shareId, str;
	private Intent intent;

	public Handler mHendler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				getDataView();
				break;
			case 2:
				Toast.makeText(getApplicationContext(), "网络连接失败!",
						Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}

		/**
		 * 填充数据
		 */
		private void getDataView() {
			// A new adapter is built from the current list each time message 1 arrives.
			adapter = new MyProjectSourcesAdapter(getApplicationContext(), list,
					"");
			listview.setAdapter(adapter);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rztouzipianhao);
		intent = getIntent();
		dialog = Utils.initDialog(this, null);
		initView();
		getData();
	}

	private void initView() {
		listview = (ListView) findViewById(R.id.touziphlist_list);
		tvtitle = (TextView) findViewById(R.id.tv_title);
		tvtitle.setText(getString(R.string.xiangmulaiyuan));
		backtitlerelback = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		backtitlerelback.setOnClickListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The name is kept in a field because subData's callback reads it to build the
				// result.
				shareId = list.get(position).getMid();
				str = list.get(position).getName();
				subData(shareId);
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

	/** 网络请求获取数据 */
	private void getData() {
		dialog.show();
		RequestParams mp = new RequestParams();
		Tools.setHead(mp, Tools.mstauuids, "android", "Exchange_Api");
		// Asks Exchange_Api for the project list, and the response's data field is parsed as a
		// MyProjectBean array.
		mp.put("apiType", "projectList");
		mp.put("token ", Tools.mstatokens);
		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, mp,
				new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject object) {
						dialog.dismiss();
						try {
							list = (ArrayList<MyProjectBean>) JSON
									.parseArray(
											String.valueOf(object
													.getString("data")),
											MyProjectBean.class);
							// A null or empty list sends no message, so the list view stays empty.
							if (list != null && list.size() > 0
									&& !list.equals("null")) {
								mHendler.sendEmptyMessage(1);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure() {
						dialog.dismiss();
						// A network failure shows the toast through message 2.
						mHendler.sendEmptyMessage(2);
					}

					@Override
					public void progress(long currentSize, long totalSize) {
					}
				});

	}

	private void subData(String shareId) {
		RequestParams mp = new RequestParams();
		Tools.setHead(mp, Tools.mstauuids, "android", "Projectz_Api");
		// Saves the chosen project's mid under "exchange"; non-200 responses and failures leave
		// the screen open.
		mp.put("exchange", shareId);
		mp.put("apiType", "saveExchange");// 项目接口
		mp.put("token ", Tools.mstatokens);
		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, mp,
				new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject object) {
						try {
							if (object.getString("status_code").equals("200")) {
								// The launching intent is reused as the result data, returned with
								// result code 5.
								intent.putExtra("str", str);
								Log.e("qqq", str + "");
								setResult(5, intent);
								finish();

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure() {
					}

					@Override
					public void progress(long currentSize, long totalSize) {
					}
				});
	}
}
