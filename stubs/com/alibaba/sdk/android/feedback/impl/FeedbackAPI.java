/* Stand-in for the Alibaba feedback SDK's FeedbackAPI: no feedback service; it keeps no feedback, so nothing is unread. */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Context;

import com.alibaba.sdk.android.feedback.util.IWxCallback;

import java.util.Map;

public class FeedbackAPI {
    public static void initAnnoy(Application application, String appKey) {
    }

    public static void setCustomContact(String contact, boolean hide) {
    }

    public static void setUICustomInfo(Map<String, String> info) {
    }

    public static void openFeedbackActivity(Context context) {
    }

    public static void getFeedbackUnreadCount(Context context, String userNick, IWxCallback callback) {
        callback.onSuccess(0);
    }
}
