/*
 * Reads a "meetId" extra, asks the server for that meeting's list of time and place options, and
 * shows them with the first row preselected. The mid of the chosen row is kept in the field mid
 * and updated on each row tap. Tapping the pay view sends that mid with apiType confirmDateAddr.
 * On status 200 the screen closes; otherwise a toast asks the user to retry. The static instance
 * field lets MyExpertActivity finish this screen when it starts.
 */
package com.cyvonex.activitymyexpert;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bean.SelectDataAddressBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.AsyncHttpUtil.AsyncListener;
import com.cyvonex.util.NoScrollListView;
import com.cyvonex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专家--确认约见信息 选择时间 地点
 */
public class ExpertYuejianAddressActivity extends Activity implements
		OnClickListener {
	/**
	 * Set in onCreate and not cleared here; MyExpertActivity finishes this activity through it if
	 * it is non-null.
	 */
	public static ExpertYuejianAddressActivity instance = null;
	private ExpertSelectDataAndAddressAdapter adapter;
	private ProgressDialog dialog;
	/**
	 * Replaced wholesale by the parsed response. The row click listener indexes into it, so it
	 * must stay the same list that was handed to the adapter.
	 */
	private List<SelectDataAddressBean> list;
	private NoScrollListView listView;
	private TextView expert_student_pay;
	private String meetId;
	/**
	 * Sent as "id" when confirming. It starts empty, is set to the first row's mid after loading,
	 * and changes on every row tap. If no rows load, the confirmation sends "".
	 */
	private String mid="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_yuejian_address_expert);
		instance=this;
		initView();

	}

	private void initView() {
		// Created before QueueDataAndAddress runs, because that method shows the dialog at once.
		dialog = Utils.initDialog(this, "");
		list = new ArrayList<SelectDataAddressBean>();
		listView = (NoScrollListView) findViewById(R.id.select_time_address);
		expert_student_pay = (TextView) findViewById(R.id.expert_student_pay);
		// Callers must put a "meetId" extra: getExtras() returns null for an intent with no
		// extras, and this call would then throw.
		meetId=getIntent().getExtras().getString("meetId");
		// 查询学员时间地点列表
		QueueDataAndAddress();
		RelativeLayout reLayout = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);

		tv_title.setText("选择约见时段");

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter is created only in the load callback, but the list view has no rows
				// before setAdapter, so no tap can reach this point earlier.
				adapter.setDataAdressSelectedItem(position);

				// The position indexes the same list the adapter shows, so mid always matches the
				// highlighted row.
				mid = list.get(position).getMid();

				// Redraws the rows so the new selection highlight appears.
				adapter.notifyDataSetChanged();
			}
		});

		// 返回
		reLayout.setOnClickListener(this);
		expert_student_pay.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.backtitle_rel_back:
			finish();
			break;

		case R.id.expert_student_pay:
			// 选择约见时间地点，确认约见
			submitSelectData();
			break;

		default:
			break;
		}

	}


	// 查询学员时间地点列表
	private void QueueDataAndAddress() {
		dialog.show();
		RequestParams params = new RequestParams();
		com.cyvonex.tool.Tools.setHead(params,
				com.cyvonex.tool.Tools.mstauuids, "android",
				"OtoSchoolMeetDateAddr_Api");
		params.put("token", "");
		params.put("apiType", "findListByMeetId");
		params.put("meetId", meetId);
		AsyncHttpUtil.async(ExpertYuejianAddressActivity.this, Url.SYSTEM_URL,
				params, new AsyncListener() {

					@Override
					public void success(JSONObject jo) {

						try {
							Log.i("mainnn", jo.toString());
							// The status is compared as the string "200"; any other code leaves
							// the list, adapter and mid unchanged.
							if (jo.getString("status_code").equals("200")) {
								
								// For example, a "data" array of three objects gives three beans.
								// An empty array gives size 0, so no adapter is set and mid stays
								// "".
								list=JSON.parseArray(jo.getString("data").toString(), SelectDataAddressBean.class);

								if(list.size()>0){

								adapter = new ExpertSelectDataAndAddressAdapter(ExpertYuejianAddressActivity.this,
										list);
								// Preselecting row 0 and taking its mid means the user can confirm
								// without tapping a row and still send a real option.
								adapter.setDataAdressSelectedItem(0);
								mid=list.get(0).getMid();
								
								listView.setAdapter(adapter);
								}

							}
							dialog.dismiss();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void progress(long total, long current) {

					}

					@Override
					public void failure() {
						dialog.dismiss();
					}
				});
	}


	// 选择约见时间地点，确认约见
	private void submitSelectData() {
		
		RequestParams params=new RequestParams();
		// Same API name as the list query; only apiType tells the two requests apart.
		Tools.setHead(params, Tools.mstauuids, "android", "OtoSchoolMeetDateAddr_Api");
		params.put("token", "");
		params.put("apiType", "confirmDateAddr");
		// The id sent here is the selected option's mid, not the meetId used for loading.
		params.put("id",mid);
		
		AsyncHttpUtil.async(ExpertYuejianAddressActivity.this, Url.SYSTEM_URL,
				params, new AsyncListener() {

					@Override
					public void success(JSONObject jo) {
						try {
							Log.i("mainnn", jo.toString());
							// Status 200 closes the screen. Any other code, and a failed request,
							// only show the retry toast.
							if (jo.getString("status_code").equals("200")) {

								instance.finish();
								finish();

							} else {
								Toast.makeText(ExpertYuejianAddressActivity.this, "确认约见失败，请重试", Toast.LENGTH_SHORT).show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void progress(long total, long current) {

					}

					@Override
					public void failure() {
						Toast.makeText(ExpertYuejianAddressActivity.this, "确认约见失败，请重试", Toast.LENGTH_SHORT).show();
					}
				});
		
		
	}

}
