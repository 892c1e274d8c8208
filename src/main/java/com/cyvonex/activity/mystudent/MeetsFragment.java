/*
 * Shows a list of in-progress student meetings and refetches it from the server every time the
 * fragment resumes. getData posts a findPageTeacher request with status "1". Its callback stores
 * the returned counts and parsed rows in fields, then sends a message to the handler, which
 * rebuilds the adapter on the main thread, ends the host's pull-to-refresh and updates the host's
 * tab labels. Tapping a row opens a screen chosen by that row's meet status and passes it the
 * meeting id. The fragment casts its host to MyStudentActivity and writes to that activity's
 * public views.
 */
package com.cyvonex.activity.mystudent;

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
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bean.StudentInfo;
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
 * 
 * 
 * 预见的学员
 * 
 * 
 */
public class MeetsFragment extends Fragment {
	/**
	 * Shown when a request starts and dismissed by the handler after it processes a result.
	 */
	private ProgressDialog dialog;
	private NoScrollListView meetstudent_listView;
	private MeetsStudentAdapter adapter; // 预见的学员
	/**
	 * Read by position in the click listener; getData replaces the whole reference with the parsed
	 * server array rather than filling it.
	 */
	private List<StudentInfo> list;
	/**
	 * Cast in onCreateView, so attaching this fragment to any other activity throws
	 * ClassCastException there.
	 */
	private MyStudentActivity activity;
	/**
	 * Kept as the response's strings; the value "0" makes the handler show the tab label without a
	 * count.
	 */
	private String ingCount = "0";// 约见中的总个数
	private String completeCount = "0";// 已完成的个数
	private StudentInfo studentInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_meets, null);
		dialog = Utils.initDialog(getActivity(), "");// 初始化等待框
		activity = (MyStudentActivity) getActivity();
		// 找控件
		initView(view);

		return view;
	}

	/**
	 * Fetching on every resume means returning from a detail screen reloads both the list and the
	 * counts.
	 */
	@Override
	public void onResume() {
		super.onResume();
		getData();
	}

	/**
	 * 
	 * 
	 * 找控件
	 * 
	 * @param view
	 */
	private void initView(View view) {
		meetstudent_listView = (NoScrollListView) view
				.findViewById(R.id.meetstudent_listView);
		// Starts empty so the click listener has a list to read before the first response arrives.
		list = new ArrayList<StudentInfo>();// 初始化集合
		// 条目的点击事件
		meetstudent_listView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// meetStatus arrives as a string; a null or non-numeric value makes
						// parseInt throw. Statuses without a case here, such as 2, open nothing on
						// tap.
						int status = Integer.parseInt(list.get(position)
								.getMeetStatus());

						switch (status) {
						case 1:// 待专家确认
							Intent intent = new Intent(getActivity(),
									PleaseExpertConfirm.class);
							intent.putExtra("meetId", list.get(position)
									.getMid());

							startActivity(intent);
							break;
						case 4:// 讲师同意约见-待学员选择约见时间
							Intent intent4 = new Intent(getActivity(),
									StudentPayMoneyActivity.class);
							intent4.putExtra("meetId", list.get(position)
									.getMid());
							// Statuses 4 and 3 open the same screen, and this extra tells it which
							// case it is in: 2 for status 4, 1 for status 3 below.
							intent4.putExtra("flag", 2);// 2从预约的学员得到的关键字
							startActivity(intent4);
							break;
						case 7:// 待评价
							Intent intent7 = new Intent(getActivity(),
									WaitPingjiaActivity.class);
							intent7.putExtra("meetId", list.get(position)
									.getMid());
							startActivity(intent7);
							break;
						case 3:// 待学员付款
							Intent intent3 = new Intent(getActivity(),
									StudentPayMoneyActivity.class);
							intent3.putExtra("meetId", list.get(position)
									.getMid());
							intent3.putExtra("flag", 1);// 1得到的关键字
							startActivity(intent3);
							break;

						case 13: // 待双方见面
							// 约见人已经付款待见面Activity
							Intent intent13 = new Intent(getActivity(),
									WaitMeetsActivity.class);
							intent13.putExtra("meetId", list.get(position)
									.getMid());// 通用的meet_id
							startActivity(intent13);
							break;
						}
					}

				});

	}

	/**
	 * 网络请求数据
	 */
	private void getData() {
		dialog.show();// 显示
		RequestParams params = new RequestParams();
		// The header takes its id from the static Tools.mstauuids, and the token below comes from
		// Tools.mstatokens.
		Tools.setHead(params, Tools.mstauuids, "android",
				"OtoSchoolMeet_Api");
		params.put("token", Tools.mstatokens);
		params.put("apiType", "findPageTeacher");
		// Status "1" limits the page to in-progress meetings.
		params.put("status", "1");// 1约见中

		AsyncHttpUtil.async(getActivity(), Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject response) {
						Log.i("mainnn", ":::" + response.toString());
						try {
							// The counts are read before status_code is checked, so a non-200
							// reply can still change them; the labels only show them after a later
							// message 1.
							if (response.has("ingCount")) {
								ingCount = response.getString("ingCount");

							}
							if (response.has("completeCount")) {
								completeCount = response
										.getString("completeCount");

							}
							String status_code = response
									.getString("status_code");
							// Any other status_code sends message 2, so the list and tab labels
							// keep their previous values.
							if ("200".equals(status_code)) {
								// The field now points at a new list, which is why the handler
								// builds a new adapter instead of notifying the old one.
								list = JSON.parseArray(response.getString(
										"data").toString(), StudentInfo.class);
								// The network callback hands the UI work to the handler instead of
								// touching views itself.
								handler.sendEmptyMessage(1);
							} else {
								handler.sendEmptyMessage(2);
							}
						} catch (Exception e) {

							e.printStackTrace();
							handler.sendEmptyMessage(2);
						}

					}

					@Override
					public void progress(long bytesWritten, long totalSize) {

					}

					@Override
					public void failure() {
						handler.sendEmptyMessage(2);// 失败
						dialog.dismiss();
					}
				});

	}

	/**
	 * 定位到某一条数据的详细数据的网络请求
	 */
	private void getinfodata(String meetId) {
		// Requests one meeting's details by id; on a 200 reply it parses data into studentInfo,
		// dismisses the dialog and sends message 3.
		dialog.show();// 显示

		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android",
				"OtoSchoolMeet_Api");
		params.put("apiType", "findInfo");
		params.put("id", meetId);
		AsyncHttpUtil.async(getActivity(), Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject response) {
						try {
							Log.i("mainnn", "www " + response.toString());
							if (response.getString("status_code").equals("200")) {
								JSONObject object = response
										.getJSONObject("data");
								studentInfo = JSON.parseObject(object
										.toString(), StudentInfo.class);
								dialog.dismiss();
								handler.sendEmptyMessage(3);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void progress(long bytesWritten, long totalSize) {

					}

					@Override
					public void failure() {

					}
				});
	}

	/**
	 * 
	 * 
	 * 网络请求的handler
	 * 
	 */
	private Handler handler = new Handler() {
		// Created as a field on the main thread, so this runs on the main looper. Message 1 means
		// rows were loaded and message 2 means the request failed.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:// 成功
				// Binds a new adapter to the list reference that the latest response just
				// replaced.
				adapter = new MeetsStudentAdapter(getActivity(), list);
				meetstudent_listView.setAdapter(adapter);
				dialog.dismiss();
				activity.student_list_scrollView.onRefreshComplete();

				// With ingCount "3" the tab reads "约见中(3)"; with "0" it reads "约见中".
				if (!"0".equals(ingCount)) {
					activity.yuejian_student_tv.setText("约见中(" + ingCount + ")");

				} else {
					activity.yuejian_student_tv.setText("约见中");
				}
				if (!"0".equals(completeCount)) {
					activity.complete_student_tv.setText("已完成(" + completeCount
							+ ")");

				} else {
					activity.complete_student_tv.setText("已完成");
				}

				break;
			case 2:
				activity.student_list_scrollView.onRefreshComplete();
				Toast.makeText(getActivity(), "网络加载失败", Toast.LENGTH_SHORT)
						.show();
				break;

			}
			// Runs for every message, including the failure case that has no dismiss of its own.
			dialog.dismiss();
		};
	};
}
