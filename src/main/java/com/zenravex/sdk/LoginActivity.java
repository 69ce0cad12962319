/*
 * Hands every activity call on to LoginActivityImpl. onCreate builds the impl with this activity;
 * resume, pause, destroy, new intents, activity results, focus changes, touches and the back key
 * then go to it, each after super except touch and back. A touch returns the impl's result alone.
 * Only the back key goes to the impl; other keys get default handling.
 */
package com.zenravex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zenravex.sdk.impl.LoginActivityImpl;

/**
 * 登录界面: started by LoginActivityImpl.start (extra "what"); the impl builds the screens and
 * gets the activity's calls.
 */
public class LoginActivity extends Activity {

	private LoginActivityImpl loginImpl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The impl is created here because every forwarded call comes after onCreate and uses this
		// field.
		loginImpl = new LoginActivityImpl(this);
		loginImpl.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loginImpl.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		loginImpl.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		loginImpl.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		loginImpl.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		loginImpl.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		loginImpl.onWindowFocusChanged();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return loginImpl.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key's whole outcome, including whether the screen closes, is the impl's return
		// value.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			return loginImpl.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}
}
