/*
 * Shows the user's one-to-one certification submission as read-only fields and three licence
 * images. On create, initView binds and sizes the views and hides unused labels, then getData
 * posts a request with the session uuid and token held in Tools. A successful response is parsed
 * into a list, and its last entry is stored in renzhengdata. A message to mHendler then fills the
 * text views and loads the images. A failed request only shows a toast.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bean.RenZhengShimingBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一对一认证审核的信息界面
 */
public class RenZhengydyAuditinformationActivity extends Activity implements View.OnClickListener {
    //title部分
    private RelativeLayout backtitlerelback;
    private TextView tvtitle;
    private ImageView imgback;

    //个人信息部分
    private RelativeLayout includerz_information_huodongquyu, includerz_information_shenfenshuxing;
    private TextView informationtvname, informationtvjigouname, informationtvzhiwei, informationtvjiguosuozaidi,
            informationtvhuodongquyu, informationtvshenfenshuxing, informationtvtel, informationtvyouxiang, informationtvsuoshuhangye;
    private TextView zhutitvprice, zhutitvtheme, zhutitvshichang, zhutitvselfconent;

    private ImageView imgzhengrzhengjianzhengm, imgzhengrqiyezhizhao, imgzhengrgongsizhengm;

    private TextView tv1, tv2, tv3, textView1_carid1, textView2_carid2, textView3_carid3;

