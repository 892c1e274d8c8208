package com.cyvonex;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvonex.activity.LoginActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.ActivityManagerUtil;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** What the tests share: the user as LoginActivity signs it in, the network, the screens started and what they show. */
public final class Screens {
    private Screens() {
    }

    /** Signs the user (its JSON as the server gives it) in as LoginActivity does: UserModel keeps it, Tools its id and token. */
    public static void signIn(String user) throws Exception {
        UserModel.setUser(new JSONObject(user));
        Tools.mstauuids = UserModel.getUser().getUserId();
        Tools.mstatokens = UserModel.getUser().getToken();
        LoginActivity.loginflag = true;
    }

    /** Signs out and closes the screens: the app keeps both in static fields, which outlive a test. */
    public static void signOut() {
        ActivityManagerUtil.getInstance().finishAllActivity();
        UserModel.loginOut();
        LoginActivity.loginflag = false;
        Tools.mstauuids = "";
        Tools.mstatokens = "";
    }

    /** Puts the device on Wi-Fi: the app's Utils.checkNetwork(ctx) > 0 counts a mobile network (type 0) as none. */
    public static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens a started intent's activity. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent started) throws Exception {
        return open((Class<T>) Class.forName(started.getComponent().getClassName()), started);
    }

    /** The next activity started (from a screen or the application), null if none. */
    public static Intent next(ContextWrapper from) {
        return Shadows.shadowOf(from).getNextStartedActivity();
    }

    /** The next activity started, checked to be of this type. */
    public static Intent started(Activity from, Class<?> type) {
        Intent next = next(from);
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + next);
        }
        return next;
    }

    public static <T extends Activity> T openNext(Activity from, Class<T> type) {
        return open(type, started(from, type));
    }

    /** Drags a finger down the view, far enough to start a pull-to-refresh. */
    public static void pullDown(View view) {
        drag(view, 10, 200, 400, 400);
    }

    /** Scrolls the list to its end as a user does: drags a finger up from its first rows, again until its last row shows. */
    public static void scrollToEnd(AbsListView list) {
        for (int drags = 0; drags < 100; drags++) {
            drag(list, 40, 20, -160, -160);
            if (list.getLastVisiblePosition() == list.getCount() - 1) return;
        }
    }

    /** One finger drag at x 10 through the four y positions: down, move, move, up. */
    private static void drag(View view, float... ys) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, i, actions[i], 10, ys[i], 0));
        }
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void awaitToast(String text) throws Exception {
        Backend.await(() -> text.equals(toast()));
    }

    /** Like Backend.await, but lets the main looper's clock run too (answers parsed off the main thread post delayed). */
    public static void until(Callable<Boolean> condition) throws Exception {
        Backend.await(() -> {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return condition.call();
        });
    }

    /** Waits for the call apiName/apiType (null: any) and gives the fields it sent. */
    public static Map<String, String> awaitPost(Backend backend, String apiName, String apiType) throws Exception {
        Backend.await(() -> backend.lastPost(apiName, apiType) != null);
        return backend.lastPost(apiName, apiType);
    }

    /** How many calls apiName/apiType (null: any) were sent. */
    public static int posts(Backend backend, String apiName, String apiType) {
        int n = 0;
        for (Map<String, String> post : backend.server.posts()) {
            n += apiName.equals(post.get("apiName")) && (apiType == null || apiType.equals(post.get("apiType"))) ? 1 : 0;
        }
        return n;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts the screen shows, each in brackets. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        texts(view, sb);
        return sb.toString();
    }

    /** What the adapter of a list or grid shows, row by row (headers and footers included, laid out or not). */
    public static String rows(View list) {
        Adapter adapter = ((AdapterView<?>) list).getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            texts(adapter.getView(i, null, (ViewGroup) list), sb);
        }
        return sb.toString();
    }

    /** The row view the list's adapter makes for this position. */
    public static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    public static void click(ListView list, int position) {
        list.performItemClick(row(list, position), position, position);
    }

    private static void texts(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) sb.append('[').append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), sb);
        }
    }
}
