/*
 * Connects the framework's target-SDK calls to the platform's own SDK. ZenraVexRequest answers
 * each call by calling ZenraVexSDKManager and reporting through the OnTargetsdkListener it is
 * given. The sdk field holds the manager from init or login until recycle clears it on logout or
 * destroy. The float-view calls do nothing while sdk is null. Login results come back on a
 * main-looper Handler, and payment is reported as unpaid as soon as the payment view opens.
 */
package com.zenravex.sdkall;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenravex.sdk.LoginCallbackInfo;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.ZenraVexSDKManager;
import com.zenravex.sdkall.frame.BaseMainRequest;
import com.zenravex.sdkall.frame.IXXwanSdkAllManager;
import com.zenravex.sdkall.frame.eneity.ChargeResult;
import com.zenravex.sdkall.frame.eneity.sdkall.CallbackInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.GameRoleInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.sdkall.frame.listener.OnTargetsdkListener;

/**
 * 框架的目标SDK：IXXwanSdkAllManager.sdkInit 以反射构造本类，构造时把自有SDK（ZenraVexSDKManager）的请求放进
 * sdkReuqest。各 target 方法交给 ZenraVexSDKManager，结果经 OnTargetsdkListener 报给框架。
 */
public class ZenraVexManager extends IXXwanSdkAllManager {

	private ZenraVexManager() {
		// mCtx is read from the superclass while the constructor runs.
		sdkReuqest = new ZenraVexRequest(mCtx);
	}

	static class ZenraVexRequest extends BaseMainRequest {

		/** 平台号：框架服务器的平台信息（platform-data.json 的 frame.platformId）与之一致 */
		static final int PLATFORM_ID = 9;
		/** showPaymentView 不付款（计费替身），订单未支付 */
		static final int PAY_UNPAID = -1;
		/**
		 * Sent to showLoginView with the handler; handleMessage does not look at msg.what.
		 */
		private static final int MSG_LOGIN = 1;

		/** targetSdkInit 或登录时启动，注销与 sdkDestroy 时 recycle 后为 null */
		private ZenraVexSDKManager sdk;

		ZenraVexRequest(Context ctx) {
			super(ctx);
		}

		@Override
		public int getTargetPlatgormId() {
			return PLATFORM_ID;
		}

		@Override
		public String getSDKVersionName() {
			return "1.0.0";
		}

		@Override
		public void targetSdkInit(OnTargetsdkListener targetsdkListener) {
			// mCtx is cast to Activity, so a context that is not an Activity throws
			// ClassCastException here.
			sdk = ZenraVexSDKManager.getInstance((Activity) mCtx);
			targetsdkListener.onInitSuccess();
		}

		@Override
		public void targetsdkLogin(final OnTargetsdkListener targetsdkListener) {
			sdk = ZenraVexSDKManager.getInstance((Activity) mCtx);
			// The handler uses the main looper, so the framework's listener is called on the main
			// thread whatever thread sends the message.
			sdk.showLoginView(new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					LoginCallbackInfo info = (LoginCallbackInfo) msg.obj;
					// A status of 0 is success; any other value is passed on as the failure code.
					if (info.statusCode != 0) {
						targetsdkListener.onLoginFail("登录失败", info.statusCode);
						return;
					}
					CallbackInfo callbackInfo = new CallbackInfo();
					// The user id comes from the global session rather than from the callback
					// info, while the name comes from the callback.
					callbackInfo.userId = String.valueOf(ZenraVexAppService.mSession.userId);
					callbackInfo.userName = info.userName;
					targetsdkListener.onLoginSuccess(callbackInfo);
				}
			}, MSG_LOGIN);
		}

		@Override
		public void targetSDkPay(SDKPaymentInfo payInfo, ChargeResult chargeResult, OnTargetsdkListener targetsdkListener) {
			// With no role info, an empty server id is sent.
			GameRoleInfo role = getGameRoleInfo();
			// 自有SDK的支付页不回调（其 Handler 不会收到结果），所以这里不传 Handler
			ZenraVexSDKManager.getInstance((Activity) mCtx).showPaymentView(role == null ? "" : role.getServerId(),
					payInfo.getRoleId(), payInfo.getRoleName(), chargeResult.orderId, payInfo.getMoney(), 0, null, 0,
					chargeResult.notifyUrl, "");
			// This runs right after showPaymentView returns, so the framework hears PAY_UNPAID
			// whatever happens in the opened page.
			targetsdkListener.onPayFail("订单未支付", PAY_UNPAID);
		}

		@Override
		public void targetsdkLogout(OnTargetsdkListener targetsdkListener) {
			// Recycling first leaves sdk null when the framework hears of the logout, so the float
			// calls do nothing until the next init or login.
			recycle();
			targetsdkListener.onLogoutSuccess();
		}

		/** 自有SDK没有退出接口；游戏退出时的 sdkDestroy 回收它 */
		@Override
		public void targetsdkExit(OnTargetsdkListener targetsdkListener) {
			targetsdkListener.onExitSuccess();
		}

		/** 自有SDK没有退出界面，由框架的退出对话框询问 */
		@Override
		public boolean isexitbyExitView() {
			return false;
		}

		@Override
		public void showToolFloat(Activity currentAct) {
			if (sdk != null)
				sdk.showFloatView(currentAct, 0, 700);
		}

		@Override
		public void removeToolFloat(Activity currentAct) {
			if (sdk != null)
				sdk.removeFloatView();
		}

		@Override
		public void sdkSwitchUser() {
			// The user is logged out only if logged in; a login is started either way.
			if (isLogin())
				targetsdkLogout(getTargetsdkListener());
			sdkLogin();
		}

		/** 登录时框架服务器的签名信息给出的分享开关；未登录为 0 */
		@Override
		public int sdkIsEnableShareGame() {
			return isLogin() ? isEnableShareGame : 0;
		}

		@Override
		public void sdkDestroy() {
			// The base class cleanup runs before this SDK's manager is released.
			super.sdkDestroy();
			recycle();
		}

		private void recycle() {
			// The null check lets recycle run twice, after logout and again on destroy, without
			// effect the second time.
			if (sdk != null) {
				sdk.recycle();
				sdk = null;
			}
		}
	}
}
