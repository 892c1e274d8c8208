/*
 * Runs a full-screen camera session that enters a live room, records that room on the server for
 * at most 180 seconds, and hands the recorded file ids back to the calling screen. onCreate builds
 * the two room helpers, registers broadcasts and enters the room. The broadcast and helper
 * callbacks then open the camera, register video views and, for idStatus 1, notify the server and
 * start a heartbeat. The record button calls startRecord, whose success starts a one-second timer
 * that drives the elapsed-time label through mHandler. Leaving goes through quiteLiveByPurpose,
 * stopRecord, postCloseAv and perpareQuitRoom, and quiteRoomComplete finishes with result code
 * 100.
 */
package com.cyvonex.activity.live;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.tencent.TIMCallBack;
import com.tencent.TIMValueCallBack;
import com.tencent.av.TIMAvManager;
import com.tencent.av.utils.PhoneStatusTools;
import com.tencent.qcloud.suixinbo.avcontrollers.QavsdkControl;
import com.tencent.qcloud.suixinbo.model.CurLiveInfo;
import com.tencent.qcloud.suixinbo.model.LiveInfoJson;
import com.tencent.qcloud.suixinbo.model.MySelfInfo;
import com.tencent.qcloud.suixinbo.presenters.EnterLiveHelper;
import com.tencent.qcloud.suixinbo.presenters.LiveHelper;
import com.tencent.qcloud.suixinbo.presenters.OKhttpHelper;
import com.tencent.qcloud.suixinbo.presenters.viewinface.EnterQuiteRoomView;
import com.tencent.qcloud.suixinbo.presenters.viewinface.LiveView;
import com.tencent.qcloud.suixinbo.utils.GlideRoundTransform;
import com.cyvonex.activity.BaseActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class RecordVideoTencentActivity extends BaseActivity implements EnterQuiteRoomView, LiveView, View.OnClickListener {
    /**
     * Created by registerOrientationListener but reports rotations only after
     * startOrientationListener enables it; onDestroy disables it.
     */
    public VideoOrientationEventListener mOrientationEventListener;
    private Timer mVideoTimer;
    private VideoTimerTask mVideoTimerTask;
    /**
     * mSecond feeds the on-screen clock and only ever grows, while recordDuration is reset to 0 on
     * each successful start and enforces the 180-second cap.
     */
    private long mSecond = 0;
    /**
     * Set in startRecord, then sent to the server by postCloseAv and returned to the caller as the
     * "fileName" extra.
     */
    private String fileName;
    /**
     * Becomes true only in the start-record success callback; it decides whether back asks for
     * confirmation and whether quitting stops the recording first.
     */
    public boolean isRecording;
    public long recordDuration;
    /**
     * Comma-joined file ids from a successful stop; it stays null if no stop succeeded, and is
     * returned as the "url" extra.
     */
    private String recordVideoUrl;
    /**
     * One progress dialog shared by start, stop and quit. It is created lazily in onClick,
     * replaced in quiteLiveByPurpose, and dismissed by the start callbacks, quiteRoomComplete and
     * onDestroy.
     */
    public ProgressDialog pd;

    /**
     * Handles three of the five actions registered in registerReceiver; the host-enter and
     * switch-video actions fall through without effect.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.tencent.qcloud.suixinbo.ACTION_SURFACE_CREATED")) {
                // Only idStatus 1 opens the camera and microphone, and only once the video surface
                // reports it exists.
                if (MySelfInfo.getInstance().getIdStatus() == 1) {

                    mLiveHelper.openCameraAndMic();
                }
            }

            if (action.equals("com.tencent.qcloud.suixinbo.ACTION_CAMERA_OPEN_IN_LIVE")) {
                ArrayList<String> ids = intent.getStringArrayListExtra("ids");
                // A broadcast without an "ids" list is ignored.
                if (ids == null) {
                    return;
                }
                // If the user's own id is in the list, the local view is shown and the method
                // returns, so no profile request is made for any other id in that same list.
                for (String id : ids) {
                    if (id.equals(MySelfInfo.getInstance().getId())) {
                        showVideoView(true, id);
                        return;
                    }
                }
                int requestCount = CurLiveInfo.getCurrentRequestCount();
                mLiveHelper.requestViewList(ids);
                // The pending-request count grows by the number of ids requested, e.g. a count of
                // 2 with 3 new ids becomes 5.
                CurLiveInfo.setCurrentRequestCount(requestCount + ids.size());//标记正在请求该用户信息
            }
            if (action.equals("com.tencent.qcloud.suixinbo.ACTION_HOST_LEAVE")) {
                // Leaving after the host does takes the passive path, which passes false to
                // perpareQuitRoom.
                quiteLivePassively();
            }
        }
    };
    private EnterLiveHelper mEnterRoomHelper;
    private LiveHelper mLiveHelper;
    private ImageView startRecordBtn;
    private View avView;
    private Dialog backDialog;
    private ObjectAnimator mObjAnim;
    private TextView mVideoTime;

    private static final int UPDAT_WALL_TIME_TIMER_TASK = 1;
    private String formatTime;
    private Timer mHearBeatTimer;
    private HeartBeatTask mHeartBeatTask;

    private ImageView mRecordBall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_record_video_ask);
        checkPermission();
        mEnterRoomHelper = new EnterLiveHelper(this, this);
        mLiveHelper = new LiveHelper(this, this);
        // ctx must be set before the Glide load and initBackDialog, which both use it.
        ctx = this;
        avView = findViewById(R.id.av_video_layer_ui);
        startRecordBtn = (ImageView) findViewById(R.id.startRecordBtn);
        startRecordBtn.setOnClickListener(this);
        startRecordBtn.setVisibility(View.VISIBLE);
        startRecordBtn.setImageResource(R.mipmap.live_record_btn);

        // Loads the user's avatar with rounded corners into head_icon; onLoadFailed is called on
        // the target that into returns, with the default head image.
        Glide.with(ctx).load(UserModel.getUser().getHead_img()).transform(new GlideRoundTransform(ctx)).into((ImageView) findViewById(R.id.head_icon)).onLoadFailed(null, getResources().getDrawable(R.mipmap.default_user_head));
        mRecordBall = (ImageView) findViewById(R.id.record_ball);
        startRecordAnimation();
        mVideoTime = (TextView) findViewById(R.id.broadcasting_time);
        // Registered before the room is entered, so the surface and camera broadcasts handled
        // above are listened for from the start.
        registerReceiver();
        mEnterRoomHelper.startEnterRoom();
        // Set here and again in enterRoomComplete after the AV layer is attached.
        mLiveHelper.setCameraPreviewChangeCallback();
        registerOrientationListener();
        initBackDialog();
    }

    @Override
    protected void onDestroy() {
        // Teardown stops the timers, animation, receiver and helpers. Cancelling a Timer stops
        // further ticks but does not interrupt a tick already running.
        stopOrientationListener();
        if (null != pd && pd.isShowing()) {
            pd.dismiss();
            pd = null;
        }
        super.onDestroy();
        if (null != mHearBeatTimer) {
            mHearBeatTimer.cancel();
            mHearBeatTimer = null;
        }
        if (mVideoTimer != null) {
            mVideoTimer.cancel();
            mVideoTimer = null;
        }
        if (mObjAnim != null) {
            mObjAnim.cancel();
        }

        unregisterReceiver();
        mLiveHelper.onDestory();
        mEnterRoomHelper.onDestory();
        // Clears the video members first, then tears down the shared AV control singleton.
        QavsdkControl.getInstance().clearVideoMembers();
        QavsdkControl.getInstance().onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity lifecycle to the shared AV control so video pauses and resumes
        // with the screen.
        QavsdkControl.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QavsdkControl.getInstance().onPause();
    }

    public void startRecord() {
        // RecordParam and RoomInfo are inner classes, so they are created through the manager
        // instance.
        TIMAvManager.RecordParam mRecordParam = TIMAvManager.getInstance().new RecordParam();
        // The name is millis, then "android_", the user id and "_ask" with no separator after the
        // millis, e.g. 1000 and user 42 give "1000android_42_ask".
        fileName = System.currentTimeMillis() + "android_" + UserModel.getUser().getUserId() + "_ask";
        mRecordParam.setFilename(fileName);
        TIMAvManager.RoomInfo roomInfo = TIMAvManager.getInstance().new RoomInfo();
        // The room number serves as both relation id and room id, matching stopRecord so the stop
        // request targets the same recording.
        roomInfo.setRelationId(CurLiveInfo.getRoomNum());
        roomInfo.setRoomId(CurLiveInfo.getRoomNum());
        TIMAvManager.getInstance().requestMultiVideoRecorderStart(roomInfo, mRecordParam, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e("aaab", Thread.currentThread().getId() + ";Record error" + code + " : " + desc);
                Toast.makeText(getApplicationContext(), "录制失败，请重试", Toast.LENGTH_LONG).show();
                // A failed start clears the flag and shows the record button again, so the user
                // can retry.
                isRecording = false;
                startRecordBtn.setVisibility(View.VISIBLE);
                if (null != pd && pd.isShowing()) {
                    pd.dismiss();
                }
            }

            @Override
            public void onSuccess() {
                UiUtil.toast("开始录制");
                Log.e("aaab", Thread.currentThread().getId() + ";begin to record");
                isRecording = true;
                recordDuration = 0;
                // The timer is created only when none exists. It runs on a daemon thread, ticking
                // first after 1 s and then every 1 s.
                if (mVideoTimer == null) {
                    mVideoTimer = new Timer(true);
                    mVideoTimerTask = new VideoTimerTask();
                    mVideoTimer.schedule(mVideoTimerTask, 1000, 1000);
                }
                if (null != pd && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
    }

    private void stopRecord() {
        TIMAvManager.RoomInfo roomInfo = TIMAvManager.getInstance().new RoomInfo();
        roomInfo.setRelationId(CurLiveInfo.getRoomNum());
        roomInfo.setRoomId(CurLiveInfo.getRoomNum());
        TIMAvManager.getInstance().requestMultiVideoRecorderStop(roomInfo, new TIMValueCallBack<List<String>>() {
            @Override
            public void onError(int code, String desc) {
                // Even when stopping fails, the room is still left, but nothing is posted to the
                // server and recordVideoUrl keeps its previous value.
                Log.e("aaab", Thread.currentThread().getId() + ";stop record error " + code + " : " + desc);

                mLiveHelper.perpareQuitRoom(true);
            }

            @Override
            public void onSuccess(List<String> files) {
                UiUtil.toast("录制结束");

                String videoRecordId = "";
                // Several files are joined with commas, e.g. ["a","b"] builds ",a,b" and
                // substring(1) yields "a,b"; a single file is taken as is.
                if (files.size() > 1) {
                    for (String s : files) {
                        videoRecordId += "," + s;
                    }
                    videoRecordId = videoRecordId.substring(1);
                } else {
                    videoRecordId = files.get(0);
                }

                // Only a non-empty id replaces recordVideoUrl, so an empty result leaves the
                // returned url unchanged.
                if (!TextUtils.isEmpty(videoRecordId)) {
                    recordVideoUrl = videoRecordId;
                }

                // postCloseAv is asynchronous, so quitting the room does not wait for the server's
                // reply.
                postCloseAv(videoRecordId);
                mLiveHelper.perpareQuitRoom(true);
            }
        });
    }

    public void quiteLiveByPurpose() {
        // Only idStatus 1 with an active recording shows a wait dialog and stops the recording
        // before leaving; every other case leaves at once.
        if (MySelfInfo.getInstance().getIdStatus() == 1 && isRecording) {
            pd = Utils.initDialog(ctx, "请稍等...");
            pd.show();
            stopRecord();
        } else {
            mLiveHelper.perpareQuitRoom(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.touRongSwitchCameraByRecord:
                mLiveHelper.switchCamera();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.startRecordBtn:
                // Hiding the button blocks a second tap while the start request is pending; the
                // error callback shows it again.
                startRecordBtn.setVisibility(View.GONE);
                // The dialog is reused if one exists, so repeated attempts do not stack new
                // dialogs.
                if (null == pd) {
                    pd = Utils.initDialog(ctx, "准备中");
                }
                pd.show();

                startRecord();
                break;
            case R.id.flash_btn:
                // The flash is toggled only on the rear camera; on the front camera a toast is
                // shown instead.
                if (mLiveHelper.isFrontCamera()) {
                    UiUtil.toast("前置摄像头不支持闪光灯");
                } else {
                    mLiveHelper.toggleFlashLight();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While recording, back only shows the confirm dialog, and the dialog's confirm button
        // does the actual quit.
        if (isRecording) {
            if (!backDialog.isShowing()) {
                backDialog.show();
            }
        } else {
            mLiveHelper.perpareQuitRoom(true);
        }
    }

    @Override
    public void enterRoomComplete(int id_status, boolean isSucc) {
        // The AV layer is attached whether or not entering succeeded; the message listener is set
        // up only on success.
        mEnterRoomHelper.initAvUILayer(avView);
        mLiveHelper.setCameraPreviewChangeCallback();
        if (isSucc) {
            mLiveHelper.initTIMListener("" + CurLiveInfo.getRoomNum());
            // Any status other than 1 sends a type-1 group message with empty text once in the
            // room.
            if (id_status != 1) {
                mLiveHelper.sendGroupMessage(1, "");
            }
        }

    }

    @Override
    public void quiteRoomComplete(int id_status, boolean succ, LiveInfoJson liveinfo) {
        if (null != pd && pd.isShowing()) {
            pd.dismiss();
        }
        // Result code 100 carries "url" and "fileName". Either can be null if recording never
        // started or never stopped successfully.
        setResult(100, new Intent().putExtra("url", recordVideoUrl).putExtra("fileName", fileName));
        finish();
    }

    /**
     * Tells the server the stream stopped, with the file ids and the file name. Both outcomes are
     * only logged, so a failure never blocks leaving.
     */
    public void postCloseAv(String videoRecordId) {
        RequestParams params = new com.loopj.android.http.RequestParams();
        Tools.setHead(params, "LiveStream_Api");
        params.put("videoUri", videoRecordId);
        params.put("apiType", "StopLiving");
        params.put("fileName", fileName);

        AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void success(JSONObject result) {
                Log.e("tou_rong", "success::postCloseAv");
            }

            @Override
            public void failure() {
                Log.e("tou_rong", "fail::postCloseAv");
            }

            @Override
            public void progress(long bytesWritten, long totalSize) {

            }
        });
    }

    @Override
    public void memberQuiteLive(String[] list) {
    }

    @Override
    public void memberJoinLive(String[] list) {
    }

    @Override
    public void alreadyInLive(String[] list) {
        // The user's own id is marked as local video; each other id is marked as remote video with
        // type 1.
        for (String id : list) {
            if (id.equals(MySelfInfo.getInstance().getId())) {
                QavsdkControl.getInstance().setSelfId(MySelfInfo.getInstance().getId());
                QavsdkControl.getInstance().setLocalHasVideo(true, MySelfInfo.getInstance().getId());
            } else {
                QavsdkControl.getInstance().setRemoteHasVideo(true, id, 1);
            }
        }
    }

    @Override
    public void showVideoView(boolean isLocal, String id) {
        if (isLocal) {
            QavsdkControl.getInstance().setSelfId(MySelfInfo.getInstance().getId());
            QavsdkControl.getInstance().setLocalHasVideo(true, MySelfInfo.getInstance().getId());
            // For idStatus 1 only, the server is notified that the room exists, and a heartbeat
            // then starts 1 s later and repeats every 3 s.
            if (MySelfInfo.getInstance().getIdStatus() == 1) {
                //通知server 该人直播的状态
                mEnterRoomHelper.notifyServerCreateRoom();
                //开始上报心跳
                mHearBeatTimer = new Timer(true);
                mHeartBeatTask = new HeartBeatTask();
                mHearBeatTimer.schedule(mHeartBeatTask, 1 * 1000, 3 * 1000);

            }
        } else {
            QavsdkControl.getInstance().setRemoteHasVideo(true, id, 1);
        }
    }

    /**
     * Here and below, most LiveView callbacks are empty: invites, chat text, likes, member changes
     * and the helper's stream and record notifications are ignored, because recording is driven
     * directly through TIMAvManager.
     */
    @Override
    public void showInviteDialog() {

    }

    @Override
    public void refreshText(String text, String name) {

    }


    @Override
    public void refreshThumbUp() {

    }

    @Override
    public void refreshUI(String id) {

    }

    @Override
    public boolean showInviteView(String id) {
        return false;
    }

    @Override
    public void cancelInviteView(String id) {

    }

    @Override
    public void cancelMemberView(String id) {

    }

    @Override
    public void memberJoin(String id, String name) {

    }

    @Override
    public void memberQuit(String id, String name) {

    }

    @Override
    public void readyToQuit() {
        // LiveHelper calls this once it has prepared to quit; leaving the room is then handed to
        // the enter helper.
        mEnterRoomHelper.quiteLive();
    }

    @Override
    public void hideInviteDialog() {

    }

    @Override
    public void pushStreamSucc(TIMAvManager.StreamRes streamRes) {

    }

    @Override
    public void stopStreamSucc() {

    }

    @Override
    public void startRecordCallback(boolean isSucc) {

    }

    @Override
    public void stopRecordCallback(boolean isSucc, List<String> files) {

    }

    @Override
    public void hostLeave(String id, String name) {

    }

    @Override
    public void hostBack(String id, String name) {

    }

    /**
     * Runs on the Timer thread once a second. It updates the counters, posts the label refresh to
     * the main thread, and ends recording after the cap.
     */
    public class VideoTimerTask extends TimerTask {

        public VideoTimerTask() {
        }


        @Override
        public void run() {
            mSecond++;
            recordDuration++;
            if (MySelfInfo.getInstance().getIdStatus() == 1) {
                // Only idStatus 1 posts a refresh, matching updateWallTime, which also shows the
                // clock only for that status.
                mHandler.sendEmptyMessage(UPDAT_WALL_TIME_TIMER_TASK);
            }

            // The check is strict, so the stop fires on the 181st tick, about 181 s after
            // recording started.
            if (recordDuration > 180) { //限制录制时间3分钟
                // cancel stops future runs of this task. quiteLiveByPurpose touches dialogs and
                // views, so it is posted to the UI thread.
                cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        quiteLiveByPurpose();
                    }
                });
            }
        }
    }


    public void registerOrientationListener() {
        if (null == mOrientationEventListener) {
            // Built only once, on the application context, with UI-rate sensor updates.
            mOrientationEventListener = new VideoOrientationEventListener(super.getApplicationContext(), SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void startOrientationListener() {
        if (null != mOrientationEventListener) {
            mOrientationEventListener.enable();
        }
    }

    public void stopOrientationListener() {
        if (null != mOrientationEventListener) {
            mOrientationEventListener.disable();
        }
    }

    /**
     * Turns raw sensor degrees into one of four rotations for the AV control. It reacts only when
     * the reading moves at least 20 degrees from the last accepted value.
     */
    class VideoOrientationEventListener extends OrientationEventListener {

        public VideoOrientationEventListener(Context context, int rate) {
            super(context, rate);
            mbIsTablet = PhoneStatusTools.isTablet(context);
        }

        boolean mbIsTablet = false;
        int mRotationAngle = 0;
        /**
         * Starts negative so the first known reading is measured from 0.
         */
        int mLastOrientation = -25;

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                // ORIENTATION_UNKNOWN is negative, so storing it makes the next real reading
                // restart from 0.
                mLastOrientation = orientation;
            } else {
                if (mLastOrientation < 0) {
                    mLastOrientation = 0;
                }
                int threshold = 20;
                int diff = orientation - mLastOrientation;
                // With a last value of 0, a reading of 15 is ignored, while 50 passes and maps to
                // 90.
                if (diff >= threshold || diff <= -threshold) {
                    // Tablets shift the reading by -90 and wrap, e.g. 30 becomes -60, then 300,
                    // which maps to 270.
                    if (mbIsTablet) { //tablet
                        orientation -= 90;
                        if (orientation < 0) {
                            orientation += 360;
                        }
                    }

                    mLastOrientation = orientation;
                    if (orientation > 314 || orientation < 45) { //315~359,0~44
                        if (QavsdkControl.getInstance() != null)
                            QavsdkControl.getInstance().setRotation(0);
                        mRotationAngle = 0;
                    } else if (orientation > 44 && orientation < 135) { //45~134
                        if (QavsdkControl.getInstance() != null)
                            QavsdkControl.getInstance().setRotation(90);
                        mRotationAngle = 90;
                    } else if (orientation > 134 && orientation < 225) { //135~224
                        if (QavsdkControl.getInstance() != null)
                            QavsdkControl.getInstance().setRotation(180);
                        mRotationAngle = 180;
                    } else { //225~314
                        if (QavsdkControl.getInstance() != null)
                            QavsdkControl.getInstance().setRotation(270);
                        mRotationAngle = 270;
                    }
                }
            }
        }
    }

    /**
     * On Android 6 and later, collects whichever of the four permissions are missing and requests
     * them in one call with request code 0. onCreate does not wait for the answer.
     */
    void checkPermission() {
        List<String> permissionsList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.CAMERA);
            }
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (checkSelfPermission(Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.WAKE_LOCK);
            }
            if (checkSelfPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
            }
            // The request is skipped when nothing is missing.
            if (permissionsList.size() != 0) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 0);
            }
        }
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.qcloud.suixinbo.ACTION_SURFACE_CREATED");
        intentFilter.addAction("com.tencent.qcloud.suixinbo.ACTION_HOST_ENTER");
        intentFilter.addAction("com.tencent.qcloud.suixinbo.ACTION_CAMERA_OPEN_IN_LIVE");
        intentFilter.addAction("com.tencent.qcloud.suixinbo.ACTION_SWITCH_VIDEO");
        intentFilter.addAction("com.tencent.qcloud.suixinbo.ACTION_HOST_LEAVE");

        // On Android 13 and later the receiver is registered as not exported, so it takes only
        // broadcasts sent from within the app; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, intentFilter);
        }
    }

    private void unregisterReceiver() {
        unregisterReceiver(mBroadcastReceiver);
    }


    /**
     * Runs on the heartbeat Timer thread and sends the host id, member count and likes count
     * through OKhttpHelper every 3 s until onDestroy cancels the timer.
     */
    private class HeartBeatTask extends TimerTask {
        public HeartBeatTask() {

        }

        @Override
        public void run() {
            String host = CurLiveInfo.getHostID();
            OKhttpHelper.getInstance().sendHeartBeat(host, CurLiveInfo.getMembers(), CurLiveInfo.getAdmires(), 0);
        }
    }

    private void quiteLivePassively() {
        // Passes false, where the user-driven quit paths pass true.
        mLiveHelper.perpareQuitRoom(false);
    }

    /**
     * Built when the activity is constructed on the main thread, so updateWallTime runs there even
     * though the timer posts from its own thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case UPDAT_WALL_TIME_TIMER_TASK:
                    updateWallTime();
                    break;
            }
            return false;
        }
    });


    /**
     * Splits mSecond into parts, e.g. 3725 gives 1 h 2 m 5 s, shown as "01:02:05", while 125 gives
     * "02:05" because a zero hour is dropped.
     */
    private void updateWallTime() {
        long hour = mSecond / 3600;
        long minute = (mSecond % 3600) / 60;
        long second = (mSecond % 3600) % 60;
        String hs = "";
        String ms;
        String ss;
        if (hour < 10) {
            hs = "0" + hour;
        } else {
            hs = hour + "";
        }
        if (minute < 10) {
            ms = "0" + minute;
        } else {
            ms = minute + "";
        }
        if (second < 10) {
            ss = "0" + second;
        } else {
            ss = second + "";
        }
        if (hs.equals("00")) {
            formatTime = ms + ":" + ss;
        } else {
            formatTime = hs + ":" + ms + ":" + ss;
        }
        if (1 == MySelfInfo.getInstance().getIdStatus()) {
            if (mVideoTime != null) {
                mVideoTime.setText(formatTime);
            }
        }
    }


    /**
     * The confirm button closes the dialog and runs quiteLiveByPurpose, which stops the recording
     * first; cancel only closes the dialog, and recording continues.
     */
    private void initBackDialog() {
        backDialog = new Dialog(this, R.style.dialog);
        View endLive = View.inflate(ctx, R.layout.dialog_end_live, null);
        backDialog.setContentView(endLive);
        TextView endLiveTitle = (TextView) endLive.findViewById(R.id.endLiveTitle);
        endLiveTitle.setText("确定要结束录制吗");
        // The buttons are looked up through the dialog, which works only because setContentView
        // has already been called with the inflated layout.
        TextView tvSure = (TextView) backDialog.findViewById(R.id.btn_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backDialog.dismiss();
                quiteLiveByPurpose();
            }
        });
        TextView tvCancel = (TextView) backDialog.findViewById(R.id.btn_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backDialog.cancel();
            }
        });
    }

    private void startRecordAnimation() {
        // Alpha goes 1 to 0 to 1 over 1000 ms and repeats until onDestroy cancels it, starting in
        // onCreate whether or not recording has begun.
        mObjAnim = ObjectAnimator.ofFloat(mRecordBall, "alpha", 1.0f, 0f, 1.0f);
        mObjAnim.setDuration(1000);
        mObjAnim.setRepeatCount(ObjectAnimator.INFINITE);
        mObjAnim.start();
    }


}
