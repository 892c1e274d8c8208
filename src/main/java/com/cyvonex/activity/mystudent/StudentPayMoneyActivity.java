/*
 * Shows one meeting order to a student, either waiting for payment or already paid, depending on
 * the flag passed in. initView reads flag and meetId from the launching intent, starts a findInfo
 * request and binds the views. A 200 reply is parsed into studentInfo and then handed to the
 * handler as message 1, which fills in the order number, creation date, price and duration, topic,
 * student name and rounded photo. Tapping the order card opens the expert detail screen, but only
 * once studentInfo has been loaded.
 */
package com.cyvonex.activity.mystudent;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cyvonex.activity.oneononecollege.OneononeCollegeListInfoActivity;
import com.cyvonex.bean.StudentInfo;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *学员待付款
 */
public class StudentPayMoneyActivity extends Activity implements View.OnClickListener {

    private TextView tv_title;
    private RelativeLayout backtitle_rel_back;

    private TextView pay_tv2;
    private TextView pay_tv3;
    private TextView pay_timeprice;
    private TextView pay_title;
    private TextView pay_name;
    private ImageView pay_img;
    private LinearLayout student_pay_money_layout;

    /**
     * Stays null until a findInfo reply with status_code "200" is parsed. onClick depends on that
     * to ignore taps on the card before the data exists.
     */
    private StudentInfo studentInfo;
    private ProgressDialog dialog;
    private String meetId;
    /**
     * Chooses the title: 1 shows 待学员付款, 2 shows 已付款, and any other value leaves the layout's own
     * title. A missing extra reads as 0.
     */
    private int flag;
    private LinearLayout pay_layout;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. View updates therefore run there, whichever thread delivers the HTTP reply.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    pay_tv2.setText(studentInfo.getOrderId());
                    pay_tv3.setText(studentInfo.getCreateDate());
                    // The text is built as price + 元/次, four spaces, then 约 + duration. For
                    // example, 200 and 1小时 give "200元/次    约1小时".
                    pay_timeprice.setText(studentInfo.getMuchOnce() + "元/次" + "    " + "约" + studentInfo.getTimeOnce());
                    pay_title.setText(studentInfo.getTopicTitle());
                    pay_name.setText(studentInfo.getStuName());
                    ImageLoader.getInstance().displayImage(studentInfo.getStuPhoto(), pay_img, options);
                    break;

                default:
                    break;
            }

            ;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_pay_money);
        initView();
    }

    private void initView() {
        dialog = Utils.initDialog(StudentPayMoneyActivity.this, "");
        // getExtras() must be non-null, so the launching intent has to carry at least one extra.
        flag = getIntent().getExtras().getInt("flag");
        meetId = getIntent().getExtras().getString("meetId");
        // The request starts before the views are bound. That is fine because the reply only
        // queues message 1, and the main looper handles it after onCreate returns, when every
        // field used in handleMessage is already set.
        getinfodata();
        student_pay_money_layout = (LinearLayout) findViewById(R.id.student_pay_money_layout);
        pay_layout = (LinearLayout) findViewById(R.id.pay_layout);
        backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
        tv_title = (TextView) findViewById(R.id.tv_title);

        pay_tv2 = (TextView) findViewById(R.id.pay_tv2);
        pay_tv3 = (TextView) findViewById(R.id.pay_tv3);
        pay_timeprice = (TextView) findViewById(R.id.pay_timeprice);
        pay_title = (TextView) findViewById(R.id.pay_title);
        pay_name = (TextView) findViewById(R.id.pay_name);
        pay_img = (ImageView) findViewById(R.id.pay_img);
        // The five stage labels are: student books, expert confirms, student pays, expert confirms
        // they met, student reviews. This screen passes the third label, isauth[2], as the step to
        // mark.
        String[] isauth = new String[]{"学员预约", "专家确认", "学员付款", "专家确认见过", "学员评价"};
        Tools.guidePoint(isauth, isauth[2], pay_layout, null);
        if (flag == 1) {
            tv_title.setText("待学员付款");
        } else if (flag == 2) {
            tv_title.setText("已付款");
        }
        backtitle_rel_back.setOnClickListener(this);
        student_pay_money_layout.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backtitle_rel_back:
                finish();
                break;

            case R.id.student_pay_money_layout:
                Intent intents = new Intent(StudentPayMoneyActivity.this, OneononeCollegeListInfoActivity.class);
                // The Intent is built first, but it is dropped without starting anything while no
                // data has loaded.
                if (studentInfo == null) {
                    break;
                }
                intents.putExtra("expertId", studentInfo.getTeacherId());
                startActivity(intents);
                break;
            default:
                break;
        }
    }

    /**
     * The progress dialog is dismissed on every reply. Any status_code other than "200", a
     * JSONException or failure() shows a short message and leaves the fields empty.
     */
    private void getinfodata() {
        dialog.show();
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android","OtoSchoolMeet_Api");
        params.put("apiType", "findInfo");
        params.put("id", meetId);
        AsyncHttpUtil.async(StudentPayMoneyActivity.this, Url.SYSTEM_URL, params,
                new AsyncHttpUtil.AsyncListener() {

                    @Override
                    public void success(JSONObject object) {
                        dialog.dismiss();
                        try {
                            Log.i("mainnn", "www " + object.toString());
                            // Only the exact string "200" counts as success. A missing status_code
                            // or data key throws JSONException and takes the toast path.
                            if (object.getString("status_code").equals("200")) {
                                JSONObject object1 = object.getJSONObject("data");
                                studentInfo = JSON.parseObject(object1.toString(), StudentInfo.class);
                                handler.sendEmptyMessage(1);
                            } else {
                                Toast.makeText(StudentPayMoneyActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(StudentPayMoneyActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void progress(long bytesWritten, long totalSize) {

                    }

                    @Override
                    public void failure() {
                        dialog.dismiss();
                        Toast.makeText(StudentPayMoneyActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * The image options cache the photo in memory and round its corners with a radius of 20. The
     * same background drawable is shown when the photo URL is empty or the load fails.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .displayer(new RoundedBitmapDisplayer(20))
            .showImageOnFail(R.drawable.toureong_backgrond)
            .showImageForEmptyUri(R.drawable.toureong_backgrond).build();

}
