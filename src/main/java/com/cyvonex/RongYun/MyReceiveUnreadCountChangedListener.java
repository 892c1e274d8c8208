/*
 * Mirrors RongIM's unread count into the "Message" push counter, then broadcasts locally so
 * screens can refresh their badges.
 */
package com.cyvonex.RongYun;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.cyvonex.entity.push.PushMessage;
import com.cyvonex.util.MyApplication;

import io.rong.imkit.RongIM;

/**
 * 私信未读数变化：记为 "Message" 类消息的数量，再通知各页面刷新角标。
 */
public class MyReceiveUnreadCountChangedListener implements RongIM.OnReceiveUnreadCountChangedListener {

    @Override
    public void onMessageIncreased(int count) {
        // Resets the counter, then calls update once per unread message: count 3 gives a clear and
        // three updates, and count 0 gives only a clear.
        PushMessage.clear("Message");
        for (int i = 0; i < count; i++) {
            PushMessage.update("Message");
        }
        LocalBroadcastManager.getInstance(MyApplication.getApplication())
                .sendBroadcast(new Intent("com.cyvonex.push.message").putExtra("type", "Message"));
    }
}
