package com.cyvonex.college;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyvonex.Backend;
import com.cyvonex.activity.LoginActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Shared steps of the college tests: the signed-in user, waiting with the clock, what was started. */
final class College {
    private College() {
    }

    /** Signs a user in the way LoginActivity does (type: the session user type, e.g. "Investor" or "User"). */
    static void signIn(String userId, String type) throws Exception {
        UserModel.setUser(new JSONObject().put("userId", userId).put("token", "t-" + userId)
                .put("name", "N" + userId).put("sessionUserTypeStr", type));
        Tools.mstauuids = userId;
        Tools.mstatokens = "t-" + userId;
        LoginActivity.loginflag = true;
    }

    /** Puts the device on wifi: the app's Utils.checkNetwork(ctx) > 0 counts a mobile network (type 0) as none. */
    static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    static void signOut() {
        UserModel.loginOut();
        Tools.mstauuids = "";
        Tools.mstatokens = "";
        LoginActivity.loginflag = false;
    }

    /** Like Backend.await, but lets the main looper's clock run too (answers parsed off the main thread post delayed). */
    static void until(final Callable<Boolean> condition) throws Exception {
        Backend.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
                return condition.call();
            }
        });
    }

    /** The view with this id among an adapter view's rows and header views (which may be off screen). */
    static View find(AdapterView<?> list, int id) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View found = list.getAdapter().getView(i, null, list).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether a visible TextView under root shows exactly this text. */
    static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static Intent started(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    static String toast() {
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }
}
