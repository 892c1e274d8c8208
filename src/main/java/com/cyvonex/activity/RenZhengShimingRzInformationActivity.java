/*
 * Collects, prefills, checks and submits the basic details of a shareholder authentication, then
 * opens the certificate-photo step. onCreate takes an optional address extra, initView binds views
 * and listeners, and then getData asks the server for saved details, which getDataView writes into
 * the form. Industry and location are picked in other screens started for result; onActivityResult
 * shows the name and keeps the id in the view's tag, and those tags are what logshow requires and
 * submitData sends. Each click copies the trimmed field texts into the string fields before
 * logshow checks them in a fixed order. A 200 reply to the submit opens the photo screen, and its
 * 1005 result closes this one as well.
 */
package com.cyvonex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.adpter.RzzinformationNewAdapter;
import com.cyvonex.entity.auth.AuthResult;
import com.cyvonex.entity.auth.DutyItem;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.MyGridView;
import com.cyvonex.util.UiUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认证基本信息填写。
 */
public class RenZhengShimingRzInformationActivity extends BaseDataActivity implements View.OnClickListener {

    /**
     * Backs the position grid; its getChecked value must be non-null for logshow to pass and is
     * sent as cpositionId.
     */
    private RzzinformationNewAdapter adapterzhiwei;
    private Button mshimingbtnnext;
    Intent intent;
    private MyGridView gridviewzhiwei;
    private List<DutyItem> textzhiwei;

    /* 姓名 */
    private EditText mrenzhenedtname;
    /* 机构名称 */
    private EditText mrenzhenedtjigouname;
    /* 机构所在地 */
    private TextView mrenzhenedtjigousuozaidi;
    /* 电话 */
    private EditText mrenzhenedttel;
    /* 邮箱 */
    private EditText mrenzhenedtyouxiang;
    /* 所在行业 */
    private TextView mrenzhenedthangye;
    /*所属行业、机构所在地外面的布局*/
    private RelativeLayout mrenzhenhangye,mrenzhenreljigousuozaidi;
    /*输入后保存数据*/
    String name, jigousuozaidi, jigouname, tel, youxiang;
    /**
     * Set only when the info request returns status 200 and parses; getDataView reads it, and
     * submitData's success handler reads the four image URLs from it.
     */
    private AuthResult authResult;
    private TextView introEdit;
    private TextView watcherStat;
    private TextView ccAbstractz,watcherStatAbs;
    private TextView gongZhongHao, userUrl;
    private TextView mrztvinformationtitle;//所属行业标题文字

