/*
 * Boots MainActivity to resumed state under Robolectric after starting PlatformServer, then prints
 * which service the application started. It polls until ZenraVexAppService.baseData is set or 15 s
 * pass, idling the main looper every 20 ms so posted work runs. It then walks the content view
 * tree depth-first and prints what a user would see. Last, it takes the activity through pause,
 * stop and destroy.
 */
package com.zenravex.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenravex.sdk.MainActivity;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.stub.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the own SDK's demo host, MainActivity, against the stand-in server and prints what its
 * screen shows once the start (ZenraVexAppService and the online request) is done.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStart {

	@Test
	public void start() throws Exception {
		PlatformServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
		// This pops the first service intent recorded by the application's shadow. If nothing was
		// started it is null, and "null" is printed.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		System.out.println("[sdk] started service: " + (service == null ? null : service.getComponent().getClassName()));
		long deadline = System.currentTimeMillis() + 15000;
		// Unlike SdkThreads.await, this loop ends quietly at the deadline, and baseData then
		// prints as null.
		while (ZenraVexAppService.baseData == null && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		System.out.println("[sdk] base data: " + ZenraVexAppService.baseData);
		System.out.println("[screen] MainActivity, title \"" + host.get().getTitle() + "\", shows:");
		print(host.get().findViewById(android.R.id.content));
		host.pause().stop().destroy();
	}

	/**
	 * The walk is pre-order. A view that is not VISIBLE returns before its children, so a hidden
	 * group hides its whole subtree.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Button and EditText are subclasses of TextView, so they are tested first; otherwise they
		// would print as plain text. A field prints its hint, not its content, and a plain
		// TextView prints only when its text is non-empty.
		if (view instanceof Button) {
			System.out.println("[screen]   [button] " + ((Button) view).getText());
		} else if (view instanceof EditText) {
			System.out.println("[screen]   [field] " + ((EditText) view).getHint());
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("[screen]   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
