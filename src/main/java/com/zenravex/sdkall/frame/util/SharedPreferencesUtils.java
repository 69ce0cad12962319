/*
 * Thin wrappers over private SharedPreferences files chosen by name. The setters write with
 * commit, so the value is stored before they return. The getters fall back to null for strings and
 * false for booleans.
 */
package com.zenravex.sdkall.frame.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按文件名与键读写 SharedPreferences。
 */
public class SharedPreferencesUtils {

	private static SharedPreferences get(Context ctx, String name) {
		return ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static void setInt(Context ctx, String name, String key, int value) {
		get(ctx, name).edit().putInt(key, value).commit();
	}

	public static void setString(Context ctx, String name, String key, String value) {
		get(ctx, name).edit().putString(key, value).commit();
	}

	public static String getString(Context ctx, String name, String key) {
		// An absent key, or a file that was never written, yields null.
		return get(ctx, name).getString(key, null);
	}

	public static void setBoolean(Context ctx, String name, String key, boolean value) {
		get(ctx, name).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context ctx, String name, String key) {
		return get(ctx, name).getBoolean(key, false);
	}
}
