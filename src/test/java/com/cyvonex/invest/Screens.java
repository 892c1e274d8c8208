package com.cyvonex.invest;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** Shared steps of the invest-area tests: signing in, opening what a screen started, reading what it shows. */
final class Screens {
    private Screens() {
    }

    static void signIn(String userType) throws Exception {
        UserModel.setUser(new JSONObject("{\"userId\":\"u1\",\"name\":\"Li\",\"token\":\"t1\",\"sessionUserTypeStr\":\"" + userType + "\"}"));
        Tools.mstauuids = "u1";
        Tools.mstatokens = "t1";
    }

    /** The activity that {@code from} started last, checked to be of {@code type}. */
    static Intent started(Activity from, Class<?> type) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + next);
        }
        return next;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String texts(Activity activity) {
        StringBuilder sb = new StringBuilder();
        texts(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    /** What the adapter of a list or grid shows, row by row (whether laid out yet or not). */
    static String rows(View list) {
        Adapter adapter = ((AdapterView<?>) list).getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            texts(adapter.getView(i, null, (ViewGroup) list), sb);
        }
        return sb.toString();
    }

    static void texts(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) sb.append('[').append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), sb);
        }
    }
}
