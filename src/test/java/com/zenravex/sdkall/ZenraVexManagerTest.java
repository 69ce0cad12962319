/*
 * Drives the frame's jobs through ExampleGameActivity, which Robolectric builds, and through the
 * manager returned by IXXwanSdkAllManager.getInstance. The activity records each listener call as
 * text such as "onInit 0" in its callbacks list, and the assertions compare those strings. Logins
 * go through the own SDK's login screen, which FrameExampleStart.login fills in. PlatformServer is
 * started once and its data is shared by all tests, so any test that edits the "frame" JSON puts
 * the field back in a finally block. After each test the activity is destroyed so that the next
 * test's init builds a new manager.
 */
package com.zenravex.sdkall;

import static com.zenravex.example.SdkThreads.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;

import com.zenravex.sdk.LoginActivity;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdkall.example.ExampleGameActivity;
import com.zenravex.sdkall.example.FrameExampleStart;
import com.zenravex.sdkall.frame.IXXwanSdkAllManager;
import com.zenravex.sdkall.frame.eneity.ShareParam;
import com.zenravex.sdkall.frame.eneity.sdkall.GameRoleInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKInitInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.sdkall.frame.listener.OnSDKListener;
import com.zenravex.sdkall.frame.ui.SplashDialog;
import com.zenravex.stub.FrameService;
import com.zenravex.stub.PlatformServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The frame's jobs from the example game activity, through ZenraVexManager and the own SDK, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ZenraVexManagerTest {

	/**
	 * Each of these four fields is set again for every test, by mountSdCard and startGame.
	 */
	private Application app;
	private ActivityController<ExampleGameActivity> game;
	private ExampleGameActivity activity;
	private IXXwanSdkAllManager sdk;

	@BeforeClass
	public static void startServer() throws Exception {
		PlatformServer.start();
	}

	/** FileUtil (through Constants) keeps its debug file on the SD card; without one it writes to the working folder. */
	@Before
	public void mountSdCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
	}

	/** The game's onDestroy calls sdkDestroy, so the next sdkInit builds ZenraVexManager again. */
	@After
	public void destroyGame() {
		// game stays null when a test never built the activity, and then there is nothing to tear
		// down.
		if (game != null) {
			game.pause().stop().destroy();
			// Idling runs the main-looper tasks that onDestroy posted, so they finish before the
			// next test begins.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void startGame() {
		// setup runs the activity through create, start and resume; the awaited onInit callbacks
		// show that init starts from there.
		game = Robolectric.buildActivity(ExampleGameActivity.class).setup();
		activity = game.get();
		// This is read after setup so it is the manager built for this activity; a later test
		// checks that a new one appears after destroy.
		sdk = IXXwanSdkAllManager.getInstance();
	}

	private void startAndInit() throws Exception {
		startGame();
		// Waits for the successful init callback; callers then use the SDK knowing init has
		// finished.
		await(() -> activity.callbacks.contains("onInit 0"));
	}

	/** An account registered on the own server, logged in on the login screen that sdkLogin opens. */
	private String login() throws Exception {
		// The name is "fr" plus the remainder, so a remainder of 12345678 gives "fr12345678".
		String account = "fr" + System.nanoTime() % 100000000;
		assertEquals(0, GetDataImpl.getInstance(app).register(account, "secret1").resultCode);
		// The count is taken before sdkLogin so the wait below ends on a new "onLogin 0", not on
		// one left from an earlier login in the same test.
		int logins = count("onLogin 0");
		sdk.sdkLogin();
		FrameExampleStart.login(account, "secret1");
		await(() -> count("onLogin 0") > logins);
		return account;
	}

	private int count(String prefix) {
		// The list's own lock is held for the whole stream so that appends made under that lock
		// cannot interleave with the count.
		synchronized (activity.callbacks) {
			return (int) activity.callbacks.stream().filter(line -> line.startsWith(prefix)).count();
		}
	}

	@Test
	public void initGetsThePlatformInfoAndStartsTheOwnSdkOrReportsItsFailure() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is kept so it can be restored before the successful init further
		// down.
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		startGame();
		assertEquals("无法连接网络,请检查网络情况。", ShadowToast.getTextOfLatestToast());
		sdk.sdkLogin();
		// With no network, init reports -110, and a login asked for after that reports -21 with
		// its text.
		assertEquals("[onInit -110, onLogin -21 登录失败]", activity.callbacks.toString());

		activity.init(null);
		// Calling init with a null argument adds "onInit -13" as the third entry, after the two
		// above.
		assertEquals("onInit -13", activity.callbacks.get(2));

		shadowOf(cm).setActiveNetworkInfo(network);
		activity.init(activity);
		await(() -> activity.callbacks.contains("onInit 0"));
		// Only the successful init is expected to start ZenraVexAppService.
		assertEquals(ZenraVexAppService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void splashShowsFirstAndANewVersionIsDownloadedAndOpened() throws Exception {
		// Setting the xx_splash metadata to true makes init show a SplashDialog first.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putBoolean("xx_splash", true);
		JSONObject frame = PlatformServer.start().data().getJSONObject("frame");
		// The server's data() JSON is live, so raising newVersionCode to 2 makes init offer an
		// update; the finally block sets it back to 1.
		frame.put("newVersionCode", 2);
		try {
			startGame();
			await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("更新提示", shadowOf(update).getTitle());
			List<Dialog> shown = ShadowDialog.getShownDialogs();
			Dialog splash = shown.stream().filter(dialog -> dialog instanceof SplashDialog).findFirst().get();
			assertTrue(splash.isShowing());
			// The splash must be shown before the update dialog, since it comes earlier in the
			// shown list.
			assertTrue(shown.indexOf(splash) < shown.indexOf(update));
			assertTrue(activity.callbacks.isEmpty());

			// After 2.5 seconds the splash has closed, and only then does "onInit 0" arrive.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
			assertFalse(splash.isShowing());
			assertEquals("[onInit 0]", activity.callbacks.toString());

			// The negative button is the one that starts the download in this dialog; the test
			// then waits for the install intent.
			update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			await(() -> shadowOf(activity).peekNextStartedActivity() != null);
			Intent install = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			File apk = new File(install.getData().getPath());
			// The file name is passed as the assertion message so a failure shows what was
			// written.
			assertTrue(apk.getName(), apk.getName().startsWith("game_1001_update"));
			// Reading the file back proves that the downloaded bytes were written to the path the
			// intent opens.
			assertEquals("stand-in APK of game version 2", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
		} finally {
			frame.put("newVersionCode", 1);
		}
	}

	/** Splash first: a failed platform info leaves no spinner after the splash; a target of platform 101 (no platform info) is started once, after the splash. */
	@Test
	public void splashFirstInitFailsWithoutASpinnerAndStartsPlatform101Once() throws Exception {
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putBoolean("xx_splash", true);
		// Without xx_game_id, the platform info request fails and init reports -110.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("xx_game_id");
		startGame();
		await(() -> activity.callbacks.contains("onInit -110"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		// Once the splash time has passed, the latest dialog is closed, so no progress spinner is
		// left after the splash.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// The activity's private listener is read by reflection so the extra request reports into
		// the same callbacks list.
		Field listener = ExampleGameActivity.class.getDeclaredField("listener");
		listener.setAccessible(true);
		ZenraVexManager.ZenraVexRequest platform101 = new ZenraVexManager.ZenraVexRequest(activity) {
			@Override
			public int getTargetPlatgormId() {
				return 101;
			}
		};
		platform101.sdkInited(new SDKInitInfo(), (OnSDKListener) listener.get(activity));
		// Straight after sdkInited nothing new is reported, because the start waits for the splash
		// to close.
		assertEquals("[onInit -110]", activity.callbacks.toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		// Exactly one "onInit 0" after the splash shows that platform 101 was started once.
		assertEquals("[onInit -110, onInit 0]", activity.callbacks.toString());
		// The extra request is destroyed here so it does not outlive this test.
		platform101.sdkDestroy();
	}

	/** A download that the server refuses, then one whose file cannot be written: each closes its progress, says so and opens nothing. */
	@Test
	public void aFailedUpdateDownloadClosesItsProgressAndSaysSo() throws Exception {
		JSONObject frame = PlatformServer.start().data().getJSONObject("frame");
		String url = frame.getString("newVersionUrl");
		// The ".gone" suffix gives a download URL that the server refuses; the real URL is kept
		// and restored in finally.
		frame.put("newVersionCode", 2).put("newVersionUrl", url + ".gone");
		try {
			startGame();
			// Round one uses the refused URL. Round two uses the real URL with a plain file named
			// sydarix at the SD card root, which the test relies on to make the write fail.
			for (int i = 0; i < 2; i++) {
				// isShowing is checked because, in round two, the latest dialog may still be the
				// one closed in round one.
				await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
				ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
				// Idling lets the click's progress dialog appear before it is read as the latest
				// dialog.
				shadowOf(Looper.getMainLooper()).idle();
				Dialog progress = ShadowDialog.getLatestDialog();
				await(() -> !progress.isShowing());
				assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
				assertNull(shadowOf(activity).getNextStartedActivity());
				frame.put("newVersionUrl", url);
				new File(Environment.getExternalStorageDirectory(), "sydarix").createNewFile();
				// Calling init again brings up a fresh update prompt for the second round.
				activity.init(activity);
			}
		} finally {
			frame.put("newVersionCode", 1).put("newVersionUrl", url);
		}
	}

	@Test
	public void loginGoesThroughTheOwnLoginScreenAndSignsOnTheFrameServer() throws Exception {
		startAndInit();
		String account = "fr" + System.nanoTime() % 100000000;
		GetDataImpl.getInstance(app).register(account, "secret1");
		sdk.sdkLogin();
		LoginActivity screen = FrameExampleStart.login(account, "wrong12");
		await(() -> "抱歉，您的密码输入错误！".equals(ShadowToast.getTextOfLatestToast()));
		// The back key closes the login screen, which must report "onLogin -1 登录失败" and leave
		// login null.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		await(() -> activity.callbacks.contains("onLogin -1 登录失败"));
		assertNull(activity.login);

		sdk.sdkLogin();
		FrameExampleStart.login(account, "secret1");
		await(() -> activity.login != null);
		assertEquals(account, activity.login.userName);
		// The token issued at sign-on maps to this user on FrameService, so the login reached the
		// frame server.
		assertEquals(activity.login.userId, FrameService.instance.tokens.get(activity.login.tokenId));
		assertNotNull(activity.login.sign);
		// 9 is the platform id in the server data, which the frame GetDataImplTest also expects.
		assertEquals(9, activity.login.platfromId);
	}

	@Test
	public void payChecksItsInputThenOrdersAndSavesTheUnpaidResult() throws Exception {
		startAndInit();
		// Three pay attempts before login, each with one fault. The first lacks a role name and
		// gets -31. The second has a notice URL without a scheme and gets -32. The third is
		// complete but still gets -33.
		SDKPaymentInfo pay = new SDKPaymentInfo();
		pay.setMoney(6);
		pay.setGameGold("60");
		pay.setRoleId("r1");
		pay.setNoticeUrl("http://game.example/pay");
		sdk.sdkPay(pay);
		pay.setRoleName("勇者");
		pay.setNoticeUrl("game.example/pay");
		sdk.sdkPay(pay);
		pay.setNoticeUrl("http://game.example/pay");
		sdk.sdkPay(pay);
		assertEquals("[onInit 0, onPay -31, onPay -32, onPay -33]", activity.callbacks.toString());

		login();
		sdk.sdkPay(pay);
		// After login, the pay callback is "onPay -1" even though an order is placed and saved.
		await(() -> activity.callbacks.contains("onPay -1"));
		List<JSONObject> orders = new ArrayList<JSONObject>(FrameService.instance.orders.values());
		// The newest order is taken as the last value in the orders map.
		JSONObject order = orders.get(orders.size() - 1);
		// The pay result is saved after the callback, so the test waits for it to appear on the
		// order.
		await(() -> order.has("payResult"));
		assertEquals(activity.login.userId, order.getString("user"));
		// The money of 6 arrives in field d as 600, that is, 6 times 100.
		assertEquals(600, order.getInt("d"));
		assertEquals("unpaid", order.getString("status"));
		assertEquals(0, order.getJSONObject("payResult").getInt("b"));
	}

	@Test
	public void logoutSwitchUserExitAndDestroy() throws Exception {
		startAndInit();
		// A logout with no one logged in reports -1.
		sdk.sdkLogout();
		assertTrue(activity.callbacks.contains("onLogout -1"));
		String account = login();

		sdk.sdkSwitchUser();
		// Switching user logs out with code 0 and stops ZenraVexAppService, then the login screen
		// is filled in again.
		assertTrue(activity.callbacks.contains("onLogout 0"));
		assertEquals(ZenraVexAppService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		FrameExampleStart.login(account, "secret1");
		// Exactly two successes are expected: the first login and the login after the switch.
		await(() -> count("onLogin 0") == 2);

		sdk.sdkExit();
		// In the exit dialog, the negative button cancels with -37 and the positive button
		// confirms with 0.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		await(() -> activity.callbacks.contains("onExit -37"));
		sdk.sdkExit();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> activity.callbacks.contains("onExit 0"));

		// The old manager is kept so the test can check that the next init builds a different one.
		IXXwanSdkAllManager destroyed = sdk;
		game.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		// Destroying the game clears the login flag and stops the service.
		assertFalse(ZenraVexAppService.isLogin);
		assertEquals(ZenraVexAppService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		startAndInit();
		assertNotSame(destroyed, sdk);
	}

	@Test
	public void roleReportOfTypeOneOrThreeReachesTheServer() throws Exception {
		startAndInit();
		int before = FrameService.instance.roles.size();
		// A type 2 report is not expected to reach the server; only the type 3 one is.
		sdk.sdkRoleInfo(role(2, "路人"));
		sdk.sdkRoleInfo(role(3, "勇者"));
		await(() -> FrameService.instance.roles.size() > before);
		// The short sleep gives a late type 2 report time to arrive, so the exact count of before
		// + 1 shows it was not sent.
		Thread.sleep(200);
		assertEquals(before + 1, FrameService.instance.roles.size());
		JSONObject role = FrameService.instance.roles.get(before);
		assertEquals("勇者", role.getString("b"));
		// The reported role keeps the name in b and the info type in f.
		assertEquals(3, role.getInt("f"));
	}

	private static GameRoleInfo role(int infoType, String name) {
		GameRoleInfo role = new GameRoleInfo();
		role.setInfoType(infoType);
		role.setRoleId("r1");
		role.setRoleName(name);
		role.setRoleLevel("1");
		role.setServerId("s1");
		role.setServerName("一区");
		return role;
	}

	@Test
	public void userCentreOpensTheForumOfThePlatformInfoOrSaysItIsNotOpen() throws Exception {
		startAndInit();
		sdk.showUserCenter();
		// Before login, the user centre opens nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());

		login();
		sdk.showUserCenter();
		Intent forum = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, forum.getAction());
		assertEquals("http://h5.example/forum", forum.getDataString());

		JSONObject frame = PlatformServer.start().data().getJSONObject("frame");
		// Removing forumUrl and running init again gives platform info without a forum, so the
		// user centre only shows a toast; finally puts the URL back.
		Object forumUrl = frame.remove("forumUrl");
		try {
			activity.init(activity);
			// The count of 2 means the second init has finished.
			await(() -> count("onInit 0") == 2);
			sdk.showUserCenter();
			assertEquals("抱歉，该功能尚未开放", ShadowToast.getTextOfLatestToast());
		} finally {
			frame.put("forumUrl", forumUrl);
		}
	}

	@Test
	public void shareReachesTheShareServerAfterLoginAndTheDemoDialogsShow() throws Exception {
		startAndInit();
		// Share is reported off before login and on after it.
		assertEquals(0, sdk.sdkIsEnableShareGame());
		login();
		assertEquals(1, sdk.sdkIsEnableShareGame());

		ShareParam share = new ShareParam();
		share.setRoleId("r1");
		share.setRoleName("勇者");
		share.setServerId("s1");
		share.setServerName("一区");
		// Without a uid, the share window call returns -1; once the uid is set, the same call
		// returns 0.
		assertEquals(-1, sdk.sdkOpenShareWindow(share));
		share.setUid(activity.login.userId);
		// The listener records "share", the code and the returned URL in callbacks, so the wait
		// below can count it.
		sdk.sdkShareGame(activity, share, (code, msg, data) -> activity.print("share " + code + " " + data));
		await(() -> count("share ") == 1);
		// The share URL's last path part equals the number of shares the server has stored,
		// followed by the user's uid.
		assertTrue(activity.callbacks.toString(), activity.callbacks.contains("share 0 http://share-server.example/share/s/"
				+ FrameService.instance.shares.size() + "?uid=" + activity.login.userId));
		// The share carries product 88, which also appears in the frame server's sign-on session.
		assertEquals(88, FrameService.instance.shares.get(FrameService.instance.shares.size() - 1).getInt("productId"));

		assertEquals(0, sdk.sdkOpenShareWindow(share));
		assertEquals("分享窗口调用成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		sdk.sdkShowGameAssistantUI();
		assertEquals("精灵接口调用成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
