/*
 * Shows one evaluated expert meeting, picked by the "meetId" extra and fetched once from the
 * server while the activity is created. getinfodata posts the request. On a "200" reply it stores
 * the parsed data in expertYuejianBean and sends message 1, and the handler then fills the text
 * views, photo and rating. Until that bean exists, clicks other than back and feedback are
 * ignored. Three AlertDialogs are built up front and reused by onClick: one for question or
 * introduction text, one for meeting time and place, and one for the phone prompt.
 */
package com.cyvonex.activitymyexpert;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cyvonex.activity.oneononecollege.OneononeCollegeListInfoActivity;
import com.cyvonex.bean.ExpertYuejianBean;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyExpertPingjiaedActivity extends Activity implements View.OnClickListener {

    private LinearLayout myexpert_pingjiaed, myexpertpingjiaed_linear1, myexpertpingjiaed_linear2, myexpertpingjiaed_linear3, myexpertpingjiaed_linear4;
    private LinearLayout myexpertpingjiaed_layout;
    private RelativeLayout backtitle_rel_back;
    private TextView tv_title, myexpertpingjiaed_fankui, myexpertpingjiaed_tv2, myexpertpingjiaed_tv3, myexpertpingjiaed_timeprice, myexpertpingjiaed_title, myexpertpingjiaed_name;
    private ImageView myexpertpingjiaed_img;
    private TextView myexpertpingjiaed_text;
    private RatingBar myexpertpingjiaed_rating;
    private ProgressDialog dialog0;
    /**
     * Read from the launching intent's extras and sent as the "id" request parameter. It must be
     * set before getinfodata runs.
     */
    private String meetId;

    /**
     * dialog serves both the question and the introduction rows; onClick sets its title and body
     * before each show. dialog1 holds meeting time and place, and dialog2 holds the call prompt.
     */
    private AlertDialog dialog, dialog1, dialog2;
    private TextView myexpertdialog_name, myexpertdialog_infos, myexpertdialog_addr_time, myexpertdialog_addr_addrname, myexpertdialog_addr_addrinfo;
    private ImageView dialog_shan;
    private ImageView dialog_shanchu;

    private TextView myexpertinvestor_dialog_play, myexpertinvestor_dialog_tel,
            myexpertinvestor_dialog_tel_cancel, myexpertinvestor_dialog_tel_ok;

    /**
     * Stays null until a successful reply is parsed. The guard at the top of onClick and every
     * detail dialog depend on it being set.
     */
    private ExpertYuejianBean expertYuejianBean;
    /**
     * Created in a field initializer while the activity is constructed, so handleMessage runs on
     * the main thread and can touch views. success() reaches the views only through message 1 sent
     * here.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    myexpertpingjiaed_tv2.setText(expertYuejianBean.getOrderId());
                    myexpertpingjiaed_tv3.setText(expertYuejianBean.getCreateDate());
                    // VIP enterprise users see getVipPrice and others see getMuchOnce. Both are
                    // followed by the same per-time unit text and the duration from getTimeOnce.
                    if (UserModel.isVipAuthEnterprise()) {
                        myexpertpingjiaed_timeprice.setText(expertYuejianBean.getVipPrice() + "元/次" + "    约" + expertYuejianBean.getTimeOnce());
                    } else {
                        myexpertpingjiaed_timeprice.setText(expertYuejianBean.getMuchOnce() + "元/次" + "    约" + expertYuejianBean.getTimeOnce());
                    }
                    myexpertpingjiaed_title.setText(expertYuejianBean.getTopicTitle());
                    myexpertpingjiaed_name.setText(expertYuejianBean.getTeacherName());
                    // Uses the rounded, memory-cached options declared at the end of the class.
                    ImageLoader.getInstance().displayImage(expertYuejianBean.getTeacherPhoto(), myexpertpingjiaed_img, options);
                    myexpertpingjiaed_text.setText(expertYuejianBean.getCommentContent());
                    // The score string is parsed and halved for the bar. For example, "9" gives
                    // 4.5 stars and "6" gives 3. A null score leaves the rating at 0.
                    float num = 0f;
                    if (expertYuejianBean.getScore() != null) {
                        num = Float.parseFloat(expertYuejianBean.getScore());
                    }
                    myexpertpingjiaed_rating.setRating(num / 2);
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myexpert_pingjiaed);
        initView();
    }

    private void initView() {
        // Built before getinfodata, because that method shows this progress dialog at once.
        dialog0 = Utils.initDialog(MyExpertPingjiaedActivity.this, "");
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        meetId = bundle.getString("meetId");
        // The request goes out before the views below are looked up. Its result reaches them only
        // through handler message 1.
        getinfodata();
        myexpert_pingjiaed = (LinearLayout) findViewById(R.id.myexpert_pingjiaed);

        myexpertpingjiaed_fankui = (TextView) findViewById(R.id.myexpertpingjiaed_fankui);

        myexpertpingjiaed_text = (TextView) findViewById(R.id.myexpertpingjiaed_text);
        myexpertpingjiaed_rating = (RatingBar) findViewById(R.id.myexpertpingjiaed_rating);

        myexpertpingjiaed_linear1 = (LinearLayout) findViewById(R.id.myexpertpingjiaed_linear1);
        myexpertpingjiaed_linear2 = (LinearLayout) findViewById(R.id.myexpertpingjiaed_linear2);
        myexpertpingjiaed_linear3 = (LinearLayout) findViewById(R.id.myexpertpingjiaed_linear3);
        myexpertpingjiaed_linear4 = (LinearLayout) findViewById(R.id.myexpertpingjiaed_linear4);

        myexpertpingjiaed_layout = (LinearLayout) findViewById(R.id.myexpertpingjiaed_layout);

        backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
        tv_title = (TextView) findViewById(R.id.tv_title);


        myexpertpingjiaed_tv2 = (TextView) findViewById(R.id.myexpertpingjiaed_tv2);
        myexpertpingjiaed_tv3 = (TextView) findViewById(R.id.myexpertpingjiaed_tv3);
        myexpertpingjiaed_timeprice = (TextView) findViewById(R.id.myexpertpingjiaed_timeprice);
        myexpertpingjiaed_title = (TextView) findViewById(R.id.myexpertpingjiaed_title);
        myexpertpingjiaed_name = (TextView) findViewById(R.id.myexpertpingjiaed_name);
        myexpertpingjiaed_img = (ImageView) findViewById(R.id.myexpertpingjiaed_img);

        // Five step labels run from student booking, through expert confirmation, payment and
        // expert confirming the meeting, to student evaluation. They are passed with "all" to
        // Tools.guidePoint to draw into myexpertpingjiaed_layout.
        String[] isauth = {"学员预约", "专家确认", "学员付款", "专家确认见过", "学员评价"};
        Tools.guidePoint(isauth, "all", myexpertpingjiaed_layout, null);

        View lightDialog = LayoutInflater.from(this).inflate(R.layout.pingjiaed_dialog, null);
        myexpertdialog_name = (TextView) lightDialog.findViewById(R.id.dialog_name);
        myexpertdialog_infos = (TextView) lightDialog.findViewById(R.id.dialog_infos);
        dialog_shan = (ImageView) lightDialog.findViewById(R.id.dialog_shan);
        // Showing and dismissing first lets the AlertDialog build its own content, so the custom
        // layout set next replaces it and is not overwritten at the first real show.
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.dismiss();
        dialog.getWindow().setContentView(lightDialog);

        // Same show, dismiss, setContentView order as above, here for the meeting time and place
        // layout.
        View timeaddr = LayoutInflater.from(this).inflate(R.layout.pingjiaed_timeaddr_dialog, null);
        dialog_shanchu = (ImageView) timeaddr.findViewById(R.id.dialog_shanchu);
        myexpertdialog_addr_time = (TextView) timeaddr.findViewById(R.id.dialog_addr_time);
        myexpertdialog_addr_addrname = (TextView) timeaddr.findViewById(R.id.dialog_addr_addrname);
        myexpertdialog_addr_addrinfo = (TextView) timeaddr.findViewById(R.id.dialog_addr_addrinfo);
        dialog1 = new AlertDialog.Builder(this).create();
        dialog1.show();
        dialog1.dismiss();
        dialog1.getWindow().setContentView(timeaddr);

        // The phone prompt reuses the investor tel dialog layout. Its ok and cancel views are
        // wired to this activity below.
        View teldialog = LayoutInflater.from(this).inflate(R.layout.investorintro_tel_dialog, null);
        myexpertinvestor_dialog_play = (TextView) teldialog.findViewById(R.id.investor_dialog_play);
        myexpertinvestor_dialog_tel = (TextView) teldialog.findViewById(R.id.investor_dialog_tel);
        myexpertinvestor_dialog_tel_cancel = (TextView) teldialog.findViewById(R.id.investor_dialog_tel_cancel);
        myexpertinvestor_dialog_tel_ok = (TextView) teldialog.findViewById(R.id.investor_dialog_tel_ok);
        dialog2 = new AlertDialog.Builder(this).create();
        dialog2.show();
        dialog2.dismiss();
        dialog2.getWindow().setContentView(teldialog);


        tv_title.setText("已评价");
        // This activity is the one listener for the page rows and the dialog buttons, and onClick
        // tells them apart by view id.
        backtitle_rel_back.setOnClickListener(this);
        myexpertpingjiaed_linear1.setOnClickListener(this);
        myexpertpingjiaed_linear2.setOnClickListener(this);
        myexpertpingjiaed_linear3.setOnClickListener(this);
        myexpertpingjiaed_linear4.setOnClickListener(this);
        dialog_shan.setOnClickListener(this);
        dialog_shanchu.setOnClickListener(this);
        myexpertinvestor_dialog_tel_cancel.setOnClickListener(this);
        myexpertinvestor_dialog_tel_ok.setOnClickListener(this);

        myexpertpingjiaed_fankui.setOnClickListener(this);
        myexpert_pingjiaed.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Back and feedback do not use expertYuejianBean, so they work before the reply arrives.
        // All other ids return here while the bean is null, which keeps the cases below from
        // dereferencing it.
        if (expertYuejianBean == null && v.getId() != R.id.backtitle_rel_back && v.getId() != R.id.myexpertpingjiaed_fankui) {
            return;
        }
        switch (v.getId()) {
            case R.id.backtitle_rel_back:
                finish();
                break;
            case R.id.myexpert_pingjiaed:
                // Opens the expert's detail screen, passing the bean's teacher id as "expertId".
                Intent intents = new Intent(MyExpertPingjiaedActivity.this, OneononeCollegeListInfoActivity.class);
                intents.putExtra("expertId", expertYuejianBean.getTeacherId());
                startActivity(intents);
                break;
            case R.id.myexpertpingjiaed_fankui:
                // The feedback screen's theme color, background color and page title are set
                // before it is opened in the try block below.
                Map<String, String> uiCustomInfoMap = new HashMap<String, String>();
                uiCustomInfoMap.put("themeColor", "#ffffff");
                uiCustomInfoMap.put("bgColor", "#d1bb72");
                uiCustomInfoMap.put("pageTitle", "用户反馈");
                FeedbackAPI.setUICustomInfo(uiCustomInfoMap);
                try {
                    // The feedback screen is opened through reflection with a Context argument.
                    // The "com.cyvonex.push.message" broadcast with type "1" is sent only if
                    // that call returned without throwing, because any caught exception skips it.
                    Class<?> threadClazz = Class.forName("com.alibaba.sdk.android.feedback.impl.FeedbackAPI");
                    Method method = threadClazz.getMethod("openFeedbackActivity", Context.class);
                    method.invoke(null, this);
                    Intent update = new Intent("com.cyvonex.push.message");
                    update.putExtra("type", "1");
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(update);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.myexpertpingjiaed_linear1:
                myexpertdialog_name.setText("我请教的问题");
                myexpertdialog_infos.setText(expertYuejianBean.getProblem());
                dialog.show();
                break;
            case R.id.myexpertpingjiaed_linear2:
                myexpertdialog_name.setText("我的个人介绍");
                myexpertdialog_infos.setText(expertYuejianBean.getMyIntroduce());
                dialog.show();
                break;
            case R.id.myexpertpingjiaed_linear3:
                // Splits the meeting date on spaces and puts the week between the first two parts.
                // For example, "A B" with week "W" shows "A W B".
                String[] data = expertYuejianBean.getMeetDate().split(" ");
                String meetDate = expertYuejianBean.getMeetWeek();
                myexpertdialog_addr_time.setText(data[0] + " " + meetDate + " " + data[1]);
                myexpertdialog_addr_addrname.setText(expertYuejianBean.getMeetAddrName());
                myexpertdialog_addr_addrinfo.setText(expertYuejianBean.getMeetAddr());
                dialog1.show();
                break;

            case R.id.myexpertpingjiaed_linear4:
                myexpertinvestor_dialog_play.setText("拨打电话");
                // The dialog shows the teacher's login name as the number to dial.
                myexpertinvestor_dialog_tel.setText(expertYuejianBean.getTeacherLoginName());
                dialog2.show();
                break;
            case R.id.investor_dialog_tel_cancel:
                dialog2.dismiss();
                break;
            case R.id.investor_dialog_tel_ok:
                // The check compares getTeacherPhone with the text "null". When it differs,
                // ACTION_CALL dials "tel:" plus the teacher login name; otherwise a toast says the
                // expert left no phone number.
                if (!"null".equals(expertYuejianBean.getTeacherPhone())) {
                    //直接去拨打电话
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + expertYuejianBean.getTeacherLoginName())));
                } else {
                    Toast.makeText(MyExpertPingjiaedActivity.this, "专家未留下联系电话", Toast.LENGTH_SHORT).show();
                }
                // The prompt is cancelled in both branches, so it closes whether or not a call
                // starts.
                dialog2.cancel();
                break;
            case R.id.dialog_shan:
                // Close icon of the shared question/introduction dialog.
                dialog.dismiss();
                break;
            case R.id.dialog_shanchu:
                // Close icon of the time and place dialog.
                dialog1.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Posts the meeting lookup. The progress dialog stays up until success() or failure() closes
     * it.
     */
    private void getinfodata() {
        dialog0.show();
        RequestParams params = new RequestParams();
        // Tools.setHead fills the common request header from Tools.mstauuids, "android" and
        // "OtoSchoolMeet_Api". The "findInfo" apiType plus the meeting id select the record.
        Tools.setHead(params, Tools.mstauuids, "android", "OtoSchoolMeet_Api");
        params.put("apiType", "findInfo");
        params.put("id", meetId);
        AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void success(JSONObject jsonObject) {
                dialog0.dismiss();
                try {
                    Log.i("mainnn", "www " + jsonObject.toString());
                    // Only a "200" status parses the bean and posts message 1. The progress dialog
                    // closes on every reply and on failure().
                    if (jsonObject.getString("status_code").equals("200")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // fastjson maps the "data" object onto ExpertYuejianBean, which replaces
                        // the null value the onClick guard checks.
                        expertYuejianBean = JSON.parseObject(data.toString(), ExpertYuejianBean.class);
                        // The views are not touched here; message 1 makes the handler fill them on
                        // the main thread.
                        handler.sendEmptyMessage(1);

                    }
                } catch (JSONException e) {
                    // For example, when "status_code" or "data" is absent, the trace is printed,
                    // the bean keeps its old value and no message is sent. The progress dialog is
                    // already closed.
                    e.printStackTrace();
                }

            }

            @Override
            public void progress(long bytesWritten, long progress) {


            }

            @Override
            public void failure() {
                dialog0.dismiss();
                Toast.makeText(MyExpertPingjiaedActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Image options for the teacher photo: cached in memory and drawn with corners rounded by 20.
     * Field initializers run at construction, so these are ready before any handler message.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .displayer(new RoundedBitmapDisplayer(20))
            .build();

}
