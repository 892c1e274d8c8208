package com.cyvonex.RongYun;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.PrefUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class RongNotificationReceiver extends PushMessageReceiver {
    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        Log.e("yuanchao1", "RongPush==" + pushNotificationMessage.getObjectName() + "-----" + pushNotificationMessage.getPushId());
        // A missing token comes back as an empty string and is still passed to connect.
        String rongtoken = PrefUtils.getString(MyApplication.getApplication(), "rong_token", "");
        loginRongCloud(rongtoken);
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        Log.e("yuanchao2", pushNotificationMessage.getObjectName());
        Intent intent = new Intent();
        // NEW_TASK is needed because the receiver's context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri.Builder builder = Uri.parse("rong://" + context.getPackageName()).buildUpon();
        builder.appendPath("conversationlist");
        Uri uri = builder.build();
        intent.setData(uri);
        context.startActivity(intent);
        return true;
    }

    public void loginRongCloud(final String rongtoken) {
        RongIM.connect(rongtoken, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                getToken();
            }

            @Override
            public void onSuccess(String userid) {
                // MyReceiveUnreadCountChangedListener receives count changes for these six
                // conversation types only.
                Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE,
                        Conversation.ConversationType.DISCUSSION, Conversation.ConversationType.GROUP,
                        Conversation.ConversationType.SYSTEM, Conversation.ConversationType.PUBLIC_SERVICE,
                        Conversation.ConversationType.APP_PUBLIC_SERVICE};
                RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new MyReceiveUnreadCountChangedListener(), conversationTypes);

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * 获取融云的token
     */
    public void getToken() {
        RequestParams params = new RequestParams();
        // The request carries the shared Chat_Api header with the stored uuid, plus the app
        // session token and apiType getToken.
        Tools.setHead(params, Tools.mstauuids, "android", "Chat_Api");
        params.put("token", Tools.mstatokens);
        params.put("apiType", "getToken");

        AsyncHttpUtil.async(MyApplication.getApplication(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void progress(long bytesWritten, long totalSize) {
            }

            @Override
            public void failure() {
            }

            @Override
            public void success(JSONObject object) {
                String token;
                String user_id;
                try {
                    // Both fields are read before either one is saved: if userId is missing,
                    // getString throws after token was read, and neither preference changes.
                    token = object.getString("token");
                    user_id = object.getString("userId");
                    PrefUtils.setString(MyApplication.getApplication(), "rong_token", token);
                    PrefUtils.setString(MyApplication.getApplication(), "rong_userId", user_id);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // the response carries the token, so it is not written to the log
                Log.e("OBJ", "+++");
            }
        });
    }
}
