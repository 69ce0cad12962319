/*
 * Runs a full session of the frame SDK under Robolectric. It registers a fresh account through
 * GetDataImpl and builds ExampleGameActivity, which calls sdkInit. It then logs in by driving the
 * LoginActivity that sdkLogin starts, and goes on to report a role, pay, open the user centre,
 * share, show the demo dialogs, log out and exit. Every step that answers on another thread is
 * followed by await, on the activity's callbacks or on FrameService's roles and orders, so the
 * steps run strictly one after another. Dialogs are read back through ShadowAlertDialog.
 */
package com.zenravex.sdkall.example;

import static com.zenravex.example.SdkThreads.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;

import com.zenravex.sdk.LoginActivity;
import com.zenravex.sdk.ui.LoginLayout;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdkall.frame.IXXwanSdkAllManager;
import com.zenravex.sdkall.frame.eneity.ShareParam;
import com.zenravex.sdkall.frame.eneity.sdkall.GameRoleInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.stub.FrameService;
import com.zenravex.stub.PlatformServer;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the frame example against the stand-in server: init, login through the own login screen, role
 * report, pay (left unpaid), user centre, share and the demo dialogs, logout, exit and destroy, printing
 * each callback.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameExampleStart {

	@Test
	public void start() throws Exception {
		PlatformServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The name is "game" plus up to eight digits from nanoTime, for example "game73920415", so
		// each run registers a new account.
		String account = "game" + System.nanoTime() % 100000000;
		GetDataImpl.getInstance(RuntimeEnvironment.getApplication()).register(account, "secret1");
		ActivityController<ExampleGameActivity> game = Robolectric.buildActivity(ExampleGameActivity.class).setup();
		ExampleGameActivity activity = game.get();
		IXXwanSdkAllManager sdk = IXXwanSdkAllManager.getInstance();
		await(() -> activity.callbacks.contains("onInit 0"));

		sdk.sdkLogin();
		// This must follow sdkLogin, because login() takes the next activity the application
		// started, which has to be the login screen.
		login(account, "secret1");
		await(() -> activity.login != null);

		GameRoleInfo role = new GameRoleInfo();
		role.setInfoType(1);
		role.setRoleId("r1");
		role.setRoleName("勇者");
		role.setRoleLevel("1");
		role.setServerId("s1");
		role.setServerName("一区");
		// The size is taken before reporting, so the wait is for exactly one new role and
		// get(roles) reads it. With 2 roles before, index 2 is the new one.
		int roles = FrameService.instance.roles.size();
		sdk.sdkRoleInfo(role);
		await(() -> FrameService.instance.roles.size() > roles);
		activity.print("role reported: " + FrameService.instance.roles.get(roles));

		SDKPaymentInfo pay = new SDKPaymentInfo();
		pay.setMoney(6);
		pay.setGameGold("60");
		pay.setRoleId("r1");
		pay.setRoleName("勇者");
		pay.setNoticeUrl("http://game.example/pay");
		pay.setCallBackStr("example");
		sdk.sdkPay(pay);
		await(() -> activity.callbacks.stream().anyMatch(line -> line.startsWith("onPay")));
		// There are two waits: first the game's onPay line, then an order on the server that
		// carries a payResult field.
		await(() -> FrameService.instance.orders.values().stream().anyMatch(order -> order.has("payResult")));
		activity.print("orders on the frame server: " + FrameService.instance.orders);

		sdk.showUserCenter();
		// This reads the next activity started from this activity; it is null if showUserCenter
		// started none.
		Intent forum = shadowOf(activity).getNextStartedActivity();
		activity.print("user centre opens " + (forum == null ? null : forum.getData()));

		ShareParam share = new ShareParam();
		// login.userId needs the login wait above. A null login would throw here.
		share.setUid(activity.login.userId);
		share.setRoleId("r1");
		share.setRoleName("勇者");
		share.setServerId("s1");
		share.setServerName("一区");
		sdk.sdkShareGame(activity, share, (code, msg, data) -> activity.print("share " + code + " " + msg + " " + data));
		await(() -> activity.callbacks.stream().anyMatch(line -> line.startsWith("share ")));
		activity.print("sdkIsEnableShareGame " + sdk.sdkIsEnableShareGame());
		// dialogMessage reads whichever AlertDialog was shown last. If a call shows none, the text
		// of an earlier dialog is printed.
		activity.print("sdkOpenShareWindow " + sdk.sdkOpenShareWindow(share) + ": " + dialogMessage());
		sdk.sdkShowGameAssistantUI(1, 2);
		activity.print("sdkShowGameAssistantUI: " + dialogMessage());

		sdk.sdkLogout();
		sdk.sdkExit();
		activity.print("exit dialog: " + dialogMessage());
		// onExit 0 is expected only after the exit dialog's positive button is clicked. Without
		// the click the next await times out.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> activity.callbacks.contains("onExit 0"));
		game.pause().stop().destroy();
		// After destroy, the looper is idled once more so work posted during teardown runs before
		// the test returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the login screen that the frame started and logs in as a user does: account, password, 立即登录 (id 101). */
	public static LoginActivity login(String account, String password) {
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
		// The screen's first content child is expected to be a LoginLayout. The cast fails if the
		// login screen shows another layout first.
		LoginLayout form = (LoginLayout) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		form.editAccount.setText(account);
		form.editPwd.setText(password);
		// This returns right after the click without waiting for the server. The caller awaits
		// login itself.
		screen.findViewById(LoginLayout.ID_STARTLOGIN).performClick();
		return screen;
	}

	/**
	 * Returns the title and message as "title / message", or null if no AlertDialog has been
	 * shown.
	 */
	private static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage();
	}

}
