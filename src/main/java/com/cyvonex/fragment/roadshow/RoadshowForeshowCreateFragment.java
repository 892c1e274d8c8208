/*
 * Collects a roadshow preview's name, start time, mode, introduction and up to three checkbox
 * flags, and submits them as an "add" request. onCreateView inflates the layout, wires every view
 * and listener through initView, and seeds the display date and time from the current clock. The
 * date and time wheels keep two forms of the chosen moment: a display form for the label and a
 * zero-padded form for the request. Tapping setTime copies the display form into the time label,
 * hides the wheels and calls initTime, which builds updateDateAndTime. The submit button checks
 * the fields, then subData posts them and finishes the activity on a 200 status.
 */
package com.cyvonex.fragment.roadshow;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.mystudent.DatePicker;
import com.cyvonex.activity.mystudent.TimePicker;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;
import com.cyvonex.view.picker.OptionsPickerView;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class RoadshowForeshowCreateFragment extends Fragment implements View.OnClickListener ,CompoundButton.OnCheckedChangeListener{
    private View rootView;
    private ScrollView svForeshow;
    private EditText tvForeshowName;
    private TextView tvForeshowTime;
    private TextView tvForeshowMode;
    private TextView tvForeshowIntroductionMax;
    private TextView tvStartForeshow;
    private LinearLayout lLpicker;
    // 默认为0，未勾选
    private String cb="0";
    /**
     * Like cb, these hold "1" when their box is checked and "0" otherwise; subData sends cb as
     * paFlag, cb2 as uaFlag and cb3 as caFlag.
     */
    private String cb2="0";
    private String cb3="0";
    private Calendar calendar;
    private ProgressDialog dialog;
    private OptionsPickerView pickerView;
    private EditText etIntroductionContext;
    private String projectName;
    private ArrayList<String> firstLists;
    /**
     * Zero-padded year, month and day from the last date wheel change, joined into updateDate.
     */
    private String year1;
    private String month1;
    private String day1;
    /**
     * Display forms for the time label, for example month 3 day 7 at 9:05 gives "3月7日" and "9:05".
     */
    private String selectDate;
    private String selectTime;
    private DatePicker daSelect;
    private TextView setStartTime;
    /**
     * Request forms: updateDate is year-MM-dd plus a trailing space and updateTime is HH:mm:ss, so
     * their concatenation in updateDateAndTime reads as one timestamp.
     */
    private String updateDate;
    private String updateTime;
    private String updateDateAndTime;
    private Handler mHanler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only message 1 is handled: it closes the progress dialog and fills the name field
            // with projectName plus a fixed suffix. Any other message is ignored.
            switch (msg.what) {
                case 1:
                    dialog.dismiss();
                    tvForeshowName.setText(projectName+"的路演");
                    break;

                default:
                    break;
            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_roadshow_foreshow_create,container,false);
        initView();
        calendar = Calendar.getInstance();
        String min = "";
        // Minutes are padded to two digits but hours are not, so 9:05 shows as "9:05".
        if (calendar.get(Calendar.MINUTE) < 10) {
            min = "0" + calendar.get(Calendar.MINUTE);
        } else {
            min = "" + calendar.get(Calendar.MINUTE);
        }

        // Calendar.MONTH counts from 0, hence the +1.
        selectDate = calendar.get(Calendar.MONTH) + 1 + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
        selectTime = calendar.get(Calendar.HOUR_OF_DAY) + ":" + min;


        return rootView;
    }

    private void initView() {
        dialog = Utils.initDialog(getActivity(), null);
        svForeshow = (ScrollView) rootView.findViewById(R.id.sv_foreshow);
        tvForeshowName = (EditText) rootView.findViewById(R.id.roadshow_foreshow_name);
        tvForeshowTime = (TextView) rootView.findViewById(R.id.roadshow_foreshow_time);
        tvForeshowTime.setOnClickListener(this);
        final CheckBox cbBox = (CheckBox) rootView.findViewById(R.id.cb_project_introduction);
        final CheckBox cbBox2 = (CheckBox) rootView.findViewById(R.id.cb_founder_introduction);
        final CheckBox cbBox3 = (CheckBox) rootView.findViewById(R.id.cb_company_introduction);
        // These role checks are independent, so when more than one is true the last matching label
        // wins. In each of these cases only the second checkbox stays visible.
        if(UserModel.isGov()){
            cbBox2.setText("政府简介");
            cbBox.setVisibility(View.GONE);
            cbBox3.setVisibility(View.GONE);
        }
        if(UserModel.isTradingCenter()){
            cbBox2.setText("交易中心简介");
            cbBox.setVisibility(View.GONE);
            cbBox3.setVisibility(View.GONE);
        }
        if(UserModel.isBrokerage()){
            cbBox2.setText("券商简介");
            cbBox.setVisibility(View.GONE);
            cbBox3.setVisibility(View.GONE);
        }
        // Checking a box turns its text white and sets its flag to "1". Unchecking turns the text
        // black and sets the flag back to "0".
        cbBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbBox.setTextColor(getResources()
                            .getColor(R.color.white));
                    cb = "1";
                } else {
                    cbBox.setTextColor(getResources()
                            .getColor(R.color.color_black));
                    cb = "0";
                }
            }
        });
        cbBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbBox2.setTextColor(getResources()
                            .getColor(R.color.white));
                    cb2 = "1";
                } else {
                    cbBox2.setTextColor(getResources()
                            .getColor(R.color.color_black));
                    cb2 = "0";
                }
            }
        });
        cbBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbBox3.setTextColor(getResources()
                            .getColor(R.color.white));
                    cb3 = "1";
                } else {
                    cbBox3.setTextColor(getResources()
                            .getColor(R.color.color_black));
                    cb3 = "0";
                }
            }
        });
        tvForeshowMode = (TextView) rootView.findViewById(R.id.roadshow_foreshow_mode);
        tvStartForeshow = (TextView) rootView.findViewById(R.id.tv_start_roadshow_foreshow);
        tvStartForeshow.setOnClickListener(this);
        tvForeshowMode.setOnClickListener(this);

        setStartTime = (TextView) rootView.findViewById(R.id.setTime);
        setStartTime.setOnClickListener(this);
        daSelect = (DatePicker)rootView.findViewById(R.id.dp_select);
        daSelect.setOnChangeListener(dp_onchanghelistener);
        timeSelect = (TimePicker)rootView.findViewById(R.id.tp_select);
        timeSelect.setOnChangeListener(tp_onchanghelistener);
        lLpicker = (LinearLayout) rootView.findViewById(R.id.timepicker_foreshowtime);
        tvForeshowIntroductionMax = (TextView) rootView.findViewById(R.id.foreshow_introduction_max);
        etIntroductionContext = (EditText) rootView.findViewById(R.id.roadshow_introduction_context);
        // The introduction is capped at 200 characters, and the counter label shows how many
        // remain.
        etIntroductionContext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        etIntroductionContext.addTextChangedListener(new TextWatcher() {
            private int length;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The remaining count is computed here after each edit and shown by
                // afterTextChanged. For example, 15 characters gives "185字". beforeTextChanged
                // shows the count left from the previous edit.
                length = 200 - etIntroductionContext.getText().length();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                tvForeshowIntroductionMax.setText(length + "字");
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvForeshowIntroductionMax.setText(length + "字");
            }
        });

        daSelect.setParentScrollView(svForeshow);
        timeSelect.setParentScrollView(svForeshow);
    }
    /**
     * Fills whichever of the date and time the wheels have not set with the current clock, then
     * joins them. At 9:05 this gives updateTime "09:05:00" but selectTime "9:05".
     */
    private void initTime() {
        calendar = Calendar.getInstance();
        String minute;
        if (calendar.get(Calendar.MINUTE) < 10) {
            minute = "0" + calendar.get(Calendar.MINUTE);
        } else {
            minute = "" + calendar.get(Calendar.MINUTE);
        }

        // The display strings are reset to now only while no wheel selection is held, so they
        // keep matching updateDate and updateTime.
        if(updateDate==null){
            selectDate = calendar.get(Calendar.MONTH) + 1 + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
            updateDate = calendar.get(Calendar.YEAR)+"-"+String.format("%02d",calendar.get(Calendar.MONTH) + 1)+"-"+String.format("%02d",calendar.get(Calendar.DAY_OF_MONTH))+" ";
        }

        if(updateTime==null){
            selectTime = calendar.get(Calendar.HOUR_OF_DAY) + ":" + minute;
            updateTime = String.format("%02d",calendar.get(Calendar.HOUR_OF_DAY))+":"+minute+":"+"00";
        }
        // Because updateDate ends in a space, the result reads as "year-MM-dd HH:mm:ss".
        updateDateAndTime = updateDate+updateTime;
    }
    /**
     * 日期时间滚轮处理
     */
    DatePicker.OnChangeListener dp_onchanghelistener = new DatePicker.OnChangeListener() {
        @Override
        public void onChange(int year, int month, int day, int day_of_week) {
            // The wheel's month is used as given, with no +1, unlike the Calendar-based paths.
            selectDate = month + "月" + day + "日";
            year1 = year + "";
            month1 = String.format("%02d", month);
            day1 = String.format("%02d", day);
            updateDate = year1+"-"+month1+"-"+day1+" "; // 所需日期
        }
    };
    TimePicker timeSelect;
    /**
     * 日期时间滚轮处理
     */
    TimePicker.OnChangeListener tp_onchanghelistener = new TimePicker.OnChangeListener() {
        private String second1;

        @Override
        public void onChange(int hour, int minute) {
            // Both parts are padded here, so hour 9 minute 5 gives "09:05" and updateTime
            // "09:05:00".
            selectTime = (hour < 10 ? "0" + hour : hour) + ":"
                    + (minute < 10 ? "0" + minute : minute);
            second1 = "00";
            updateTime = selectTime+":"+second1;// 所需时间
        }
    };
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_roadshow_foreshow:
                // Placeholder texts mark unset fields. Only the first failing field, checked in
                // the order name, time, mode, introduction, gets a toast, and nothing is sent.
                if ((tvForeshowName.getText().toString().equals("")) || (tvForeshowTime.getText().toString().equals("选择时间")) || (tvForeshowMode.getText().toString().equals("选择方式")) || (etIntroductionContext.getText().toString().equals(""))) {
                    if (tvForeshowName.getText().toString().equals("")) {
                        UiUtil.toast("请填写预告名称！");
                    } else if (tvForeshowTime.getText().toString().equals("选择时间")) {
                        UiUtil.toast("请填写预告时间！");
                    } else if (tvForeshowMode.getText().toString().equals("选择方式")) {
                        UiUtil.toast("请选择预告方式！");
                    } else if (etIntroductionContext.getText().toString().equals("")) {
                        UiUtil.toast("请填写预告介绍！");
                    }
                } else {
                    // The time label only leaves its placeholder through the setTime branch, which
                    // also runs initTime, so updateDateAndTime is set by the time this runs.
                    subData();
                }
                break;
            case R.id.setTime:
                // The label is set before initTime, which resets selectDate and selectTime to the
                // current time only while no wheel selection is held.
                tvForeshowTime.setText(selectDate + " " + selectTime);
                // Hiding the wheels here is the only way they close. The roadshow_foreshow_time
                // branch below only opens them.
                lLpicker.setVisibility(View.GONE);
                initTime();
                break;
            case R.id.roadshow_foreshow_time:
                lLpicker.setVisibility(View.VISIBLE);
                break;
            case R.id.roadshow_foreshow_mode:
                showLiveTypeDialog();
                break;
        }
    }

    /**
     * Shows the progress dialog and posts the form. On status "200" it toasts, sets result code
     * 100 with the activity's own intent and finishes the activity.
     */
    private void subData() {
        dialog.show();
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", "LivePreview_Api");
        params.put("token", Tools.mstatokens);
        params.put("apiType", "add");
        params.put("name" , tvForeshowName.getText().toString());
        params.put("type", 2);
        params.put("abstractz" ,etIntroductionContext.getText().toString()
                .trim());
        params.put("startDate", updateDateAndTime);
        // Maps the chosen mode label to its liveType value. A label outside these four cases sends
        // no liveType.
        switch (tvForeshowMode.getText().toString()){
            case "路演直播":
                params.put("liveType", "liveRoadLive");
                break;
            case "互动路演":
                params.put("liveType", "liveRoadInteract");
                break;
            case "招商路演":
                params.put("liveType", "liveGovernmentRoad");
                break;
            case "政策法规":
                params.put("liveType", "liveGovernmentPolicy");
                break;
        }
        params.put("paFlag", cb);
        params.put("caFlag", cb3);
        params.put("uaFlag", cb2);
        AsyncHttpUtil.async(getActivity(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void success(JSONObject object) {
                try {
                    // Only the exact string "200" counts as success; any other status leaves the
                    // screen and the dialog as they are.
                    if (object.getString("status_code").equals("200")) {
                        UiUtil.toast("创建成功");
                        getActivity().setResult(100, getActivity().getIntent());
                        getActivity().finish();
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void progress(long bytesWritten, long totalSize) {

            }
        });
    }

    public void showLiveTypeDialog(){
        // The picker is built once and reused, with options taken from the user's roles. An
        // enterprise user who is also a trading center gets the same two options listed twice.
        // With no matching role, the list is empty.
        if(pickerView==null){
            firstLists= new ArrayList<>();
            if(UserModel.isGov()){
                firstLists.add("招商路演");
                firstLists.add("政策法规");
            }
            if(UserModel.isAuthEnterprise()){
                firstLists.add("路演直播");
                firstLists.add("互动路演");
            }
            if(UserModel.isTradingCenter()){
                firstLists.add("路演直播");
                firstLists.add("互动路演");
            }
            pickerView = new OptionsPickerView(getActivity());
            pickerView.setPicker(firstLists, null, null, true);
            pickerView.setCyclic(false, false, false);
            pickerView.setSelectOptions(0, 0, 0);
            pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // options1 is the index of the chosen entry in firstLists, and its text
                    // becomes the mode label read by subData.
                    tvForeshowMode.setText(firstLists.get(options1));
                }
            });
        }
        pickerView.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }
}
