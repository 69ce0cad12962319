/*
 * Hooks a game activity up to the frame manager. onCreate passes the activity as context to
 * sdkInit together with a listener. Each lifecycle hook calls super first and then forwards to
 * getInstance(); onDestroy instead calls sdkDestroy before super. The listener keeps the last
 * CallbackInfo login in login and appends every callback as a line to callbacks. FrameExampleStart
 * polls both of these.
 */
package com.zenravex.sdkall.example;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenravex.sdkall.frame.IXXwanSdkAllManager;
import com.zenravex.sdkall.frame.eneity.sdkall.CallbackInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKInitInfo;
import com.zenravex.sdkall.frame.listener.OnSDKListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A game's activity on the frame: sdkInit in onCreate, the lifecycle calls handed on, each callback printed. */
public class ExampleGameActivity extends Activity {

	/** Each callback as printed, in order. */
	public final List<String> callbacks = Collections.synchronizedList(new ArrayList<String>());
	/** What the last login gave. */
	public CallbackInfo login;

	/**
	 * There are two onLogin overloads. Only the CallbackInfo one sets login, and FrameExampleStart
	 * waits on that field. A login reported through the String overload is printed but leaves
	 * login as it was.
	 */
	private final OnSDKListener listener = new OnSDKListener() {
		public void onInit(int code) {
			print("onInit " + code);
		}

		public void onLogin(CallbackInfo callbackInfo, int code) {
			login = callbackInfo;
			print("onLogin " + code + " " + callbackInfo);
		}

		public void onLogin(String msg, int code) {
			print("onLogin " + code + " " + msg);
		}

		public void onPay(int code) {
			print("onPay " + code);
		}

		public void onLogout(int code) {
			print("onLogout " + code);
		}

		public void onExit(int code) {
			print("onExit " + code);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(this);
	}

	/** sdkInit with the game's context. */
	public void init(Context context) {
		SDKInitInfo initInfo = new SDKInitInfo();
		initInfo.setmCtx(context);
		IXXwanSdkAllManager.sdkInit(initInfo, listener);
	}

	@Override
	protected void onStart() {
		super.onStart();
		IXXwanSdkAllManager.getInstance().onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		IXXwanSdkAllManager.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		IXXwanSdkAllManager.getInstance().onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		IXXwanSdkAllManager.getInstance().onStop(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		IXXwanSdkAllManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		IXXwanSdkAllManager.getInstance().onNewIntent(this, intent);
	}

	@Override
	protected void onDestroy() {
		// This hook runs sdkDestroy before super.onDestroy, the reverse of the other hooks, which
		// call super first.
		IXXwanSdkAllManager.getInstance().sdkDestroy();
		super.onDestroy();
	}

	/**
	 * The method is public so FrameExampleStart can interleave its own lines with the callbacks in
	 * one ordered list and on stdout.
	 */
	public void print(String line) {
		System.out.println("[game] " + line);
		callbacks.add(line);
	}
}
