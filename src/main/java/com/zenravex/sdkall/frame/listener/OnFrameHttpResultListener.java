/*
 * Gives the parsed object and its code, or reports failure.
 */
package com.zenravex.sdkall.frame.listener;

/**
 * 框架请求的结果：成功时带解析后的对象。
 */
public interface OnFrameHttpResultListener {

	void onSuccess(Object obj, int code);

	void onFail();
}
