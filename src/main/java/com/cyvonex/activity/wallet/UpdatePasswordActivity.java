/*
 * Changes the user's payment password. On confirm, it reads the old password, the new one and its
 * repeat. Each must be exactly six characters; they are then hashed with `Tools.MD5`, and the two
 * new hashes must match. The checks run as a chain, `oldword` then `newword`, which set three
 * flags. `onClick` sends the old and new hashes to the server only when all three flags are true.
 * A "200" status code shows a toast and closes the screen; any other code shows the server's
 * message.
 */
package com.cyvonex.activity.wallet;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.UiUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码  Activity
 */
public class UpdatePasswordActivity extends Activity implements
        View.OnClickListener {
    private EditText affirmpasswords;
    private Button queren;
    private EditText againpassword, newpassword;
    /**
     * These hold the hashed values once validation passes. `setpassword` sends `newpass` and
     * `oldpass`.
     */
    private String oldpass, newpass, affirmpass;      // MD5加密
    /**
     * These are boxed Booleans, read with `booleanValue`. They keep their values between taps
     * until a check resets them.
     */
    private Boolean old = false, newspass = false, newsspass = false;
    private RelativeLayout backtitle_rel_back;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        againpassword = (EditText) findViewById(R.id.againpassword);
        newpassword = (EditText) findViewById(R.id.newpassword);
        affirmpasswords = (EditText) findViewById(R.id.affirmpasswords);
        queren = (Button) findViewById(R.id.queren);
        queren.setOnClickListener(this);
        tv_title.setText("修改支付密码");
        backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
        backtitle_rel_back.setOnClickListener(this);
    }

    /**
     * 验证旧支付密码
     */
    private void oldword() {
        oldpass = againpassword.getText().toString();
        // Length is counted in characters, so an empty field fails here.
        if (oldpass.length() != 6) {
            UiUtil.toast("旧密码长度必须是6位");
            old = false;
        } else {//加密
            oldpass = Tools.MD5(oldpass);
            old = true;
            // The new-password check runs only after the old one passes. If the old check fails,
            // the new flags may still hold an earlier tap's values, but the request also needs
            // `old`, so it is not sent.
            newword();
        }

    }

    /**
     * 修改新支付密码
     */
    private void newword() {
        newpass = newpassword.getText().toString();
        affirmpass = affirmpasswords.getText().toString();
        // If either new field has the wrong length, both new flags are cleared together, and no
        // hashing happens.
        if ((newpass.length() != 6) || (affirmpass.length() != 6)) {
            UiUtil.toast("新密码长度必须是6位");
            newspass = false;
            newsspass = false;
        } else {//加密
            newpass = Tools.MD5(newpass);
            // Equal texts give equal hashes, so comparing the hashes checks that the two entries
            // match.
            affirmpass = Tools.MD5(affirmpass);

            // `old` is already true here, because `newword` is called only from the success branch
            // of `oldword`.
            if (newpass.equals(affirmpass) && old.booleanValue()) {
                newspass = true;
                newsspass = true;
            } else {
                UiUtil.toast("两次新密码须一致");
                newspass = false;
                newsspass = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backtitle_rel_back:
                finish();
                break;
            case R.id.queren:
                // The whole chain runs synchronously, so the flags are final by the time the next
                // line reads them.
                oldword();//调用旧密码验证
                if (old.booleanValue() && newspass.booleanValue()
                        && newsspass.booleanValue()) {
                    setpassword();// 调用修改密码
                }
                break;
        }
    }

    /**
     * 请求修改支付密码
     */
    private void setpassword() {
        RequestParams params = new RequestParams();
        // Common header with the session id and this API's name. The token identifies the user to
        // the update call.
        Tools.setHead(params, Tools.mstauuids, "android", "AppPay_Api");
        params.put("token", Tools.mstatokens);
        params.put("apiType", "updatePayPassword");
        // The server receives only hashes: the new one as `payPassword` and the old one as
        // `oldPassword`.
        params.put("payPassword", newpass);
        params.put("oldPassword", oldpass);
        AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void success(JSONObject object) {
                try {
                    String status_code = object.getString("status_code");
                    String status_dec = object.getString("status_dec");
                    // The code is read as a string and compared with "200". A missing field throws
                    // and is only printed, so the screen stays open.
                    if ("200".equals(status_code)) {
                        UiUtil.toast("修改成功");
                        finish();
                    } else {
                        UiUtil.toast(status_dec);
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
