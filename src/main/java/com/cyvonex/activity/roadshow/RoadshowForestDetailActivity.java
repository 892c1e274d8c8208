/*
 * Loads one live-preview record by the "mid" intent extra and fills a detail screen with it.
 * getData sends a request. On status 200 the success callback parses the data into a
 * ForeshowItemBean, stores it in the shared data field and sends message 1 to mHandler, whose
 * handler calls getDataView to fill the views. Which optional sections appear depends on the
 * current user's role checks in UserModel. initView must run before getData, because the callback
 * uses the dialog and the views that initView looks up.
 */
package com.cyvonex.activity.roadshow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bean.UserModel;
import com.cyvonex.bean.live.ForeshowItemBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;

import org.json.JSONObject;

/**
 * 直播预告详情
 */
public class RoadshowForestDetailActivity extends Activity implements View.OnClickListener {

    private TextView simple_back,tvTitle,tvInfo,tvRoadshowAbs,brokerAbs,tradeCenterAbs,govAbs,tvProjectAbs,tvCompanyAbs
            ,TvFounder,tvUserAbs,detailTitle;
    /**
     * Section containers that getDataView sets to VISIBLE according to the user's role.
     */
    private LinearLayout ll_broker,ll_trade_center,ll_gov,ll_project_abs,ll_company_abs,ll_founder;
    /**
     * Set by the success callback before message 1 is sent, so getDataView reads the freshly
     * parsed record.
     */
    private ForeshowItemBean data;
    protected ProgressDialog pd;
    private String mMid;

    /**
     * Created with the no-argument constructor, so messages are handled on the thread that
     * constructs the activity. Message 1 is the only code it acts on.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getDataView();
                    break;
                default:
                    break;
            }
        };
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roadshow_forest_detail);
        mMid = getIntent().getStringExtra("mid");
        initView();
        getData();
    }

    private void getDataView(){
        // Enterprise users can see up to three sections, each shown only when its text is
        // non-empty. The founder section pairs the live-by name with the user abstract.
        if(UserModel.isAuthEnterprise()){
            if(data.getUserAbs() != null && !TextUtils.isEmpty(data.getUserAbs())){
                ll_founder.setVisibility(View.VISIBLE);
                TvFounder.setText(data.getLiveBy());
                tvUserAbs.setText(data.getUserAbs());
            }
            if(data.getProjectAbs() != null && !TextUtils.isEmpty(data.getProjectAbs())){
                ll_project_abs.setVisibility(View.VISIBLE);
                tvProjectAbs.setText(data.getProjectAbs());
            }
            if(data.getCompanyAbs() != null && !TextUtils.isEmpty(data.getCompanyAbs())){
                ll_company_abs.setVisibility(View.VISIBLE);
                tvCompanyAbs.setText(data.getCompanyAbs());
            }
        }
        // The government, trading-center and brokerage sections each show the user abstract
        // without an emptiness check. A user who matches several roles sees several sections.
        if(UserModel.isGov()){
            ll_gov.setVisibility(View.VISIBLE);
            govAbs.setText(data.getUserAbs());
        }
        if(UserModel.isTradingCenter()){
            ll_trade_center.setVisibility(View.VISIBLE);
            tradeCenterAbs.setText(data.getUserAbs());
        }
        if(UserModel.isBrokerage()){
            ll_broker.setVisibility(View.VISIBLE);
            brokerAbs.setText(data.getUserAbs());
        }
        // These common fields are filled for every user, whatever the role.
        detailTitle.setText(data.getName());
        tvInfo.setText(data.getInfo());
        tvRoadshowAbs.setText(data.getAbstractz());
    }


    private void initView() {
        // The dialog is created here because getData shows it immediately after initView returns.
        pd = Utils.initDialog(this, null);
        simple_back = (TextView) findViewById(R.id.simple_back);
        simple_back.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.simple_title);
        tvTitle.setText("预告详情");
        detailTitle = (TextView)findViewById(R.id.detail_title);
        tvInfo = (TextView)findViewById(R.id.detail_time);
        tvRoadshowAbs = (TextView)findViewById(R.id.roadshowAbs);
        brokerAbs = (TextView)findViewById(R.id.brokerAbs);
        ll_broker = (LinearLayout)findViewById(R.id.ll_broker);
        tradeCenterAbs = (TextView)findViewById(R.id.tradeCenterAbs);
        ll_trade_center = (LinearLayout)findViewById(R.id.ll_trade_center);
        govAbs = (TextView)findViewById(R.id.govAbs);
        ll_gov = (LinearLayout)findViewById(R.id.ll_gov);
        tvProjectAbs = (TextView)findViewById(R.id.projectAbs);
        ll_project_abs = (LinearLayout)findViewById(R.id.ll_project_abs);
        tvCompanyAbs = (TextView)findViewById(R.id.companyAbs);
        ll_company_abs = (LinearLayout)findViewById(R.id.ll_company_abs);
        TvFounder = (TextView)findViewById(R.id.tvFounder);
        tvUserAbs = (TextView)findViewById(R.id.userAbs);
        ll_founder = (LinearLayout)findViewById(R.id.ll_founder);
    }

    private void getData() {
        pd.show();
        RequestParams params = new RequestParams();
        Tools.setHead(params, "LivePreview_Api");
        params.put("apiType", "info");
        params.put("id", mMid);
        AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,
                new AsyncHttpUtil.AsyncListener() {
                    @Override
                    public void success(JSONObject object) {
                        if ("200".equals(object.optString("status_code"))) {
                            // Parsing happens in the callback, and rendering is deferred to
                            // mHandler through message 1.
                            data = JSON.parseObject(object.optString("data"), ForeshowItemBean.class);
                            mHandler.sendEmptyMessage(1);
                            pd.dismiss();
                        }
                    }
                    @Override
                    public void failure() {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                    }
                    @Override
                    public void progress(long sended, long total) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The back control is the only view registered with this listener.
        switch (v.getId()) {
            case R.id.simple_back:
                finish();
                break;
        }

    }

}
