/*
 * Edits a project's financing record and its list of earlier rounds. onCreate fetches both from
 * Url.SYSTEM_URL with apiType findInfo. It shows the record in the text fields and date labels,
 * and shows the rounds through GuowangAdapter, which reads the field list directly. Rounds are
 * appended from extras delivered to onNewIntent, or replaced from onActivityResult after a tapped
 * row is opened for editing; position1 and isRemove decide which happens. Saving validates the
 * fields and the date order, then subDataBean builds subJson and subData posts it with apiType
 * saveFinancingSubmit. Every date is sliced at offsets 0-4, 5-7 and 8-10, so all date text must
 * keep that layout.
 */
package com.cyvonex.activity.myproject;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.myproject.bean.MyProjectBean;
import com.cyvonex.activity.myproject.bean.MyProjectGuowangInformationBean;
import com.cyvonex.activity.myproject.bean.MyProjectRleaseBean;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;
import com.cyvonex.view.SwipeListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描	述：编辑融资信息
 */
public class MyProjectReleaseActivity extends Activity implements View.OnClickListener {
    private RelativeLayout back;
    private TextView tvNext;           //下一步
    private Intent intent;
    private ScrollView scrollViewRlease;
    private TextView addRongziInformation;   //添加国望人融资信息

    //融资信息
    private TextView setTime;             //融资时间选择
    /**
     * Shows the start date as a four-digit year, a marker character, a two-digit month, a marker
     * and a two-digit day. The save check and subDataBean slice this text at offsets 0-4, 5-7 and
     * 8-10, so anything that calls setText on it must keep that layout.
     */
    private TextView startTime;           //融资开始时间
    /**
     * Uses the same layout as startTime and is written by the setEndTime click and by getDataView.
     */
    private TextView endTime;             //融资结束时间
    /**
     * Holds only the chosen stage name, whose text is checked on save; the id that is sent is
     * areaStageId.
     */
    private TextView rongziJieduan;          //融资阶段
    private EditText rongziJine;             //融资目标
    /**
     * Limited by the watcher from setRegion, and sent by subDataBean as a double under
     * stockPercentage.
     */
    private EditText rongziScale;          //拟出让 比例
    private EditText rongziGuzhi;          //项目估值
    private Intent intent1;
    private DatePicker dpPicker;
    private LinearLayout ll_datepicker;
    /**
     * Section holding the round list; it is shown once list has rows and hidden again when the
     * last row is deleted.
     */
    private RelativeLayout rlGuowang;    //默认GONE
    private TextView setStartTime;
    private TextView setEndTime;
    /**
     * Only one of the two picker panels is visible at a time: tapping a date label shows its panel
     * and hides the other, and confirming hides it.
     */
    private LinearLayout startDatepicker;    //开始时间选择器
    private LinearLayout endDatepicker;     //结束时间选择器
    /**
     * Besides filling startTime, this picker's current values choose the toast when the save check
     * finds that the start is not before the end.
     */
    private DatePicker dpStart;
    private DatePicker dpEnd;
    /**
     * Created by Utils.initDialog in initView, shown before both network calls and dismissed in
     * each success and failure callback.
     */
    private ProgressDialog dialog;


    //国望人
    private SwipeListView guowangRongzi;
    /**
     * Built in onCreate after initView, because it needs the swipe list's right view width.
     */
    private GuowangAdapter mAdapter;
    /**
     * Backing data for GuowangAdapter, which reads this field on every call; getData replaces the
     * whole list object, and each add, edit and delete changes it before notifyDataSetChanged.
     */
    private List<MyProjectGuowangInformationBean> list = new ArrayList<>();
    private List<MyProjectGuowangInformationBean> list2 = new ArrayList<>();
    private TextView releaseRongziShenqing;
    private MyProjectRleaseBean releaseBean;
    private String startYear, startMonth, startDay;
    private String endYear, endMonth, endDay;
    /**
     * Index of the row last tapped for editing; while isRemove is true, the returning round
     * replaces the row at this index.
     */
    private int position1;
    private boolean isRemove;    //判断item是不是跳转过来修改的数据==>跳转过来就为true

    //提交数据
    private JSONObject subJson;    //全部数据

