/*
 * Runs a login request on a background thread and reports the outcome to a Handler. A constructor
 * captures the context and credentials, taken either from the login layout or from the stored
 * session. doInBackground calls the login service, or builds a result with code -100 when a
 * credential is missing, and onPostExecute maps the result code to success or failure. On code 0
 * it sets the login flags in shared preferences and on the app service; onPostLogin then fills a
 * LoginCallbackInfo from the session, and sendCallbackInfo posts it with what 1, or -1 on failure.
 */
package com.zenravex.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zenravex.sdk.LoginCallbackInfo;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdkall.frame.eneity.Result;
import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.ui.LoginLayout;
import com.zenravex.sdkall.frame.util.SharedPreferencesUtils;
import com.zenravex.sdkall.frame.http.network.NetworkImpl;

public class LoginUtil extends AsyncTask<Void, Void, Result> {

	public static final String TAG = "LoginUtil";

	/**
	 * Receiver of the result message; only the Handler constructor sets it, so with the other
	 * constructors no message is sent.
	 */
	private Handler mHandlerCallBack;
	private int mWhatCallback;
	private Handler mCallback;
	/**
	 * sdk 客户端回调游戏接口信息
	 */
	private LoginCallbackInfo lbi = new LoginCallbackInfo();
	Context context;
	private String userAccount;
	private String password;
	private String sl;

	@Override
	@SuppressLint("NewApi")
	protected Result doInBackground(Void... params) {
		Result result = null;
		Log.e(TAG,"doInBackground==================login");
		// Null and empty credentials both give resultCode -100 without a network call, which
		// onPostExecute reports as a failure.
		if (userAccount != null && password != null && !TextUtils.isEmpty(userAccount) && !TextUtils.isEmpty(password)) {

			result = GetDataImpl.getInstance(context).login(userAccount, password,1);
		} else {
			result = new Result();
			result.resultCode = -100;
		}
		return result;

	}

	@Override
	protected void onPostExecute(Result result) {
		// With no network only a toast is shown, and no callback message reaches the handler.
		if (!NetworkImpl.isNetworkConnected(context)) {
			Utils.toastInfo(context, "网络连接失败，请检查网络设置");
			return;
		}

		if (result == null) {
			onPostLogin(false);
		} else {
			Log.e(TAG,"onPostExecute==================result|"+result);
			if (result.resultCode == -100) {
				onPostLogin(false);
			} else if (result.resultCode == 0) {
				SharedPreferencesUtils.setBoolean(context, "dq", "cmge_isLogin", true);
				SharedPreferencesUtils.setBoolean(context, "dq", "auto_login", true);
				ZenraVexAppService.isLogin = true;
				onPostLogin(true);
			} else {
				onPostLogin(false);
			}
		}

	}

	public LoginUtil() {

	}

	public LoginUtil(LoginActivityImpl loginImlp, LoginLayout mLayout) {
		super();
		this.context = loginImlp.getActivity();
		this.userAccount = mLayout.getUserAccount();
		this.password = mLayout.getPassword();
	}

	public LoginUtil(LoginActivityImpl loginImlp) {
		super();
		this.context = loginImlp.getActivity();
		if(ZenraVexAppService.mSession!=null){
		this.userAccount = ZenraVexAppService.mSession.userAccount;
		this.password =ZenraVexAppService. mSession.password;
		}
	}

	public LoginUtil(Context context, Handler callback, int what) {
		super();
		this.context = context;
		this.mCallback = callback;
		mWhatCallback = 0;
		this.mHandlerCallBack = mCallback;
		mCallback = null;
		
		// Returning here leaves the credentials null, so a later execute yields code -100.
		if (!NetworkImpl.isNetworkConnected(context)) {
			Utils.toastInfo(context, "网络连接失败，请检查网络设置");
			return;
		}

		lbi = new LoginCallbackInfo();
		lbi.statusCode = -2;
		if(ZenraVexAppService.mSession!=null){
			this.userAccount = ZenraVexAppService.mSession.userAccount;
			this.password =ZenraVexAppService. mSession.password;
			Log.e(TAG,"doInBackground==================user"+userAccount);
			}

	}

	public void onPostLogin(boolean isLogin) {
		if (!NetworkImpl.isNetworkConnected(context)) {
			Utils.toastInfo(context, "网络连接失败，请检查网络设置");
			return;
		}
		Log.e(TAG,"onPostLogin==================isLogin"+isLogin);
		// Success needs all three: a true flag, a handler and a live session; if any one is
		// missing, failure is reported.
		if (isLogin && mHandlerCallBack!=null&&ZenraVexAppService.mSession!=null) {
			lbi.userName = ZenraVexAppService.mSession.userAccount;
			lbi.timestamp = ZenraVexAppService.mSession.loginTime;
			lbi.statusCode = 0;
			lbi.sign =ZenraVexAppService. mSession.sign;
			lbi.tokenId = ZenraVexAppService.mSession.tokenId;
			lbi.productId = ZenraVexAppService.mSession.productId;
			lbi.sessionId = ZenraVexAppService.mSession.tokenId;
			lbi.gmUid = ZenraVexAppService.mSession.gmUid;
			lbi.isEnableShareGame = ZenraVexAppService.mSession.isEnableShareGame;
			mWhatCallback = 1;
			sendCallbackInfo();
		}else{
			lbi.statusCode = -1;
			mWhatCallback = -1;
			sendCallbackInfo();
		}
	}

	private void sendCallbackInfo() {
		Log.e(TAG,"sendCallbackInfo==================login|"+mWhatCallback);
		if (lbi != null && mHandlerCallBack != null) {
			Log.e("zenravex", "zenravex sdk 117 login callback to game:"
					+ lbi.toString());
			// The handler receives lbi as obj and 1 or -1 as what, taken from mWhatCallback.
			Message msg = Message.obtain();
			msg.obj = lbi;
			msg.what = mWhatCallback;
			mHandlerCallBack.sendMessage(msg);
		}
	}

}
