/*
 * Each callback carries a status code; onLogin is overloaded with CallbackInfo for success and a
 * message for failure.
 */
package com.zenravex.sdkall.frame.listener;

import com.zenravex.sdkall.frame.eneity.sdkall.CallbackInfo;

/**
 * 游戏实现的回调：状态码 0 为成功，其余为失败码。
 */
public interface OnSDKListener {

	void onInit(int code);

	/** 登录成功 */
	void onLogin(CallbackInfo callbackInfo, int code);

	/** 登录失败 */
	void onLogin(String msg, int code);

	void onPay(int code);

	void onLogout(int code);

	void onExit(int code);
}
