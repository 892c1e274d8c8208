/* Stand-in for the RongCloud IM SDK (io.rong.imkit.RongIM): no server; chats are kept in this process by RongIMClient. */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RongIM {
    private static final RongIM instance = new RongIM();
    private final RongIMClient client = RongIMClient.getInstance();
    private final Map<String, UserInfo> users = Collections.synchronizedMap(new HashMap<String, UserInfo>());
    private UserInfoProvider userInfoProvider;
    private OnReceiveUnreadCountChangedListener unreadListener;
    private Conversation.ConversationType[] unreadTypes;
    private RongIMClient.OnReceiveMessageListener receiveListener;
    private LocationProvider locationProvider;

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface ConversationBehaviorListener {
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }

    public interface LocationProvider {
        interface LocationCallback {
            void onSuccess(LocationMessage message);

            void onFailure(String message);
        }

        void onStartLocation(Context context, LocationCallback callback);
    }

    /**
     * Does nothing here, unlike RongIM.init, which starts the SDK and must run before connect.
     */
    public static void init(Context context) {
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        instance.client.connect(token, callback);
    }

    /** Asked for profiles not yet kept; what it gives is kept. */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean cache) {
        // The cache flag is ignored, so profiles from the provider are always kept; RongIM keeps
        // them only when the flag is true.
        instance.userInfoProvider = provider;
    }

    /**
     * The listener is dropped, so no click in a conversation reaches it; RongIM calls it on
     * portrait and message clicks.
     */
    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
    }

    /** Asked by the conversation screen's location button. */
    public static void setLocationProvider(LocationProvider provider) {
        instance.locationProvider = provider;
    }

    public LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        instance.receiveListener = listener;
    }

    public RongIMClient getRongIMClient() {
        return client;
    }

    public void logout() {
        client.logout();
    }

    public RongIMClient.ConnectionStatus getCurrentConnectionStatus() {
        return client.getCurrentConnectionStatus();
    }

    public String getCurrentUserId() {
        return client.getCurrentUserId();
    }

    /** Hands the kept profile, else the provider's (asked on a worker thread, as it may wait on the network), to the callback on the main thread. */
    public void getUserInfo(final String userId, final RongIMClient.ResultCallback<UserInfo> callback) {
        final UserInfoProvider provider = userInfoProvider;
        new Thread(new Runnable() {
            public void run() {
                UserInfo info = users.get(userId);
                if (info == null && provider != null && (info = provider.getUserInfo(userId)) != null) {
                    users.put(userId, info);
                }
                final UserInfo found = info;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        if (found != null) {
                            callback.onSuccess(found);
                        } else {
                            callback.onError(RongIMClient.ErrorCode.NOT_FOUND);
                        }
                    }
                });
            }
        }).start();
    }

    public void refreshUserInfoCache(UserInfo info) {
        users.put(info.getUserId(), info);
    }

    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
                                                       Conversation.ConversationType... types) {
        unreadListener = listener;
        unreadTypes = types;
        notifyUnread();
    }

    /** Tells the unread-count listener the count kept for its types. */
    public void notifyUnread() {
        final OnReceiveUnreadCountChangedListener l = unreadListener;
        if (l != null) {
            final int count = client.getUnreadCount(unreadTypes);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    l.onMessageIncreased(count);
                }
            });
        }
    }

    /** A message from someone else arriving in this process: kept unread and handed to the listeners. */
    public void receive(Message message) {
        Conversation c = client.open(message.type, message.targetId, null);
        c.messages.add(message);
        c.unread++;
        if (receiveListener != null) {
            receiveListener.onReceived(message, 0);
        }
        notifyUnread();
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    /** Opens the app's conversation screen through rong://<package>/conversation/<type>?targetId=..&title=.. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        UserInfo user = users.get(targetId);
        if (title == null || title.length() == 0) {
            title = user != null ? user.getName() : "";
        }
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
