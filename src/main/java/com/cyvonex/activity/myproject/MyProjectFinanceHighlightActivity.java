/*
 * Edits a project's investment-highlight form: ten text fields, a prior-year income field and a
 * list of picture paths. onCreate builds the views, then getData fetches the saved record (apiType
 * findMyInfo). On status 200 it parses projectHighlight into bean and attMainList into listPhoto,
 * and posts message 1 so mHandler fills the fields through getDataView. The picture button opens
 * MyProjectUploadPicActivity, and its result replaces selectedPicture, listPhoto and isUpdate.
 * Save validates every field, then subData copies the form into bean via handleJson and posts it
 * as JSON (apiType saveHighlight) with each selected file; on status 200 it returns result 9 and
 * finishes.
 */
package com.cyvonex.activity.myproject;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.myproject.bean.MyProjectFinanceHighlightBean;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.MyTextWatcher;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyProjectFinanceHighlightActivity extends Activity implements View.OnClickListener {


    /**
     * et7 holds the market-share percentage: it gets no length filter or counter here, only the
     * range watcher from setRegion. Each other field is capped at 200 characters and paired with
     * the hint TextView of the same number.
     */
    EditText et1,et2,et3, et4, et5, et6, et7, et8, et9, et10;
    EditText etBeforeIncome;
    private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10;
    private RelativeLayout back;

    private TextView tvNext;
    Intent intent;
    Button btUploadPic;
    /**
     * Paths from the picture screen, replaced on each result code 1. subData sends each entry as a
     * file part, so while it stays empty no files are sent.
     */
    private ArrayList<String> selectedPicture = new ArrayList<>();
    /**
     * Comes from the server's attMainList or from the picture screen's result, and is handed back
     * to that screen as its starting list. A non-empty list switches the button label to the
     * saved-pictures text.
     */
    List<String> listPhoto;
    private ProgressDialog dialog;
    /**
     * Starts empty, is replaced by the server's parsed record, and is refilled from the form by
     * handleJson just before saving.
     */
    MyProjectFinanceHighlightBean bean = new MyProjectFinanceHighlightBean();
    /**
     * Becomes "1" on picture result code 1 and "0" on result code 2, and is sent unchanged in
     * subData.
     */
    String isUpdate = "0";//是否修改图片 0 未修改  1修改


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myproject_finance_highlight);
        intent = getIntent();
        // initView must run before getData, because getData shows the dialog created there and its
        // callback writes into the views bound there.
        initView();
        getData();
    }

    private void initView(){
        dialog = Utils.initDialog(this, null);
        ((TextView) findViewById(R.id.tv_title)).setText("投资亮点");
        tvNext = (TextView) findViewById(R.id.tv_xiugai);
        tvNext.setTextColor(getResources().getColor(R.color.red));
        tvNext.setOnClickListener(this);
        tvNext.setText("保存");
        back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
        back.setOnClickListener(this);
        etBeforeIncome = (EditText)findViewById(R.id.myproject_finance_beforeincome);

        et1 = (EditText) findViewById(R.id.myproject_edt_context1);
        tv1 = (TextView) findViewById(R.id.myproject_text_hint1);
        // Together with the 50-character minimum checked on save, this keeps each text field
        // between 50 and 200 characters.
        et1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        et1.addTextChangedListener(new MyTextWatcher(et1, tv1));

        et2 = (EditText) findViewById(R.id.myproject_edt_context2);
        tv2 = (TextView) findViewById(R.id.myproject_text_hint2);
        et2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        et2.addTextChangedListener(new MyTextWatcher(et2, tv2));

        et3 = (EditText) findViewById(R.id.myproject_edt_context3);
        tv3 = (TextView) findViewById(R.id.myproject_text_hint3);
        et3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        et3.addTextChangedListener(new MyTextWatcher(et3, tv3));

        et4 = (EditText) findViewById(R.id.myproject_edt_context4);
        tv4 = (TextView) findViewById(R.id.myproject_text_hint4);
        et4.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        et4.addTextChangedListener(new MyTextWatcher(et4, tv4));

        et5 = (EditText) findViewById(R.id.myproject_edt_context5);
        tv5 = (TextView) findViewById(R.id.myproject_text_hint5);
        et5.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        et5.addTextChangedListener(new MyTextWatcher(et5, tv5));

        et6 = (EditText) findViewById(R.id.myproject_edt_context6);
        tv6 = (TextView) findViewById(R.id.myproject_text_hint6);
        et6.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        et6.addTextChangedListener(new MyTextWatcher(et6, tv6));

        et7 = (EditText) findViewById(R.id.myproject_edt_context7);

        et8 = (EditText) findViewById(R.id.myproject_edt_context8);
        tv8 = (TextView) findViewById(R.id.myproject_text_hint8);
        et8.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        et8.addTextChangedListener(new MyTextWatcher(et8, tv8));

        et9 = (EditText) findViewById(R.id.myproject_edt_context9);
        tv9 = (TextView) findViewById(R.id.myproject_text_hint9);
        et9.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        et9.addTextChangedListener(new MyTextWatcher(et9, tv9));

        et10 = (EditText) findViewById(R.id.myproject_edt_context10);
        tv10 = (TextView) findViewById(R.id.myproject_text_hint10);
        et10.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        et10.addTextChangedListener(new MyTextWatcher(et10, tv10));

        btUploadPic = (Button)findViewById(R.id.bt_upload_pic);
        btUploadPic.setOnClickListener(this);

        // Attaches the 0–100 clamp to the market-share field, in addition to the range check on
        // save.
        setRegion(et7);
    }

    /**
     * Runs only from mHandler message 1, after a successful load. It copies each bean property
     * into its field, so the server's values overwrite anything already typed.
     */
    private void getDataView(){
        et1.setText(bean.getUserPainPoints());
        et2.setText(bean.getSolution());
        et3.setText(bean.getCoreResources());
        et4.setText(bean.getProfitModel());
        et5.setText(bean.getMarketStatus());
        et6.setText(bean.getProductAnalysis());
        et7.setText(bean.getMarketShare());
        et8.setText(bean.getAdvantageAnalysis());
        et9.setText(bean.getUsefunds());
        et10.setText(bean.getCoreTechnology());
        etBeforeIncome.setText(bean.getBeforeIncome());
        // With a null or empty list the button keeps its layout text.
        if (listPhoto != null && listPhoto.size() >0){
            btUploadPic.setText("图片已保存，点击查看编辑");
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates it. Field
     * initialisers run while the activity is constructed on the main thread, so getDataView always
     * touches the views on that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getDataView();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获取数据
     */
    private void getData() {
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", "Projectz_Api");
        params.put("apiType", "findMyInfo");
        params.put("token ", Tools.mstatokens);
        // Dismissed in both success and failure, so the dialog never stays up after the request
        // ends.
        dialog.show();
        AsyncHttpUtil.async(MyProjectFinanceHighlightActivity.this, Url.SYSTEM_URL, params,
                new AsyncHttpUtil.AsyncListener() {

                    @Override
                    public void success(JSONObject object) {
                        dialog.dismiss();
                        try {
                            String repa = object.getString("status_code");
                            if ("200".equals(repa)) {
                                // If a lookup here or on the next line throws JSONException, the
                                // catch below skips the handler message and the form stays
                                // unfilled.
                                bean = JSON.parseObject(object.getJSONObject("data").getString("projectHighlight"), MyProjectFinanceHighlightBean.class);
                                listPhoto = JSON.parseArray(object.getJSONObject("data").getJSONObject("projectHighlight").getString("attMainList"), String.class);
                                // bean can be null at this point; then nothing is shown, and
                                // handleJson creates a fresh bean before saving.
                                if (bean != null){
                                    mHandler.sendEmptyMessage(1);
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
                        dialog.dismiss();
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, not the request code. Example: three picked paths set
        // isUpdate to "1", change the label and make subData send file0, file1 and file2. An empty
        // list also sets isUpdate to "1" and clears listPhoto, but returns before touching the
        // label.
        if (resultCode == 1) {
            isUpdate = "1";
            selectedPicture.clear();
            selectedPicture = data.getStringArrayListExtra("imgList");
            if (selectedPicture.size() == 0) {
                listPhoto = selectedPicture;
                return;
            }
            btUploadPic.setText("图片已保存，点击查看编辑");
            listPhoto = selectedPicture;
        }
        if(resultCode==2){
            isUpdate = "0";
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * handleJson must run before toJSONString, so the request carries the current form text rather
     * than the values last loaded from the server.
     */
    private void subData(){
        dialog.show();
        handleJson();
        String json = JSON.toJSONString(bean);
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", "Projectz_Api");
        params.put("apiType", "saveHighlight");
        params.put("token", UserModel.getUser().getToken());
        params.put("data", "" + json);//添加文本字符串参数


        params.put("isUpdate",isUpdate);//图片修改状态
        // Parts are named file0, file1 and so on, in list order. A path that throws
        // FileNotFoundException is only logged, and the other files and fields are still sent.
        for (int i = 0; i < selectedPicture.size(); i++) {
            String s = selectedPicture.get(i);
            try {
                params.put("file" + i, new File(s));

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params,
                new AsyncHttpUtil.AsyncListener() {

                    @Override
                    public void success(JSONObject object) {
                        dialog.dismiss();
                        try {
                            if (object.getString("status_code").equals("200")){
                                // Result code 9 goes back to the caller with the intent this
                                // activity was started with.
                                setResult(9,intent);
                                finish();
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
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Recreates bean when the load left it null, then overwrites every property with the current
     * field text; empty fields are stored as empty strings.
     */
    private void handleJson(){

        if (bean == null){
            bean = new MyProjectFinanceHighlightBean();
        }

        bean.setUserPainPoints(et1.getText().toString());
        bean.setSolution(et2.getText().toString());
        bean.setCoreResources(et3.getText().toString());
        bean.setProfitModel(et4.getText().toString());
        bean.setMarketStatus(et5.getText().toString());
        bean.setProductAnalysis(et6.getText().toString());
        bean.setMarketShare(et7.getText().toString());
        bean.setAdvantageAnalysis(et8.getText().toString());
        bean.setBeforeIncome(etBeforeIncome.getText().toString());
        bean.setUsefunds(et9.getText().toString());
        bean.setCoreTechnology(et10.getText().toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backtitle_rel_back:
                finish();
                break;

            case R.id.tv_xiugai:
                // All fields are checked in one combined test first. et7 is parsed only after its
                // length test, so an empty value short-circuits before parseInt. The chain below
                // then shows one toast for the first failing field, in its own order, and returns
                // without saving. Example: et7 "0" or "101" blocks the save, and "100" passes.
                if(et1.getText().toString().length()<50||et2.getText().toString().length()<50||et3.getText().toString().length()<50||
                        et4.getText().toString().length()<50||et5.getText().toString().length()<50||et6.getText().toString().length()<50
                        ||et7.getText().toString().length()<=0||Integer.parseInt(et7.getText().toString())<=0||
                        Integer.parseInt(et7.getText().toString())>100
                        ||et8.getText().toString().length()<50||et9.getText().toString().length()<50
                        ||et10.getText().toString().length()<50||etBeforeIncome.getText().toString().length()<=0){

                    if (et1.getText().toString().length()<50){
                        UiUtil.toast("用户痛点不可少于50字！");
                    }else if (et2.getText().toString().length()<50){
                        UiUtil.toast("解决方案不可少于50字！");
                    }else if (et3.getText().toString().length()<50){
                        UiUtil.toast("核心资源不可少于50字！");
                    }else if (et4.getText().toString().length()<50){
                        UiUtil.toast("盈利模式不可少于50字！");
                    }else if (et5.getText().toString().length()<50){
                        UiUtil.toast("市场现状不可少于50字！");
                    }else if (et6.getText().toString().length()<50){
                        UiUtil.toast("竞品分析不可少于50字！");
                    }else if (et7.getText().toString().equals("")||Integer.parseInt(et7.getText().toString())==0){
                        UiUtil.toast("请填写市场占比！");
                    }else if (Integer.parseInt(et7.getText().toString())>100){
                        UiUtil.toast("市场占比不能大于100%");
                    }else if (et8.getText().toString().length()<50){
                        UiUtil.toast("运营数据不可少于50字！");
                    }else if (etBeforeIncome.getText().toString().length() == 0){
                        UiUtil.toast("上一年营业收入不能为空！");
                    }else if (et9.getText().toString().length()<50){
                        UiUtil.toast("资金用途不可少于50字！");
                    }else if (et10.getText().toString().length()<50){
                        UiUtil.toast("关键技术不可少于50字！");
                    }
                    return;
                }
                subData();
                break;

            case R.id.bt_upload_pic:
                Intent intent = new Intent(MyProjectFinanceHighlightActivity.this, MyProjectUploadPicActivity.class);
                // Request code 1; the reply is handled by result code alone in onActivityResult.
                intent.putExtra("listPhoto", (Serializable) listPhoto);
                startActivityForResult(intent, 1);
                break;
        }
    }
    /**
     * Bounds for the market-share watcher; the -1 checks below compare against these values.
     */
    private int MIN_MARK = 0;
    private int MAX_MARK = 100;
    private void setRegion(final EditText et){

        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Acts only when the edit begins at the third character or later. Example: typing
                // the third digit of "150" gives start 2, and 150 > 100 resets the text to "100".
                if (start>1) {
                    if (MIN_MARK != -1 && MAX_MARK != -1) {
                        // 进行内容转换，来改变输入框数值
                        int num = Integer.parseInt(s.toString());
                        if (num > MAX_MARK) {// 最大值判断
                            String max =(String.valueOf(MAX_MARK));
                            et.setText(max);
                        } else if (num < MIN_MARK) {// 最小值判断
                            String min =(String.valueOf(MIN_MARK));
                        }
                    }

                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A parse failure leaves markVal at 0, so non-numeric text is never clamped.
                // Example: "250" shows the over-100% toast and replaces the text with "100".
                if(s!=null&&!s.equals("")){
                    if(MIN_MARK!=-1&&MAX_MARK!=-1){
                        // 进行内容转换，来改变输入框数值
                        int markVal = 0;
                        try {
                            markVal = Integer.parseInt(s.toString());
                        } catch (NumberFormatException e) {

                        }
                        if(markVal>MAX_MARK){// 最大值判断
                            Toast.makeText(getBaseContext(), "市场占比不能超过100%", Toast.LENGTH_SHORT).show();
                            et.setText(String.valueOf(MAX_MARK));
                        }
                    }

                }

            }
        });
    }

}
