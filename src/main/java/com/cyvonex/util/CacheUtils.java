package com.cyvonex.util;

import android.content.Context;

/**
 * Keeps the last answer of a call under a key, so a screen can show it before the next answer.
 */
public class CacheUtils {
    private static final String NAME = "cache";

    public static void setCache(String key, String value, Context context) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /** The kept value, or null when there is none. */
    public static String getCache(String key, Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
    }
}
