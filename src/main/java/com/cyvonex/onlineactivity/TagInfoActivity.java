/*
 * Lists OnlinetwoBean records 30 per page in one of two modes picked at start. With a mid extra it
 * loads a course's viewing records from User_Record_Api; otherwise it loads a category's items
 * from OnlineSchool_Api using typeid and cityId. Both requests append each page to alist, which
 * the adapter shares, derive maxPage from the reply's total, advance nextPage and update the
 * footer. Scrolling to the bottom while idle asks the same mode for the next page, with
 * isLoadingComment keeping requests from overlapping, and tapping a row opens its detail only for
 * a logged-in user.
 */
package com.cyvonex.onlineactivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.BaseDataActivity;
import com.cyvonex.activity.LoginActivity;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TagInfoActivity extends BaseDataActivity implements View.OnClickListener,AbsListView.OnScrollListener{
    private String typeid,titlename,cityId,mid;
    /**
     * The same list object is handed to the adapter and each page is appended to it, so it holds
     * every loaded row.
     */
    private List<OnlinetwoBean> alist = new ArrayList<OnlinetwoBean>();
    private ListView listview;
    private ProgressDialog dialog;
    private OnlineTwoListAdapter adapter;

    private String bizType;
    private String recode;
    /**
     * Page number for the next request; it advances only after a reply with status 200.
     */
    private int nextPage=1;
    /**
     * Stays 0 until a reply arrives, which keeps the scroll listener from requesting more.
     */
    private int maxPage;
    /**是否正在加载课程*/
    private boolean isLoadingComment;
    /**
     * Its first child is shown and its second hidden once no pages remain.
     */
    private ViewGroup footView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taginfo_layout);
        dialog = Utils.initDialog(this,null);
        mid = getIntent().getStringExtra("mid");
        // In this mode titlename and cityId stay null, so init keeps the title set here and the
        // adapter uses its non-city layout.
        if(mid!=null){
            ((TextView) findViewById(R.id.taginfo_title)).setText("视频专区");
            init();
            playlook(mid,recode);
        }else {
            typeid = getIntent().getStringExtra("typeid");
            titlename = getIntent().getStringExtra("title");
            cityId = getIntent().getStringExtra("cityId");
            init();
            getDataList();
        }
    }
    private void init(){
        findViewById(R.id.taginfo_back).setOnClickListener(this);
        if(titlename!=null)
            ((TextView) findViewById(R.id.taginfo_title)).setText(titlename);
        listview =(ListView)findViewById(R.id.taginfo_list);
        // A city id switches the adapter into its boolean mode.
        adapter = new OnlineTwoListAdapter(ctx,alist,cityId!=null);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // A user who is not logged in is sent to the login screen and this screen is
                // closed.
                if (LoginActivity.loginflag) {
                    // Positions count headers and the footer too; with no headers and 30 rows, the
                    // footer sits at 30 and fails this test, so tapping it does nothing.
                    if(arg2 -listview.getHeaderViewsCount()<alist.size()) {
                        String mid = alist.get(arg2-listview.getHeaderViewsCount()).getMid();
                        Intent intent = new Intent(TagInfoActivity.this, OnlineCollegeDetailActivity.class);
                        intent.putExtra("mid", mid);
                        intent.putExtra("titlename", titlename);//一级标题
                        // 这两个分类的详情按视频类型打开
                        if("981dbc82a5e541dda8f4dfd6690a3ee1".equals(typeid)||"7a2971fab4734ac0a888b3c7f0f24675".equals(typeid)){
                            // For these two category ids the detail screen is told to open as a
                            // video.
                            intent.putExtra("infoType", 2);//视频
                        }
                        startActivity(intent);

                        //---umeng自定义click事件---
                        Map<String, String> map = new HashMap<String, String>();
                        // Analytics event expertDetail, tagged with the list level and the clicked
                        // row's name.
                        map.put("type", "三级列表");
                        map.put("name", alist.get(arg2 - listview.getHeaderViewsCount()).getName());
                        MobclickAgent.onEvent(ctx, "expertDetail", map);
                    }
                } else {
                    Intent intent2 = new Intent(ctx, LoginActivity.class);
                    startActivity(intent2);
                    finish();
                }
            }
        });
        listview.setOnScrollListener(this);
        footView = (ViewGroup) View.inflate(ctx, R.layout.inflate_no_more_data, null);
        listview.addFooterView(footView);

    }
    private void getDataList() {
        // Set before sending so a scroll during the request cannot start a second one; both
        // callbacks clear it.
        isLoadingComment = true;
        pd.show();
        RequestParams params = new RequestParams();
        Tools.setHead(params, "OnlineSchool_Api");
        params.put("typeId", typeid);
        params.put("apiType", "list");
        if(cityId!=null){
            params.put("cityId", cityId);
        }
        if(bizType!=null){
            params.put("bizType",bizType);
        }
        params.put("pageNo", nextPage);
        params.put("pageSize", 30);
        AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,
                new AsyncHttpUtil.AsyncListener() {
                    @Override
                    public void success(JSONObject object) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        isLoadingComment = false;
                        if ("200".equals(object.optString("status_code"))) {
                            List<OnlinetwoBean> midlaList = JSON.parseArray(
                                    object.optString("data"), OnlinetwoBean.class);
                            int total = object.optInt("total");
                            // A total of 61 gives ceil(61 / 30.0) = 3 pages; a total of 0 gives 0
                            // and stops scroll loading.
                            maxPage = (int) Math.ceil((total * 1.0) / 30);
                            if(midlaList!=null&&midlaList.size()>0){

                                alist.addAll(midlaList);
                                // alist already holds the new rows, so this mainly triggers a
                                // redraw.
                                adapter.setData(alist);
                            }
                            // Advances even if the page was empty, so a short reply cannot make
                            // the same page be asked for forever.
                            nextPage++;
                            checkFoot();
                        }
                    }

                    @Override
                    public void progress(long bytesWritten, long totalSize) {

                    }

                    @Override
                    public void failure() {
                        isLoadingComment = false;
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                    }
                });


    }

    @Override
    public void onClick(View arg0) {

        switch (arg0.getId()) {
            case R.id.taginfo_back:
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * 设置“加载更多”布局的显示
     */
    private void checkFoot() {
        // With maxPage 3, after the third page nextPage is 4 and the footer switches; with maxPage
        // 0 it switches after the first reply.
        if (maxPage < nextPage) {
            footView.getChildAt(0).setVisibility(View.VISIBLE);
            footView.getChildAt(1).setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The last visible position includes the footer, so this fires when the footer row is
        // reached; maxPage above 0 requires a loaded first page, and nextPage at most maxPage
        // means pages remain.
        if (!isLoadingComment && scrollState == SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1
                && maxPage > 0 && nextPage <= maxPage) {
            // Repeats the request of the mode chosen in onCreate.
            if (mid != null)
                playlook(mid, recode);
            else
                getDataList();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        
    }
    /**
     * 查询课程的观看记录列表
     * @param mid 绑定id
     * @param recode 未使用
     */
    private void playlook(String mid,String recode) {
        isLoadingComment = true;
        RequestParams params = new RequestParams();
        Tools.setHead(params, "User_Record_Api");
        params.put("pageNo", nextPage);
        params.put("apiType", "recodeCourse");
        params.put("beVisitId", mid);
        params.put("pageSize", 30);
        AsyncHttpUtil.async(params,
                new AsyncHttpUtil.AsyncListener() {
                    @Override
                    public void success(JSONObject object) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        isLoadingComment = false;
                        if ("200".equals(object.optString("status_code"))) {
                            int total = 0;
                            try {
                                // A missing or non-integer total leaves 0, making maxPage 0 so no
                                // further pages are requested.
                                total = object.getInt("total");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            maxPage = (int) Math.ceil((total * 1.0) / 30);
                            List<OnlinetwoBean> midlaList = JSON.parseArray(
                                    object.optString("data"), OnlinetwoBean.class);
                            if(midlaList!=null&&midlaList.size()>0){
                                alist.addAll(midlaList);
                                adapter.setData(alist);
                            }
                            nextPage++;
                            checkFoot();
                        }
                    }

                    @Override
                    public void progress(long bytesWritten, long totalSize) {

                    }

                    @Override
                    public void failure() {
                        // Failure leaves nextPage and maxPage unchanged: after an earlier
                        // successful page the next idle scroll retries, but if the first page
                        // fails maxPage stays 0 and nothing retries.
                        isLoadingComment = false;
                    }
                });
    }
}
