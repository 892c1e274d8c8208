/*
 * Shows the last step of a four-step one-to-one certification flow together with the current
 * submission's status. onCreate builds the step titles and a Handler. initView inflates one
 * progress item per step, then getData requests the submission info from the server. The success
 * callback stores the last record and the head image in fields and posts message 1, so the
 * Handler's getDataView fills the card. The status that getDataView stores, together with the
 * record, decides where a tap on the card leads.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.cyvonex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RenZhengTijiaoActivity extends Activity implements View.OnClickListener {
    private String TAG = "RenZhengTijiaoActivity";
    private ImageView imgback;
    private TextView tvtitle;
    private RelativeLayout backtitlerelback;
    private WindowManager wm;
    private Context mContext = this;
    /**
     * Message 1 fills the card from renzhengdata and imghead; message 2 shows a network-failure
     * toast.
     */
    public Handler mHendler;

    private List<String> liststring = new ArrayList<String>();// 初始化步骤

    private ProgressDialog dialog;

    private Bundle bundle;
    /**
     * width is the width given to each connector image in the step bar, computed in onCreate.
     */
    int width, width1;
    private RelativeLayout mrztijiaoshenhrel;

    private ImageView mtijiaolistimg;//头像
    private TextView mtijiaolistisauth;//状态
    private TextView mtijiaolistname;//名字
    private TextView mtijiaolistprice;
    private TextView mtijiaolisttime;
    private TextView mtijiaolisttitlename;
    private RelativeLayout rztijiaoshenhrel;

    View layout;

    String[] isauth;// 步骤数组
    /**
     * Title of the step to mark as current; compared against each step title in initView.
     */
    private String currentStep;
    private ArrayList<RenZhengShimingBean> mlist = new ArrayList<RenZhengShimingBean>();
    private List<RenZhengShimingBean> list;
    private RenZhengShimingBean renzhengdata;
    /**
     * Set only by getDataView, so it stays null until a record arrives, and onClick ignores card
     * taps while it is null.
     */
    private String isstatus;//状态码
    private LinearLayout mlinearlayout;
    private String imghead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rztijiaoshenhe);
        mlinearlayout = (LinearLayout) findViewById(R.id.demo_linearlayout);
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mHendler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 1:
                    getDataView();
                    break;
                case 2:
                    Toast.makeText(RenZhengTijiaoActivity.this, "网络连接失败!",
                            Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
                }
            }

            private void getDataView() {
                ImageLoaderUtil.imageLoader(imghead, mtijiaolistimg);
                if (renzhengdata != null) {
                    // Status "1" reads as approved and "2" as rejected; anything else, or null,
                    // reads as under review.
                    isstatus = renzhengdata.getOtoAutStatus();// 状态码
                    mtijiaolistname.setText(renzhengdata.getRealName());
                    // Price is shown with a per-session unit suffix, e.g. 200 becomes "200元/次".
                    mtijiaolistprice.setText(renzhengdata.getPrice() + "元/次");
                    mtijiaolisttime.setText(renzhengdata.getDuration());
                    if (isstatus != null) {
                        if (isstatus.equals("1")) {
                            mtijiaolistisauth.setText("审核已通过");
                        }else if (isstatus.equals("2")) {
                            mtijiaolistisauth.setText("申请已驳回");
                        }else {
                            mtijiaolistisauth.setText("审核中");
                        }
                    }else {
                        mtijiaolistisauth.setText("审核中");
                    }
                    mtijiaolisttitlename.setText(renzhengdata.getTopic());
                }

            }
        };
        isauth = new String[] {
                getString(R.string.jibenxinx),
                getString(R.string.zhengjiashangchuan),
                getString(R.string.zhutijieshao),
                getString(R.string.tijiaoshenh) };
        // Splits the screen into 2n+1 equal parts for n steps; with four steps and a 1080-pixel
        // display each part is 1080 / 9 = 120 pixels.
        width = wm.getDefaultDisplay().getWidth() / (isauth.length * 2 + 1);
        for (int i = 0; i < isauth.length; i++) {
            liststring.add(isauth[i]);
        }
        // The current step is the submit step, the last of the four titles.
        currentStep = getString(R.string.tijiaoshenh);// 当前所在哪一步
        dialog = Utils.initDialog(this, null);
        initView();
    }

    private void initView() {
        rztijiaoshenhrel=(RelativeLayout) findViewById(R.id.rztijiaoshenh_rel);
        // The card stays hidden until the server answers successfully.
        rztijiaoshenhrel.setVisibility(View.GONE);
        imgback = (ImageView) findViewById(R.id.img_back);
        imgback.setOnClickListener(this);
        tvtitle = (TextView) findViewById(R.id.tv_title);
        tvtitle.setText(getString(R.string.yiduiyirenz));
        backtitlerelback = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
        backtitlerelback.setOnClickListener(this);
        mrztijiaoshenhrel = (RelativeLayout) findViewById(R.id.rztijiaoshenh_rel);
        mrztijiaoshenhrel.setOnClickListener(this);
        mtijiaolistimg=(ImageView) findViewById(R.id.tijiao_img_head);
        mtijiaolistisauth=(TextView) findViewById(R.id.tijiao_tv_isauth);
        mtijiaolistname=(TextView) findViewById(R.id.tijiao_tv_name);
        mtijiaolistprice=(TextView) findViewById(R.id.tijiao_tv_price);
        mtijiaolisttime=(TextView) findViewById(R.id.tijiao_tv_time);
        mtijiaolisttitlename=(TextView) findViewById(R.id.tijiao_tv_titlename);
        ImageView img1, img2, img3;
        TextView tv1;
        // One inflated item per step; img1 and img3 are the connector images widened to width, and
        // img2 is the step marker.
        for (int i = 0; i < liststring.size(); i++) {
            layout = LayoutInflater.from(this).inflate(R.layout.layout_lay,
                    null);
            img1 = (ImageView) layout.findViewById(R.id.ImageView03);
            img2 = (ImageView) layout.findViewById(R.id.ImageView04);
            img3 = (ImageView) layout.findViewById(R.id.ImageView01);
            tv1 = (TextView) layout.findViewById(R.id.tv1);
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) img1.getLayoutParams();
            linearParams.width = width;// 控件的宽按屏幕宽度设置
            img1.setLayoutParams(linearParams);
            RelativeLayout.LayoutParams linearParams0 = (RelativeLayout.LayoutParams) img3.getLayoutParams();
            linearParams0.width = width;// 控件的宽按屏幕宽度设置
            img3.setLayoutParams(linearParams0);
            tv1.setText(liststring.get(i));
            // Only the submit step matches, so arrayxiabao becomes 3 on the last pass and is 0 on
            // the passes before it.
            if (currentStep.equals(liststring.get(i))) {
                arrayxiabao = i;
                img1.setImageResource(R.drawable.red2);
                img2.setImageResource(R.drawable.red_white);
            }
            // The body runs once when arrayxiabao is 0 and not at all otherwise; for steps 0 to 2,
            // where it is still 0, it paints both connectors and the marker red.
            for (int j = arrayxiabao; j == 0; j--) {
                img1.setImageResource(R.drawable.red2);
                img2.setImageResource(R.drawable.red_1);
                img3.setImageResource(R.drawable.red2);
            }
            // True only on the last item, once arrayxiabao is 3, since 3 + 1 == 4; that item's
            // trailing connector is coloured as well.
            if ((arrayxiabao + 1) == liststring.size()) {
                img3.setImageResource(R.drawable.red2);
            }
            mlinearlayout.addView(layout);
        }
        // Requested after the step bar is built, so the bar is already shown while the dialog
        // waits.
        getData();
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
        case R.id.backtitle_rel_back:
            finish();
            break;
        case R.id.img_back:
            finish();
            break;
        case R.id.rztijiaoshenh_rel:
            // Rejected ("2") opens RenZhengAuditActivity and approved ("1") opens
            // RenZhengydyAuditinformationActivity, each carrying the record and closing this
            // screen; any other status does nothing.
            if (isstatus!=null) {
                if (isstatus.equals("2")) {
                    Intent intent=new Intent(RenZhengTijiaoActivity.this,RenZhengAuditActivity.class);
                    intent.putExtra("data", renzhengdata);
                    startActivity(intent);
                    finish();
                }else if (isstatus.equals("1")) {
                    Intent intent2=new Intent(RenZhengTijiaoActivity.this,RenZhengydyAuditinformationActivity.class);
                    intent2.putExtra("data", renzhengdata);
                    startActivity(intent2);
                    finish();
                }
            }

            break;
        default:
            break;
        }
    }

    /**
     * Index of the matched current step, read by later passes of the step loop; as an int field it
     * starts at 0 before initView runs.
     */
    int arrayxiabao;

    /**
     * 获取详情
     */
    private void getData() {
        RequestParams params = new RequestParams();
        // The request carries the stored uuid and token both in the header set by Tools.setHead
        // and as plain parameters.
        Tools.setHead(params, Tools.mstauuids, "android", "GetAutOneToOne_Info");
        params.put("uuid", Tools.mstauuids);
        params.put("token", Tools.mstatokens);
        dialog.show();
        AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

            @Override
            public void success(JSONObject response) {
                rztijiaoshenhrel.setVisibility(View.VISIBLE);
                try {
                    String repa = response.getString("status_code");
                    Log.e(TAG, "---------" + response + "=========" + repa);
                    dialog.dismiss();
                    if (repa.equals("200")) {
                        // data is parsed as an array of records, and only the last one is shown.
                        mlist = (ArrayList<RenZhengShimingBean>) JSON.parseArray(response.getString("data"), RenZhengShimingBean.class);
                        if (mlist != null && mlist.size()>0 && !mlist.equals("null")) {
                            list = mlist;
                            imghead=response.getString("head_img");
                            // With three records, for example, index 2 is used.
                            renzhengdata=mlist.get(mlist.size()-1);
                            // The card update is routed through the Handler as message 1 rather
                            // than done inline.
                            mHendler.sendEmptyMessage(1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void progress(long current, long total) {

            }

            @Override
            public void failure() {
                dialog.dismiss();
                // On failure the card stays hidden and only a toast is shown.
                Toast.makeText(RenZhengTijiaoActivity.this, getString(R.string.toastsmsfasongsb),Toast.LENGTH_SHORT).show();
            }
        });
    }
}