    /**
     * Replaced wholesale by the parsed response; only its last element is displayed.
     */
    private ArrayList<RenZhengShimingBean> mlist = new ArrayList<RenZhengShimingBean>();
    /**
     * The entry shown by getDataView; the network callback assigns it before sending message 1, so
     * the handler reads it only after it is set.
     */
    private RenZhengShimingBean renzhengdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rzydyaudit_information);
        initView();
    }

    private void initView() {
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        // These three labels and the third card-id label are hidden on this screen.
        tv1.setVisibility(View.GONE);
        tv2.setVisibility(View.GONE);
        tv3.setVisibility(View.GONE);
        textView3_carid3 = (TextView) findViewById(R.id.carid_tv3);
        textView3_carid3.setVisibility(View.GONE);
        /**
         * 返回箭头
         */
        backtitlerelback = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
        backtitlerelback.setOnClickListener(this);

        /**
         * 个人信息
         */
        includerz_information_huodongquyu = (RelativeLayout) findViewById(R.id.includerz_information_huodongquyu);
        // The activity-area and identity-attribute sections are forced visible, since getDataView
        // writes into fields of both.
        includerz_information_huodongquyu.setVisibility(View.VISIBLE);
        informationtvname = (TextView) findViewById(R.id.information_tv_name);
        informationtvjigouname = (TextView) findViewById(R.id.information_tv_jigouname);
        informationtvzhiwei = (TextView) findViewById(R.id.information_tv_zhiwei);
        informationtvjiguosuozaidi = (TextView) findViewById(R.id.information_tv_jiguosuozaidi);
        informationtvhuodongquyu = (TextView) findViewById(R.id.information_tv_huodongquyu);
        informationtvshenfenshuxing = (TextView) findViewById(R.id.information_tv_shenfenshuxing);

        informationtvtel = (TextView) findViewById(R.id.information_tv_tel);
        informationtvyouxiang = (TextView) findViewById(R.id.information_tv_youxiang);

        informationtvsuoshuhangye = (TextView) findViewById(R.id.information_tv_suoshuhangye);
        //身份属性
        includerz_information_shenfenshuxing = (RelativeLayout) findViewById(R.id.includerz_information_shenfenshuxing);
        includerz_information_shenfenshuxing.setVisibility(View.VISIBLE);
        zhutitvprice = (TextView) findViewById(R.id.zhuti_tv_price);
        zhutitvtheme = (TextView) findViewById(R.id.zhuti_tv_theme);
        zhutitvshichang = (TextView) findViewById(R.id.zhuti_tv_shichang);
        zhutitvselfconent = (TextView) findViewById(R.id.zhuti_tv_selfconent);

        //图片
        imgzhengrzhengjianzhengm = (ImageView) findViewById(R.id.img_zhengr_zhengjianzhengm);
        imgzhengrqiyezhizhao = (ImageView) findViewById(R.id.img_zhengr_qiyezhizhao);
        imgzhengrgongsizhengm = (ImageView) findViewById(R.id.img_zhengr_gongsizhengm);
        // Each image gets layout params from Tools.getLayoutParams with the same third argument,
        // so the three previews share one sizing rule.
        imgzhengrzhengjianzhengm.setLayoutParams(Tools.getLayoutParams(RenZhengydyAuditinformationActivity.this, imgzhengrzhengjianzhengm, 1));
        imgzhengrqiyezhizhao.setLayoutParams(Tools.getLayoutParams(RenZhengydyAuditinformationActivity.this, imgzhengrqiyezhizhao, 1));
        imgzhengrgongsizhengm.setLayoutParams(Tools.getLayoutParams(RenZhengydyAuditinformationActivity.this, imgzhengrgongsizhengm, 1));

        imgback = (ImageView) findViewById(R.id.img_back);
        imgback.setOnClickListener(this);
        tvtitle = (TextView) findViewById(R.id.tv_title);
        tvtitle.setText(RenZhengydyAuditinformationActivity.this.getString(R.string.yiduiyirenz));

        // getData runs last, after every view is bound, because its result is written into these
        // views.
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backtitle_rel_back:
                this.finish();
                break;
            case R.id.img_back:
                this.finish();
                break;

            default:
                break;
        }
    }

    private void getData() {
        RequestParams params = new RequestParams();
        // The uuid goes into the header built by Tools.setHead and also in as a plain parameter
        // beside the token. Both come from static session fields in Tools, so they need to be
        // filled before this screen opens.
        Tools.setHead(params, Tools.mstauuids, "android", "GetAutOneToOne_Info");
        params.put("uuid", Tools.mstauuids);
        params.put("token", Tools.mstatokens);
        AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

            @Override
            public void success(JSONObject data) {
                try {
                    String repa = data.getString("status_code");
                    Log.e("TAG", "---------" + data + "=========" + repa);
                    if (repa.equals("200")) {
                        mlist = (ArrayList<RenZhengShimingBean>) JSON.parseArray(data.getString("data"), RenZhengShimingBean.class);
                        //取列表中的最后一条数据
                        if (mlist != null && mlist.size() > 0 && !mlist.equals("null")) {
                            // With several submissions, for example three entries, index 2 is
                            // taken: the last one the server listed.
                            renzhengdata = mlist.get(mlist.size() - 1);
                            // The view update is routed through mHendler rather than done in the
                            // callback, so it runs on the thread whose looper the handler was
                            // bound to when the activity was constructed.
                            mHendler.sendEmptyMessage(1);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure() {
                // Only a failed request shows this toast; a non-200 status or a JSON error shows
                // nothing.
                Toast.makeText(RenZhengydyAuditinformationActivity.this, getString(R.string.toastsmsfasongsb), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void progress(long bytesWritten, long totalSize) {

            }
        });
    }

    /**
     * Created with the no-argument constructor during activity construction, so it uses that
     * thread's looper; message 1 renders renzhengdata, and message 2 shows a network-failure
     * toast.
     */
    public Handler mHendler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getDataView();
                    break;
                case 2:
                    Toast.makeText(RenZhengydyAuditinformationActivity.this, "网络连接失败!", Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }
        }

        private void getDataView() {
            // The null check covers a message that arrives before any entry was parsed.
            if (renzhengdata != null) {
                informationtvname.setText(renzhengdata.getRealName());
                informationtvjiguosuozaidi.setText(renzhengdata.getCity());
                informationtvjigouname.setText(renzhengdata.getCompany());
                informationtvhuodongquyu.setText(renzhengdata.getArea());
                informationtvtel.setText(renzhengdata.getMobile());
                informationtvyouxiang.setText(renzhengdata.getEmail());
                informationtvzhiwei.setText(renzhengdata.getPosition());
                informationtvsuoshuhangye.setText(renzhengdata.getTrade());

                informationtvshenfenshuxing.setText(renzhengdata.getTitle());
                // The price is wrapped with a yuan sign and a per-time suffix; for example, price
                // "500" shows as "￥500元/次".
                zhutitvprice.setText("￥" + renzhengdata.getPrice() + "元/次");
                zhutitvselfconent.setText(renzhengdata.getIndividualResume());
                zhutitvshichang.setText(renzhengdata.getDuration());
                zhutitvtheme.setText(renzhengdata.getTopic());

                // Each of the three licence values is handed to ImageLoaderUtil together with the
                // view it fills.
                ImageLoaderUtil.imageLoader(renzhengdata.getIdentificationLicence(), imgzhengrzhengjianzhengm);
                ImageLoaderUtil.imageLoader(renzhengdata.getBusinessLicence(), imgzhengrqiyezhizhao);
                ImageLoaderUtil.imageLoader(renzhengdata.getCompanyLicence(), imgzhengrgongsizhengm);
            }
        }
    };


}
