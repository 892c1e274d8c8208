/*
 * Loads the student's one-on-one expert meetings from the server each time the fragment resumes
 * and shows them in a non-scrolling list. It also writes three status counts into labels on the
 * host MyExpertActivity. The flow is onResume → getOtoSchoolMeet. The network callback then stores
 * the counts and the parsed list in fields and posts a message to the handler: message 1 rebuilds
 * the adapter and redraws the labels, and message 2 only ends the host's pull-to-refresh. Tapping
 * a row reads that row's meetStatus, and switches opens the screen matching it.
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
import com.cyvonex.activitymyexpert.ExpertYuejianAddressActivity;
import com.cyvonex.activitymyexpert.MyExpertActivity;
import com.cyvonex.activitymyexpert.MyExpertPayMoneyActivity;
import com.cyvonex.activitymyexpert.MyExpertWaitMeetsActivity;
import com.cyvonex.bean.ExpertYuejianBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.NoScrollListView;
import com.cyvonex.util.PrefUtils;
import com.cyvonex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约专家
 */
public class ExpertYuejianFragment extends Fragment {

    private NoScrollListView mExpert_listView;//预约专家列表
    private ExperYuejianAdapter adapter;
    private List<ExpertYuejianBean> list;
    private ProgressDialog dialog;//加载更多时小弹框
    private ExpertYuejianBean expertYuejianBean;
    private MyExpertActivity activity;
    private String yjmid;
    private String ingCount = "0"; //约见中数量
    private String commentCount = "0";//求评论数量
    private String completeCount = "0";//完成的数量

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yuejian_expert, null);
        dialog = Utils.initDialog(getActivity(), "");
        // The host must be a MyExpertActivity, because the handler later writes straight into its
        // public label and scroll views.
        activity = (MyExpertActivity) getActivity();
        // Closes any ExpertYuejianAddressActivity still open through its static instance whenever
        // this fragment builds its view.
        if (ExpertYuejianAddressActivity.instance != null) {
            ExpertYuejianAddressActivity.instance.finish();
        }
        initView(view);
        return view;
    }


    @Override
    public void onResume() {
        // Runs on every resume, so coming back from a pay or confirm screen reloads the statuses
        // and counts.
        getOtoSchoolMeet();
        super.onResume();
    }

    private void initView(View view) {
        mExpert_listView = (NoScrollListView) view.findViewById(R.id.expert_listView);
        list = new ArrayList<ExpertYuejianBean>();
        /**
         * listView点击的响应事件
         */
        mExpert_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // meetStatus arrives as a string and is parsed to an int to select the branch in
                // switches; the row's mid is kept in yjmid.
                int status = Integer.parseInt(list.get(position).getMeetStatus());
                yjmid = list.get(position).getMid();
                switches(status,position);
            }
        });


    }

    /**
     * Only statuses 1, 3, 4 and 13 open a screen; any other status falls through the switch and
     * does nothing.
     */
    private void switches(int status, int position) {
        switch (status) {
         case MEET_STATUS_SPECIALIST_PRICE: {
             //专家定价
             yjmid = list.get(position).getMid();
             Intent intent = new Intent();
             intent.setClass(getActivity(), ZhuanjiaQueRenActivity.class);
             intent.putExtra("sign", 1);
             intent.putExtra("yjid", yjmid);
             intent.putExtra("topicId", list.get(position).getTopicId());
             intent.putExtra("teacherId", list.get(position).getTeacherId());
             intent.putExtra("progroam", list.get(position).getProblem());
             intent.putExtra("introduce", list.get(position).getMyIntroduce());
             intent.putExtra("topic", list.get(position).getTopicTitle());
             // Builds the price line from two bean fields, e.g. muchOnce "500" and timeOnce "2"
             // give "500元/次  约2".
             intent.putExtra("price_time", list.get(position).getMuchOnce() + "元/次  约"
                     + list.get(position).getTimeOnce());
             startActivity(intent);

         }
             break;
         case MEET_STATUS_WAIT_PAID: {
             //待付款
             Intent intents = new Intent();
             yjmid = list.get(position).getMid();
             intents.setClass(getActivity(), MyExpertPayMoneyActivity.class);
             intents.putExtra("yjid", yjmid);
             // Besides the intent extra, the meeting id is also saved in preferences under
             // "yuanchao" for the pay flow to read.
             PrefUtils.setString(getActivity(), "yuanchao", yjmid);
             intents.putExtra("teacherId", list.get(position).getTeacherId());
             startActivity(intents);
         }
             break;
         case MEET_STATUS_WAIT_EXPERT: {
             //付款完成
             yjmid = list.get(position).getMid();
             Intent intentt = new Intent(getActivity(), ExpertYuejianAddressActivity.class);
             intentt.putExtra("meetId", yjmid);
             startActivity(intentt);
         }
             break;
         case MEET_STATUS_USER_2_EXPEPR: {
             //订单约见专家审核中
             Intent intentss = new Intent(getActivity(),MyExpertWaitMeetsActivity.class);
             intentss.putExtra("meetId",list.get(position).getMid());
             startActivity(intentss);
         }
             break;


     }
    }

    public static final int MEET_STATUS_SPECIALIST_PRICE = 1; //1 已申请 待专家定价


    public static final int MEET_STATUS_WAIT_PAID = 3; //3 待付款

    public static final int MEET_STATUS_WAIT_EXPERT = 4;   //4 已付款 待专家受理

    public static final int MEET_STATUS_USER_2_EXPEPR = 13;   //13 约见审核中（确认约见时间）


    /**
     * Network callbacks only post messages, so all view and list updates happen inside
     * handleMessage. Message 1 wraps the current list field in a fresh adapter, because
     * getOtoSchoolMeet replaces that list instead of filling it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    adapter = new ExperYuejianAdapter(getActivity(), list);
                    mExpert_listView.setAdapter(adapter);
                    dialog.dismiss();
                    // The counts are compared as strings: "0" shows the bare label, while e.g.
                    // ingCount "2" shows "约见中(2)".
                    if (!"0".equals(ingCount)) {
                        activity.yuejian_expert_tv.setText("约见中" + "(" + ingCount + ")");
                    } else {
                        activity.yuejian_expert_tv.setText("约见中");
                    }
                    if (!"0".equals(commentCount)) {
                        activity.pingjia_expert_tv.setText("待评价" + "(" + commentCount + ")");
                    } else {
                        activity.pingjia_expert_tv.setText("待评价");
                    }
                    if (!"0".equals(completeCount)) {
                        activity.complete_expert_tv.setText("已完成" + "(" + completeCount + ")");
                    } else {
                        activity.complete_expert_tv.setText("已完成");
                    }
                    // Pull-to-refresh is closed on both the success (1) and the error (2) path, so
                    // the host's spinner never stays open after a reply.
                    activity.expert_list_scrollView.onRefreshComplete();
                    break;
                case  2 :
                    activity.expert_list_scrollView.onRefreshComplete();
                    break;

                default:

                    break;
            }
        }
    };

    /**
     * oto_学院约会信息
     */
    private void getOtoSchoolMeet() {
        dialog.show();
        RequestParams rp = new RequestParams();
        // Adds the shared request header fields with the service name "OtoSchoolMeet_Api"; apiType
        // then picks the operation.
        Tools.setHead(rp, Tools.mstauuids, "android", "OtoSchoolMeet_Api");
        rp.put("apiType", "findPageByStudent");
        // Status and page are fixed, so only the first page of results is ever requested.
        rp.put("status", "1");
        rp.put("pageNo", "1");
        Log.i("mainnn", rp.toString());
        com.cyvonex.util.AsyncHttpUtil.async(getActivity(), Url.SYSTEM_URL, rp, new com.cyvonex.util.AsyncHttpUtil.AsyncListener() {

            @Override
            public void success(JSONObject jb) {
                try {
                    Log.i("mainnn", jb.toString());
                    // The counts are read before status_code is checked, so they are updated even
                    // on a non-200 reply. The labels are redrawn only by message 1, though.
                    if (jb.has("ingCount")) {
                        ingCount = jb.getString("ingCount");
                    }
                    if (jb.has("commentCount")) {
                        commentCount = jb.getString("commentCount");
                    }
                    if (jb.has("completeCount")) {
                        completeCount = jb.getString("completeCount");
                    }


                    if (jb.getString("status_code").equals("200")) {
                        // Replaces the list field that both the click listener and the next
                        // adapter read, then posts message 1 to draw it.
                        list = JSON.parseArray(jb.getString("data").toString(), ExpertYuejianBean.class);
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                    dialog.dismiss();
                }
            }

            public void failure() {
                handler.sendEmptyMessage(2);
                dialog.dismiss();
            }

            @Override
            public void progress(long bytesWritten, long totalSize) {

            }
        });
    }

    /**
     * Fetches one meeting by id with apiType "findInfo", parses its data object into
     * expertYuejianBean, dismisses the dialog and posts message 3.
     */
    private void getinfodata(String meetId) {
        dialog.show();
        RequestParams rp = new RequestParams();
        Tools.setHead(rp, Tools.mstauuids, "android", "OtoSchoolMeet_Api");
        rp.put("apiType", "findInfo");
        rp.put("id", meetId);
        com.cyvonex.util.AsyncHttpUtil.async(getActivity(), Url.SYSTEM_URL, rp, new com.cyvonex.util.AsyncHttpUtil.AsyncListener() {

            @Override
            public void success(JSONObject jb) {
                try {
                    Log.i("mainnn", "www "+jb.toString());
                    if (jb.getString("status_code").equals("200")) {
                        JSONObject jk = jb.getJSONObject("data");
                        expertYuejianBean = JSON.parseObject(jk.toString(), ExpertYuejianBean.class);
                        dialog.dismiss();
                        handler.sendEmptyMessage(3);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void failure() {

            }

            @Override
            public void progress(long bytesWritten, long totalSize) {

            }
        });
    }

}