    /**
     * Start date as yyyy/MM/dd text for the request, built by subDataBean together with
     * subEndDateStr.
     */
    private String subStartDateStr;
    private String subEndDateStr;
    /**
     * Filled by getData on status 200; getDataView does nothing while it is null.
     */
    private MyProjectBean bean2;   //请求第一次拿大的数据

    //修改工作
    private Intent intentResult;   //得到myproject传过来的id
    /**
     * Stage id returned by MyProjectJieduanActivity for request 1; it stays null until a stage is
     * picked there, and org.json's put drops a key whose value is null.
     */
    private  String areaStageId;
    private  String guowangAreaStageId;  //国网传递过来的areastagid

    //控制融资规模条件
    private  int jinE;
    /**
     * Amount and valuation parsed on save, with empty text counting as 0; the save needs the
     * amount not to exceed the valuation.
     */
    private  int guzhi;
    /**
     * Attaches a watcher that keeps a whole-number percentage at or below MAX_MARK. A value above
     * it is replaced by MAX_MARK, and setText re-enters the watcher; the recursion stops because
     * MAX_MARK itself is not above the limit. For example, typing 1, 5 and 0 gives 150, which is
     * rewritten to 100.
     */
    private void setRegion(EditText et) {
        final EditText editText = et;
        et.addTextChangedListener(new TextWatcher() {
            // Acts only when the change starts at index 2 or later, that is from the third
            // character on, and lowers a parsed value above MAX_MARK to MAX_MARK.
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (start > 1) {
                    if (MIN_MARK != -1 && MAX_MARK != -1) {
                        int mark = Integer.parseInt(s.toString());
                        if (mark > MAX_MARK) {
                            s = String.valueOf(MAX_MARK);
                            editText.setText(s);
                        } else if (mark < MIN_MARK) {
                            s = String.valueOf(MIN_MARK);

                        }
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // Second guard: text that does not parse leaves markNum at 0 and is kept as typed, so
            // only a parsed value above MAX_MARK brings the toast and the reset.
            public void afterTextChanged(Editable s) {
                if (s != null && !s.equals("")) {
                    if (MIN_MARK != -1 && MAX_MARK != -1) {
                        int markNum = 0;
                        try {
                            markNum = Integer.parseInt(s.toString());
                        } catch (NumberFormatException e) {
                        }
                        if (markNum > MAX_MARK) {
                            Toast.makeText(getBaseContext(), "不能超过100",
                                    Toast.LENGTH_SHORT).show();
                            editText.setText(String.valueOf(MAX_MARK));
                        }

                    }
                }
            }
        });

    }

    /**
     * Limits used by setRegion; setting either one to -1 turns the range checks off. They are set
     * when the instance is created, before onCreate calls setRegion.
     */
    private int MIN_MARK = 0;
    private int MAX_MARK = 100;

    /**
     * Order matters here: initView binds the views and creates the progress dialog, the adapter
     * needs guowangRongzi for its right view width, and getData shows the dialog, so it comes
     * last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myproject_release);

        initView();
        //融资信息之国望人
        intentResult = getIntent();
        mAdapter = new GuowangAdapter(guowangRongzi.getRightViewWidth());
        guowangRongzi.setAdapter(mAdapter);
        //请求数据填充融资信息
        getData();
    }

    /**
     * Binds the views and wires the listeners. This activity is the click listener for the header
     * buttons, the date labels, the stage label, the add button and every row's delete button, all
     * told apart by id in onClick.
     */
    private void initView() {
        //国望人
        rlGuowang = (RelativeLayout) findViewById(R.id.rl_guowang);
        //融资目标
        rongziJine = (EditText) findViewById(R.id.myproject_rongzi_jine);
        rongziGuzhi = (EditText) findViewById(R.id.myproject_rongzi_guzhi);
        rongziScale = (EditText) findViewById(R.id.myproject_rongzi_scale);   //拟出让比例
        setRegion(rongziScale);
        rongziJieduan = (TextView) findViewById(R.id.myproject_rongzi_jieduan);
        rongziJieduan.setOnClickListener(this);
        guowangRongzi = (SwipeListView) findViewById(R.id.lv_myproject_guowang_list);
        guowangRongzi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Editing a row: remembers its index, passes its fields and investor list to the
                // edit screen under request code 2, and sets isRemove so that the result replaces
                // this row instead of being appended.
                position1 = position;
                String guowangJine = list.get(position).getAmount() + "";
                String guowangGuzhi = list.get(position).getValuation() + "";
                String guowangJieduanName = list.get(position).getAreaStageName();
                String guowangTime = list.get(position).getFinancingDate();
                String guowangTimeEnd = list.get(position).getFinancingDateEnd();
                List<MyProjectGuowangInformationBean> list4 = list.get(position).getBeforePeopleList();
                Intent intent = new Intent(getApplicationContext(), MyProjectAddGuowangInformationAndFang.class);
                intent.putExtra("guowangJine", guowangJine).putExtra("guowangGuzhi", guowangGuzhi);
                intent.putExtra("guowangTimeEnd", guowangTimeEnd);

                intent.putExtra("guowangTime", guowangTime).putExtra("areaStageName", guowangJieduanName);
                intent.putExtra("guowangTouziren", (Serializable) list4);
                startActivityForResult(intent, 2);
                isRemove = true;
            }
        });
        addRongziInformation = (TextView) findViewById(R.id.myproject_add_rongzi_information);
        addRongziInformation.setOnClickListener(this);

