/*
 * Callback contract through which a target SDK adapter reports back to the frame. Each of init,
 * login, pay, logout and exit has a success method and a fail method, and each fail method carries
 * a message and a status code. Own-platform login has its own success method, which passes a
 * Session and PlatformInfo.
 */
package com.zenravex.sdkall.frame.listener;

import com.zenravex.sdkall.frame.eneity.PlatformInfo;
import com.zenravex.sdk.entity.Session;
import com.zenravex.sdkall.frame.eneity.sdkall.CallbackInfo;

/**
 * 目标SDK向框架回报结果。
 */
public interface OnTargetsdkListener {

	void onInitSuccess();

	void onInitFail(String msg, int statusCode);

	void onLoginSuccess(CallbackInfo loginbackInfo);

	void onLoginFail(String msg, int statusCode);

	void onSelfPlatformLoginSuccess(Session session, PlatformInfo platformInfo);

	void onPaySuccess(String platfromOreder);

	void onPayFail(String msg, int statusCode);

	void onLogoutSuccess();

	void onLogoutFail(String msg, int statusCode);

	void onExitSuccess();

	void onExitFail(String msg, int statusCode);
}
