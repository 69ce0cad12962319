/*
 * Writes to the Android log under a fixed tag, or a given tag for d. All output is dropped while
 * the public DEBUG flag is false. String.valueOf keeps a null message printable as "null".
 */
package com.zenravex.sdkall.frame.util;

import android.util.Log;

/**
 * 框架的日志。
 */
public class ZenraVexLog {

	public static boolean DEBUG = true;

	private static final String TAG = "zenravex";

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		if (DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void e(String msg) {
		if (DEBUG) {
			Log.e(TAG, String.valueOf(msg));
		}
	}

	/** 打印一个参数：名称与值 */
	public static void p(String name, String value) {
		d(TAG, name + " = " + value);
	}
}
