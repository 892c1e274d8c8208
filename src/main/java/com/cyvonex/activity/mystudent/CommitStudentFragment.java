/*
 * Lists the meetings fetched with status 3 on the teacher's side, inside MyStudentActivity. Each
 * onResume reloads through getData. Its callback replaces the list, stores the two counters and
 * posts message 1 or 2 to the handler. Message 1 sets a new adapter and writes the counts into the
 * host activity's tab labels; both messages end the host's pull-to-refresh. Tapping a row opens a
 * detail screen chosen by that meeting's numeric status.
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
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activitymyexpert.ExpertYuejianWeiTongguoActivity;
import com.cyvonex.bean.StudentInfo;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommitStudentFragment extends Fragment {
	private ListView commitstudent_listView;
	private List<StudentInfo> list;
	private MeetsStudentAdapter adapter;
	private ProgressDialog dialog;
	/**
	 * Counts arrive as strings; "0" means the tab label is shown without a number.
	 */
	private String completeCount="0";//完成的数量
	private String ingCount="0";//约见中的数量
	/**
	 * The fragment writes directly to the host's tab labels and refresh view, so it must be
	 * attached to MyStudentActivity.
	 */
	private MyStudentActivity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_commitstudent, null);
		dialog = Utils.initDialog(getActivity(), "");
		// The cast throws ClassCastException under any other host activity.
		activity=(MyStudentActivity)getActivity();
		initView(view);
		return view;
	}

	@Override
	public void onResume() {
		// The list reloads on every resume, so returning from a detail screen shows fresh
		// statuses.
		getData();
		super.onResume();
	}

	private void initView(View view) {
		commitstudent_listView = (ListView) view
				.findViewById(R.id.commitstudent_listView);
		// The list stays empty until the first successful reply; getData later replaces this
		// object rather than filling it.
		list = new ArrayList<StudentInfo>();
		commitstudent_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bun = new Bundle();
				
			      // meetStatus must be a numeric string, or parseInt throws. Statuses 2 and 10
			      // open the cancel screen with sign 1, 5 with sign 2 and 6 with sign 3. Statuses
			      // 9 and 11 open the evaluated screen and 12 the not-approved screen; any other
			      // status does nothing.
			      int status = Integer.parseInt(list.get(position).getMeetStatus());
		            switch (status)
		            {
		            case 2:
		                //已取消
		                Intent intent = new Intent(getActivity(), CancelStudentActivity.class);
		                intent.putExtra("sign", 1);
		                intent.putExtra("meetId", list.get(position).getMid());
		                startActivity(intent);
		                break;
		            case  5:
		                //已取消待退款
		                Intent intent1 = new Intent(getActivity(), CancelStudentActivity.class);
		                intent1.putExtra("sign", 2);
		                intent1.putExtra("meetId", list.get(position).getMid());
		                startActivity(intent1);
		                break;
		            case  6:
		                //已取消已退款
		                 Intent intent2 = new Intent(getActivity(), CancelStudentActivity.class);
		                 intent2.putExtra("sign", 3);
		                 intent2.putExtra("meetId", list.get(position).getMid());
		                 startActivity(intent2);
		                break;
		            case  9:
		            case  11:
		                //学员已评价
		                  Intent intent3 = new Intent(getActivity(), StudentPingjiaedActivity.class);
		                  intent3.putExtra("meetId", list.get(position).getMid());
		                  startActivity(intent3);
		                 break;
		            case  10:
		                 Intent intent4 = new Intent(getActivity(), CancelStudentActivity.class);
		                 intent4.putExtra("sign", 1);
		                 intent4.putExtra("meetId", list.get(position).getMid());
		                 startActivity(intent4);
		                break;

		            case  12:

		                //约见未通过
		                 Intent intent5 = new Intent(getActivity(), ExpertYuejianWeiTongguoActivity.class);
		                 intent5.putExtra("meetId", list.get(position).getMid());
		                 startActivity(intent5);
		                 break;
		            default:
		                break;
		            }
			}
		});
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A new adapter is built each time because getData assigns a new list object,
				// which an old adapter would not see.
				adapter=new MeetsStudentAdapter(getActivity(), list);
				commitstudent_listView.setAdapter(adapter);
				dialog.dismiss();
				activity.student_list_scrollView.onRefreshComplete();
				// For example, ingCount "4" gives 约见中(4), while "0" gives plain 约见中; completed
				// counts follow the same rule.
				if (!"0".equals(ingCount)) {
					activity.yuejian_student_tv.setText("约见中(" + ingCount + ")");
				}else {
					activity.yuejian_student_tv.setText("约见中");
				}
				if (!"0".equals(completeCount)) {
					activity.complete_student_tv.setText("已完成(" + completeCount + ")");
				}else {
					activity.complete_student_tv.setText("已完成");
				}
				 break;
			case 2:
				activity.student_list_scrollView.onRefreshComplete();
		        Toast.makeText(getActivity(), "网络加载失败", Toast.LENGTH_SHORT).show();
				 break;
			default:
				break;
			}
			// This runs after every message, so the progress dialog closes after errors as well.
			dialog.dismiss();
		};
	};

	private void getData() {
		dialog.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android",
				"OtoSchoolMeet_Api");
		params.put("token", Tools.mstatokens);
		params.put("apiType", "findPageTeacher");
		// apiType findPageTeacher with status 3 selects this tab's meetings.
		params.put("status", "3");
		AsyncHttpUtil.async(getActivity(), Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject object) {
						Log.i("mainnn", object.toString());
						// The list is replaced only after a successful parse. If the status is not
						// "200", message 2 is sent and the previous adapter stays on screen.
						try {
							// The counts are read before the status check, so they update even
							// when the reply is not 200.
							if(object.has("ingCount")){
								ingCount=object.getString("ingCount");
							}
							if(object.has("completeCount")){
								completeCount=object.getString("completeCount");
							}
							String status_code = object
									.getString("status_code");
							if ("200".equals(status_code)) {
								list = JSON.parseArray(
										object.getString("data").toString(),
										StudentInfo.class);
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
						handler.sendEmptyMessage(2);
						dialog.dismiss();
					}
				});
	}
}