        back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
        back.setOnClickListener(this);
        dialog = Utils.initDialog(this, null);
        // The header's right text view becomes the save button and is handled as tv_xiugai in
        // onClick.
        TextView tvSubData = (TextView) findViewById(R.id.tv_xiugai);
        tvSubData.setText("保存");
        tvSubData.setTextColor(getResources().getColor(R.color.red));
        tvSubData.setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_title)).setText("融资信息");
        startTime = (TextView) findViewById(R.id.tv_starttime);
        startTime.setOnClickListener(this);
        endTime = (TextView) findViewById(R.id.tv_endtime);
        endTime.setOnClickListener(this);

        startDatepicker = (LinearLayout) findViewById(R.id.ll_datepicker_start);
        endDatepicker = (LinearLayout) findViewById(R.id.ll_datepicker_end);
        setStartTime = (TextView) findViewById(R.id.setStartTime); //开始时间确定
        setStartTime.setOnClickListener(this);
        setEndTime = (TextView) findViewById(R.id.setEndTime);    //结束时间
        setEndTime.setOnClickListener(this);
        dpStart = (DatePicker) findViewById(R.id.dp_select_start);  //开始时间----年月日选择器
        dpEnd = (DatePicker) findViewById(R.id.dp_select_end);

    }

    /**
     * 第一次利用onsuccess返回赋值
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // getData sends message 1 after bean2 is parsed; the form is filled by getDataView
            // when the handler processes that message.
            switch (msg.what) {
                case 1:
                    getDataView();
                    break;

            }
            super.handleMessage(msg);
        }
    };

    /**
     * Copies bean2 into the form. Each server date is sliced at offsets 0-4, 5-7 and 8-10 and
     * rebuilt with marker characters between the parts, which is the same layout the pickers
     * write, so the save check and subDataBean can parse it back.
     */
    private void getDataView() {
        if (bean2 != null) {
            startTime.setText(bean2.getStartDate().substring(0, 4) + "年" + bean2.getStartDate().substring(5, 7) + "月" + bean2.getStartDate().substring(8, 10) + "日");
            endTime.setText(bean2.getEndDate().substring(0, 4) + "年" + bean2.getEndDate().substring(5, 7) + "月" + bean2.getEndDate().substring(8, 10) + "日");
            rongziJine.setText(bean2.getAmount());
            rongziGuzhi.setText(bean2.getValuation());
            rongziJieduan.setText(bean2.getAreaStageName());
            rongziScale.setText(bean2.getStockPercentage());
        }
    }


    /**
     * 初始化数据
     */
    private void getData() {
        // Sends the token and apiType findInfo. On status 200 it parses data.projectFinancing into
        // bean2 and data.beforeFinancingList into list. Any other status code only dismisses the
        // dialog, and a failure also shows a toast.
        RequestParams params = new RequestParams();
        params.put("token", UserModel.getUser().getToken());
        params.put("apiType", "findInfo");

        Tools.setHead(params, Tools.mstauuids, "android", "Projectz_Api");

        dialog.show();
        AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,
                new AsyncHttpUtil.AsyncListener() {

                    @Override
                    public void success(JSONObject object) {
                        dialog.dismiss();
                        try {
                            String repa = object.getString("status_code");
                            if ("200".equals(repa)) {
                                bean2 = JSON.parseObject(object.getJSONObject("data").getString("projectFinancing"), MyProjectBean.class);
                                if (bean2 != null) {
                                    mHandler.sendEmptyMessage(1);
                                }
                                try {
                                    list = JSON.parseArray(object.
                                                    getJSONObject("data").getString("beforeFinancingList")
                                            , MyProjectGuowangInformationBean.class);
                                    // The parsed list replaces the field that the adapter reads
                                    // directly, so notifyDataSetChanged is enough to show it; the
                                    // section is made visible only when it has rows.
                                    if (list != null && list.size() > 0 && !list.equals("null")) {
                                        mAdapter.notifyDataSetChanged();
                                        rlGuowang.setVisibility(View.VISIBLE);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void progress(long bytesWritten, long totalSize) {
                    }

                    @Override
                    public void failure() {
                        dialog.dismiss();
                        UiUtil.toast("未请求到数据");

                    }
                });
    }


    /**
     * Caches a row's views in the view's tag, so recycled rows skip findViewById.
     */
    static class Holder {
        TextView touziJieduan_i;
        TextView touziGuzhi_i;
        TextView touziJine_i;
        TextView touziTime_i;
        TextView touziTime_i_end;
        View delete;
        View leftView;
        View rightView;
    }

    /**
     * Adapter over the activity's list field; mRightWidth, the swipe list's right view width, sets
     * the width of each row's right pane.
     */
    public class GuowangAdapter extends BaseAdapter {
        private int mRightWidth = 0;

        public GuowangAdapter(int mRightWidth) {
            this.mRightWidth = mRightWidth;
        }

        @Override
        public int getCount() {
            // A null list, which parseArray can return, shows as zero rows.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Holder h;
            // The delete listener is set once for each inflated view. Because the bean tag is
            // reset on every bind, a recycled row always deletes the bean it currently shows.
            if (view == null) {
                h = new Holder();
                view = View.inflate(MyProjectReleaseActivity.this, R.layout.myproject_rongziinformation_item, null);

                h.touziJieduan_i = (TextView) view.findViewById(R.id.tv_jieduan);
                h.touziJine_i = (TextView) view.findViewById(R.id.tv_jine);
                h.touziGuzhi_i = (TextView) view.findViewById(R.id.tv_guzhi);
                h.touziTime_i = (TextView) view.findViewById(R.id.tv_dynamic_time);
                h.touziTime_i_end = (TextView) view.findViewById(R.id.tv_dynamic_time_end);
                h.leftView = view.findViewById(R.id.leftView);
                h.rightView = view.findViewById(R.id.rightView);
                h.delete = view.findViewById(R.id.item_right_btn);
                h.delete.setOnClickListener(MyProjectReleaseActivity.this);
                view.setTag(h);
            } else {
                h = (Holder) view.getTag();
            }

            // The left pane fills the row, and the right pane, which holds the delete button, gets
            // exactly mRightWidth.
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            h.leftView.setLayoutParams(lp1);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            h.rightView.setLayoutParams(lp2);

            MyProjectGuowangInformationBean bean = list.get(i);
            h.touziJieduan_i.setText(bean.getAreaStageName());
            // Amount and valuation are shown as stored, with a currency sign before them and a
            // unit character after them.
            h.touziJine_i.setText("¥" + bean.getAmount() + "万");
            h.touziGuzhi_i.setText("¥" + bean.getValuation() + "万");
            // The start date is sliced at offsets 0-4, 5-7 and 8-10, so financingDate must have at
            // least ten characters; a null end date leaves the end text as it was.
            h.touziTime_i.setText(bean.getFinancingDate().substring(0, 4) + "年"
                    + bean.getFinancingDate().substring(5, 7) + "月"
                    + bean.getFinancingDate().substring(8, 10) + "日" + "  至");
            if (bean.getFinancingDateEnd() != null) {
                h.touziTime_i_end.setText(bean.getFinancingDateEnd().substring(0, 4) + "年"
                        + bean.getFinancingDateEnd().substring(5, 7) + "月"
                        + bean.getFinancingDateEnd().substring(8, 10) + "日");
            }
            // The bean itself becomes the tag that the item_right_btn case in onClick removes from
            // list.
            h.delete.setTag(bean);
            return view;
        }
    }

    /**
     * Confirmation dialog for submitting. show() is called before the window content is set,
     * because AlertDialog installs its own layout when first shown. Confirm sets the application's
     * flag to false, swaps the button styles, builds subJson and posts it; the other button only
     * swaps the styles and closes the dialog.
     */
    private void showDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View layout = layoutInflater.inflate(R.layout.dialog_myrongzi_tijiao, null);
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        builder.getWindow().setContentView(layout);
        //dismiss对话框
        builder.setCanceledOnTouchOutside(true);
        final Button btn_queren = (Button) layout.findViewById(R.id.settiing_btn_quren);
        final Button btn_xiugai = (Button) layout.findViewById(R.id.settiing_btn_quxiao);
        //确认
        btn_queren.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("InlinedApi")
            @Override
            public void onClick(View arg0) {
                ((MyApplication) getApplication()).flag = false;
                btn_queren.setBackgroundResource(R.drawable.btn);
                btn_queren.setTextColor(getResources().getColor(R.color.white));
                btn_xiugai.setBackgroundResource(R.drawable.chongxintijiao);
                btn_xiugai.setTextColor(getResources().getColor(R.color.hei00));
                try {
                    // subDataBean has to run before subData, because subData sends whatever
                    // subJson holds at that moment.
                    subDataBean();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                subData();

                builder.dismiss();

            }
        });
        btn_xiugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                btn_queren.setBackgroundResource(R.drawable.chongxintijiao);
                btn_xiugai.setBackgroundResource(R.drawable.btn);
                btn_xiugai.setTextColor(getResources().getColor(R.color.white));
                btn_queren.setTextColor(getResources().getColor(R.color.hei00));
                builder.dismiss();

            }
        });
    }

    //url.SYSTEM_URL,"saveFinancingSubmit"请求参数如下：
    private void subDataBean() throws JSONException {
        // Turns the screen into the request body. The displayed dates are sliced at offsets 0-4,
        // 5-7 and 8-10 and joined with slashes into yyyy/MM/dd. Amount and valuation are sent as
        // longs and the percentage as a double, and each round becomes one object in
        // beforeFinancingList.
        subJson = new JSONObject();
        subStartDateStr = startTime.getText().toString().substring(0, 4) + "/" + startTime.getText().toString().substring(5, 7) + "/" + startTime.getText().toString().substring(8, 10);
        subEndDateStr = endTime.getText().toString().substring(0, 4) + "/" + endTime.getText().toString().substring(5, 7) + "/" + endTime.getText().toString().substring(8, 10);
        subJson.put("startDateStr", subStartDateStr.toString());
        subJson.put("endDateStr", subEndDateStr.toString());
        subJson.put("areaStageId", areaStageId);
        // Long.valueOf and Double.parseDouble throw NumberFormatException on empty text; the save
        // path in onClick makes sure these fields are non-empty first.
        subJson.put("amount", Long.valueOf(rongziJine.getText().toString()));
        subJson.put("valuation", Long.valueOf(rongziGuzhi.getText().toString()));
        subJson.put("stockPercentage", Double.parseDouble(rongziScale.getText().toString()));

        JSONArray jsonList = new JSONArray();
        if (list != null) {
            for (MyProjectGuowangInformationBean item : list) {
                JSONObject object6 = new JSONObject();
                object6.put("amount", item.getAmount());
                object6.put("valuation", item.getValuation());
                object6.put("areaStageId", item.getAreaStageId());
                // Round dates are sent as yyyy-MM-dd, sliced from offsets 0-4, 5-7 and 8-10.
                // As in getView, a null financingDateEnd is left out.
                object6.put("financingDate", item.getFinancingDate().substring(0, 4) + "-" + item.getFinancingDate().substring(5, 7) + "-" + item.getFinancingDate().substring(8, 10));
                if (item.getFinancingDateEnd() != null) {
                    object6.put("financingDateEnd", item.getFinancingDateEnd().substring(0, 4) + "-" + item.getFinancingDateEnd().substring(5, 7) + "-" + item.getFinancingDateEnd().substring(8, 10));
                }
                // Edited rows carry the mid copied from the row they replaced in onActivityResult
                // or onNewIntent.
                object6.put("mid", item.getMid());
                List<MyProjectGuowangInformationBean> ll = item.getBeforePeopleList();
                if (ll != null) {
                    JSONArray jsonList2 = new JSONArray();
                    for (MyProjectGuowangInformationBean ss : ll) {
                        JSONObject object21 = new JSONObject();
                        object21.put("name", ss.getName());
                        object21.put("introduction", ss.getIntroduction());
                        jsonList2.put(object21);
                        // This put sits inside the loop, so it stores the same array under the key
                        // on each pass. The key therefore appears only when the investor list has
                        // at least one entry; a null or empty list leaves it out.
                        object6.put("beforePeopleList", jsonList2);
                    }
                }
                jsonList.put(object6);
            }
        }
        subJson.put("beforeFinancingList", jsonList);
        Log.e("ceshijson", subJson.toString());

    }

    /**
     * Posts subJson, so subDataBean must have run first. On status 200 it opens MyProjectActivity
     * and finishes; another status code only dismisses the dialog, and a failure shows a toast.
     */
    private void subData() {
        RequestParams params = new RequestParams();
        params.put("token", UserModel.getUser().getToken());
        params.put("apiType", "saveFinancingSubmit");
        params.put("data", subJson.toString());
        Tools.setHead(params, Tools.mstauuids, "android", "Projectz_Api");
        dialog.show();
        AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,
                new AsyncHttpUtil.AsyncListener() {
                    @Override
                    public void success(JSONObject object) {
                        dialog.dismiss();
                        try {
                            String repa = object.getString("status_code");
                            if ("200".equals(repa)) {
                                startActivity(new Intent(MyProjectReleaseActivity.this, MyProjectActivity.class));
                                finish();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void progress(long bytesWritten, long totalSize) {
                    }

                    @Override
                    public void failure() {
                        dialog.dismiss();
                        UiUtil.toast("未请求到数据");
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 国网资料，从选择界面跳转回来
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 comes from the stage picker: its name is shown and its mid becomes
        // areaStageId, and an empty result leaves both unchanged. Otherwise the branch is chosen
        // by resultCode 2, not by the request code, and builds a round from the returned extras.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (data != null) {
                rongziJieduan.setText(data.getStringExtra("name"));
                areaStageId = data.getStringExtra("mid");

            }
        } else if (resultCode == 2) {
            MyProjectGuowangInformationBean bean = new MyProjectGuowangInformationBean();
            bean.setAreaStageId(data.getStringExtra("areaStageId"));
            bean.setAreaStageName(data.getStringExtra("areaStageName"));
            bean.setFinancingDate(data.getStringExtra("guowangTime"));
            bean.setValuation(data.getStringExtra("guowangGuzhi"));     //估值
            bean.setFinancingDateEnd(data.getStringExtra("guowangTimeEnd"));
            bean.setAmount(data.getStringExtra("guowangJine"));       // 融资金额
            List<MyProjectGuowangInformationBean> list3 = (ArrayList) data.getSerializableExtra("guowangTouzifangAndJieshao");
            bean.setBeforePeopleList(list3);


            if (list == null) {
                list = new ArrayList<>();
            }
            // Replace rather than append when editing: the edited row's mid moves to the new bean,
            // the old row is removed, and the bean is added at the end. For example, editing row 0
            // of three rows leaves the updated round at index 2.
            if (list.size() != 0 && isRemove) {
                bean.setMid(list.get(position1).getMid());
                list.remove(position1);
            }
            list.add(bean);
            Log.e("listsize", "" + list.size());
            if (list != null) {
                mAdapter.notifyDataSetChanged();
                if (list.size() > 0) {
                    rlGuowang.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Back opens MyProjectActivity and finishes, just like the header back button, instead of only
     * finishing.
     */
    @Override
    public void onBackPressed() {

        startActivity(new Intent(this, MyProjectActivity.class));
        finish();
    }

    /**
     * Builds a round from the new intent's extras, using the same keys as onActivityResult, and
     * applies the same replace-or-append rule. The add button sets isRemove to false, so a round
     * that arrives after it is appended without a copied mid.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MyProjectGuowangInformationBean bean = new MyProjectGuowangInformationBean();
        bean.setAreaStageId(intent.getStringExtra("areaStageId"));
        bean.setAreaStageName(intent.getStringExtra("areaStageName"));
        bean.setFinancingDate(intent.getStringExtra("guowangTime"));
        bean.setFinancingDateEnd(intent.getStringExtra("guowangTimeEnd"));
        bean.setValuation(intent.getStringExtra("guowangGuzhi"));     //估值
        bean.setAmount(intent.getStringExtra("guowangJine"));       // 融资金额
        List<MyProjectGuowangInformationBean> list3 = (ArrayList) intent.getSerializableExtra("guowangTouzifangAndJieshao");
        bean.setBeforePeopleList(list3);


        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.size() != 0 && isRemove) {
            bean.setMid(list.get(position1).getMid());
            list.remove(position1);
        }
        list.add(bean);
        Log.e("listsize", "" + list.size());
        if (list != null) {
            mAdapter.notifyDataSetChanged();
            if (list.size() > 0) {
                rlGuowang.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // DatePicker months are zero-based, so one is added, and month and day are padded to
            // two digits: month index 2 becomes 03, and day 12 stays 12. The result keeps the
            // layout that the save check slices.
            case R.id.setStartTime:     //开始时间设定 ==>onClick
                startDatepicker.setVisibility(View.GONE);
                startYear = dpStart.getYear() + "";
                startMonth = (dpStart.getMonth() + 1) > 9 ? (dpStart.getMonth() + 1) + "" : "0" + (dpStart.getMonth() + 1);
                startDay = dpStart.getDayOfMonth() > 9 ? dpStart.getDayOfMonth() + "" : "0" + dpStart.getDayOfMonth();
                startTime.setText(startYear + "年" + startMonth + "月" + startDay + "日");
                break;
            case R.id.backtitle_rel_back:
                startActivity(new Intent(MyProjectReleaseActivity.this, MyProjectActivity.class));
                finish();
                break;
            case R.id.tv_xiugai:    //保存
                // Empty amount or valuation counts as 0, so the amount-versus-valuation check can
                // still run. Non-empty non-numeric text shows a toast and stops the save.
                try {
                if (rongziJine.getText().toString().equals("")){
                    jinE =0;
                }else {
                      jinE = Integer.parseInt(rongziJine.getText().toString());
                }
              if (rongziGuzhi.getText().toString().equals("")){
                  guzhi=0;
              }else {
                  guzhi = Integer.parseInt(rongziGuzhi.getText().toString());
              }
                } catch (NumberFormatException e) {
                    UiUtil.toast("融资目标或项目估值有误");
                    break;
                }

                // All eight checks must pass: the four fields are non-empty, and both date labels
                // are neither empty nor showing the prompt text that also triggers the
                // missing-date toasts below.
                boolean text = !rongziJine.getText().toString().equals("")
                        && !rongziGuzhi.getText().toString().equals("")
                        && !rongziJieduan.getText().toString().equals("")
                        && !rongziScale.getText().toString().equals("")
                        //考察融资时间确认
                        && !startTime.getText().toString().equals("")
                        && !startTime.getText().toString().equals("选择时间")
                        && !endTime.getText().toString().equals("")
                        && !endTime.getText().toString().equals("选择时间");
                // Example: amount 500 and valuation 300 pass the field checks but fail
                // jinE<=guzhi, so control reaches the else branch and, since every field is
                // filled, shows the last toast there.
                if (text&&jinE<=guzhi) {
                    // The dates are parsed back from the label text, not from the pickers, so
                    // dates loaded by getDataView are compared as well.
                    int startTime_year = Integer.parseInt(startTime.getText().toString().substring(0, 4));
                    int endTime_year = Integer.parseInt(endTime.getText().toString().substring(0, 4));
                    int startTime_month = Integer.parseInt(startTime.getText().toString().substring(5, 7));
                    int endTime_month = Integer.parseInt(endTime.getText().toString().substring(5, 7));
                    int startTime_day = Integer.parseInt(startTime.getText().toString().substring(8, 10));
                    int endTime_day = Integer.parseInt(endTime.getText().toString().substring(8, 10));

                    // start date is not before the end date
                    if ((startTime_year >= endTime_year)
                            && ((startTime_year != endTime_year) || (startTime_month >= endTime_month))
                            && ((startTime_year != endTime_year) || (startTime_month != endTime_month) || (startTime_day >= endTime_day))) {
                        // When the start is not before the end, the toast is chosen from the
                        // pickers' current values instead of the labels; if no branch matches,
                        // nothing is shown and nothing is submitted.
                        if (dpStart.getYear() > dpEnd.getYear()) {
                            UiUtil.toast("起始时间不能大于结束时间");
                        } else if (dpStart.getYear() <= dpEnd.getYear()
                                && dpStart.getMonth() > dpEnd.getMonth()) {
                            UiUtil.toast("起始时间不能大于结束时间");
                        } else if (dpStart.getYear() <= dpEnd.getYear()
                                && dpStart.getMonth() <= dpEnd.getMonth() && dpStart.getDayOfMonth() > dpEnd.getDayOfMonth()) {
                            UiUtil.toast("起始时间不能大于结束时间");
                        } else if (dpStart.getYear() <= dpEnd.getYear()
                                && dpStart.getMonth() <= dpEnd.getMonth() && dpStart.getDayOfMonth() == dpEnd.getDayOfMonth()) {
                            UiUtil.toast("起始时间不能等于结束时间");
                        }
                    } else {
                        // Only a start strictly before the end gets here: subDataBean builds
                        // subJson and subData posts it, without going through showDialog.
                        try {
                            subDataBean();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        subData();
                    }
                } else {
                    // The missing-field toasts are checked in this order, so only the first gap is
                    // reported; the amount-over-valuation toast comes last and shows only when
                    // every field is filled.
                    if (startTime.getText().toString().equals("选择时间")) {
                        Toast.makeText(getApplicationContext(), "融资开始时间未填", Toast.LENGTH_SHORT).show();
                    } else if (endTime.getText().toString().equals("选择时间")) {
                        Toast.makeText(getApplicationContext(), "融资结束时间未填", Toast.LENGTH_SHORT).show();

                    } else if (rongziJieduan.getText() == null || rongziJieduan.getText().equals("")) {
                        Toast.makeText(getApplicationContext(), "融资阶段未填", Toast.LENGTH_SHORT).show();
                    } else if (rongziJine.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "融资目标未填", Toast.LENGTH_SHORT).show();
                    } else if (rongziScale.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "出让股权比例未填", Toast.LENGTH_SHORT).show();
                    } else if (rongziGuzhi.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "项目估值未填", Toast.LENGTH_SHORT).show();
                    }else if (jinE>guzhi){
                        UiUtil.toast("项目自我估值不能小于融资金额");
                    }
                }

                break;
            // Shows the start panel and hides the end panel, so both are never open at once.
            case R.id.tv_starttime:
                startDatepicker.setVisibility(View.VISIBLE);
                endDatepicker.setVisibility(View.GONE);
                break;
            case R.id.tv_endtime:
                endDatepicker.setVisibility(View.VISIBLE);
                startDatepicker.setVisibility(View.GONE);
                break;
            // Works like the start picker: the month is increased by one and both month and day
            // are padded to two digits before endTime is rebuilt.
            case R.id.setEndTime:      //结束时间设定 ==>onClick
                endDatepicker.setVisibility(View.GONE);
                endYear = dpEnd.getYear() + "";
                endMonth = (dpEnd.getMonth() + 1) > 9 ? (dpEnd.getMonth() + 1) + "" : "0" + (dpEnd.getMonth() + 1);
                endDay = dpEnd.getDayOfMonth() > 9 ? dpEnd.getDayOfMonth() + "" : "0" + dpEnd.getDayOfMonth();
                endTime.setText(endYear + "年" + endMonth + "月" + endDay + "日");

                break;
            // Opens the stage picker with request code 1, which is answered in onActivityResult.
            case R.id.myproject_rongzi_jieduan:   //Jump to selecet jieduan
                intent1 = new Intent(getApplicationContext(), MyProjectJieduanActivity.class);
                startActivityForResult(intent1, 1);
                break;
            // Delete from a swiped row: the tag is the bean set in getView, List.remove matches it
            // by equals, and the section hides when the list becomes empty.
            case R.id.item_right_btn:
                if (v.getTag() != null) {
                    guowangRongzi.hiddenRight();
                    MyProjectGuowangInformationBean bean = (MyProjectGuowangInformationBean) v.getTag();
                    if (list.remove(bean) && mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                        if (list.size() == 0) {
                            rlGuowang.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            // Opens the add screen without a result callback and clears isRemove, so the next
            // incoming round is appended.
            case R.id.myproject_add_rongzi_information:
                intent = new Intent(getApplicationContext(), MyProjectAddGuowangInformation.class);
                startActivity(intent);
                isRemove = false;
                break;
        }
    }


}
