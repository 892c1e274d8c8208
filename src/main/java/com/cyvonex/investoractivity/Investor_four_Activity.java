/*
 * Shows a list of equity-investment roadshow items from the server, filtered by a status chosen
 * from five tabs. onCreate reads the "pLevel" and "title" extras and builds the progress dialog,
 * then init wires the back button and tabs and requests the unfiltered list. Each tab click
 * highlights only the clicked tab, greys the other four, and calls getListData with that tab's
 * status code. getListData posts the request. On status_code "200" it stores the parsed beans in
 * getList and sends message 1 to the handler, which dismisses the dialog and sets a fresh adapter
 * on the ListView.
 */
package com.cyvonex.investoractivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.BaseActivity;
import com.cyvonex.investoractivity.adapter.Investor_four_scroll_list_Adapter;
import com.cyvonex.investoractivity.bean.Investor_four_list_bean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Investor_four_Activity extends BaseActivity implements View.OnClickListener {
	private ProgressDialog dialog;
	/**
	 * Created while the activity is constructed, so it is bound to that thread's looper and
	 * message 1 updates the ListView there rather than inside the network callback.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				dialog.dismiss();
				// A new adapter over the latest getList is built on every response, so switching
				// tabs replaces the shown rows instead of appending to them.
				Investor_four_scroll_list_Adapter adapter = new Investor_four_scroll_list_Adapter(Investor_four_Activity.this, getList);
				guquan_noscrolllist.setAdapter(adapter);
				break;
			}
		};
	};
	LinearLayout guquanButtom;
	String[] cityNames = { "玩聚·北京", "玩聚·北京", "玩聚·北京" };
	TextView text_all, text_maoding, text_rongzi, text_muzi,tvStockComplete;
	List<Investor_four_list_bean> listt;
	ListView guquan_noscrolllist;
	RelativeLayout mydingdan;
	RelativeLayout quanbutouzi;
	LinearLayout quanbutouzi_layout;
	/**
	 * Written by the success callback just before message 1 is sent, and read by the handler when
	 * it builds the adapter.
	 */
	List<Investor_four_list_bean> getList;
	Context context;
	View view;
	String pLevel,s_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.investor_four_activity);
		// Forwarded unchanged as the "pLevel" request parameter on every load.
		pLevel = getIntent().getStringExtra("pLevel");
		s_title = getIntent().getStringExtra("title");
		context = this;
		dialog = Utils.initDialog(context, null);
		init();
	}

	private void init() {
		RelativeLayout back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		TextView b = (TextView) findViewById(R.id.titlefour_name);
		TextView title = (TextView) findViewById(R.id.tv_title);
		b.setText("路演");
		title.setText(s_title);
		back.setOnClickListener(this);
		// The initial load uses the empty status, the same value the "all" tab sends, so the first
		// screen matches that tab.
		getListData("");
		text_all = (TextView) findViewById(R.id.guquan_all);
		text_maoding = (TextView) findViewById(R.id.guquan_maoding);
		text_rongzi = (TextView) findViewById(R.id.guquan_rongzi);
		tvStockComplete = (TextView) findViewById(R.id.tv_stock_complete);
		text_muzi = (TextView) findViewById(R.id.guquan_muzi);
		tvStockComplete.setOnClickListener(this);
		text_all.setOnClickListener(this);
		text_maoding.setOnClickListener(this);
		text_rongzi.setOnClickListener(this);
		text_muzi.setOnClickListener(this);
		listt = new ArrayList<Investor_four_list_bean>();
		guquan_noscrolllist = (ListView) findViewById(R.id.investor_four_listview);
		quanbutouzi_layout = (LinearLayout) findViewById(R.id.investor_four_guquan_layout);
	}

	@Override
	public void onClick(View v) {
		// Tab to status mapping: guquan_all sends "", guquan_maoding "1", guquan_muzi "2",
		// guquan_rongzi "3" and tv_stock_complete "5". Each branch sets white text and leibie_bg1
		// on the clicked tab. The other four get opaque grey 0xff5a5a5a text, and background
		// resource 0, which removes their background.
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.guquan_all:
			text_all.setTextColor(Color.WHITE);
			text_all.setBackgroundResource(R.drawable.leibie_bg1);
			text_maoding.setTextColor(0xff5a5a5a);
			text_maoding.setBackgroundResource(0);
			tvStockComplete.setTextColor(0xff5a5a5a);
			tvStockComplete.setBackgroundResource(0);
			text_muzi.setTextColor(0xff5a5a5a);
			text_muzi.setBackgroundResource(0);
			text_rongzi.setTextColor(0xff5a5a5a);
			text_rongzi.setBackgroundResource(0);
			getListData("");
			break;
		case R.id.guquan_maoding:
			// Each filtered tab reports its own analytics event before reloading; the "all" tab
			// reports none.
			MobclickAgent.onEvent(context, "RoadshowStockForeshow");
			text_maoding.setTextColor(Color.WHITE);
			text_maoding.setBackgroundResource(R.drawable.leibie_bg1);
			// Padding is given in raw pixels, 12 on each side, and only the filtered tabs set it.
			text_maoding.setPadding(12, 12, 12, 12);
			text_all.setTextColor(0xff5a5a5a);
			text_all.setBackgroundResource(0);
			text_muzi.setTextColor(0xff5a5a5a);
			text_muzi.setBackgroundResource(0);
			tvStockComplete.setTextColor(0xff5a5a5a);
			tvStockComplete.setBackgroundResource(0);
			text_rongzi.setTextColor(0xff5a5a5a);
			text_rongzi.setBackgroundResource(0);
			getListData("1");
			break;
		case R.id.guquan_muzi:
			MobclickAgent.onEvent(context, "RoadshowStocking");
			text_muzi.setTextColor(Color.WHITE);
			text_muzi.setBackgroundResource(R.drawable.leibie_bg1);
			text_muzi.setPadding(12, 12, 12, 12);
			text_all.setTextColor(0xff5a5a5a);
			text_all.setBackgroundResource(0);
			text_maoding.setTextColor(0xff5a5a5a);
			text_maoding.setBackgroundResource(0);
			tvStockComplete.setTextColor(0xff5a5a5a);
			tvStockComplete.setBackgroundResource(0);
			text_rongzi.setTextColor(0xff5a5a5a);
			text_rongzi.setBackgroundResource(0);
			getListData("2");
			break;
			case R.id.tv_stock_complete:
				MobclickAgent.onEvent(context, "RoadshowStockComplete");
				tvStockComplete.setTextColor(Color.WHITE);
				tvStockComplete.setBackgroundResource(R.drawable.leibie_bg1);
				tvStockComplete.setPadding(12, 12, 12, 12);
				text_all.setTextColor(0xff5a5a5a);
				text_all.setBackgroundResource(0);
				text_maoding.setTextColor(0xff5a5a5a);
				text_maoding.setBackgroundResource(0);
				text_muzi.setTextColor(0xff5a5a5a);
				text_muzi.setBackgroundResource(0);
				text_rongzi.setTextColor(0xff5a5a5a);
				text_rongzi.setBackgroundResource(0);
				getListData("5");
			break;
		case R.id.guquan_rongzi:
			MobclickAgent.onEvent(context, "RoadshowStockSuccess");
			text_rongzi.setTextColor(Color.WHITE);
			text_rongzi.setBackgroundResource(R.drawable.leibie_bg1);
			text_rongzi.setPadding(12, 12, 12, 12);
			text_all.setTextColor(0xff5a5a5a);
			text_all.setBackgroundResource(0);
			text_maoding.setTextColor(0xff5a5a5a);
			tvStockComplete.setTextColor(0xff5a5a5a);
			tvStockComplete.setBackgroundResource(0);
			text_maoding.setBackgroundResource(0);
			text_muzi.setTextColor(0xff5a5a5a);
			text_muzi.setBackgroundResource(0);
			getListData("3");
			break;
		}
	}

	public void getListData(String stat) {
		// The dialog stays up until a response arrives. A 200 response dismisses it through the
		// handler; a non-200 status, a JSONException and failure() dismiss it directly.
		dialog.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "NewRoadShow_Api");
		params.put("apiType", "equityInvestment");
		params.put("token", Tools.mstatokens);
		params.put("status", stat);
		params.put("pLevel", pLevel);

		AsyncHttpUtil.async(context, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject reponse) {
				Log.e("four",""+reponse);
				try {
					// The code is compared as a string, so the server must send "200". A missing
					// key makes getString throw JSONException, which goes to the catch below.
					if (reponse.getString("status_code").equals("200")) {
						// The "list" value is read as a JSON array string and mapped by fastjson
						// onto Investor_four_list_bean objects.
						getList = JSON.parseArray(reponse.getString("list"), Investor_four_list_bean.class);
						handler.sendEmptyMessage(1);
					} else {
						dialog.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					dialog.dismiss();
				}
			}

			@Override
			public void progress(long count, long current) {

			}

			@Override
			public void failure() {
				dialog.dismiss();
			}
		});
	}
}
