/*
 * Writes debug lines to the Android log under one fixed tag, prefixed with a caller-given class
 * name, and does nothing while the DEBUG switch is off.
 */
package com.zenravex.sdk.util;

import android.util.Log;

import java.lang.reflect.Array;

public class Logger {
	private static final String TAG = "zenravex_sdk";
	/**
	 * Public and mutable, so any caller can silence every logging method at runtime.
	 */
	public static boolean DEBUG = true;

	public static void d(String classname, Object msg) {
		if (DEBUG) {
			String s = "";
			if (msg == null) {
				s = "null";
			} else {
				Class<?> clazz = msg.getClass();
				// Array elements go one per line; e.g. d("A", new int[]{1, 2}) logs "[ A ]  1\n2".
				if (clazz.isArray()) { // 数组
					StringBuilder sb = new StringBuilder("[ ");
					sb.append(classname).append(" ]  ");
					int len = Array.getLength(msg);
					for (int i = 0; i < len; i++) {
						if (i != 0) {
							sb.append("\n");
						}
						Object o = Array.get(msg, i);
						sb.append(o);
					}
					s = sb.toString();
				} else if (msg instanceof Exception) {
					((Exception) msg).printStackTrace();
					return;
				} else {
					s = "[ " + classname + " ]  " + msg;
				}
			}
			Log.d(TAG, s);
		}
	}

	public static void d(String classname, String msg, Throwable tr) {
		if (DEBUG) {
			if (tr == null) {
				// With no throwable this falls back to the Object overload, so the message gets
				// the class-name prefix.
				d(classname, (Object) msg);
			} else {
				Log.d(TAG, msg, tr);
			}
		}
	}
}
