/*
 * Callbacks for SdkHttpTask: a response body, a failure text, or cancellation.
 */
package com.zenravex.sdkall.frame.http.normalhttptask;

/**
 * SdkHttpTask 的回调。
 */
public interface SdkHttpListener {

	void onResponse(String response);

	void onFail(String failstr);

	void onCancelled();
}
