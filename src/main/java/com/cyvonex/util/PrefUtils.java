package com.cyvonex.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类
 */
public class PrefUtils {
	public static final String PREF_NAME = "caches";

	/**
	 * 获取boolean数据
	 * 
	 * @param ctx  上下文
	 * @param key 键
	 * @param defaultValue  默认值
	 * @return
	 */
	public static boolean getBoolean(Context ctx, String key,
			boolean defaultValue) {
		SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME,
				ctx.MODE_PRIVATE);
		return sp.getBoolean(key, defaultValue);
	}

	/**
	 * 设置boolean数据
	 * 
	 * @param ctx
	 *            上下文
	 * @param key
	 *            键
	 * @param value
	 *            值
	 */
	public static void setBoolean(Context ctx, String key, boolean value) {
		SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME,
				ctx.MODE_PRIVATE);
		sp.edit().putBoolean(key, value).commit();
	}

	/**
	 * 获取String数据
	 * 
	 * @param ctx
	 *            上下文
	 * @param key
	 *            键
	 * @param defaultValue
	 *            默认值
	 * @return
	 */
	public static String getString(Context ctx, String key, String defaultValue) {
		SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME,
				ctx.MODE_PRIVATE);
		return sp.getString(key, defaultValue);
	}

	/**
	 * 设置String数据
	 * 
	 * @param ctx
	 *            上下文
	 * @param key
	 *            键
	 * @param value
	 *            值
	 */
	public static void setString(Context ctx, String key, String value) {
		SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME,
				ctx.MODE_PRIVATE);
		sp.edit().putString(key, value).commit();
	}

	/**
	 * 设置String数据
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            键数组
	 * @param value
	 *            值数组
	 */
	public static void setStrings(Context context, String[] key, String[] value) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				context.MODE_PRIVATE);
		for (int i = 0; i < key.length; i++) {
			sp.edit().putString(key[i], value[i]).commit();
		}
	}

	/**
	 * 获取int数据
	 * 
	 * @param ctx
	 *            上下文
	 * @param key
	 *            键
	 * @param defaultValue
	 *            默认值
	 * @return
	 */
	public static int getInt(Context ctx, String key, int defaultValue) {
		SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME,
				ctx.MODE_PRIVATE);
		return sp.getInt(key, defaultValue);
	}

	/**
	 * 设置int数据
	 * 
	 * @param ctx
	 *            上下文
	 * @param key
	 *            键
	 * @param value
	 *            值
	 */
	public static void setInt(Context ctx, String key, int value) {
		SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME,
				ctx.MODE_PRIVATE);
		sp.edit().putInt(key, value).commit();
	}

	/**
	 * 保存用户最后一次进入的gid
	 * 
	 * @param ctx
	 *            上下文
	 * @param key
	 *            键
	 * @param gid
	 *            值
	 */
	public static void setPreMid(Context ctx, String key, String gid) {
		SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME,
				ctx.MODE_PRIVATE);
		sp.edit().putString("pay" + key, gid).commit();
	}

	/**
	 * 获取最后gid数据
	 * 
	 * @param ctx
	 *            上下文
	 * @param key
	 *            键
	 * @return
	 */
	public static String getPreMid(Context ctx, String key) {
		SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME,
				ctx.MODE_PRIVATE);
		return sp.getString("pay" + key, null);
	}

	/**
	 * 保存用户最后一次的经度
	 * 
	 * @param ctx
	 *            上下文
	 * @param key
	 *            键
	 * @param gid
	 *            值
	 */
	public static void setLot(Context ctx, String key, String gid) {
		SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME,
				ctx.MODE_PRIVATE);
		sp.edit().putString(key, gid).commit();
	}

	/**
	 * 获取最后经度数据
	 * 
	 * @param ctx
	 *            上下文
	 * @param key
	 *            键
	 * @return
	 */
	public static String getLot(Context ctx, String key) {
		SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME,
				ctx.MODE_PRIVATE);
		return sp.getString(key, null);
	}

	/**
	 * 保存用户最后一次的纬度
	 * 
	 * @param ctx
	 *            上下文
	 * @param key
	 *            键
	 * @param gid
	 *            值
	 */
	public static void setLat(Context ctx, String key, String gid) {
		SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME,
				ctx.MODE_PRIVATE);
		sp.edit().putString(key, gid).commit();
	}

	/**
	 * 获取最后纬度数据
	 * 
	 * @param ctx
	 *            上下文
	 * @param key
	 *            键
	 * @return
	 */
	public static String getlat(Context ctx, String key) {
		SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME,
				ctx.MODE_PRIVATE);
		return sp.getString(key, null);
	}

	/**
	 * 保存余额
	 * 
	 * @param ctx
	 *            上下文
	 * @param key
	 *            键
	 * @param gid
	 *            值
	 */
	public static void setAmount(Context ctx, String key, String gid) {
		SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME,
				ctx.MODE_PRIVATE);
		sp.edit().putString(key, gid).commit();
	}

	/**
	 * 获取保存的余额
	 * 
	 * @param ctx
	 *            上下文
	 * @param key
	 *            键
	 * @return
	 */
	public static String getAmount(Context ctx, String key) {
		SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME,
				ctx.MODE_PRIVATE);
		return sp.getString(key, null);
	}

}
