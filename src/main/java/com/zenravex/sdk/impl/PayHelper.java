/*
 * Static helpers for a fast-payment flow: the support check always returns true, the version check
 * does nothing, and the result check scans a payment result string for a success status.
 */
package com.zenravex.sdk.impl;

import android.app.Activity;

import com.zenravex.sdk.util.Logger;

/**
 * 关于支付的各种方法
 */
public class PayHelper {
	public static final String CLASS_NAME = PayHelper.class.getSimpleName();
	/**
	 * 判断快捷支付是否支持
	 */
	public static boolean checkAlipayFast(Activity instance) {
		return true;
	}

	/**
	 * 判断快捷支付插件是否升级
	 */
	public static void getAlipayFastSDKVersion(Activity instance) {
	}

	/**
	 * 判断快捷支付是否完成
	 */
	public static boolean isAlipayFastSuccess(String result) {
		boolean isSuccess = false;
		if (result == null || "".equals(result)) {
			return isSuccess;
		}

		// Braces are stripped, the text is split on ';', and each part mentioning resultStatus is
		// split on '='; success needs the value after it to be exactly "9000". Example:
		// "resultStatus={9000};memo={}" becomes parts "resultStatus=9000" and "memo=", giving
		// true.
		String resultNormalAll = result;
		String split_char = ";";

		resultNormalAll = resultNormalAll.replace("{", "");
		resultNormalAll = resultNormalAll.replace("}", "");
		String[] arraySplit = resultNormalAll.split(split_char);

		Logger.d(CLASS_NAME, resultNormalAll);
		for (int i = 0; i < arraySplit.length; i++) {
			if (arraySplit[i].contains("resultStatus")) {
				String[] resultArraySplit = arraySplit[i].split("=");
				if (resultArraySplit[1] != null
						&& "9000".equals(resultArraySplit[1])) {
					isSuccess = true;
					return isSuccess;
				}
			}
		}

		return isSuccess;

	}

}
