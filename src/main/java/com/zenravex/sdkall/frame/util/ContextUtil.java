/*
 * Process-wide holder for one Context. setmCtx must run before code relies on getmCtx, and destory
 * clears the Context, so later reads return null until it is set again.
 */
package com.zenravex.sdkall.frame.util;

import android.content.Context;

/**
 * 保存框架的应用 Context（GetDataImpl 创建时放入），供没有 Context 的工具类使用。
 */
public class ContextUtil {

	private static ContextUtil instance;

	private Context mCtx;

	public static ContextUtil getInstance() {
		if (instance == null) {
			instance = new ContextUtil();
		}
		return instance;
	}

	public Context getmCtx() {
		return mCtx;
	}

	public void setmCtx(Context ctx) {
		mCtx = ctx;
	}

	public void destory() {
		mCtx = null;
	}
}
