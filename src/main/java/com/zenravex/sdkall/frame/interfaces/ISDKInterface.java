/*
 * Declares what each target SDK adapter implements. sdkInited receives the init info and the
 * OnSDKListener that receives results; the other methods mirror the game-facing ISDKOpenInterface
 * calls and Activity callbacks.
 */
package com.zenravex.sdkall.frame.interfaces;

import android.app.Activity;
import android.content.Intent;

import com.zenravex.sdkall.frame.eneity.sdkall.GameRoleInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKInitInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.sdkall.frame.listener.OnSDKListener;

/**
 * 目标SDK的请求（BaseMainRequest 的子类）：IXXwanSdkAllManager 把游戏的调用交给它。
 */
public interface ISDKInterface {

	void sdkInited(SDKInitInfo initInfo, OnSDKListener sdkListener);

	void setcurrentmCtx(Activity activity);

	void sdkLogin();

	void sdkPay(SDKPaymentInfo payInfo);

	void sdkLogout();

	void sdkSwitchUser();

	void sdkExit();

	void sdkRoleInfo(GameRoleInfo gameinfo);

	void showUserCenter();

	void sdkDestroy();

	int sdkIsEnableShareGame();

	void onStart(Activity activity);

	/**
	 * A restart callback that ISDKOpenInterface does not declare.
	 */
	void onReStart(Activity activity);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onStop(Activity activity);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	/**
	 * Receives the Activity and the new Intent.
	 */
	void onNewIntent(Activity activity, Intent intent);
}
