/*
 * Shows one-to-one college experts for the area passed in by the launching intent, one server page
 * at a time, and opens an expert's detail screen on tap. getListInfo posts the area ids and
 * pageNum. Its success callback stores totalPage in pageNumSum and rebuilds list and the adapter
 * from that page. Pull gestures move pageNum, and a failed request steps it back.
 */
package com.cyvonex.activity.oneononecollege;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.oneononecollege.adapter.OneononeListAdapter;
import com.cyvonex.bean.OneononeListData;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一对一学院列表页面
 */
public class OnononeColleageListDataActivity extends Activity implements
		View.OnClickListener {

	private TextView title;
	private RelativeLayout relback;
	private PullToRefreshListView oneoncolleagedata_listview;
	/**
	 * Stays 0 until the first response, so a pull-up before then only closes the refresh
	 * indicator.
	 */
	private int pageNumSum = 0; // 总的页数
	private int pageNum = 1; // 当前页码
	private String cityIds;
	private String areaCodes;
	private String name;
	/**
	 * Holds only the rows of the last loaded page; item clicks index into it.
	 */
	private List<OneononeListData> list = new ArrayList<OneononeListData>();
	private ProgressDialog dialog;
	private String twoAreaId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_oneonoencolleagelist_data);
		dialog = Utils.initDialog(this, "");
		initView();
	}

	private void initView() {
		// areaCodes, twoAreaId and name come from the caller; the first two are sent with every
		// page request.
		cityIds = this.getIntent().getExtras().getString("cityIds");
		areaCodes = this.getIntent().getExtras().getString("areaCodes");
		name = this.getIntent().getExtras().getString("name");
		twoAreaId = this.getIntent().getExtras().getString("twoAreaId");
		title = (TextView) findViewById(R.id.tv_title);
		relback = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		oneoncolleagedata_listview = (PullToRefreshListView) this
				.findViewById(R.id.oneoncolleagedata_listview);
		title.setText(name);
		getListInfo();
		oneoncolleagedata_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The pull-to-refresh list counts its header row, so clicked position 1
						// maps to list index 0.
						Log.i("mainnn", list.get(position - 1).getEpId());
						startActivity(new Intent(
								OnononeColleageListDataActivity.this,
								OneononeCollegeListInfoActivity.class)
								.putExtra("expertId", list.get(position - 1)
										.getEpId()));
					}
				});
		oneoncolleagedata_listview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase refreshView) {
						// Pull-down always restarts from the first page.
						pageNum = 1;
						getListInfo();
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase refreshView) {
						// Loads the next page only while one remains: with pageNumSum 3, pageNum
						// goes 1, 2, 3, and a further pull-up takes the else branch.
						if (pageNum < pageNumSum) {
							pageNum = pageNum + 1;
							getListInfo();
						} else {
							// With no page left the indicator is still closed, after a one-second
							// delay.
							oneoncolleagedata_listview.postDelayed(
									new Runnable() {
										@Override
										public void run() {
											oneoncolleagedata_listview
													.onRefreshComplete();
										}
									}, 1000);
						}

					}
				});
		relback.setOnClickListener(this);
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

	private void getListInfo() {
		// The dialog is shown on every request and dismissed in each callback path below.
		dialog.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android",
				"OtoSchoolExpertTopic_Api");
		params.put("token", "");
		params.put("areaId", areaCodes);
		params.put("twoAreaId", twoAreaId);
		// pageNo is the page requested; a failure undoes the increment made by pull-up.
		params.put("pageNo", pageNum);
		Log.i("mainnn", areaCodes + "  " + twoAreaId);
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject jo) {
						Log.i("mainnn", jo.toString());
						try {
							oneoncolleagedata_listview.onRefreshComplete();
							// totalPage arrives as a string and bounds later pull-ups.
							pageNumSum = Integer.parseInt(jo
									.getString("totalPage"));
							// The parsed page replaces list and a new adapter is set, so the view
							// shows just this page's rows.
							list = JSON.parseArray(jo.getString("data"),
									OneononeListData.class);
							dialog.dismiss();
							OneononeListAdapter adapter = new OneononeListAdapter(
									list, OnononeColleageListDataActivity.this);
							oneoncolleagedata_listview.setAdapter(adapter);
						} catch (JSONException e) {
							dialog.dismiss();
							e.printStackTrace();
						}
					}

					@Override
					public void failure() {
						dialog.dismiss();
						oneoncolleagedata_listview.onRefreshComplete();
						// Rolls back a pull-up's increment: a failed load of page 4 leaves pageNum
						// at 3, so the next pull-up asks for page 4 again; page 1 is never
						// decremented.
						if (pageNum > 1) {
							pageNum = pageNum - 1;
						}
						Toast.makeText(OnononeColleageListDataActivity.this,
								"网络请求失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void progress(long bytesWritten, long totalSize) {

					}
				});
	}

}
