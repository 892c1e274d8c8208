/*
 * Loads the evaluations for the expert whose id is passed in the fragment arguments and shows them
 * in a non-scrolling list. onCreateView shows the progress dialog and calls initView, which reads
 * expertId and starts the request. The callbacks dismiss the dialog and, on a 200 status, parse
 * data into list and attach a PingJiaAdapter.
 */
package com.cyvonex.activity.oneononecollege;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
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

/**
 * 评价列表
 *
 */
public class PingJiaListFragment extends Fragment {
	
	private NoScrollListView listView;
	private String expertId;
	private List<OneononeListInfoComment> list;
	private ProgressDialog dialog;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pingjia, null);
		dialog = Utils.initDialog(getActivity(), "");
		// Opened before the request. It is closed when the response arrives, whatever its
		// status_code, or when failure() is called.
		dialog.show();
		initView(view);
		return view;
	}

	private void initView(View view) {
		listView = (NoScrollListView)view.findViewById(R.id.pingjia_listview);
		// The fragment must be created with an arguments bundle carrying expertId; it is sent as
		// the query key.
		expertId = this.getArguments().getString("expertId");
		getPingJiaData();
	}
	/**获取评价数据**/
	private void getPingJiaData(){
		RequestParams params = new RequestParams();
		// Same endpoint and api name as the booking save in YuYue2Activity, told apart by apiType.
		Tools.setHead(params,Tools.mstauuids,"android",
				"OtoSchoolMeet_Api");
		params.put("token", "");
		params.put("apiType", "findByTeacherId");
		params.put("expertId", expertId);
		AsyncHttpUtil.async(getActivity(), Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject jo) {
						Log.i("mainnn", jo.toString());
						dialog.dismiss();
						// list starts empty on every response, so a status other than 200 sets no
						// adapter and the list stays blank.
						list = new ArrayList<OneononeListInfoComment>();
						try {
							String status_code = jo.getString("status_code");
							if ("200".equals(status_code)) {
								// The data field is parsed as a JSON array string into comment
								// beans.
								list = JSON.parseArray(
										jo.getString("data"),
										OneononeListInfoComment.class);
								PingJiaAdapter adapter = new PingJiaAdapter(
										getActivity(), list);
								listView.setAdapter(adapter);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure() {
						dialog.dismiss();
					}

					@Override
					public void progress(long bytesWritten, long totalSize) {
					}
				});
	}
	

}
