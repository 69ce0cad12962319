/*
 * Receives UC SDK events through methods annotated with @Subscribe event ids, and turns them into
 * calls on the UC CommonSdkManager singleton or the shared login state. A login success stores the
 * session id as the check token and sends the game info for verification on a background thread.
 * Order creation, logout and exit results are reported through setOnPayFinish, setOnLogoutFinish
 * and setOnExitFinish. Init events, login failure and the pay window closing are only logged.
 */
package com.ixletro.sdkcommon.extend.uc;

import android.content.Context;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.open.OrderInfo;

import com.ixletro.sdkcommon.util.CommonRequest;
import com.ixletro.sdkcommon.util.GameInfo;
import com.ixletro.sdkcommon.util.LoginInfo;
import com.zenravex.sdkall.frame.util.ZenraVexLog;

import java.util.HashMap;
import java.util.Map;

public class UCEventReceiver extends SDKEventReceiver {

	/**
	 * UC的事件接受类
	 */
private Context mCxt = null;;

	/**
	 * The context comes from CommonInit, which passes the application context; it is used later to
	 * get CommonRequest.
	 */
	public UCEventReceiver(Context cxt) {
		ZenraVexLog.d("UCEventReceiver  25  ");
		mCxt = cxt;
	}


	//注册初始化回调函数
	@Subscribe(event = 1)
	private void onInitSucc(){
		//初始化成功
		Log.i("JOYSDK", "onInitSucc  ");
	}

	@Subscribe(event = 2)
	private void onInitFailed(String msg){
		//初始化失败
		Log.i("JOYSDK", "onInitFailed  "+msg);
	}

	//注册登录回调函数
	@Subscribe(event = 4)
	private void onLoginSucc(final String sid){
		//登录成功
		Log.i("JOYSDK", "onLoginSucc  ");
		final Map<String, String> param = new HashMap<String, String>();
		param.put("sid", sid);
		// Login state is updated and loginSuccess is called on a new thread. Any exception is only
		// printed, so a failure sends no result from here.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Clears any earlier user id and sets the type to uc before storing the sid as
					// the check token that loginSuccess uses.
					LoginInfo.getInstance().setUserId("");
					LoginInfo.getInstance().setLoginType("uc");
					//sid，登陆验证需要使用
					LoginInfo.getInstance().setCheckToken(param.get("sid"));
					CommonRequest.getInstance(mCxt).loginSuccess(GameInfo.getInstance().GetGameInfo());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	@Subscribe(event = 5)
	private void onLoginFailed(String msg){
		//登录失败
		Log.i("JOYSDK", "onLoginFailed" + msg);


	}
	/**
	 * Reports pay finish with code 0 as soon as an order is created. The client gets no paid
	 * confirmation; the server's callback decides the real result.
	 */
	@Subscribe(event = 7)
	private void onCreateOrderSucc(OrderInfo orderInfo){
		// A null order reports nothing, so no pay-finish call is made.
		if (orderInfo != null) {
			StringBuilder sb = new StringBuilder();
			sb.append(String.format("'orderId':'%s'", orderInfo.getOrderId()));
			sb.append(String.format("'orderAmount':'%s'", orderInfo.getOrderAmount()));
			sb.append(String.format("'payWay':'%s'", orderInfo.getPayWay()));
			sb.append(String.format("'payWayName':'%s'", orderInfo.getPayWayName()));
			Log.i("JOYSDK", "此处为订单生成回调，客户端无支付成功回调，订单是否成功以服务端回调为准: callback orderInfo = " + sb);
			CommonSdkManager.getInstance_2().setOnPayFinish("",0);
		}
	}
	/**
	 * Closing the pay window is only logged and sends no pay-finish callback.
	 */
	@Subscribe(event = 8)
	private void onPayUserExit(OrderInfo orderInfo){

		if (orderInfo != null) {
			StringBuilder sb = new StringBuilder();
			sb.append(String.format("'orderId':'%s'", orderInfo.getOrderId()));
			sb.append(String.format("'orderAmount':'%s'", orderInfo.getOrderAmount()));
			sb.append(String.format("'payWay':'%s'", orderInfo.getPayWay()));
			sb.append(String.format("'payWayName':'%s'", orderInfo.getPayWayName()));
			Log.i("JOYSDK", "支付界面关闭: callback orderInfo = " + sb);
		}

	}
	//注册登出回调函数
	@Subscribe(event = 13)
	private void onLogoutSucc(){
		//登出成功
		Log.i("JOYSDK", "onLogoutSucc");
			// Logout success reports 0, and logout failure below reports -1.
			CommonSdkManager.getInstance_2().setOnLogoutFinish(0);
	}

	@Subscribe(event = 14)
	private void onLogoutFailed(){
		//登出失败
		Log.i("JOYSDK", "onLogoutFailed");
		// The code -1 lets the manager tell a failed logout apart from a successful one.
		CommonSdkManager.getInstance_2().setOnLogoutFinish(-1);
	}
	@Subscribe(event = 15)
	private void onExit(String data) {
		Log.i("JOYSDK", "onExit");
		// 退出成功
		CommonSdkManager.getInstance_2().setOnExitFinish(0);
	}


}
