/*
 * Changes the account's bound mobile number in two steps. The send-code button checks the typed
 * number locally with Tools.isMobileNum and then with CheckMobile_Api, and only on status 200 asks
 * Sms_Api for a code, which starts a one-minute countdown that locks the button. The submit button
 * posts the number and the typed code to ResetMobile_Api. All three requests go to Url.SYSTEM_URL
 * with headers from Tools.setHead. Their callbacks either toast, close the screen, or dim the
 * window and show a popup built by showPopupWindown. The dimming and the popup share the lp and
 * popupWindow fields, so each way of closing the popup restores full opacity.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.AsyncHttpUtil.AsyncListener;
import com.cyvonex.util.UiUtil;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 修改绑定手机
* */
public class MySettingXiugaitelActivity extends Activity implements OnClickListener {
    private EditText edttelnum;
    /**
     * telnum and ver are refreshed from the two inputs at the start of every click, so each
     * request uses the values typed as of the most recent click.
     */
    private String telnum;
    private EditText edtver;
    private String ver;
    private TextView fasongver;
    private TextView tijiao;
    private TimeCount time;
    private ImageView imgbak;
    private RelativeLayout backtitlerelback;
    private PopupWindow popupWindow;
    /**
     * Holds the window's attribute object; setting alpha on it and passing it back to
     * setAttributes dims the screen to 0.7 behind the popup or restores it to 1.0.
     */
    private WindowManager.LayoutParams lp;
    private TextView title;
    /**
     * Used only as the parent for showAtLocation; with Gravity.CENTER and zero offsets the popup
     * lands in the middle of the window.
     */
    LinearLayout lay;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mysettingxiugaitel);
        // 60000 ms in total with a 1000 ms tick gives a one-minute lock on the send-code button;
        // every start() call reuses this same timer object.
        time = new TimeCount(60000, 1000);
        lp = getWindow().getAttributes();
        initView();
    }
    @Override
    protected void onDestroy() {
        // Stops the countdown so its tick and finish callbacks stop touching fasongver once the
        // screen is gone.
        time.cancel();
        super.onDestroy();
    }
    private void initView() {
        title = (TextView) findViewById(R.id.tv_title);
        title.setText(getString(R.string.xiugaishouji));
        imgbak = (ImageView) findViewById(R.id.img_back);
        imgbak.setOnClickListener(this);
        edttelnum = (EditText) findViewById(R.id.mysettingtel_edt_tel);
        edtver = (EditText) findViewById(R.id.mysettingtel_edt_ver);
        fasongver = (TextView) findViewById(R.id.mysettingtel_ver);
        fasongver.setOnClickListener(this);
        tijiao = (TextView) findViewById(R.id.mysettingtel_tijiao);
        tijiao.setOnClickListener(this);
        lay = (LinearLayout) findViewById(R.id.lay);
        backtitlerelback = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
        backtitlerelback.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        // Both inputs are read on every click, including the back buttons, before the switch on
        // the view id.
        telnum = edttelnum.getText().toString();
        ver = edtver.getText().toString();
        switch (view.getId()) {
            case R.id.backtitle_rel_back:
                finish();
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.mysettingtel_ver:
                UiUtil.hideSoftInput(this);
                // Three outcomes: empty input toasts a prompt, a number that fails
                // Tools.isMobileNum toasts a format error, and a valid one starts the server
                // check; no SMS is requested from here directly.
                if ("".equals(telnum)) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    if (Tools.isMobileNum(telnum)) {
                        //判断手机号是否存在
                        checkMobile(telnum);

                    } else {
                        Toast.makeText(this, "输入的手机号不正确", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.mysettingtel_tijiao:
                // Only the number's format is checked before submitting; the code in ver is posted
                // as typed, and the server status decides the outcome.
                if (Tools.isMobileNum(telnum)) {
                    subData();
                } else {
                    Toast.makeText(this, "输入的手机号不正确", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Posts ResetMobile_Api. On 200 the screen closes and settings reopens. On 205 it shows a
     * toast. Any other status shows the popup with the wrong-code text, while the screen is open.
     */
    private void subData() {
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", "ResetMobile_Api");
        // newMobile carries the number to bind and sms carries the code received for it; both come
        // from the latest click.
        params.put("newMobile", telnum);
        params.put("sms", ver);
        AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params, new AsyncListener() {
            @Override
            public void success(JSONObject object) {
                try {
                    String repa = object.getString("status_code");
                    if (repa.equals("200")) {
                        finish();
                        startActivity(new Intent(getApplicationContext(), MySettingActivity.class));
                    }
                    else if(repa.equals("205")) {
                        Toast.makeText(getApplicationContext(), "验证码验证失败", Toast.LENGTH_SHORT).show();
                    }
                    else if (!isFinishing()) {
                        // The screen is dimmed first, then the popup is built and shown; passing a
                        // non-null argument is what makes showPopupWindown switch to the
                        // wrong-code message.
                        lp.alpha = 0.7f;
                        getWindow().setAttributes(lp);
                        showPopupWindown("");
                        popupWindow.showAtLocation(lay, Gravity.CENTER, 0, 0);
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
    /*
     * 发送短信
     * */
    private void sendsms() {
        RequestParams params = new RequestParams();
        // Sms_Api takes the target number under loginCode, the same key CheckMobile_Api uses.
        params.put("loginCode", telnum);
        Tools.setHead(params, Tools.mstauuids, "android", "Sms_Api");
        Log.e("TAG", "SMS==" + params);
        AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params, new AsyncListener() {

            @Override
            public void success(JSONObject object) {
                try {
                    // The countdown starts on any response that arrives, before the status is
                    // read, so a 205 or any other status also locks the button for 60 seconds;
                    // only the failure() path leaves it clickable.
                    time.start();
                    String repa = object.getString("status_code");
                    Log.e("TAG", "---------" + object + "=========" + repa);
                    // 200 confirms the SMS was sent and 205 reports a send failure; any other
                    // status shows no message.
                    if (repa.equals("200")) {
                        Toast.makeText(getApplicationContext(), getString(R.string.toastsms), Toast.LENGTH_SHORT).show();
                    } else if (repa.equals("205")) {
                        Toast.makeText(getApplicationContext(), getString(R.string.toastsmsfasongsb), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure() {
                Log.e("TAG", "aaaaaaaaaaa");
            }

            @Override
            public void progress(long bytesWritten, long totalSize) {
            }
        });

    }
    /**
     * Status 200 from CheckMobile_Api means go ahead with sending the SMS. Anything else shows the
     * popup, while the screen is open.
     */
    private void checkMobile(String num){
        RequestParams params=new RequestParams();
        Tools.setHead(params,Tools.mstauuids,"android","CheckMobile_Api");
        params.put("loginCode",num);
        AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void success(JSONObject object) {
                try {
                    String code=object.getString("status_code");
                    if("200".equals(code)){
                        sendsms();
                    }else if (!isFinishing()) {
                        lp.alpha = 0.7f;
                        getWindow().setAttributes(lp);
                        // null keeps the layout's default texts, unlike subData's non-null
                        // argument, which switches to the wrong-code message.
                        showPopupWindown(null);
                        popupWindow.showAtLocation(lay, Gravity.CENTER, 0, 0);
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
    /**
     * Drives the send-code button label: each tick disables the button and shows the whole seconds
     * left, and the finish restores the resend label and re-enables it.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            fasongver.setText(getString(R.string.sms_cxfs));
            fasongver.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            fasongver.setClickable(false);
            // Integer division truncates, so 59600 ms left is shown as 59 followed by the seconds
            // suffix.
            fasongver.setText(millisUntilFinished / 1000 + "秒");
        }
    }
    /*
     * 弹出框
     * */
    private void showPopupWindown(String name) {
        // 一个自定义的布局，作为显示的内容
        View view = LayoutInflater.from(this).inflate(
                R.layout.smslayout, null);
        // A new view and popup are built on every call and stored in popupWindow, which the
        // callers then show; the true argument makes the popup focusable so it takes input.
        popupWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        TextView queding = (TextView) view.findViewById(R.id.bp_queding);
        TextView quxiao = (TextView) view.findViewById(R.id.bp_quxiao);
        TextView textView22 = (TextView) view.findViewById(R.id.textView22);
        TextView bp_name = (TextView) view.findViewById(R.id.bp_name);
        // Any non-null name, whatever its content, hides the name line and replaces the message
        // with the wrong-code text; the name value itself is never displayed.
        if(name!=null){
            bp_name.setVisibility(View.GONE);
            textView22.setText("验证码输入有误");
        }
        // Both buttons only restore full opacity and dismiss the popup; neither starts another
        // request.
        queding.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1.0f;
                MySettingXiugaitelActivity.this.getWindow().setAttributes(lp);
                popupWindow.dismiss();
            }
        });
        quxiao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1.0f;
                MySettingXiugaitelActivity.this.getWindow().setAttributes(lp);
                popupWindow.dismiss();
            }
        });
        // Handles closes that bypass the buttons, such as an outside touch or the back key, so the
        // screen does not stay dimmed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1.0f;
                MySettingXiugaitelActivity.this.getWindow().setAttributes(lp);
                popupWindow.dismiss();
            }
        });
        popupWindow.setFocusable(true);
        // An empty background drawable together with outside-touchable is what lets a touch
        // outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }
}
