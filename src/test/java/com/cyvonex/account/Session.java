package com.cyvonex.account;

import android.app.Activity;
import android.content.Intent;

import com.cyvonex.Backend;
import com.cyvonex.activity.LoginActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.ActivityManagerUtil;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** User state set the way LoginActivity/MainActivity set it, and small screen helpers. */
final class Session {
    private Session() {
    }

    /** Clears what the app keeps in static fields across runs (they outlive one test). */
    static void guest() {
        ActivityManagerUtil.getInstance().finishAllActivity();
        UserModel.loginOut();
        LoginActivity.loginflag = false;
        Tools.mstauuids = "";
        Tools.mstatokens = "";
    }

    /** Signs in user u-1 with the answer fields given (JSON object body without braces). */
    static void signedIn(String fields) throws Exception {
        guest();
        JSONObject user = new JSONObject("{\"userId\":\"u-1\",\"token\":\"t-1\",\"name\":\"张三\",\"mobile\":\"13800000000\"" +
                (fields.isEmpty() ? "" : "," + fields) + "}");
        UserModel.setUser(user);
        Tools.mstauuids = "u-1";
        Tools.mstatokens = "t-1";
        LoginActivity.loginflag = true;
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity the screen started (null if none). */
    static Intent next(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** The next activity started from the application context (pushes, sign-outs, update check). */
    static Intent nextFromApp() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void awaitToast(final String text) throws Exception {
        Backend.await(() -> text.equals(toast()));
    }

    /** Waits for the call apiName/apiType and gives the fields it sent. */
    static Map<String, String> awaitPost(final Backend backend, final String apiName, final String apiType) throws Exception {
        Backend.await(() -> backend.lastPost(apiName, apiType) != null);
        return backend.lastPost(apiName, apiType);
    }

    static int posts(Backend backend, String apiName) {
        int n = 0;
        for (Map<String, String> post : backend.server.posts()) {
            n += apiName.equals(post.get("apiName")) ? 1 : 0;
        }
        return n;
    }
}
