/*
 * Collects a project's financing details: amount, self-valuation, equity share, a stage chosen on
 * another screen, and start and end dates from inline DatePicker panels. Save shows a toast for
 * the first empty one of the three text fields, in the order amount, valuation, share, and
 * otherwise calls subData. The stage label opens MyProjectJieduanActivity, and its result code 1
 * fills the label and stores the stage id in areaStageId. The date labels switch which picker
 * panel is visible, and each confirm button hides its panel and writes the chosen date.
 */
package com.cyvonex.activity.myproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.util.UiUtil;

/**
 * 融资信息
 */
public class MyProjectFinanceInformationActivity extends Activity implements View.OnClickListener {

    private EditText etAmount,etValuation,etScale;
    private TextView rongziJieduan;
    private RelativeLayout back;
    private TextView startTime, endTime,setStartTime,setEndTime;
    private String startYear, startMonth, startDay,endYear, endMonth, endDay;
    private LinearLayout startDatepicker, endDatepicker;
    private DatePicker dpStart, dpEnd;
    /**
     * areaStageId holds the "mid" extra returned by the stage screen.
     */
    private String subStartDateStr, subEndDateStr, areaStageId;

    private TextView tvNext;//保存
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myproject_finance_information);
        initView();
    }

    private void initView(){
        ((TextView) findViewById(R.id.tv_title)).setText("融资信息");

        tvNext = (TextView) findViewById(R.id.tv_xiugai);
        tvNext.setTextColor(getResources().getColor(R.color.red));
        tvNext.setOnClickListener(this);
        tvNext.setText("保存");

        back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
        back.setOnClickListener(this);

        etAmount = (EditText)findViewById(R.id.myproject_rongzi_jine);
        etValuation = (EditText)findViewById(R.id.myproject_rongzi_guzhi);
        etScale = (EditText)findViewById(R.id.myproject_finance_scale);

        rongziJieduan = (TextView)findViewById(R.id.myproject_rongzi_jieduan);
        rongziJieduan.setOnClickListener(this);

        startTime = (TextView) findViewById(R.id.tv_starttime);
        startTime.setOnClickListener(this);
        endTime = (TextView) findViewById(R.id.tv_endtime);
        endTime.setOnClickListener(this);

        startDatepicker = (LinearLayout) findViewById(R.id.ll_datepicker_start);
        endDatepicker = (LinearLayout) findViewById(R.id.ll_datepicker_end);

        setStartTime = (TextView) findViewById(R.id.setStartTime);
        setStartTime.setOnClickListener(this);
        setEndTime = (TextView) findViewById(R.id.setEndTime);
        setEndTime.setOnClickListener(this);
        dpStart = (DatePicker) findViewById(R.id.dp_select_start);
        dpEnd = (DatePicker) findViewById(R.id.dp_select_end);
        // setMinDate takes epoch milliseconds, so both pickers reject dates before a fixed offset
        // earlier than launch time.
        dpStart.setMinDate(System.currentTimeMillis() - 10000000);
        dpEnd.setMinDate(System.currentTimeMillis() - 10000000);
    }


    private void subData(){

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_xiugai://保存
                // Only emptiness is checked; no format or range test is applied to these values
                // here.
                if (etAmount.getText().toString().equals("")||
                        etValuation.getText().toString().equals("")||
                        etScale.getText().toString().equals("")){
                    if (etAmount.getText().toString().equals("")){
                        UiUtil.toast("请填写融资金额！");
                    }else if (etValuation.getText().toString().equals("")){
                        UiUtil.toast("请填写项目自我估值！");
                    }else if (etScale.getText().toString().equals("")){
                        UiUtil.toast("请填写出让股权比例！");
                    }
                    return;
                }

                subData();

                break;
            case R.id.myproject_rongzi_jieduan:
                Intent intent = new Intent(
                        getApplicationContext(),
                        MyProjectJieduanActivity.class);
                // Request code 1; the reply is matched by result code alone in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.backtitle_rel_back:
                finish();
                break;
            case R.id.tv_starttime:
                // Opening one picker panel hides the other, so at most one is visible.
                startDatepicker.setVisibility(View.VISIBLE);
                endDatepicker.setVisibility(View.GONE);
                break;
            case R.id.tv_endtime:
                endDatepicker.setVisibility(View.VISIBLE);
                startDatepicker.setVisibility(View.GONE);
                break;
            case R.id.setStartTime:
                startDatepicker.setVisibility(View.GONE);
                // DatePicker months are zero-based, hence the +1, and %02d pads to two digits, so
                // month index 0 prints as 01.
                startTime.setText(String.format("%d年%02d月%02d日", dpStart.getYear(), dpStart.getMonth() + 1, dpStart.getDayOfMonth()));
                break;
            case R.id.setEndTime:
                endDatepicker.setVisibility(View.GONE);
                endTime.setText(String.format("%d年%02d月%02d日", dpEnd.getYear(), dpEnd.getMonth() + 1, dpEnd.getDayOfMonth()));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /*** 融资阶段选择页返回 */
        if (resultCode == 1) {
            // Guards against a result with no data, which would leave the stage label and id
            // unchanged.
            if (data != null) {
                rongziJieduan.setText(data.getStringExtra("name"));//设置项目阶段
                areaStageId = data.getStringExtra("mid");
            }
        }
    }
}
