package com.zenravex.sdk.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * What a screen's implementation does for the Activity that hosts it: the lifecycle it is handed
 * on, and a stack of views shown one at a time.
 */
public interface IActivity {

	void onCreate(Bundle savedInstanceState);

	void onResume();

	void onPause();

	void onDestroy();

	void onNewIntent(Intent intent);

	boolean onKeyDown(int keyCode, KeyEvent event);

	boolean onTouchEvent(MotionEvent event);

	void pushView2Stack(View newView);

	void popViewFromStack();

	Activity getActivity();
}
