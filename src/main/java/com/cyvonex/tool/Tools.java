package com.cyvonex.tool;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The session (user id and token of the signed-in user) and the helpers the screens share.
 */
public class Tools {
    /** The signed-in user's id; empty when nobody is signed in. */
    public static String mstauuids = "";
    /** The signed-in user's token. */
    public static String mstatokens = "";
    public static String head_img = "";
    /** Which expert/student screen changed a meet last (1 expert cancelled, 2 student refused). */
    public static int flags = 0;

    /** The common fields of every call: the API name the backend dispatches on. */
    public static void setHead(RequestParams params, String apiName) {
        setHead(params, mstauuids, "android", apiName);
    }

    public static void setHead(RequestParams params, String uuid, String platform, String apiName) {
        params.put("apiName", apiName);
        params.put("uuid", uuid);
        params.put("platform", platform);
    }

    /**
     * Draws a progress line of steps into layout: each step up to current (all of them for "all")
     * is marked done; a "pass" of "0" marks the current step as refused.
     */
    public static void guidePoint(String[] steps, String current, LinearLayout layout, String pass) {
        if (layout == null || steps == null) {
            return;
        }
        layout.removeAllViews();
        layout.setOrientation(LinearLayout.HORIZONTAL);
        int reached = "all".equals(current) ? steps.length - 1 : -1;
        for (int i = 0; i < steps.length; i++) {
            if (steps[i].equals(current)) {
                reached = i;
            }
        }
        for (int i = 0; i < steps.length; i++) {
            TextView step = new TextView(layout.getContext());
            step.setText(steps[i]);
            step.setGravity(Gravity.CENTER);
            boolean refused = i == reached && "0".equals(pass);
            step.setTextColor(refused ? Color.RED : i <= reached ? Color.rgb(0xD1, 0xBB, 0x72) : Color.GRAY);
            step.setSelected(i <= reached);
            layout.addView(step, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sizes an image to a third of the screen's width, in the given columns-to-height ratio. */
    public static ViewGroup.LayoutParams getLayoutParams(Context context, View view, int ratio) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = dm.widthPixels / 3;
        lp.height = lp.width * ratio;
        return lp;
    }

    public static boolean isMobileNum(String number) {
        return number != null && Pattern.matches("^1[3-9]\\d{9}$", number);
    }

    public static boolean EmailFormat(String email) {
        return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    /** The device's own IPv4 address, for the payment calls. */
    public static String getPhoneIp(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "127.0.0.1";
    }

    public static boolean Equals(List<?> a, List<?> b) {
        return a == null ? b == null : a.equals(b);
    }
}
