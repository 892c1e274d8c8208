/*
 * Fetches the first page of the student's expert meetings for request status "3", shows them in a
 * list, and updates the host activity's count labels. The request is sent again on every resume.
 * Its callback stores the counts and the parsed list, then posts message 1 (success) or 2
 * (failure) to the handler, which rebuilds the adapter and labels and ends the host's
 * pull-to-refresh. Tapping a row reads its meetStatus and starts ZhuanjiaQueRenActivity with a
 * "sign" value, or MyExpertPingjiaedActivity, depending on that status.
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
import com.cyvonex.activity.oneononecollege.ZhuanjiaQueRenActivity;
import com.cyvonex.activitymyexpert.ExperYuejianAdapter;
import com.cyvonex.activitymyexpert.MyExpertActivity;
import com.cyvonex.activitymyexpert.MyExpertPingjiaedActivity;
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

public class ExpertPublishFragment extends Fragment {
	
	private ExperYuejianAdapter adapter;
	private NoScrollListView mExpert_listView;
	private List<ExpertYuejianBean> list;
	private ProgressDialog dialog;
	/**
	 * Set from the tapped row before the status switch, so every branch that passes "yjid" uses
	 * the current row's id.
	 */
	private String yjmid;//约见id
	private String ingCount="0";
	private String commentCount="0";
	/**
	 * These start at "0" and are overwritten only when the response contains the key, so a missing
	 * key leaves the last shown count.
	 */
	private String completeCount="0";
	private MyExpertActivity activity;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_yuejian_expert, null);
		dialog=Utils.initDialog(getActivity(), "");
		// The handler writes into this activity's label views and scroll view, so the host must be
		// MyExpertActivity.
		activity=(MyExpertActivity)getActivity();
		initView(view);
		return view; 
	}
	@Override
	public void onResume() {
		// Refetching here makes the list reflect changes made in the activities launched from a
		// tap.
		getOtoSchoolMeet();
		super.onResume();
	}
	
	private void initView(View view){
		mExpert_listView=(NoScrollListView)view.findViewById(R.id.expert_listView);
		list=new ArrayList<ExpertYuejianBean>();
		mExpert_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, final int position,
					long arg3) {
				// meetStatus must parse as an int, or the tap throws NumberFormatException.
				// Statuses without a case are ignored.
				final int status=Integer.parseInt( list.get(position).getMeetStatus());
					yjmid=list.get(position).getMid();	
					switch (status) {
					// Statuses map to "sign" values: 5→3, 6→4, 2 and 10→2, 12→5. For example, a
					// row with status 6 starts ZhuanjiaQueRenActivity with sign 4, its mid as
					// "yjid" and its teacherId.
					case 5:
						Intent intent1=new Intent();
						intent1.setClass(getActivity(), ZhuanjiaQueRenActivity.class);
						intent1.putExtra("sign", 3);
						intent1.putExtra("yjid", yjmid);
						intent1.putExtra("teacherId", list.get(position).getTeacherId());
						startActivity(intent1);
						break;
					case 6:
						Intent intent=new Intent();
						intent.setClass(getActivity(), ZhuanjiaQueRenActivity.class);
						intent.putExtra("sign", 4);
						intent.putExtra("yjid", yjmid);
						intent.putExtra("teacherId", list.get(position).getTeacherId());
						startActivity(intent);						
						break;
					case 10:
						Intent inten=new Intent();
						inten.setClass(getActivity(), ZhuanjiaQueRenActivity.class);
						inten.putExtra("sign", 2);
						inten.putExtra("teacherId", list.get(position).getTeacherId());
						inten.putExtra("yjid", yjmid);						
						startActivity(inten);
						break;
					// Statuses 2 and 10 send identical extras, so the target activity cannot tell
					// them apart.
					case 2:
						Intent inte=new Intent();
						inte.setClass(getActivity(), ZhuanjiaQueRenActivity.class);
						inte.putExtra("sign", 2);
						inte.putExtra("teacherId", list.get(position).getTeacherId());
						inte.putExtra("yjid", yjmid);						
						startActivity(inte);
						break;
					case 12:
						Intent intent12=new Intent();
						intent12.setClass(getActivity(), ZhuanjiaQueRenActivity.class);
						intent12.putExtra("sign", 5);
						intent12.putExtra("teacherId", list.get(position).getTeacherId());
						intent12.putExtra("yjid", yjmid);
						startActivity(intent12);						
						break;
					// Statuses 9 and 11 pass only "meetId" and send no "sign" or teacherId.
					case 9:
						Intent intents=new Intent(getActivity(),MyExpertPingjiaedActivity.class);
						intents.putExtra("meetId", list.get(position).getMid());
						startActivity(intents);
						break;
					case 11:
						Intent intent112=new Intent(getActivity(),MyExpertPingjiaedActivity.class);
						intent112.putExtra("meetId", list.get(position).getMid());
						startActivity(intent112);
						break;
					}
				
			}
			
		});
	}
	
	/**
	 * Message 1 shows the list and counts and dismisses the dialog. Message 2 only ends the
	 * refresh, so senders of 2 dismiss the dialog themselves.
	 */
	private Handler handler=new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The success callback replaces the list reference, so a fresh adapter is needed
				// for the view to show the new rows.
				adapter=new ExperYuejianAdapter(getActivity(), list);
				mExpert_listView.setAdapter(adapter);
				dialog.dismiss();
				// For example, ingCount "4" appends "(4)" to the label, while "0" leaves the plain
				// label text.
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
		// Compared with the other fragment, this request differs only in the status value. Just
		// page 1 is loaded.
		params.put("status", "3");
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
							// The counts above are stored even when the code is not "200", but
							// they are shown only when message 1 runs.
							if (json.getString("status_code").equals("200")) {
								list = JSON.parseArray(json.getString("data").toString(),
										ExpertYuejianBean.class);
												
								handler.sendEmptyMessage(1);
							} else {
								// Dismissed here because the message-2 branch of the handler
								// leaves the dialog open.
								handler.sendEmptyMessage(2);
								dialog.dismiss();
							}
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(2);
							dialog.dismiss();
						}
					}

					@Override
					public void failure() {
						// On a network failure nothing is parsed, so the list and counts keep
						// their previous values.
						handler.sendEmptyMessage(2);
						dialog.dismiss();
					}

					@Override
					public void progress(long progress, long max) {
						
					}
				});
	}
	
	
}
