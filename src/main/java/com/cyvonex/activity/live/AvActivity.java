/*
 * Runs a live-video room screen on top of LiveActivity, adding an optional pre-live title form,
 * server-side recording through TIMAvManager, an audience avatar strip and a member detail popup.
 * With the create form, postData sends the title to LiveStream_Api; only after a 200 reply does it
 * reveal the live controls, start recording and offer a share. Otherwise the record button and the
 * countdown runnable start recording directly. Closing goes through callbackCloseLive, which stops
 * a running status-1 recording first; stopRecord then reports the file ids through postCloseAv and
 * exits the room. Member taps open a reused popup that getUserInfo fills and whose follow button
 * calls setAttentionStatus, and both async replies first check that the popup still shows the same
 * user.
 */
package com.cyvonex.activity.live;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tencent.TIMCallBack;
import com.tencent.TIMValueCallBack;
import com.tencent.av.TIMAvManager;
import com.tencent.qcloud.suixinbo.model.CurLiveInfo;
import com.tencent.qcloud.suixinbo.model.MemberInfo;
import com.tencent.qcloud.suixinbo.model.MySelfInfo;
import com.tencent.qcloud.suixinbo.presenters.GetMemberListHelper;
import com.tencent.qcloud.suixinbo.presenters.viewinface.MembersDialogView;
import com.tencent.qcloud.suixinbo.utils.GlideRoundTransform;
import com.tencent.qcloud.suixinbo.views.LiveActivity;
import com.cyvonex.RongYun.TousuActivity;
import com.cyvonex.activity.UserCenterActivity;
import com.cyvonex.activity.VideoDetailActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.config.HardConfig;
import com.cyvonex.entity.live.VideoItem;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.SoftKeyboardStateHelper;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class AvActivity extends LiveActivity implements MembersDialogView {

    /**
     * Four share choices, built only in the status-1 create-form branch of onCreate. The QQ and
     * QZONE boxes are hidden, and a listener keeps at most one box checked, which dealShare relies
     * on when it takes the first checked one.
     */
    private CheckBox[] shareBox;
    private TextView memberName;

    private int cateType;

    private String liveTitle;

    /**
     * Recording parameters passed to requestMultiVideoRecorderStart. postData and the countdown
     * replace it with a fresh RecordParam before each start, while the record button reuses the
     * current one.
     */
    private TIMAvManager.RecordParam mRecordParam = TIMAvManager.getInstance().new RecordParam();
    private String courseId;

    /**
     * Built in startRecord from the current time, user name and title, and sent as fileName in
     * postCloseAv; it stays null if no recording was started.
     */
    private String recordFileName;
    /**
     * Set only when a stop succeeds with at least one file id; hoodTouRongPlayRecordVideo does
     * nothing while it is null.
     */
    private String recordVideoUrl;

    private ImageView startRecordBtn;
    private TextView startRecordText;
    /**
     * True when the intent asks for the pre-live title form; for status 1 it also decides whether
     * the manual record button appears.
     */
    private boolean isCreateInfo;
    private Handler handler = new Handler();
    /**
     * Seconds counted down before countDownRunnable starts recording.
     */
    final int COUNT_DOWNT_NUM = 5;
    private int countDownInt;
    /**
     * Each run shows the current count and reposts itself one second later. From 5 it shows 5, 4,
     * 3, 2, 1; on the run after 1, with the count at 0, it hides both record views and starts
     * recording with a fresh RecordParam, about five seconds after the first run.
     */
    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countDownInt > 0) {
                startRecordText.setText(countDownInt + "");
                countDownInt--;
                handler.postDelayed(countDownRunnable, 1000);
            } else {
                Log.e("aaab", "倒计时结束后开启录制");
                startRecordText.setVisibility(View.GONE);
                startRecordBtn.setVisibility(View.GONE);

                mRecordParam = TIMAvManager.getInstance().new RecordParam();
                startRecord();
            }
        }
    };

    /**
     * Server-side id of this live, taken from the live_mid extra and replaced by data.mid when
     * StartLiving succeeds.
     */
    private String liveMid;
    private TextView touRongViewTitle;
    /**
     * Id returned by the StopLiving or EndWatching reply in postCloseAv, later used as the mid of
     * the VideoItem played back.
     */
    private String liveVideoId;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These inherited fields are assigned before super.onCreate, so they already hold the
        // current user's data while LiveActivity's onCreate runs.
        ctx = this;
        currentHeadImageUrl = UserModel.getUser().getHead_img();
        currentUserName = UserModel.getUser().getName();
        selfUserId = UserModel.getUser().getUserId();

        // The intent extras are also read before super.onCreate. isRecordVideo only controls
        // whether the recording start and finish toasts appear.
        courseId = getIntent().getStringExtra("financeCoursez");
        liveMid = getIntent().getStringExtra("live_mid");


        liveTitle = getIntent().getStringExtra("livetitle");
        isCreateInfo = getIntent().getBooleanExtra("isCreateInfo", false);
        isRecordVideo = getIntent().getBooleanExtra("isRecordVideo", false);
        cateType = getIntent().getIntExtra("cate_type", -1);


        super.onCreate(savedInstanceState);


        // Views are looked up after super.onCreate, since findViewById needs the layout to be in
        // place once the superclass's onCreate returns.
        startRecordText = (TextView) findViewById(R.id.startRecordText);
        startRecordBtn = (ImageView) findViewById(R.id.startRecordBtn);

        countDownInt = COUNT_DOWNT_NUM;

        startRecordBtn.setOnClickListener(this);


        // Three layouts. Status 1 without the create form shows the manual record button and a
        // fixed title; status 1 with the form shows the title editor and share boxes; any other
        // status shows a two-line title and hides the record timer and indicator.
        if (MySelfInfo.getInstance().getIdStatus() == 1) {
            if (!isCreateInfo) {
                startRecordBtn.setVisibility(View.VISIBLE);
                startRecordBtn.setImageResource(R.mipmap.live_record_btn);
                findViewById(R.id.touRongSwitchCameraByRecord).setVisibility(View.VISIBLE);
                findViewById(R.id.tongRongHeaderInfoWrap).setVisibility(View.GONE);
                TextView LiveTitleView = (TextView) findViewById(R.id.LiveTitleView);
                LiveTitleView.setText(liveTitle);
                LiveTitleView.setVisibility(View.VISIBLE);
            } else {
                startRecordBtn.setVisibility(View.GONE);
                touRongViewTitle = (TextView) findViewById(R.id.touRongViewTitle);
                touRongViewTitle.addTextChangedListener(mTextWatcher);
                shareBox = new CheckBox[4];
                shareBox[0] = (CheckBox) findViewById(R.id.shareWeixinCircle);
                shareBox[1] = (CheckBox) findViewById(R.id.shareWeixin);
                shareBox[2] = (CheckBox) findViewById(R.id.shareQQ);
                shareBox[2].setVisibility(View.GONE);
                shareBox[3] = (CheckBox) findViewById(R.id.shareZone);
                shareBox[3].setVisibility(View.GONE);
                // Checking one box unchecks the others, so at most one share target is ever
                // selected; unchecking a box leaves the rest untouched.
                for (CheckBox box : shareBox) {
                    box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                for (CheckBox chkbox : shareBox) {
                                    if (chkbox.getId() != buttonView.getId()) {
                                        chkbox.setChecked(false);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        } else {
            TextView LiveTitleView = (TextView) findViewById(R.id.LiveTitleView);
            LiveTitleView.setText(liveTitle);
            LiveTitleView.setVisibility(View.VISIBLE);
            LiveTitleView.setMaxLines(2);
            if (mVideoTime != null) {
                mVideoTime.setVisibility(View.GONE);
            }
            findViewById(R.id.record_ball).setVisibility(View.GONE);
        }
        // Only for users whose status is not 1: when the soft keyboard closes, the message input
        // dialog is hidden as well, so it does not stay on screen without a keyboard.
        if (MySelfInfo.getInstance().getIdStatus() != 1) {
            SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(findViewById(R.id.av_screen_layout));
            softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
                @Override
                public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                }

                @Override
                public void onSoftKeyboardClosed() {
                    if (inputMsgDialog != null && inputMsgDialog.isShowing()) {
                        inputMsgDialog.hideWindow();
                    }
                }
            });
        }

        // The create form hides the live controls until postData gets a 200 reply, after which
        // displayLiveView makes them visible again.
        if (isCreateInfo) {
            displayLiveView(View.GONE);
            touRongViewEditWrap.setVisibility(View.VISIBLE);
            Glide.with(this).load(UserModel.getUser().getHead_img()).transform(new GlideRoundTransform(ctx)).into((ImageView) findViewById(R.id.liveEditFace));
            findViewById(R.id.startLiveBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The keyboard is hidden before postData, which may return early with a toast
                    // if the title is too short.
                    UiUtil.hideSoftInput(AvActivity.this);
                    postData();
                }
            });

        }

        // Horizontal strip of audience avatars backed by memberInfoList; it is filled through
        // showMembersList when the GetMemberListHelper below reports back.
        RecyclerView lv = (RecyclerView) findViewById(R.id.interactListView);
        lv.setHasFixedSize(true);
        lv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        interactAdapter = new InteractAdapter();
        lv.setAdapter(interactAdapter);


        // The helper is given this activity as its MembersDialogView, so its result arrives in
        // showMembersList.
        mGetMemberListHelper = new GetMemberListHelper(ctx, this, tvMembers);
        mGetMemberListHelper.getMemberList();
    }

    private ImageView liveCareImg;
    private TextView liveCareText;
    private TextView watcherStat;

    /**
     * Live character counter for the title editor. afterTextChanged shows 20 minus the current
     * length, so 23 characters shows -3 and also toasts a warning. The text is not truncated, and
     * postData checks only the 2-character minimum.
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // afterTextChanged reads this copy, which is set first because onTextChanged runs
            // before afterTextChanged for the same edit.
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // watcherStat is found on first use and then cached.
            if (watcherStat == null) {
                watcherStat = (TextView) findViewById(R.id.watcherStat);
            }
            int number = 20 - temp.length();
            watcherStat.setText(number + "");

            if (temp.length() > 20) {
                UiUtil.toast("你输入的字数已经超过了限制！");
            }
        }
    };


    /**
     * Asks the AV manager to record the room, using CurLiveInfo.getRoomNum() as both relation id
     * and room id. The file name joins time, name and title: millis 1000, name A and title B give
     * "1000android_A_B".
     */
    public void startRecord() {
        recordFileName = System.currentTimeMillis() + "android_" +
                UserModel.getUser().getName() + "_" + liveTitle;

        mRecordParam.setFilename(recordFileName);

        TIMAvManager.RoomInfo roomInfo = TIMAvManager.getInstance().new RoomInfo();

        roomInfo.setRelationId(CurLiveInfo.getRoomNum());
        roomInfo.setRoomId(CurLiveInfo.getRoomNum());
        TIMAvManager.getInstance().requestMultiVideoRecorderStart(roomInfo, mRecordParam, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                // On failure the record button is shown again for a retry. isRecording is cleared,
                // so closing the live skips stopRecord, and any progress dialog from postData or
                // callbackCloseLive is dismissed.
                Log.e("aaab", Thread.currentThread().getId() + ";" + "Record error" + i + " : " + s);
                Toast.makeText(AvActivity.this.getApplicationContext(), "录制失败，请重试", Toast.LENGTH_LONG).show();
                isRecording = false;
                startRecordBtn.setVisibility(View.VISIBLE);
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }

            @Override
            public void onSuccess() {
                Log.e("aaab", Thread.currentThread().getId() + ";" + "begin to record");
                isRecording = true;
                // The elapsed-time timer is created only if none exists, so repeated starts do not
                // schedule a second task. It fires every second after a one-second delay and is
                // cancelled in stopRecord's success path.
                if (null == mVideoTimer) {
                    mVideoTimer = new Timer(true);
                    mVideoTimerTask = new VideoTimerTask();
                    mVideoTimer.schedule(mVideoTimerTask, 1000, 1000);//1s
                }

                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }

                if (isRecordVideo) {
                    UiUtil.toast("开始录制");
                }
            }
        });
    }

    //停止录制
    private void stopRecord(boolean needCallback) {
        // Stops the room recording. On success with needCallback true, it also reports the files
        // through postCloseAv and exits the room; on error it exits the room whatever needCallback
        // is, and sends no report.
        TIMAvManager.RoomInfo roomInfo = TIMAvManager.getInstance().new RoomInfo();
        roomInfo.setRelationId(CurLiveInfo.getRoomNum());
        roomInfo.setRoomId(CurLiveInfo.getRoomNum());
        TIMAvManager.getInstance().requestMultiVideoRecorderStop(roomInfo, new TIMValueCallBack<List<String>>() {
            @Override
            public void onError(int i, String s) {
                Log.e("aaab", Thread.currentThread().getId() + ";" + "stop record error " + i + " : " + s);
                callbackExitRoom();
            }

            @Override
            public void onSuccess(List<String> files) {
                if (isRecordVideo) {
                    UiUtil.toast("录制完成");
                }
                if (null != mVideoTimer) {
                    mVideoTimer.cancel();
                    mVideoTimer = null;
                }
                // File ids are joined with commas: ["a","b"] first gives ",a,b", then "a,b" once
                // the first character is dropped. One file gives "a"; an empty list leaves "" and
                // keeps any earlier recordVideoUrl.
                String videoRecordId = "";
                if (files.size() > 1) {
                    for (String file : files) {
                        videoRecordId += "," + file;
                    }
                    videoRecordId = videoRecordId.substring(1);
                } else if (!files.isEmpty()) {
                    videoRecordId = files.get(0);
                }

                if (!TextUtils.isEmpty(videoRecordId)) {
                    recordVideoUrl = videoRecordId;
                }

                Log.e("aaab", Thread.currentThread().getId() + ";" + "record file=" + videoRecordId);
                // postCloseAv only starts an async request before callbackExitRoom, so its reply
                // and broadcast can arrive after the room exit has begun.
                if (needCallback) {
                    postCloseAv(videoRecordId);
                    callbackExitRoom();
                }
            }
        });
    }

    /**
     * Status-1 users who are recording see a wait dialog while stopRecord(true) runs, and the room
     * exit happens from its callback. Everyone else exits at once, and on that path no close
     * report is posted here.
     */
    @Override
    public void callbackCloseLive() {
        super.callbackCloseLive();
        if (MySelfInfo.getInstance().getIdStatus() == 1 && isRecording) {
            pd = Utils.initDialog(ctx, "请稍等...");
            pd.show();
            stopRecord(true);
        } else {
            callbackExitRoom();
        }
    }


    /**
     * Reports the end of a live to LiveStream_Api. Status 1 sends StopLiving with the joined file
     * ids and the course id; any other status sends EndWatching. fileName is sent in both cases
     * and is null if startRecord never ran.
     */
    public void postCloseAv(String videoRecordId) {
        RequestParams params = new RequestParams();
        Tools.setHead(params, "LiveStream_Api");
        if (MySelfInfo.getInstance().getIdStatus() == 1 && videoRecordId != null) {
            params.put("videoUri", videoRecordId);
            params.put("financeCoursez", courseId);
        }
        params.put("apiType", MySelfInfo.getInstance().getIdStatus() == 1 ? "StopLiving" : "EndWatching");
        params.put("fileName", recordFileName);

        AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void success(JSONObject object) {
                // liveVideoId is kept only on a "200" status, but the success broadcast goes out
                // for any parsed reply; a network failure only logs.
                if ("200".equals(object.optString("status_code"))) {
                    liveVideoId = object.optString("liveVideoId");
                }
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.cyvonex.live.postdata.success"));
            }

            @Override
            public void progress(long bytesWritten, long totalSize) {
            }

            @Override
            public void failure() {
                Log.e("tou_rong", "fail::postCloseAv");
            }
        });
    }

    /**
     * Validates the trimmed title: empty gets one toast, one character another, and two or more
     * proceeds. For example "  A " trims to "A" and is rejected.
     */
    public void postData() {
        liveTitle = touRongViewTitle.getText().toString().trim();

        if (liveTitle.length() < 2) {
            UiUtil.toast(liveTitle.length() == 0 ? "请输入标题" : "标题至少2个字");
            return;
        }

        // The form is hidden and a dialog shown before the request; both the success and failure
        // handlers dismiss that dialog.
        touRongViewEditWrap.setVisibility(View.GONE);

        pd = Utils.initDialog(ctx, "");
        pd.show();


        // The StartLiving request carries the room number, user id, a live type from HardConfig,
        // the title and both stream addresses. The course id is added only when the intent
        // supplied one.
        RequestParams params = new RequestParams();
        Tools.setHead(params, "LiveStream_Api");
        params.put("apiType", "StartLiving");
        params.put("liveRoomId", MySelfInfo.getInstance().getMyRoomNum());
        params.put("liveBy", UserModel.getUser().getUserId());
        params.put("livFlag", "1");
        params.put("roadType", HardConfig.getLiveTypeByUser());
        params.put("liveTitle", liveTitle);
        params.put("streamAddress1", streamAddress1);
        params.put("streamAddress2", streamAddress2);
        if (courseId != null) {
            params.put("financeCoursez", courseId);
        }


        AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void success(JSONObject object) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }

                try {
                    // getInt throws JSONException when status_code is missing or not a number, and
                    // the catch below then leaves the live controls hidden.
                    if (object.getInt("status_code") == 200) {

                        // shareUrl is stored before dealShare runs, because dealShare refuses an
                        // empty URL.
                        shareUrl = object.optString("shareUrl");

                        JSONObject data = object.optJSONObject("data");
                        if (data != null && !data.isNull("mid")) {
                            liveMid = data.getString("mid");
                            Log.e("aaab", "StartLiving::success=" + liveMid);
                        }

                        displayLiveView(View.VISIBLE);
                        // Controls are shown and recording is requested with fresh parameters
                        // before the share is offered.
                        mRecordParam = TIMAvManager.getInstance().new RecordParam();
                        startRecord();

                        dealShare();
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
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("tou_rong", "StartLiving::failure()");
                UiUtil.toast(R.string.error_net_fail);
            }
        });
    }

    private String shareUrl;

    /**
     * Shares the live through the Umeng API to the one platform whose box is checked. It returns
     * quietly when no box is checked, and shows a toast when the URL is empty or the chosen
     * platform's client app is not installed.
     */
    private void dealShare() {
        Config.IsToastTip = false;

        SHARE_MEDIA type = SHARE_MEDIA.WEIXIN;
        int id = -1;

        // Takes the first checked box; the listener in onCreate keeps at most one checked, and id
        // stays -1 when none is.
        for (CheckBox box : shareBox) {
            if (box.isChecked()) {
                id = box.getId();
                break;
            }
        }
        if (id < 0) {
            return;
        }

        if (TextUtils.isEmpty(shareUrl)) {
            UiUtil.toast("分享地址不存在");
            return;
        }

        String errorTip = "请安装微信客户端";
        // Maps the box id to a platform and to the toast shown when that platform's app is
        // missing; an unknown id returns without sharing.
        switch (id) {
            case R.id.shareWeixinCircle:
                type = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.shareWeixin:
                type = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.shareQQ:
                type = SHARE_MEDIA.QQ;
                errorTip = "请安装腾讯客户端";
                break;
            case R.id.shareZone:
                type = SHARE_MEDIA.QZONE;
                errorTip = "请安装腾讯客户端";
                break;
            default:
                return;
        }

        // isInstall checks for the selected platform's client before the ShareAction is built with
        // the text, title, target URL and user avatar.
        UMShareAPI umShareAPI = UMShareAPI.get(ctx);
        if (!umShareAPI.isInstall(this, type)) {
            UiUtil.toast(errorTip);
        } else {
            new ShareAction(this)
                    .setPlatform(type)
                    .withText(UserModel.getUser().getName() + "发起来直播" + liveTitle + "，快来围观！")
                    .withTitle("我正在投融在线直播，现场提到了你！")
                    .withTargetUrl(shareUrl)
                    .withMedia(new UMImage(this, UserModel.getUser().getHead_img()))
                    .share();
        }
    }

    /**
     * Shows or hides the whole controll_ui panel; this class passes only View.GONE and
     * View.VISIBLE.
     */
    public void displayLiveView(int vis) {
        findViewById(R.id.controll_ui).setVisibility(vis);
    }

    @Override
    public void onClick(View v) {
        // Superclass handling runs first, then the ids below, which come from the record button
        // and the member popup's buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.startRecordBtn:
                // The button is hidden before the request and shown again by startRecord's error
                // handler.
                startRecordBtn.setVisibility(View.GONE);
                startRecord();
                break;
            case R.id.member_attention:
                // Both tags are needed. args1 is cleared each time the popup opens and is set only
                // when getUserInfo returns a fans status, so follow taps before that reply are
                // ignored.
                if (v.getTag(R.id.args0) != null && v.getTag(R.id.args1) != null) {
                    setAttentionStatus(v.getTag(R.id.args0).toString());

                }
                break;
            case R.id.member_page:
                if (v.getTag() != null) {
                    startActivity(new Intent(ctx, UserCenterActivity.class).putExtra("userId", v.getTag().toString()));
                }
                break;
            case R.id.member_say:
                // The popup closes before a reply starts. Status-1 users get the invite view for
                // that member; others get the message dialog prefilled with "@name ".
                if (memberInfoPop != null) {
                    memberInfoPop.dismiss();
                }
                if (v.getTag() != null) {
                    MemberInfo memberInfo = (MemberInfo) v.getTag();
                    if (MySelfInfo.getInstance().getIdStatus() == 1) {
                        showInviteView(memberInfo.getUserId(), memberInfo.getUserName());
                    } else {
                        inputMsgDialog();
                        if (null != inputMsgDialog) {
                            inputMsgDialog.setMessageText("@" + memberInfo.getUserName() + " ");
                        }
                    }
                }
                break;
            case R.id.reportMember:
                // The tag holds the member's user id, set in showUserInfo and passed on as
                // peopleId.
                if (v.getTag() != null) {
                    Intent in = new Intent(this, TousuActivity.class);
                    in.putExtra("peopleId", v.getTag().toString());
                    startActivity(in);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the last recording in VideoDetailActivity, with the URL built from recordVideoUrl by
     * HardConfig.getTencentDefaultUrl. Collection status and rate start at "0", and mid is the
     * liveVideoId from postCloseAv, which is still null if that reply has not arrived.
     */
    @Override
    public void hoodTouRongPlayRecordVideo() {
        if (recordVideoUrl != null) {
            VideoItem item = new VideoItem();
            item.setCollectionStatus("0");
            item.setShareUrl(shareUrl);
            item.setRate("0");
            item.setUri(HardConfig.getTencentDefaultUrl(recordVideoUrl));
            item.setHeadImg(UserModel.getUser().getHead_img());
            item.setMid(liveVideoId);
            item.setName(liveTitle);
            item.setUserId(UserModel.getUser().getUserId());
            startActivity(new Intent(this, VideoDetailActivity.class).putExtra("data", item).putExtra("key_video_info", new String[]{HardConfig.getTencentDefaultUrl(recordVideoUrl)}));
        }
    }

    /**
     * Wraps the host's id, name and avatar from CurLiveInfo in a MemberInfo, so the host goes
     * through the same popup as audience members.
     */
    @Override
    public void showHostDetail() {
        MemberInfo info = new MemberInfo();
        info.setUserId(CurLiveInfo.getHostID());
        info.setUserName(CurLiveInfo.getHostName());
        info.setAvatar(CurLiveInfo.getHostAvator());
        showUserInfo(info);
    }

    private List<MemberInfo> memberInfoList = new ArrayList<>();
    private InteractAdapter interactAdapter;

    /**
     * A null list is ignored and the old strip stays. Otherwise the list is replaced wholesale,
     * the adapter fully refreshed and watchCount set to the new size, so 7 members give 7.
     */
    @Override
    public void showMembersList(ArrayList<MemberInfo> data) {
        if (data != null) {
            memberInfoList.clear();
            memberInfoList.addAll(data);
            interactAdapter.notifyDataSetChanged();
            watchCount = memberInfoList.size();
        }
    }

    /**
     * Adapter over memberInfoList; each item is one avatar view inflated from
     * inflate_online_college_award_item.
     */
    class InteractAdapter extends RecyclerView.Adapter<InteractHolder> {

        @Override
        public InteractHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new InteractHolder(LayoutInflater.from(ctx).inflate(R.layout.inflate_online_college_award_item, parent, false));
        }

        @Override
        public void onBindViewHolder(InteractHolder holder, int position) {
            // An empty avatar URL gets the default head at once. Otherwise Universal Image Loader
            // shows the default head while loading and on failure, through raduisOptions.
            String src = memberInfoList.get(position).getAvatar();
            if (TextUtils.isEmpty(src)) {
                holder.img.setImageResource(R.mipmap.default_user_head);
            } else {
                ImageLoader.getInstance().displayImage(src, holder.img, raduisOptions);
            }

            // The MemberInfo is stored as the view's tag, so the click listener reads the member
            // of the current binding even after the holder is reused.
            holder.img.setTag(memberInfoList.get(position));
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() != null) {
                        MemberInfo info = (MemberInfo) v.getTag();
                        // skip system accounts and the current user
                        if ((info.getUserId() == null || !info.getUserId().startsWith("trzx"))
                                && !TextUtils.equals(info.getUserId(), UserModel.getUser().getUserId())) {
                            showUserInfo(info);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return memberInfoList != null ? memberInfoList.size() : 0;
        }
    }

    /**
     * 用户信息
     */

    private PopupWindow memberInfoPop;
    /**
     * These popup views are found once, when memberInfoPop is first built, and reused for every
     * later member.
     */
    private ImageView memberHead;
    private TextView memberInfo;
    private TextView memberCity;
    private TextView finsCount;
    private TextView collectionCount;
    private View member_attention;
    private View reportMember;
    private Button member_page;
    private Button member_say;

    class InteractHolder extends RecyclerView.ViewHolder {
        ImageView img;

        public InteractHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }

    /**
     * Builds the popup on first use and reuses it afterwards. Each call resets every field to
     * blank or zero before showing, so values from the previous member do not remain while
     * getUserInfo loads the new ones. A null info does nothing.
     */
    private void showUserInfo(MemberInfo info) {
        if (info != null) {
            if (memberInfoPop == null) {
                View inflateView = View.inflate(ctx, R.layout.infalte_live_member_info, null);
                // A non-null background together with outside-touchable lets a touch outside the
                // popup dismiss it.
                memberInfoPop = new PopupWindow(inflateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                memberInfoPop.setBackgroundDrawable(new BitmapDrawable());
                memberInfoPop.setOutsideTouchable(true);
                memberInfoPop.setFocusable(true);
                memberInfoPop.setAnimationStyle(R.style.AnimBottom);

                memberHead = (ImageView) inflateView.findViewById(R.id.member_head_img);
                memberName = (TextView) inflateView.findViewById(R.id.member_name);
                memberInfo = (TextView) inflateView.findViewById(R.id.member_info);
                memberCity = (TextView) inflateView.findViewById(R.id.memberCity);
                finsCount = (TextView) inflateView.findViewById(R.id.finsCount);
                collectionCount = (TextView) inflateView.findViewById(R.id.collectionCount);

                member_attention = inflateView.findViewById(R.id.member_attention);
                liveCareImg = (ImageView) inflateView.findViewById(R.id.liveCareImg);
                liveCareText = (TextView) inflateView.findViewById(R.id.liveCareText);
                reportMember = inflateView.findViewById(R.id.reportMember);

                member_page = (Button) inflateView.findViewById(R.id.member_page);
                member_say = (Button) inflateView.findViewById(R.id.member_say);

                member_attention.setOnClickListener(this);
                reportMember.setOnClickListener(this);
                member_page.setOnClickListener(this);
                member_say.setOnClickListener(this);

            }

            // The request starts before showAtLocation, and its reply is applied only while the
            // popup is showing.
            getUserInfo(info.getUserId());

            memberInfoPop.showAtLocation((View) findViewById(R.id.av_screen_layout), Gravity.BOTTOM | Gravity.LEFT, 0, 0);

            Glide.with(ctx).load(info.getAvatar()).transform(new GlideRoundTransform(ctx)).into(memberHead);
            memberName.setText(info.getUserName());
            memberInfo.setText("");
            memberCity.setText("");
            finsCount.setText("0");
            collectionCount.setText("0");

            // Tags carry the member to the click handlers: the user id for report, page and the
            // follow button's args0, and the whole MemberInfo for say.
            reportMember.setTag(info.getUserId());
            member_page.setTag(info.getUserId());
            member_say.setTag(info);

            member_attention.setTag(R.id.args0, info.getUserId());
            // args1 is cleared so onClick ignores follow taps until getUserInfo has filled it.
            member_attention.setTag(R.id.args1, null);

            member_attention.setBackgroundResource(R.drawable.shape_btn_raduis_stroke);
            liveCareText.setTextColor(getResources().getColor(R.color.color_black));
            liveCareImg.setImageDrawable(getResources().getDrawable(R.drawable.live_care));
            member_attention.setVisibility(View.VISIBLE);

            memberInfo.setText("");

            // Status-1 users cannot report or open a profile from here. Members whose id starts
            // with "trzx" also lose follow and profile, and the say button is hidden in every
            // case.
            if (MySelfInfo.getInstance().getIdStatus() == 1) {
                reportMember.setVisibility(View.GONE);
                member_page.setVisibility(View.GONE);
            } else {
                reportMember.setVisibility(View.VISIBLE);
                member_page.setVisibility(View.VISIBLE);
            }
            if (info.getUserId() != null && info.getUserId().startsWith("trzx")) {
                member_attention.setVisibility(View.GONE);
                member_page.setVisibility(View.GONE);
            }
            member_say.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the member's profile from LiveStream_Api with apiType userInfo; an empty id sends
     * nothing. The reply fills the popup only if it still shows and the returned id matches the
     * requested one, so a slow answer for an earlier member cannot overwrite the current one.
     */
    public void getUserInfo(final String id) {
        if (!TextUtils.isEmpty(id)) {
            RequestParams p = new RequestParams();
            Tools.setHead(p, "LiveStream_Api");
            p.put("thisUser", id);
            p.put("apiType", "userInfo");

            AsyncHttpUtil.async(p, new AsyncHttpUtil.AsyncListener() {
                @Override
                public void success(JSONObject object) {
                    if ("200".equals(object.optString("status_code"))) {
                        JSONObject object1 = object.optJSONObject("data");
                        if (object1 == null || memberInfoPop == null || !memberInfoPop.isShowing()) {
                            return;
                        }
                        String userId = object1.optString("id");

                        if (id.equals(userId)) {

                            String fansStatus = object1.optString("isFans");

                            // An empty isFans leaves args1 null and the follow button inert. "1"
                            // shows the pressed style; any other value shows the normal one.
                            if (!TextUtils.isEmpty(fansStatus)) {
                                member_attention.setTag(R.id.args1, fansStatus);
                                member_attention.setBackgroundResource("1".equals(fansStatus) ? R.drawable.shape_press_btn_raduis_stroke : R.drawable.shape_btn_raduis_stroke);
                                liveCareText.setTextColor(getResources().getColor("1".equals(fansStatus) ? R.color.white : R.color.color_black));
                                liveCareImg.setImageDrawable(getResources().getDrawable("1".equals(fansStatus) ? R.drawable.live_care_checked : R.drawable.live_care));
                            }
                            memberInfo.setText(UiUtil.getUserInfo(object1.optString("compy"), object1.optString("title")));
                            memberCity.setText(object1.isNull("city") ? "" : object1.optString("city"));

                            String finsCountStr = object1.optString("finsCount");
                            finsCount.setText(TextUtils.isEmpty(finsCountStr) ? "0" : finsCountStr);

                            String collectionCountStr = object1.optString("collectionCount");
                            collectionCount.setText(TextUtils.isEmpty(collectionCountStr) ? "0" : collectionCountStr);

                            // sex "1" picks one icon, and any other value, including a missing
                            // one, picks the other. setBounds is required because
                            // setCompoundDrawables draws with the bounds already set on the
                            // drawable.
                            Drawable drawable = getResources().getDrawable("1".equals(object1.optString("sex")) ? R.mipmap.man : R.mipmap.woman);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            memberName.setCompoundDrawables(null, null, drawable, null);
                        }
                    }
                }

                @Override
                public void progress(long bytesWritten, long totalSize) {
                }

                @Override
                public void failure() {
                    Log.e("tou_rong", id + "直播::获取用户信息失败");
                }
            });
        }
    }

    /**
     * Toggles following the given user via Collection_Tools; the server replies with the new
     * collectionStatus, where "1" means following.
     */
    private void setAttentionStatus(final String userId) {
        if (userId != null) {
            RequestParams params = new RequestParams();
            Tools.setHead(params, "Collection_Tools");
            params.put("collectionType", "user");
            params.put("collectionId", userId);

            AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {
                @Override
                public void success(JSONObject object) {
                    try {
                        if ("200".equals(object.getString("status_code"))) {
                            final String collectionStatus = object.getString("collectionStatus");
                            // The reply is dropped when the popup has closed or now shows another
                            // member, checked through the args0 tag.
                            if (member_attention == null || member_attention.getTag(R.id.args0) == null ||
                                    !userId.equals(member_attention.getTag(R.id.args0).toString())
                                    || memberInfoPop == null || !memberInfoPop.isShowing()) {
                                return;
                            }
                            member_attention.setBackgroundResource("1".equals(collectionStatus) ? R.drawable.shape_press_btn_raduis_stroke : R.drawable.shape_btn_raduis_stroke);
                            liveCareText.setTextColor(getResources().getColor("1".equals(collectionStatus) ? R.color.white : R.color.color_black));
                            liveCareImg.setImageDrawable(getResources().getDrawable("1".equals(collectionStatus) ? R.drawable.live_care_checked : R.drawable.live_care));


                            // Storing the new status in args1 keeps the button clickable for the
                            // next toggle.
                            member_attention.setTag(R.id.args1, collectionStatus);

                            // The shown fans count is adjusted locally instead of refetched:
                            // following turns 3 into 4, unfollowing turns 3 into 2, and 0 stays 0.
                            if (finsCount != null) {
                                int finsCountInt = Integer.parseInt(finsCount.getText().toString());
                                if ("1".equals(collectionStatus)) {
                                    finsCountInt++;
                                } else if (finsCountInt > 0) {
                                    finsCountInt--;
                                }
                                finsCount.setText(finsCountInt + "");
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
                }
            });
        }
    }

    /**
     * Options for the avatar strip: in-memory cache, the default head while loading and on
     * failure, and corners rounded with radius 8.
     */
    DisplayImageOptions raduisOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .showImageOnFail(R.mipmap.default_user_head)
            .showImageOnLoading(R.mipmap.default_user_head)
            .displayer(new RoundedBitmapDisplayer(8))
            .build();
}
