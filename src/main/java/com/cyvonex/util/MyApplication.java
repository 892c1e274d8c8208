/*
 * Sets up process-wide services at startup and exposes the application instance and cache path
 * through static getters. onCreate stores the instance first, then sets up image loading, wipes a
 * preferences file, starts the map, IM, feedback and push SDKs, and finally calls the business
 * initialisation. The feedback SDK is reached only through reflection, so a failed lookup or call
 * is printed and startup continues. Push messages go through a custom handler that updates
 * PushMessage state and rebroadcasts the message flag locally, except "forceLogout", which logs
 * the user out and opens the login screen.
 */
package com.cyvonex.util;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.baidu.mapapi.SDKInitializer;
import com.example.tourongzj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.qcloud.suixinbo.model.MySelfInfo;
import com.tencent.qcloud.suixinbo.presenters.InitBusinessHelper;
import com.tencent.qcloud.suixinbo.utils.SxbLog;
import com.cyvonex.activity.LoginActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.entity.push.PushMessage;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;

import io.rong.imkit.RongIM;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class MyApplication extends MultiDexApplication {
    private static String filePath;
    private static MyApplication application;


    /**
     * Shared options for rounded images: memory-cached, 20-pixel corner radius, and the same
     * placeholder while loading and on failure.
     */
    public static DisplayImageOptions raduisOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .showImageOnFail(R.drawable.tourongzaixian_mo_back)
            .showImageOnLoading(R.drawable.tourongzaixian_mo_back).displayer(new RoundedBitmapDisplayer(20)).build();

    /**
     * Memory caching is off, so each display of an image decodes it again rather than reusing a
     * cached bitmap.
     */
    public static DisplayImageOptions noMemoryOptions =
            new DisplayImageOptions.Builder()
                    .showImageOnFail(R.drawable.tourongzaixian_mo_backgrond)
                    .showImageOnLoading(R.drawable.tourongzaixian_mo_backgrond)
                    .cacheInMemory(false).build();

    /**
     * Same settings as raduisOptions, differing only in the placeholder drawable.
     */
    public static DisplayImageOptions oneraduisOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .showImageOnFail(R.drawable.toureong_backgrond)
            .showImageOnLoading(R.drawable.toureong_backgrond).displayer(new RoundedBitmapDisplayer(20)).build();

    /**
     * Share platform keys are registered in the constructor, which runs before onCreate and so
     * before any share component is used.
     */
    public MyApplication() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so that getApplication returns this instance for the code
        // that follows, including the push handler.
        application = this;
        // ImageLoader must be initialised before any display call that uses the options above.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        removeTempFromPref();
        SDKInitializer.initialize(this.getApplication());

        // The cache path can be null; startup still continues after the toast, so callers of
        // getFilePath must handle null.
        filePath = Utils.getCachePath();
        if (filePath == null) {
            UiUtil.toast("无SD卡");
        }
        RongIM.init(this.getApplication());
        //阿里百安
        try {
            // The class and its static methods are looked up by name at runtime, and each one is
            // invoked with a null receiver.
            Class threadClazz = Class.forName("com.alibaba.sdk.android.feedback.impl.FeedbackAPI");
            Method methodInit = threadClazz.getMethod("initAnnoy", Application.class, String.class);
            methodInit.invoke(null, this, "YOUR_FEEDBACK_APP_KEY");
            Method method = threadClazz.getMethod("setCustomContact", String.class, boolean.class);
            method.invoke(null, "", true);

            //自定义客服界面UI接口
            Method methodSetUi = threadClazz.getMethod("setUICustomInfo", Map.class);
            Map<String, String> uiCustomInfoMap = new HashMap<String, String>();
            uiCustomInfoMap.put("themeColor", "#ffffff");       //主题颜色
            uiCustomInfoMap.put("bgColor", "#d1bb72");       //背景区的颜色
            uiCustomInfoMap.put("pageTitle", "用户反馈");       //标题文字
            methodSetUi.invoke(null, uiCustomInfoMap);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


        // Assigns the mPushAgent field declared lower in the class; the handler below is attached
        // to it.
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setDebugMode(false);
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(Context context, UMessage msg) {
                Log.e("aaab", "msg.custom=" + msg.extra);
                // Custom messages without extras are ignored, with no state update and no
                // broadcast.
                if (msg.extra != null) {
                    String msgFlag = msg.extra.get("msgFlag");
                    // State is updated before the broadcast so receivers of
                    // "com.cyvonex.push.message" see the new state when the "type" extra arrives.
                    PushMessage.update(msgFlag);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(
                            new Intent("com.cyvonex.push.message")
                                    .putExtra("type", msgFlag));
                }
            }

            @Override
            public Notification getNotification(Context context, UMessage msg) {
                if (msg.extra != null) {
                    String msgFlag = msg.extra.get("msgFlag");
                    // A forced logout skips the broadcast: it clears the login, finishes all
                    // tracked activities, and starts LoginActivity from the application context,
                    // which needs FLAG_ACTIVITY_NEW_TASK.
                    if ("forceLogout".equals(msgFlag)) {
                        UserModel.loginOut();
                        //关闭所有的activity
                        ActivityManagerUtil.getInstance().finishAllActivity();
                        MyApplication.getApplication().startActivity(new Intent(MyApplication.getApplication(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } else {
                        PushMessage.update(msgFlag);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(
                                new Intent("com.cyvonex.push.message")
                                        .putExtra("type", msgFlag));
                        //刷新用户权限信息
                        if ("Auth".equals(msgFlag)) {
                            UiUtil.getAuthInfo();
                        }
                    }
                }

                // The extras handling above runs whatever the builder_id is, so a forced logout
                // still produces a notification from this switch.
                switch (msg.builder_id) {
                    case 1:
                        // builder_id 1 builds a custom layout filled with the message's title,
                        // text and both icons, and the notification is cancelled when tapped.
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(),
                                R.layout.notification_view);
                        myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                        myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                        myNotificationView.setImageViewBitmap(R.id.notification_large_icon,
                                getLargeIcon(context, msg));
                        myNotificationView.setImageViewResource(R.id.notification_small_icon,
                                getSmallIconId(context, msg));
                        builder.setContent(myNotificationView)
                                .setSmallIcon(getSmallIconId(context, msg))
                                .setTicker(msg.ticker)
                                .setAutoCancel(true);

                        return builder.build();
                    default:
                        //默认为0，若填写的builder_id并不存在，也使用默认。
                        return super.getNotification(context, msg);
                }
            }
        };
        mPushAgent.setMessageHandler(messageHandler);

        // Enabled only after the handler is attached, so messages delivered from this point are
        // handled by the code above.
        PushAgent.getInstance(this).enable();

        // 此处关闭腾讯IM SDK的日志打印
        MySelfInfo.getInstance().setLogLevel(SxbLog.SxbLogLevel.OFF);
        //初始化APP
        InitBusinessHelper.initApp(this);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getApplication() {
        return application;
    }

    public static String getFilePath() {
        return filePath;
    }

    public BaseResp resp = null;
    public boolean flag = true;

    private PushAgent mPushAgent;

    //清除chooser选择图片时产生的缓存
    private void removeTempFromPref() {
        // Runs on every launch: it removes the chooser's temporary image entry and then clears
        // every key in the private "myApp" file, so nothing stored there survives a restart.
        SharedPreferences sp = getSharedPreferences("myApp", MODE_PRIVATE);
        sp.edit().remove("pref_temp_images").commit();
        sp.edit().clear().commit();
    }
}
