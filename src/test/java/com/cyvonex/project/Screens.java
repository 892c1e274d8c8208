package com.cyvonex.project;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvonex.Backend;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.Map;

/** What the project-area tests share: the signed-in user, opening a started screen, reading what a screen shows. */
final class Screens {
    private Screens() {
    }

    /** Signs in as LoginActivity does; extra adds fields to the user's JSON (e.g. its role). */
    static void signIn(String extra) throws Exception {
        UserModel.setUser(new JSONObject("{\"userId\":\"u1\",\"name\":\"Li\",\"token\":\"t1\"" + extra + "}"));
        Tools.mstauuids = "u1";
        Tools.mstatokens = "t1";
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent started) throws Exception {
        Class<T> type = (Class<T>) Class.forName(started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    static int posts(Backend backend, String apiName, String apiType) {
        int n = 0;
        for (Map<String, String> post : backend.server.posts()) {
            if (apiName.equals(post.get("apiName")) && apiType.equals(post.get("apiType"))) n++;
        }
        return n;
    }

    static String texts(Activity activity) {
        StringBuilder sb = new StringBuilder();
        texts(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void texts(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) sb.append('[').append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), sb);
        }
    }

    static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
