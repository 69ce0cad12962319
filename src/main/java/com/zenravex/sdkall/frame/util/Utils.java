/*
 * Reads application meta-data from the manifest through one private lookup and offers three views
 * of a value. One gives the string form or null, one gives the string form or "-1", and one gives
 * a boolean that is true only when the string form is exactly "true".
 */
package com.zenravex.sdkall.frame.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取 AndroidManifest 里 application 的 meta-data。
 */
public class Utils {

	/** 没有配置时返回 null */
	public static String getMeTaData(Context ctx, String key) {
		Object value = getMeTaDataValue(ctx, key);
		// String.valueOf turns non-string meta-data, such as an integer value, into its text form.
		return value == null ? null : String.valueOf(value);
	}

	/** 没有配置时返回 "-1" */
	public static String getNOXMeTaData(Context ctx, String key) {
		Object value = getMeTaDataValue(ctx, key);
		return value == null ? "-1" : String.valueOf(value);
	}

	public static boolean getbooleanMeTaData(Context ctx, String key) {
		// A missing key becomes the text "null" here, which does not equal "true", so an absent
		// key reads as false.
		return "true".equals(String.valueOf(getMeTaDataValue(ctx, key)));
	}

	private static Object getMeTaDataValue(Context ctx, String key) {
		try {
			ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			return metaData == null ? null : metaData.get(key);
		} catch (PackageManager.NameNotFoundException e) {
			ZenraVexLog.e("meta-data " + key + " : " + e.getMessage());
			return null;
		}
	}
}
