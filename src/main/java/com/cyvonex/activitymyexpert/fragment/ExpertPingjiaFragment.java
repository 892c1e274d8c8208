/*
 * Fetches the first page of the student's expert meetings for request status "2", shows them in a
 * list, and updates the count labels on the host activity. Each resume calls getOtoSchoolMeet,
 * which shows a progress dialog and sends an async request. The callback stores the three counts
 * and the parsed list in fields and posts message 1 or 2 to the handler. The handler then builds a
 * new adapter, sets the labels and ends the host's pull-to-refresh. Tapping a row opens a screen
 * chosen by that meeting's status.
 */
package com.cyvonex.activitymyexpert.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.mystudent.StudentMakePingjiaActivity;
import com.cyvonex.activitymyexpert.ExperYuejianAdapter;
import com.cyvonex.activitymyexpert.ExpertYuejianWeiTongguoActivity;
import com.cyvonex.activitymyexpert.MyExpertActivity;
import com.cyvonex.bean.ExpertYuejianBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.NoScrollListView;
import com.cyvonex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpertPingjiaFragment extends Fragment {
	
	private ExperYuejianAdapter adapter;
	private NoScrollListView mExpert_listView;
	private List<ExpertYuejianBean> list;
	private ProgressDialog dialog;
	/**
	 * Counts stay as strings as the server sends them. They start at "0", and a response without a
	 * key keeps the previous value.
	 */
	private String ingCount="0";
	private String commentCount="0";
	private String completeCount="0";
	private MyExpertActivity activity;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_yuejian_expert, null);
		dialog=Utils.initDialog(getActivity(), "");
		// The host must be MyExpertActivity, or this cast throws ClassCastException. The handler
		// writes to its label views and scroll view.
		activity=(MyExpertActivity)getActivity();
		initView(view);
		return view; 
	}
	
	@Override
	public void onResume() {
		// The list is fetched again on every resume, so returning from an activity started by a
		// tap shows fresh statuses.
		getOtoSchoolMeet();
		super.onResume();
	}
	
	private void initView(View view){
		mExpert_listView=(NoScrollListView)view.findViewById(R.id.expert_listView);
		list=new ArrayList<ExpertYuejianBean>();
		mExpert_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
				// meetStatus must be a numeric string, or parseInt throws. Statuses other than 2
				// and 7 do nothing on tap.
				int status=Integer.parseInt( list.get(position).getMeetStatus());
				switch (status) {
				case 2:
					Intent intent=new Intent(getActivity(),ExpertYuejianWeiTongguoActivity.class);
					startActivity(intent);		
					break;
				case 7:
					Intent intent1=new Intent(getActivity(),StudentMakePingjiaActivity.class);
					intent1.putExtra("meetId", list.get(position).getMid());
					startActivity(intent1);	
					break;
				}
				
			}
			
		});
	}
	
	/**
	 * Message 1 shows the new list and counts. Message 2 only ends the refresh, so whoever sends 2
	 * must dismiss the dialog.
	 */
	private Handler handler=new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A new adapter is built each time because the success callback replaces the list
				// object, and an old adapter would still hold the previous list.
				adapter=new ExperYuejianAdapter(getActivity(), list);
				mExpert_listView.setAdapter(adapter);
				dialog.dismiss();
				// For example, ingCount "3" gives the label with "(3)" appended, while "0" gives
				// the bare label.
				if(!"0".equals(ingCount)){
					activity.yuejian_expert_tv.setText("约见中("+ingCount+")");
				}else{
					activity.yuejian_expert_tv.setText("约见中");
				}
				if(!"0".equals(commentCount)){
					activity.pingjia_expert_tv.setText("待评价("+commentCount+")");
				}else{
					activity.pingjia_expert_tv.setText("待评价");
				}
				if(!"0".equals(completeCount)){
					activity.complete_expert_tv.setText("已完成("+completeCount+")");
				}else{
					activity.complete_expert_tv.setText("已完成");
				}
				activity.expert_list_scrollView.onRefreshComplete();
				break;
			case 2:
				activity.expert_list_scrollView.onRefreshComplete();
				break;
			}
		}
	};

	private void getOtoSchoolMeet() {
		dialog.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "OtoSchoolMeet_Api");
		params.put("apiType", "findPageByStudent");
		// Only page 1 is requested, so rows beyond the first page are never shown.
		params.put("status", "2");
		params.put("pageNo", "1");
		
		AsyncHttpUtil.async(getActivity(), Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject json) {
						try {
							Log.i("mainnn", json.toString());
							if(json.has("ingCount")){
								ingCount=json.getString("ingCount");
							}
							if(json.has("commentCount")){
								commentCount=json.getString("commentCount");
							}
							if(json.has("completeCount")){
								completeCount=json.getString("completeCount");
							}
							// Only code "200" replaces the list and posts message 1. Other codes
							// post message 2.
							if (json.getString("status_code").equals("200")) {
								list = JSON.parseArray(json.getString("data").toString(),
										ExpertYuejianBean.class);
												
								handler.sendEmptyMessage(1);
							} else {
								handler.sendEmptyMessage(2);
								// Message 2 does not dismiss the dialog, so it is dismissed here
								// directly.
								dialog.dismiss();
							}
						} catch (Exception e) {
							// A missing "status_code" or "data" key, or a parse error, ends here
							// and is handled like a non-200 code.
							e.printStackTrace();
							handler.sendEmptyMessage(2);
							dialog.dismiss();
						}
					}

					@Override
					public void failure() {
						handler.sendEmptyMessage(2);
						dialog.dismiss();
					}

					@Override
					public void progress(long progress, long max) {
						
					}
				});
	}
	
	
}
