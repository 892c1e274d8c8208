/* Stand-in for the suixinbo demo's LiveActivity: the live-room screen AvActivity builds on, with no video shown. */
package com.tencent.qcloud.suixinbo.views;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.tourongzj.R;
import com.tencent.qcloud.suixinbo.model.CurLiveInfo;
import com.tencent.qcloud.suixinbo.model.MySelfInfo;
import com.tencent.qcloud.suixinbo.presenters.GetMemberListHelper;
import com.tencent.qcloud.suixinbo.utils.GlideRoundTransform;

import java.util.Timer;
import java.util.TimerTask;

public abstract class LiveActivity extends Activity implements View.OnClickListener {
    protected Context ctx;
    protected String currentHeadImageUrl;
    protected String currentUserName;
    protected String selfUserId;
    protected boolean isRecordVideo;
    protected boolean isRecording;
    protected int watchCount;
    protected String streamAddress1;
    protected String streamAddress2;
    protected ProgressDialog pd;
    protected TextView mVideoTime;
    protected TextView tvMembers;
    protected View touRongViewEditWrap;
    protected InputMsgDialog inputMsgDialog;
    protected GetMemberListHelper mGetMemberListHelper;
    protected Timer mVideoTimer;
    protected VideoTimerTask mVideoTimerTask;
    private long mSecond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxb_activity_live);
        mVideoTime = (TextView) findViewById(R.id.broadcasting_time);
        tvMembers = (TextView) findViewById(R.id.sxb_member_count);
        touRongViewEditWrap = findViewById(R.id.touRongViewEditWrap);
        boolean host = MySelfInfo.getInstance().getIdStatus() == 1;
        ((TextView) findViewById(R.id.sxb_host_name)).setText(host ? currentUserName : CurLiveInfo.getHostName());
        ImageView head = (ImageView) findViewById(R.id.sxb_host_head);
        Glide.with(this).load(host ? currentHeadImageUrl : CurLiveInfo.getHostAvator()).transform(new GlideRoundTransform(this)).into(head);
        head.setOnClickListener(this);
        findViewById(R.id.sxb_close).setOnClickListener(this);
        findViewById(R.id.sxb_play_record).setOnClickListener(this);
        findViewById(R.id.sxb_input_msg).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sxb_host_head:
                showHostDetail();
                break;
            case R.id.sxb_close:
                callbackCloseLive();
                break;
            case R.id.sxb_play_record:
                hoodTouRongPlayRecordVideo();
                break;
            case R.id.sxb_input_msg:
                inputMsgDialog();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        callbackCloseLive();
    }

    public abstract void showHostDetail();

    public abstract void hoodTouRongPlayRecordVideo();

    /** First step of leaving, before a subclass ends its own work and calls callbackExitRoom. */
    public void callbackCloseLive() {
        if (inputMsgDialog != null && inputMsgDialog.isShowing()) {
            inputMsgDialog.hideWindow();
        }
    }

    public void callbackExitRoom() {
        if (mVideoTimer != null) {
            mVideoTimer.cancel();
            mVideoTimer = null;
        }
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        finish();
    }

    /** With no IM group there is nobody to invite. */
    public void showInviteView(String id, String name) {
    }

    public void inputMsgDialog() {
        if (inputMsgDialog == null) {
            inputMsgDialog = new InputMsgDialog(this);
        }
        inputMsgDialog.show();
    }

    @Override
    protected void onDestroy() {
        if (mVideoTimer != null) {
            mVideoTimer.cancel();
            mVideoTimer = null;
        }
        super.onDestroy();
    }

    /** Counts the broadcast's seconds once a second and shows them as mm:ss. */
    public class VideoTimerTask extends TimerTask {
        @Override
        public void run() {
            mSecond++;
            final String time = String.format("%02d:%02d", mSecond / 60, mSecond % 60);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mVideoTimer != null && mVideoTime != null) {
                        mVideoTime.setText(time);
                    }
                }
            });
        }
    }

    /** The box a chat message is typed into; with no IM group the text goes nowhere. */
    public static class InputMsgDialog extends Dialog {
        private final EditText edit;

        public InputMsgDialog(Context context) {
            super(context);
            edit = new EditText(context);
            setContentView(edit);
        }

        public void setMessageText(String text) {
            edit.setText(text);
            edit.setSelection(text.length());
        }

        public void hideWindow() {
            dismiss();
        }
    }
}
