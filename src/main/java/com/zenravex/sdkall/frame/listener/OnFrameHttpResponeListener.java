/*
 * Gives the decoded response text, or reports failure or cancellation.
 */
package com.zenravex.sdkall.frame.listener;

/**
 * 框架请求的原始应答（已解压、解码的json）。
 */
public interface OnFrameHttpResponeListener {

	void onResponse(String json);

	void onFail();

	void onCancelled();
}
