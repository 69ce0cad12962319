/*
 * Runs one game session on the channel SDK manager under Robolectric. It starts PlatformServer,
 * builds ExampleGameActivity (whose onCreate runs init) and then calls login, pay, three role
 * reports, logout, bind-phone and exit in that order. The SDK answers from other threads, so after
 * each step that replies, await polls a condition while idling the main looper. It polls the
 * activity's callback list, the channel SDK's payments or the server's gameData, and times out
 * after 15 s. The activity is destroyed last, which hands onDestroy on to the manager.
 */
package com.ixletro.sdkcommon.example;

import static com.zenravex.example.SdkThreads.await;

import android.os.Environment;

import cn.uc.gamesdk.UCGameSdk;

import com.ixletro.sdkcommon.entity.CommonPayInfo;
import com.ixletro.sdkcommon.extend.uc.CommonSdkManager;
import com.zenravex.stub.CommonService;
import com.zenravex.stub.PlatformServer;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the uc channel example against the stand-in server: init, login, pay (left unpaid), role
 * reports, logout, bind-phone page and exit, printing each callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleGameApplication.class)
public class ChannelExampleStart {

	@Test
	public void start() throws Exception {
		PlatformServer.start();
		// The storage state is set before the activity is built, so any storage check made during
		// init already sees mounted storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<ExampleGameActivity> game = Robolectric.buildActivity(ExampleGameActivity.class).setup();
		ExampleGameActivity activity = game.get();
		CommonSdkManager sdk = CommonSdkManager.getInstance_2();
		// Init is started by the activity's onCreate, and only flag 0 counts. A failed init, for
		// example "onInit 1", makes this wait time out instead of going on to login.
		await(() -> activity.callbacks.contains("onInit 0"));

		sdk.CommonLogin(activity);
		// Any second callback ends the wait, for example "onLogin u1 0". The login flag itself is
		// not checked.
		await(() -> activity.callbacks.size() > 1);

		CommonPayInfo pay = new CommonPayInfo();
		pay.setAmount(6);
		pay.setRoleId("r1");
		pay.setRoleName("勇者");
		pay.setServerId("s1");
		// The millisecond clock gives each run its own order id, for example "cp-1700000000123".
		pay.setCpOrderId("cp-" + System.currentTimeMillis());
		pay.setCallBackInfo("example");
		pay.setCallbackURL("http://game.example/pay");
		sdk.CommonPay(activity, pay);
		// Pay counts as reached once the channel SDK records a payment. No onPay callback is
		// awaited.
		await(() -> !UCGameSdk.defaultSdk().payments.isEmpty());
		System.out.println("[game] pay page closed, left unpaid; orders on the server: " + CommonService.instance.orders.keySet());

		sdk.CreatNewRole("s1", "一区", "r1", "勇者", "1", "0", "0", "1700000000");
		sdk.LoginRole("s1", "一区", "r1", "勇者", "1", "0", "0", "1700000000");
		sdk.RoleLvUp("s1", "一区", "r1", "勇者", "2", "0", "0", "1700000000", "g1", "公会");
		// This counts every entry the server holds, not just this run's. On a fresh server the
		// three reports above bring it to 3.
		await(() -> CommonService.instance.gameData.size() >= 3);
		System.out.println("[game] role reports the server accepted: " + CommonService.instance.gameData.size());

		// Logout, bind-phone and exit are called back to back without awaiting their callbacks.
		sdk.CommonLogout(activity);
		sdk.ShowBindPhone(activity);
		System.out.println("[game] bind-phone page: " + UCGameSdk.defaultSdk().executed);
		sdk.CommonExit(activity);
		game.destroy();
	}

}
