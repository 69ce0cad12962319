/*
 * Returns true only for null or zero length; "  " counts as non-empty.
 */
package com.zenravex.sdk.util;

public class StrUtil {

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
