/*
 * Lets the user add or edit one education or work experience entry, choosing the mode from the
 * "title" intent extra and the record from the "mid" extra. When mid is anything other than "no",
 * onCreate first requests the existing record and init wires the views that the response fills.
 * The save button checks the fields shown for the current mode and posts them to the matching
 * experience API. Dates come from two year-and-month pickers and the education level from a picker
 * list. A successful education save closes several related screens and reopens the experience
 * list, while a successful work save only closes this screen.
 */
package com.cyvonex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bean.JinglijiaoyuBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.CacheUtils;
import com.cyvonex.util.UiUtil;
import com.cyvonex.view.picker.OptionsPickerView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAddjingliActivity extends BaseDataActivity implements View.OnClickListener {
    /**
     * Value of the "title" extra; the exact education-add text switches every branch to education
     * mode, and any other value means work mode.
     */
    String titlename;
    /**
     * Value of the "mid" extra; "no" skips the initial fetch, and the value is sent as "mid" with
     * both save requests and both fetches.
     */
    String mid;


    /**
     * Panels that hold the start and end pickers; the row taps in onClick make at most one of them
     * visible, and the confirm buttons hide them again.
     */
    private LinearLayout startime, endtime;

    private DatePicker dpStart;

    private DatePicker dpEnd;

    TextView starQueding;

    TextView endQueding;

    /**
     * Set when a start date is confirmed; the padded day strings are computed but never shown or
     * sent.
     */
    private String startYear;
    private String startMonth;
    private String startDay;

    private String endYear;
    private String endMonth;
    private String endDay;
    private String subStartDateStr;
    private String subEndDateStr;

    EditText gongsiName;
    private ArrayList<String> firstLists = new ArrayList<>();
    private ArrayList<ArrayList<String>> secondLists = new ArrayList<>();

    private ArrayList<String> firstMidLists = new ArrayList<>();
    private ArrayList<ArrayList<String>> secondMidLists = new ArrayList<>();

    /**
     * Education-level labels backing the picker; the index passed to the picker's listener maps
     * straight into this list.
     */
    private ArrayList<String> xueli = new ArrayList<>();
    TextView xueli_name;


    /**
     * Built on the first tap of the level row and reused on later taps.
     */
    private OptionsPickerView pickerView;

    private String checkedMid;
    EditText zhiweiName;
    EditText xuexiaoName;
    EditText zhuanyeName;

    TextView kaishishijian_name, jieshushijain_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addjingli_layout);
        titlename = getIntent().getStringExtra("title");
        mid = getIntent().getStringExtra("mid");
        // Any mid other than "no" means an existing record, so it is fetched through the API that
        // matches the mode.
        if (!"no".equals(mid)) {
            if ("添加工作经历".equals(titlename)) {
                getDatagongsi("UserWorkExperience_Api", mid);
            } else if ("添加教育经历".equals(titlename)) {
                getDatajiaoyu("UserEducationExperience_Api", mid);
            }
            // init runs in both branches; the fetch callbacks write into the text fields that init
            // looks up.
            init();
        } else {
            init();
        }
    }

    private void init() {

        RelativeLayout back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.tv_title);

        title.setText(titlename);
        TextView baocun = (TextView) findViewById(R.id.baocun);

        baocun.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Education mode checks five fields; only the first empty one in the order school,
                // major, level, start, end is reported, and nothing is sent.
                if ("添加教育经历".equals(titlename)) {
                    String xuexiao = xuexiaoName.getText().toString().trim();
                    String xueli = xueli_name.getText().toString().trim();
                    String zhuanye = zhuanyeName.getText().toString().trim();
                    String kaishi = kaishishijian_name.getText().toString().trim();
                    String jeishu = jieshushijain_name.getText().toString().trim();
                    if (xuexiao.equals("") || xueli.equals("") || zhuanye.equals("")
                            || kaishi.equals("") || jeishu.equals("")) {
                        if (xuexiao.equals("")) {
                            Toast.makeText(MyAddjingliActivity.this, "请填写学校", Toast.LENGTH_SHORT).show();
                        } else if (zhuanye.equals("")) {
                            Toast.makeText(MyAddjingliActivity.this, "请填写专业", Toast.LENGTH_SHORT).show();
                        } else if (xueli.equals("")) {
                            Toast.makeText(MyAddjingliActivity.this, "请填写学历", Toast.LENGTH_SHORT).show();
                        } else if (kaishi.equals("")) {
                            Toast.makeText(MyAddjingliActivity.this, "请填写开始时间", Toast.LENGTH_SHORT).show();
                        } else if (jeishu.equals("")) {
                            Toast.makeText(MyAddjingliActivity.this, "请填结束时间", Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        // Only a fully filled form reaches this call; the fields are read again
                        // and trimmed for the request.
                        pd.show();
                        getAddJiaoyuList(xuexiaoName.getText().toString().trim(), xueli_name.getText().toString().trim(), zhuanyeName.getText().toString().trim(),
                                kaishishijian_name.getText().toString().trim(), jieshushijain_name.getText().toString().trim());

                    }
                } else {
                    String kaishi = kaishishijian_name.getText().toString().trim();
                    String jeishu = jieshushijain_name.getText().toString().trim();
                    String gongsi = gongsiName.getText().toString().trim();
                    String zhiwei = zhiweiName.getText().toString().trim();
                    // Each clause reduces to an emptiness check, because an empty string has
                    // length 0 and any non-empty string fails equals(""); so a one-letter company
                    // name passes.
                    if (gongsi.equals("") && gongsi.length() < 2 || zhiwei.equals("") && zhiwei.length() < 2
                            || kaishi.equals("") && kaishi.length() < 2 || jeishu.equals("") && jeishu.length() < 2) {
                        if (gongsi.equals("")) {
                            Toast.makeText(MyAddjingliActivity.this, "请填写公司", Toast.LENGTH_SHORT).show();
                        } else if (zhiwei.equals("")) {
                            Toast.makeText(MyAddjingliActivity.this, "请填写职位", Toast.LENGTH_SHORT).show();
                        } else if (kaishi.equals("")) {
                            Toast.makeText(MyAddjingliActivity.this, "请填写开始时间", Toast.LENGTH_SHORT).show();
                        } else if (jeishu.equals("")) {
                            Toast.makeText(MyAddjingliActivity.this, "请填结束时间", Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        pd.show();
                        // Arguments go as position, company, start, end, matching the parameter
                        // order of setAddGongzuo.
                        setAddGongzuo(zhiweiName.getText().toString().trim(), gongsiName.getText().toString().trim(),
                                kaishishijian_name.getText().toString().trim(), jieshushijain_name.getText().toString().trim());

                    }

                }
            }
        });

        startime = (LinearLayout) findViewById(R.id.ll_datepicker_start);
        endtime = (LinearLayout) findViewById(R.id.ll_datepicker_end);

        dpStart = (DatePicker) findViewById(R.id.dp_select_start);
        dpEnd = (DatePicker) findViewById(R.id.dp_select_end);
        // Hide the day spinner so only year and month can be picked
        try {
            ((ViewGroup) ((ViewGroup) dpStart.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
            ((ViewGroup) ((ViewGroup) dpEnd.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
        } catch (Exception e) {
            // Reaching the day spinner depends on the picker's internal child layout (first child,
            // its first child, then the third child); if that layout differs, the cast or index
            // throws, the error is logged here and the day column stays visible.
            e.printStackTrace();
        }

        starQueding = (TextView) findViewById(R.id.setStartTime);
        endQueding = (TextView) findViewById(R.id.setEndTime);
        starQueding.setOnClickListener(this);
        endQueding.setOnClickListener(this);

        LinearLayout kaishi = (LinearLayout) findViewById(R.id.jingli_kaishi_time);
        kaishishijian_name = (TextView) findViewById(R.id.kaishi_name_text);
        jieshushijain_name = (TextView) findViewById(R.id.jieshu_name_text);
        LinearLayout jieshu = (LinearLayout) findViewById(R.id.jingli_jieshu_time);
        LinearLayout gongsi = (LinearLayout) findViewById(R.id.jingli_gongsi);
        LinearLayout zhiwei = (LinearLayout) findViewById(R.id.jingli_zhiwei);
        LinearLayout xuexiao = (LinearLayout) findViewById(R.id.jingli_xuexiao);
        LinearLayout xueli = (LinearLayout) findViewById(R.id.jingli_xueli);
        xueli_name = (TextView) findViewById(R.id.xueli_name_text);

        LinearLayout zhuanye = (LinearLayout) findViewById(R.id.jingli_zhuanye);

        gongsiName = (EditText) findViewById(R.id.gongsi_name);
        zhiweiName = (EditText) findViewById(R.id.zhiwei_name);
        xuexiaoName = (EditText) findViewById(R.id.xuexiao_name);
        zhuanyeName = (EditText) findViewById(R.id.zhuanye_name);

        // Caps each text field at 20 characters of input.
        gongsiName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        zhiweiName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        xuexiaoName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        zhuanyeName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});


        // Only the rows of the current mode stay visible; rows set to GONE are not drawn and
        // cannot be tapped.
        if ("添加教育经历".equals(titlename)) {
            gongsi.setVisibility(View.GONE);
            zhiwei.setVisibility(View.GONE);
        } else {
            xuexiao.setVisibility(View.GONE);
            xueli.setVisibility(View.GONE);
            zhuanye.setVisibility(View.GONE);
        }


        kaishi.setOnClickListener(this);
        jieshu.setOnClickListener(this);

        gongsi.setOnClickListener(this);
        zhiwei.setOnClickListener(this);

        xuexiao.setOnClickListener(this);
        xueli.setOnClickListener(this);
        zhuanye.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setStartTime:
                startime.setVisibility(View.GONE);
                startYear = dpStart.getYear() + "";
                // DatePicker months are zero-based, so 1 is added and values below 10 get a
                // leading zero: getMonth() 2 gives "03", getMonth() 11 gives "12".
                startMonth = dpStart.getMonth() + 1 > 9 ? (dpStart.getMonth() + 1) + "" : "0" + (dpStart.getMonth() + 1);
                startDay = dpStart.getDayOfMonth() > 9 ? dpStart.getDayOfMonth() + "" : "0" + dpStart.getDayOfMonth();
                // Only year and month reach the visible text, and that text is what the save
                // handler reads as startDate.
                kaishishijian_name.setText(startYear + "-" + startMonth);
                break;
            case R.id.setEndTime:
                endtime.setVisibility(View.GONE);
                endYear = dpEnd.getYear() + "";
                endMonth = dpEnd.getMonth() + 1 > 9 ? (dpEnd.getMonth() + 1) + "" : "0" + (dpEnd.getMonth() + 1);
                endDay = dpEnd.getDayOfMonth() > 9 ? dpEnd.getDayOfMonth() + "" : "0" + dpEnd.getDayOfMonth();
                // The end text uses the same year-month format as the start text.
                jieshushijain_name.setText(endYear + "-" + endMonth);
                break;
            case R.id.jingli_xueli:// 学历
                UiUtil.hideSoftInput(this);
                // The list is refilled with the five labels on every tap of this row, before the
                // picker is shown.
                String[] xue = {"专科", "本科", "硕士", "博士", "其他"};
                xueli.clear();
                for (int i = 0; i < xue.length; i++) {
                    xueli.add(xue[i]);
                }
                showxueliList();
                break;

            // Opening one picker panel hides the other, so only one panel is on screen at a time.
            case R.id.jingli_kaishi_time:// 开始时间
                UiUtil.hideSoftInput(this);
                startime.setVisibility(View.VISIBLE);
                endtime.setVisibility(View.GONE);
                break;

            case R.id.jingli_jieshu_time:// 结束时间
                UiUtil.hideSoftInput(this);
                endtime.setVisibility(View.VISIBLE);
                startime.setVisibility(View.GONE);
                break;
        }

    }

    private void showxueliList() {

        // onClick fills the five labels before calling this; the picker is built once, and later
        // taps only show it again with the list and listener from that first build.
        if (xueli.size() > 0) {
            if (pickerView != null) {
                pickerView.show();
            } else {
                pickerView = new OptionsPickerView(this);
                pickerView.setPicker(xueli, null, null, true);
                pickerView.setCyclic(false, false, false);
                pickerView.setSelectOptions(0, 0, 0);
                pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        // options1 indexes the label list; the second and third columns are unused
                        // because only one list was passed to setPicker.
                        String op1 = xueli.get(options1);
                        xueli_name.setText(op1);
                    }
                });
                pickerView.show();
            }
        } else {
            String cache = CacheUtils.getCache("", this);
            if (cache != null && cache.length() > 0) {
                if (xueli.size() > 0) {

                }

            }
        }
    }

    /**
     * 添加教育经历
     */
    private void getAddJiaoyuList(String schoolName, String xueli, String zhuanye, String kaishi, String jieshu) {
        // Builds the education add request from the education API header, apiType "add", the
        // record mid and the five form values.
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", "UserEducationExperience_Api");
        params.put("apiType", "add");
        params.put("mid", mid);
        params.put("school", schoolName);
        params.put("major", zhuanye);
        params.put("education", xueli);
        params.put("startDate", kaishi);
        params.put("endDate", jieshu);

        AsyncHttpUtil.async(MyAddjingliActivity.this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

            @Override
            public void success(JSONObject object) {
                try {
                    String code = object.getString("status_code");
                    // The status is compared as the string "200"; any other value shows a
                    // save-failed toast.
                    if ("200".equals(code)) {
                        pd.dismiss();
                        // On success, closes the settings screen, and also the experience list and
                        // work screens when their static references are set, then opens a new
                        // experience list with education title and footer extras.
                        MySettingActivity.setting.finish();
                        if (null != MyjingliActivity.jingli) {
                            MyjingliActivity.jingli.finish();
                        }
                        if (null != MyWorkActivity.work) {
                            MyWorkActivity.work.finish();
                        }

                        Intent in = new Intent(MyAddjingliActivity.this, MyjingliActivity.class);
                        in.putExtra("title", "教育经历");
                        in.putExtra("foot", "添加教育经历");
                        startActivity(in);
                        finish();
                    } else {
                        pd.dismiss();
                        Toast.makeText(MyAddjingliActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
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
                // A network failure only calls pd.dismiss(); the form keeps its values, so the
                // user can press save again.
                pd.dismiss();
            }
        });
    }

    /**
     * 添加工作经历
     */
    private void setAddGongzuo(String zhiwei, String gongsi, String kaishi, String jieshu) {
        // Builds the work add request: the same header shape as the education call but for the
        // work API, with position, company, the two year-month strings and mid.
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", "UserWorkExperience_Api");
        params.put("apiType", "add");
        params.put("position", zhiwei);
        params.put("company", gongsi);
        params.put("startDate", kaishi);// 开始时间
        params.put("endDate", jieshu);
        params.put("mid", mid);

        AsyncHttpUtil.async(MyAddjingliActivity.this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

            @Override
            public void success(JSONObject object) {
                try {
                    String code = object.getString("status_code");
                    if ("200".equals(code)) {
                        pd.dismiss();

                        // Unlike the education save, success here only closes this screen and
                        // reopens nothing.
                        finish();
                    } else {
                        pd.dismiss();
                        Toast.makeText(MyAddjingliActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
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
            }
        });

    }

    /**
     * 获取教育经历
     */
    private void getDatajiaoyu(String ui, String mid) {
        // Fetches one existing education record by mid, using apiType "info".
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", ui);
        params.put("apiType", "info");
        params.put("mid", mid);

        AsyncHttpUtil.async(MyAddjingliActivity.this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

            @Override
            public void success(JSONObject object) {
                try {

                    String code = object.getString("status_code");
                    // A non-200 status leaves the form empty, and failure() does nothing either.
                    if (code.equals("200")) {
                        // The "data" string is parsed with fastjson into JinglijiaoyuBean, and its
                        // school, major, level and two dates are copied into the form.
                        String data = object.getString("data");
                        JinglijiaoyuBean bean = JSON.parseObject(data,
                                JinglijiaoyuBean.class);

                        xuexiaoName.setText(bean.getSchool());
                        zhuanyeName.setText(bean.getMajor());
                        xueli_name.setText(bean.getEducation());
                        kaishishijian_name.setText(bean.getStartDate());
                        jieshushijain_name.setText(bean.getEndDate());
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
     * 获取工作经历
     */
    private void getDatagongsi(String ui, String mid) {
        // Fetches one existing work record by mid, using apiType "info" against the API name
        // passed in.
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", ui);
        params.put("apiType", "info");
        params.put("mid", mid);

        AsyncHttpUtil.async(MyAddjingliActivity.this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

            @Override
            public void success(JSONObject object) {
                try {

                    String code = object.getString("status_code");
                    if (code.equals("200")) {
                        String data = object.getString("data");
                        // Work records are parsed into the same bean type; only company, position
                        // and the two dates are read from it.
                        JinglijiaoyuBean bean = JSON.parseObject(data,
                                JinglijiaoyuBean.class);
                        gongsiName.setText(bean.getCompany());
                        zhiweiName.setText(bean.getPosition());
                        kaishishijian_name.setText(bean.getStartDate());
                        jieshushijain_name.setText(bean.getEndDate());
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


}