    /**
     * 个人简介字数限制
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows 500 minus the current length, so the count goes negative past the limit (520
            // characters shows -20); the toast only warns, and the text is not cut.
            watcherStat.setText(500 - s.length() + "");
            if (s.length() > 500) {
                UiUtil.toast("你输入的字数已经超过了限制！");
            }
        }
    };
    /**
     * 机构简介字数限制
     */
    private TextWatcher mTextWatcherAbs = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same counter logic as the personal intro watcher, applied to the institution
            // abstract and its own counter view.
            watcherStatAbs.setText(500 - s.length() + "");
            if (s.length() > 500) {
                UiUtil.toast("你输入的字数已经超过了限制！");
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shiminginformation);
        // The extra may be absent; only the text is filled from it, not the tag, so logshow still
        // needs a location picked or prefilled from the server.
        jigousuozaidi=getIntent().getStringExtra("address");//机构所在地
        initView();
    }

    private void initView() {
        gongZhongHao = (TextView) findViewById(R.id.gongZhongHao);
        userUrl = (TextView) findViewById(R.id.userUrl);

        findViewById(R.id.simple_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.simple_title)).setText(getString(R.string.auth_stockholder));
        introEdit = (TextView) findViewById(R.id.intro);
        introEdit.addTextChangedListener(mTextWatcher);
        watcherStat = (TextView) findViewById(R.id.watcherStat);
        ccAbstractz = (TextView) findViewById(R.id.ccAbstractz);
        ccAbstractz.addTextChangedListener(mTextWatcherAbs);
        watcherStatAbs= (TextView) findViewById(R.id.watcherStatAbs);
        mrenzhenedtname = (EditText) findViewById(R.id.renzhen_edt_name);
        mrenzhenedtjigouname = (EditText) findViewById(R.id.renzhen_edt_jigouname);

        mrenzhenedtjigousuozaidi = (TextView) findViewById(R.id.renzhen_edt_jigousuozaidi);
        if (jigousuozaidi!=null){
            mrenzhenedtjigousuozaidi.setText(jigousuozaidi);
        }
        mrenzhenedttel = (EditText) findViewById(R.id.renzhen_edt_tel);
        mrenzhenedtyouxiang = (EditText) findViewById(R.id.renzhen_edt_youxiang);
        mrenzhenedthangye = (TextView) findViewById(R.id.renzhen_edt_hangye);

        mrztvinformationtitle = (TextView) findViewById(R.id.rztv_informationtitle);
        mrztvinformationtitle.setText(getString(R.string.suoshujob));

        mrenzhenhangye = (RelativeLayout) findViewById(R.id.renzhen_hangye_rel);
        mrenzhenhangye.setOnClickListener(this);

        mrenzhenreljigousuozaidi= (RelativeLayout) findViewById(R.id.renzhen_rel_jigousuozaidi);
        mrenzhenreljigousuozaidi.setOnClickListener(this);

        gridviewzhiwei = (MyGridView) findViewById(R.id.rzz_grid_zhiwei);
        // The adapter starts empty and gets its items from getDataView when the server sends a
        // non-empty position list.
        adapterzhiwei = new RzzinformationNewAdapter(getApplicationContext());
        gridviewzhiwei.setAdapter(adapterzhiwei);
        gridviewzhiwei.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                // Hands the tapped position to the adapter, which keeps the selection that logshow
                // and submitData read back through getChecked.
                adapterzhiwei.reSetChecked(arg2);
            }
        });
        gridviewzhiwei.setSelector(new ColorDrawable(Color.TRANSPARENT));// 去除GridView的item点击底色
        mshimingbtnnext = (Button) findViewById(R.id.shiming_btn_next);
        mshimingbtnnext.setOnClickListener(this);

        // This screen's own label is passed as the current one of the three step labels.
        Tools.guidePoint(new String[]{getString(R.string.jibenxinx),
                        getString(R.string.zhengjiashangchuan),
                        getString(R.string.tijiaoshenh)},
                getString(R.string.jibenxinx),
                (LinearLayout) findViewById(R.id.demo_linearlayout), "0");

        // Called last so every view is bound before the response callback fills them.
        getData();
    }

    /**
     * The fields are re-read on every click, back included, so logshow and submitData always see
     * the current trimmed text.
     */
    @Override
    public void onClick(View arg0) {
        //姓名
        name = mrenzhenedtname.getText().toString().trim();
        //机构所在地
        jigousuozaidi = mrenzhenedtjigousuozaidi.getText().toString().trim();
        //机构名称
        jigouname = mrenzhenedtjigouname.getText().toString().trim();
        //电话号码
        tel = mrenzhenedttel.getText().toString().trim();
        //邮箱
        youxiang = mrenzhenedtyouxiang.getText().toString().trim();
        switch (arg0.getId()) {
            case R.id.simple_back:
                onBackPressed();
                break;
            case R.id.renzhen_rel_jigousuozaidi://机构所在地
                intent = new Intent(getApplicationContext(), RenZhengjigousuozaidiActivity.class);
                // Request code 2 matches the location branch in onActivityResult.
                startActivityForResult(intent, 2);//机构所在地
                break;
            case R.id.renzhen_hangye_rel://所属行业
                intent = new Intent(getApplicationContext(), RenZhengIndustryActivity.class);
                // Key and value are both "suoshuhangye"; request code 1 matches the industry
                // branch.
                intent.putExtra("suoshuhangye", "suoshuhangye");
                startActivityForResult(intent, 1);//所属行业
                break;
            case R.id.shiming_btn_next://下一步
                logshow();//实名提交验证

                break;
        }
    }

    /**
     * Request code for the photo step, and also the result code this screen returns once that step
     * reports 1005.
     */
    public static final int RZQY_INFO_CODE=1004;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data the earlier selection stays; the name goes to the text and the id to
        // the tag, which the checks and tradeId use.
        if (requestCode == 1 && data != null) {
            mrenzhenedthangye.setText(data.getStringExtra("hangye"));
            mrenzhenedthangye.setTag(data.getStringExtra("hangyeid"));
        }
        if (requestCode == 2 && data != null) {
            mrenzhenedtjigousuozaidi.setText(data.getStringExtra("address"));
            mrenzhenedtjigousuozaidi.setTag(data.getStringExtra("mid"));
        }
        // Passes the finished flow back to the caller and closes, so the user does not return to
        // this form.
        if (resultCode == 1005 && requestCode == RZQY_INFO_CODE){
            setResult(RZQY_INFO_CODE);
            finish();
        }
    }

    /**
     * 检查是否符合提交的条件
     */
    private void logshow() {
        // Checks run in a fixed order, and the first failure shows one toast and stops: name,
        // personal intro of at least 30 characters, institution name, institution abstract of at
        // least 30, industry id, checked position, location id, email, then phone. For example,
        // with a 29-character intro the user sees "个人简介最少30字" even if later fields are also
        // missing.
        if (!TextUtils.isEmpty(name)) {
            // Length counts the untrimmed text, so spaces count toward the 30.
            if (introEdit.getText().toString().length() >= 30) {
                if (!TextUtils.isEmpty(jigouname)) {
                    if (ccAbstractz.getText().toString().length() >= 30) {
                        if (mrenzhenedthangye.getTag() != null && mrenzhenedthangye.getTag().toString().length() > 0) {
                            if (adapterzhiwei.getChecked() != null) {
                                if (mrenzhenedtjigousuozaidi.getTag() != null && mrenzhenedtjigousuozaidi.getTag().toString().length() > 0) {
                                    // An empty email is accepted; a non-empty one must pass the
                                    // format check.
                                    if (Tools.EmailFormat(youxiang) || youxiang.equals("")) {
                                        if (Tools.isMobileNum(tel)) {
                                            submitData();
                                        } else {
                                            UiUtil.toast(R.string.Rzplsfill_phone);
                                        }
                                    } else {
                                        UiUtil.toast(R.string.youxianggeshi);
                                    }
                                } else {
                                    UiUtil.toast(R.string.Rzplsfill_organizationLocality);
                                }
                            } else {
                                UiUtil.toast(R.string.Rzplsfill_post);
                            }
                        } else {
                            UiUtil.toast("请选择所属行业");
                        }
                    } else {
                        // Tells an empty abstract apart from one that is too short.
                        UiUtil.toast(ccAbstractz.getText().toString().length() == 0 ? "请填写机构简介" : "机构简介最少30字");
                    }
                } else {
                    UiUtil.toast(R.string.Rzplsfill_organizationName);
                }
            } else {
                UiUtil.toast(introEdit.getText().toString().length () == 0 ? "请填写个人简介" : "个人简介最少30字");
            }
        } else {
            UiUtil.toast(R.string.Rzplsfill_name);
        }
    }

    /**
     * 提交数据
     */
    private void submitData() {
        // Tools.setHead adds the shared request header values under "authApi"; authType is sent as
        // the number 1 here but as the string "1" in getData.
        RequestParams params = new RequestParams();
        Tools.setHead(params, "authApi");
        params.put("authType", 1);
        params.put("apiType", "auth");
        params.put("realName", name);
        params.put("ccompany", jigouname);
        // The tag is known to be non-null and non-empty here because logshow checked it.
        params.put("tradeId", mrenzhenedthangye.getTag().toString());
        params.put("cpositionId", adapterzhiwei.getChecked());
        // The location id is passed as the tag object itself, not converted to a string.
        params.put("ccityId", mrenzhenedtjigousuozaidi.getTag());
        params.put("mobile", tel);
        params.put("email", youxiang);
        params.put("abstracts", introEdit.getText().toString().trim());
        params.put("ccAbstractz", ccAbstractz.getText().toString().trim());
        params.put("sPublicNum", gongZhongHao.getText().toString().trim());
        params.put("sWebSite", userUrl.getText().toString().trim());
        // The progress dialog from the base class is dismissed in both success and failure.
        pd.show();

        AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void success(JSONObject object) {
                pd.dismiss();
                // Any status other than "200" only closes the dialog, with no message; the photo
                // screen starts for result so the 1005 reply can close this screen.
                if ("200".equals(object.optString("status_code"))) {
                    //跳转上传证件照片
                    startActivityForResult(new Intent(ctx, RenZhengShimingRzCaridPhotoActivity.class).
                            putExtra("idCardFace", authResult.getIdCardFace()).
                            putExtra("idCardBack", authResult.getIdCardBack()).
                            putExtra("businessLicence", authResult.getBusinessLicence()).
                            putExtra("stockholderLicence", authResult.getStockholderLicence()), RZQY_INFO_CODE);
                }
            }

            @Override
            public void progress(long bytesWritten, long totalSize) {

            }

            @Override
            public void failure() {
                pd.dismiss();
                Toast.makeText(getApplicationContext(),
                        getString(R.string.error_net_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Asks for the saved authentication info ("info") for the same authType as the submit.
        RequestParams params = new RequestParams();
        Tools.setHead(params, "authApi");
        params.put("apiType", "info");
        params.put("authType", "1");
        pd.show();
        AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void success(JSONObject object) {
                pd.dismiss();

                try {
                    // getString throws when status_code or data is missing; the exception is
                    // caught and printed, and the form keeps its empty or intent-given values.
                    if ("200".equals(object.getString("status_code"))) {
                        String data = object.getString("data");

                        if (data != null) {
                            // fastjson maps the data string onto AuthResult; a null result skips
                            // filling the form.
                            authResult = JSON.parseObject(data, AuthResult.class);

                            if (authResult != null) {
                                getDataView();
                            }
                        }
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
                pd.dismiss();
                Toast.makeText(getApplicationContext(),
                        getString(R.string.toastsmsfasongsb), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A field is overwritten only when the server value is non-null. Industry and city need both
     * name and id, so the shown text and the tag used for submission stay in step.
     */
    private void getDataView() {
        /*姓名*/
        if (authResult.getRealName() != null) {
            mrenzhenedtname.setText(authResult.getRealName());
        }
        /*机构名称*/
        if (authResult.getCCompany() != null) {
            mrenzhenedtjigouname.setText(authResult.getCCompany());
        }
        /*所在行业*/
        if (authResult.getTrade() != null && authResult.getTradeId() != null) {
            mrenzhenedthangye.setText(authResult.getTrade());
            mrenzhenedthangye.setTag(authResult.getTradeId());
        }
        /*所在职位的回显*/
        if (authResult.getPositionViews() != null && authResult.getPositionViews().size() > 0) {
            // The adapter's data is replaced only when the list is non-empty, so an empty list
            // leaves the grid as it was.
            adapterzhiwei.setData(authResult.getPositionViews());
        }
        /*机构所在城市*/
        if (authResult.getCcityId() != null && authResult.getCcity() != null) {
            mrenzhenedtjigousuozaidi.setText(authResult.getCcity());
            mrenzhenedtjigousuozaidi.setTag(authResult.getCcityId());
        }
        /*电话号码*/
        if (authResult.getMobile() != null) {
            mrenzhenedttel.setText(authResult.getMobile());
        }
        /*公司邮箱*/
        if (authResult.getEmail() != null) {
            mrenzhenedtyouxiang.setText(authResult.getEmail());
        }
        /*个人简介*/
        if (authResult.getAbstractz() != null) {
            introEdit.setText(authResult.getAbstractz());
        }
        /*机构简介*/
        if (authResult.getCcAbstractz() != null) {
            ccAbstractz.setText(authResult.getCcAbstractz());
        }
        if (authResult.getShareholderPublicNum() != null) {
            gongZhongHao.setText(authResult.getShareholderPublicNum());
        }
        if (authResult.getShareholderWebSite()!= null) {
            userUrl.setText(authResult.getShareholderWebSite());
        }

    }
}
