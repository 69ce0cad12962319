/*
 * Wires the channel SDK manager into an activity. The listener is set first, then the manager's
 * onCreate and CommonInit run. Each listener callback becomes a short line such as "onInit 0",
 * which is printed with a "[game] " prefix and appended to callbacks. The start classes poll that
 * list.
 */
package com.ixletro.sdkcommon.example;

import android.app.Activity;
import android.os.Bundle;

import com.ixletro.sdkcommon.extend.uc.CommonSdkManager;
import com.ixletro.sdkcommon.listener.CommSDKListenter;
import com.ixletro.sdkcommon.util.LoginInfo;
import com.zenravex.sdkall.frame.eneity.ChargeResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A game's activity on the uc channel: starts the channel SDK and prints each callback it gets. */
public class ExampleGameActivity extends Activity {

	/** Each callback as printed, in order. */
	public final List<String> callbacks = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * The manager is fetched when the activity is constructed, so it is ready before onCreate
	 * registers the listener.
	 */
	private final CommonSdkManager sdk = CommonSdkManager.getInstance_2();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The listener must be set before CommonInit, or an onInit delivered during init would
		// have no receiver.
		sdk.SetCommSDKListenter(new CommSDKListenter() {
			public void onInit(int flag) {
				print("onInit " + flag);
			}

			public void onLogin(LoginInfo info, int flag) {
				// info is read directly, giving for example "onLogin u1 0".
				print("onLogin " + info.getUserId() + " " + flag);
			}

			public void onGetOrder(int flag, ChargeResult data) {
				print("onGetOrder " + flag + " " + data);
			}

			public void onPay(Object data, int flag) {
				print("onPay " + flag);
			}

			public void onExit(int flag) {
				print("onExit " + flag);
			}

			public void onLogout(int flag) {
				print("onLogout " + flag);
			}
		});
		// onCreate is handed to the manager before CommonInit, and onDestroy below runs before the
		// framework's own onDestroy.
		sdk.onCreate(this);
		sdk.CommonInit(this);
	}

	@Override
	protected void onDestroy() {
		sdk.onDestroy(this);
		super.onDestroy();
	}

	private void print(String callback) {
		System.out.println("[game] " + callback);
		// The list is synchronized, so appends from SDK threads and reads from the test thread do
		// not race.
		callbacks.add(callback);
	}
}
