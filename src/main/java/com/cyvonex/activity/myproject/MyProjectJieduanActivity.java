/*
 * Fetches the list of financing stages and returns the one the user taps. onCreate creates the
 * progress dialog before getData so it can be shown. getData posts apiType findFinancingStage, and
 * fastjson parses the response's "areaList" array into MyProjectJieduanBean objects in list. On
 * success, message 1 goes to mHendler, which builds the adapter and attaches it to the ListView.
 * Tapping a row puts that bean's "name" and "mid" on the launching intent and finishes with result
 * code 1.
 */
package com.cyvonex.activity.myproject;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.myproject.adapter.MyProjectJieduanAdapter;
import com.cyvonex.activity.myproject.bean.MyProjectJieduanBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.AsyncHttpUtil.AsyncListener;
import com.cyvonex.util.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 融资阶段activity
 */
public class MyProjectJieduanActivity extends Activity implements
		OnClickListener {

	private Intent intent;

	private RelativeLayout backtitlerelback;

	private TextView tvtitle;

	/**
	 * Set only by the success callback; rows exist only after the adapter built from it is
	 * attached, so item clicks can index into it.
	 */
	private ArrayList<MyProjectJieduanBean> list;

	private MyProjectJieduanAdapter adapter;

	private ListView listview;

	private ProgressDialog dialog;

	private String mid;
	
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rztouzipianhao);
		intent = getIntent();
		dialog = Utils.initDialog(this, null);
		initView();
		getData();
	}

	// 获取控件id
	private void initView() {
		tvtitle = (TextView) findViewById(R.id.tv_title);
		tvtitle.setText("融资阶段");
		backtitlerelback = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		backtitlerelback.setOnClickListener(this);
		listview = (ListView) findViewById(R.id.touziphlist_list);
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the row position, which matches the list index because the adapter is
				// built from this same list.
				mid = list.get(arg2).getMid();
				name = list.get(arg2).getName();
				intent.putExtra("name", name);
				intent.putExtra("mid", mid);
				setResult(1, intent);
				finish();
			}
		});

	}

	@SuppressLint("HandlerLeak")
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
		private void getDataView() {
			// A new adapter is built each time message 1 arrives, replacing any earlier one on the
			// ListView.
			adapter = new MyProjectJieduanAdapter(getApplicationContext(),
					list, "");
			listview.setAdapter(adapter);
		};
	};

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		default:
			break;
		}
	}

	/** 获取融资阶段列表 **/
	private void getData() {
		dialog.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Projectz_Api");
		params.put("apiType", "findFinancingStage");
		params.put("token ", Tools.mstatokens);
		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params,
				new AsyncListener() {
					@Override
					public void progress(long bytesWritten, long totalSize) {
					};

					@Override
					public void success(JSONObject object) {
						// Dismissed before parsing, so a parse error still closes the dialog.
						dialog.dismiss();
						try {
							// The "areaList" value is read as a string and parsed as a JSON array;
							// a missing key throws JSONException and leaves the list empty on
							// screen.
							list = (ArrayList<MyProjectJieduanBean>) JSON
									.parseArray(
											String.valueOf(object
													.getString("areaList")),
											MyProjectJieduanBean.class);
							// An empty result sends no message, so no adapter is attached and
							// nothing can be tapped.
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
					}
				});
	}

}
