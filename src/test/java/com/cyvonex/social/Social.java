package com.cyvonex.social;

import com.cyvonex.Screens;
import com.cyvonex.util.ActivityManagerUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/** The social area's user and chats. */
final class Social {
    private Social() {
    }

    /** Signs in user u-1 and connects the IM as MainActivity does; earlier chats are emptied. */
    static void signIn() throws Exception {
        ActivityManagerUtil.getInstance().finishAllActivity();
        Screens.signIn("{\"userId\":\"u-1\",\"token\":\"t-1\",\"name\":\"张三\",\"head_img\":\"\",\"sessionUserTypeStr\":\"Investor\"}");
        RongIM.connect("u-1", new RongIMClient.ConnectCallback() {
            public void onSuccess(String userId) {
            }

            public void onError(RongIMClient.ErrorCode errorCode) {
            }

            public void onTokenIncorrect() {
            }
        });
        for (Conversation c : RongIMClient.getInstance().getConversationList()) {
            c.messages.clear();
            c.unread = 0;
            c.top = false;
        }
    }
}
