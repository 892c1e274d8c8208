/*
 * Lists items of one type from the OnlineSchool_Api service and opens a tapped item as a video.
 * onCreate copies cityId, bizType and typeid out of the arguments, onCreateView builds the list
 * once and starts the request, and the response replaces alist and feeds the adapter. Taps read
 * from alist, so list positions map to the last parsed response.
 */
package com.cyvonex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.LoginActivity;
import com.cyvonex.activity.VideoViewActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.onlineactivity.OnlineTwoListAdapter;
import com.cyvonex.onlineactivity.OnlinetwoBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TagInfoFragment extends Fragment {

	private ArrayList<OnlinetwoBean> alist = new ArrayList<>();

	private OnlineTwoListAdapter adapter;

	private String bizType;
	private String cityId;
	private String typeid;
	private View root;
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must be set before creation; cityId and bizType may be absent, and getData
		// leaves them out when null.
		cityId = getArguments().getString("cityId");
		bizType = getArguments().getString("bizType");
		typeid = getArguments().getString("typeid");
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Returning the kept root when the view is recreated avoids inflating again and sending
		// the request a second time.
		if(root != null)return root;
		root =  inflater.inflate(R.layout.fragment_tag_info, container, false);
		ListView listview = (ListView) root.findViewById(R.id.taginfo_list);
		adapter = new OnlineTwoListAdapter(getActivity(), true);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (UserModel.isLogin()) {
					// Logged-in users get the video activity with a one-element array holding the
					// item's uri plus ".f0.mp4"; others are sent to login and this host activity
					// is finished.
					startActivity(new Intent(getActivity(), VideoViewActivity.class).putExtra("key_video_info", new String[]{alist.get(arg2).getUri()+".f0.mp4"}));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
					getActivity().finish();
				}
			}
		});
		getData();
		return root;
	}
	private void getData() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, "OnlineSchool_Api");
		params.put("typeId", typeid);
		params.put("apiType", "list");
		if (cityId != null) {
			params.put("cityId", cityId);
		}
		if (bizType != null) {
			params.put("bizType", bizType);
		}
		AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				try {
					// A missing "data" key throws JSONException, which is only logged; an empty
					// array leaves the adapter's current rows unchanged.
					alist = (ArrayList<OnlinetwoBean>) JSON.parseArray(object.getString("data"), OnlinetwoBean.class);
					if (alist != null && alist.size() > 0) {
						adapter.setData(alist);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void failure() {
			}
			@Override
			public void progress(long bytesWritten, long totalSize) {
			}
		});
	}

}
