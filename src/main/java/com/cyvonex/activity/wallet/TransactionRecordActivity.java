/*
 * Shows the user's transaction records: it fetches them from the server and binds them to a list
 * inside a pull-to-refresh scroll view. A radio group picks all, income or expense. Picking one
 * sets `flag` and `inOut`, which the request reads to decide whether to send a direction filter.
 * Every fetch first shows the progress dialog, and both the success and failure callbacks dismiss
 * it and end the pull-to-refresh animation. A successful response replaces `list` and installs a
 * new adapter with no row limit.
 */
package com.cyvonex.activity.wallet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bean.TransactionRecordData;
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
 * 交易记录  Activity
 *
 */
public class TransactionRecordActivity extends Activity implements View.OnClickListener {
    private RelativeLayout reLayout;
    private RadioGroup rg;
    private TextView tv_title;
    private NoScrollListView mybank_transaction_listviews;
    private TransactionRecordAdapter adapter;
    /**
     * The scroll view hosts the non-scrolling list, so pulling down anywhere on the screen
     * triggers a refresh.
     */
    private PullToRefreshScrollView mybanks_scrollView;
    /**
     * Reassigned on each successful response rather than filled in place, so the adapter built
     * from it always matches the latest server answer.
     */
    private List<TransactionRecordData> list = new ArrayList<TransactionRecordData>();
    private List<TransactionRecordData> list1 = new ArrayList<TransactionRecordData>();
    private ProgressDialog dialog;
    /**
     * Direction filter, "in" or "out". It reaches the request only while `flag` is true.
     */
    private String inOut;
    /**
     * False for the "all" tab. In that case any `inOut` left over from an earlier tab is ignored,
     * not cleared.
     */
    private boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transactionrecord);
        initView();
    }

    // 初始化控件
    private void initView() {
        dialog = Utils.initDialog(this, "");
        mybanks_scrollView = (PullToRefreshScrollView) findViewById(R.id.mybanks_scrollView);

        reLayout = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rg = (RadioGroup) findViewById(R.id.mybanks_rg);
        mybank_transaction_listviews = (NoScrollListView) findViewById(R.id.mybank_transaction_listviews);
        tv_title.setText("交易记录");
        // Pull-down repeats the fetch with whichever filter is currently selected. Pull-up is left
        // empty, so no paging happens.
        mybanks_scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase arg0) {
                dialog.show();
                getReconactionRecordData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase arg0) {

            }
        });
        // The tab is checked before the change listener is attached below, so this does not fire
        // it. The explicit fetch that follows loads the first page exactly once.
        rg.check(R.id.all_expert_tv);
        dialog.show();
        getReconactionRecordData();

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                // Each tab sets the filter state first and then fetches, because
                // `getReconactionRecordData` reads `flag` and `inOut` at the moment it builds the
                // request.
                switch (arg1) {
                    case R.id.all_expert_tv:// 全部
                        flag = false;
                        dialog.show();
                        getReconactionRecordData();
                        break;
                    case R.id.income_expert_tv:// 收入
                        flag = true;
                        inOut = "in";
                        dialog.show();
                        getReconactionRecordData();
                        break;
                    case R.id.output_expert_tv:// 支出
                        flag = true;
                        inOut = "out";
                        dialog.show();
                        getReconactionRecordData();
                        break;
                    default:
                        break;
                }
            }
        });
        // The back area routes through `onClick`, which closes the screen.
        reLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backtitle_rel_back:
                finish();
                break;
        }
    }

    /**
     * 联网交易记录
     */
    private void getReconactionRecordData() {
        RequestParams params = new RequestParams();
        // Adds the common header, using the shared session id and the API name for this call. The
        // token and apiType then select the user's payment-detail query.
        Tools.setHead(params, Tools.mstauuids, "android", "UserPayDetails_Api");
        params.put("token", Tools.mstatokens);
        params.put("apiType", "userPayDetails");
        if (flag) {
            params.put("inOut", inOut);
        }
        AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void success(JSONObject object) {

                dialog.dismiss();
                Log.i("mainnn", object.toString());
                try {
                    // Ends the refresh before parsing, so the spinner stops even if reading "data"
                    // throws.
                    mybanks_scrollView.onRefreshComplete();
                    dialog.dismiss();
                    // The "data" field is parsed by fastjson into a list of record beans. Passing
                    // -1 to the adapter means it shows every record.
                    list = JSON.parseArray(String.valueOf(object.getString("data")), TransactionRecordData.class);
                    adapter = new TransactionRecordAdapter(TransactionRecordActivity.this, list, -1);
                    mybank_transaction_listviews.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void progress(long bytesWritten, long totalSize) {

            }

            @Override
            public void failure() {
                // On failure the previous list and adapter stay on screen; only the dialog and the
                // refresh animation are cleared.
                dialog.dismiss();
                mybanks_scrollView.onRefreshComplete();
            }
        });
    }

}
