package com.cyvonex.social;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvonex.Backend;
import com.cyvonex.activity.LoginActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.ActivityManagerUtil;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/** What the social-area tests share: the signed-in user, opening started screens, reading lists. */
final class Social {
    private Social() {
    }

    /** Signs in user u-1 as LoginActivity does and connects the IM as MainActivity does; earlier chats are emptied. */
    static void signIn() throws Exception {
        ActivityManagerUtil.getInstance().finishAllActivity();
        UserModel.setUser(new JSONObject("{\"userId\":\"u-1\",\"token\":\"t-1\",\"name\":\"张三\",\"head_img\":\"\","
                + "\"sessionUserTypeStr\":\"Investor\"}"));
        Tools.mstauuids = "u-1";
        Tools.mstatokens = "t-1";
        LoginActivity.loginflag = true;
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

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen the activity started last, checking it is of the given type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        if (started == null || !type.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("started " + started + ", not " + type.getSimpleName());
        }
        return open(type, started);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The row view the list's adapter makes for this position. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static void click(ListView list, int position) {
        list.performItemClick(row(list, position), position, position);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static int posts(Backend backend, String apiName, String apiType) {
        int n = 0;
        for (java.util.Map<String, String> post : backend.server.posts()) {
            n += apiName.equals(post.get("apiName")) && (apiType == null || apiType.equals(post.get("apiType"))) ? 1 : 0;
        }
        return n;
    }
}
