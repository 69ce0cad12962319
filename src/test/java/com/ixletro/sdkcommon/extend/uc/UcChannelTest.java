/*
 * Robolectric tests that drive the uc channel's CommonSdkManager from the example game activity
 * against PlatformServer and CommonService. They check init, login, pay, logout, exit, bind-phone
 * and role reports through the callback strings that the activity records. Each test starts the
 * game through startGame and waits for its onInit string. closeGame switches off refuseInit and
 * down and destroys the activity, so no test leaves those switches set for the next one. The
 * server is started once, before any test in the class.
 */
package com.ixletro.sdkcommon.extend.uc;

import static com.zenravex.example.SdkThreads.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Environment;
import android.telephony.TelephonyManager;

import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.ixletro.sdkcommon.BaseSDKManager;
import com.ixletro.sdkcommon.entity.CommonPayInfo;
import com.ixletro.sdkcommon.example.ExampleGameActivity;
import com.ixletro.sdkcommon.example.ExampleGameApplication;
import com.ixletro.sdkcommon.util.CommonRequest;
import com.ixletro.sdkcommon.util.GameInfo;
import com.ixletro.sdkcommon.util.LoginInfo;
import com.zenravex.stub.CommonService;
import com.zenravex.stub.PlatformServer;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** The uc channel's jobs, from the example game's start, against the UC stand-in and the common server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleGameApplication.class)
public class UcChannelTest {

	private final CommonSdkManager sdk = CommonSdkManager.getInstance_2();
	private ActivityController<ExampleGameActivity> game;
	private ExampleGameActivity activity;

	@BeforeClass
	public static void startServer() throws Exception {
		PlatformServer.start();
	}

	/** Starts the game (CommonSdkApplication, onCreate + CommonInit) and waits for onInit. */
	private void startGame(String init) throws Exception {
		// FileUtil (through the frame's Constants) keeps its debug file on the SD card; without one it writes to the working folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// setup runs create, start and resume, which reaches the SDK's init. The wait that follows
		// holds until the expected onInit string is recorded.
		game = Robolectric.buildActivity(ExampleGameActivity.class).setup();
		activity = game.get();
		await(() -> activity.callbacks.contains(init));
	}

	@After
	public void closeGame() {
		CommonService.instance.refuseInit(false);
		CommonService.instance.down(false);
		game.destroy();
	}

	/**
	 * Returns the most recent callback string, and throws if none has arrived yet.
	 */
	private String last() {
		return activity.callbacks.get(activity.callbacks.size() - 1);
	}

	private String login() throws Exception {
		// Counting before the call lets the wait notice the new callback even when an identical
		// string was recorded earlier.
		int before = activity.callbacks.size();
		sdk.CommonLogin(activity);
		await(() -> activity.callbacks.size() > before);
		return last();
	}

	@Test
	public void initGivesBaseDataOrMinusOneWhenTheServerRefuses() throws Exception {
		// Three init outcomes are checked in one test: a refused init and a server that is down
		// both end in onInit -1. The activity is destroyed between runs, so each start is a fresh
		// one.
		CommonService.instance.refuseInit(true);
		startGame("onInit -1");
		game.destroy();

		CommonService.instance.refuseInit(false);
		CommonService.instance.down(true);
		startGame("onInit -1");
		game.destroy();

		CommonService.instance.down(false);
		// without the phone-state permission the device id is left empty
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
		// baseData is cleared so that the wait below sees the value fetched by this start, not one
		// left from an earlier run.
		BaseSDKManager.baseData = null;
		startGame("onInit 0");
		await(() -> BaseSDKManager.baseData != null);
		// The customer service number comes from the base data the server returns.
		assertEquals("400-800-1234", BaseSDKManager.baseData.gameKFTel);
	}

	@Test
	public void loginAnswersTheOpenIdForTheSessionAndAnEmptySessionIsRefused() throws Exception {
		startGame("onInit 0");
		String callback = login();
		// The login's token keys the service's openIds map, so the callback must carry the open id
		// the server issued for that token, followed by status 0.
		String sid = LoginInfo.getInstance().getCheckToken();
		assertEquals("onLogin " + CommonService.instance.openIds.get(sid) + " 0", callback);

		int before = activity.callbacks.size();
		// With an empty token, loginSuccess raises no callback, as the unchanged count shows. With
		// the server down, it reports a status ending in -2.
		LoginInfo.getInstance().setCheckToken("");
		CommonRequest.getInstance(activity).loginSuccess(GameInfo.getInstance().GetGameInfo());
		assertEquals(before, activity.callbacks.size());
		CommonService.instance.down(true);
		CommonRequest.getInstance(activity).loginSuccess(GameInfo.getInstance().GetGameInfo());
		assertTrue(last(), last().endsWith(" -2"));

		// a second waiting dialog replaces the first, which is dismissed
		sdk.startWaiting(activity);
		// The dialog from the first call is kept so it can be checked after the second call
		// replaces it.
		ProgressDialog first = BaseSDKManager.mAutoLoginWaitingDlg;
		sdk.startWaiting(activity);
		assertFalse(first.isShowing());
	}

	@Test
	public void payOrdersOnTheServerAndUcLeavesItUnpaid() throws Exception {
		startGame("onInit 0");
		// payments is the live list that UCGameSdk appends to, so its size before paying marks the
		// index of the new entry.
		List<SDKParams> payments = UCGameSdk.defaultSdk().payments;
		int paid = payments.size();
		CommonPayInfo pay = new CommonPayInfo();
		// The order later holds 600 in field d, a hundred times the amount set here.
		pay.setAmount(6);
		pay.setUid("uc1");
		// nanoTime keeps the game order id distinct from those of earlier runs.
		pay.setCpOrderId("cp-test-" + System.nanoTime());
		pay.setCallBackInfo("info");
		pay.setCallbackURL("http://game.example/pay");
		sdk.CommonPay(activity, pay);
		await(() -> payments.size() > paid);
		String notifyUrl = (String) payments.get(paid).get("notifyUrl");
		// The server order id is the text after orderId= in the notify URL; adding 8 skips the
		// eight characters of that marker.
		JSONObject order = CommonService.instance.orders.get(notifyUrl.substring(notifyUrl.indexOf("orderId=") + 8));
		// The order stays unpaid, and the game gets no onPay callback.
		assertEquals("unpaid", order.getString("status"));
		assertEquals(600, order.getInt("d"));
		assertEquals("http://game.example/pay", order.getString("h"));
		assertFalse(activity.callbacks.toString(), activity.callbacks.toString().contains("onPay"));

		// Sending the same pay object again is answered with onGetOrder -2 null, and an amount of
		// 0 with -1 null. Neither reaches UC, since the payment count grows by one only.
		sdk.CommonPay(activity, pay);
		await(() -> last().equals("onGetOrder -2 null"));
		pay.setAmount(0);
		sdk.CommonPay(activity, pay);
		await(() -> last().equals("onGetOrder -1 null"));
		assertEquals(paid + 1, payments.size());
	}

	@Test
	public void logoutExitAndBindPhoneReachUc() throws Exception {
		startGame("onInit 0");
		sdk.CommonLogout(activity);
		// Logout answers before CommonLogout returns, so last() is read without waiting.
		assertEquals("onLogout 0", last());
		sdk.ShowBindPhone(activity);
		// executed records the pages opened through UCGameSdk, and its last entry must name the
		// bind-phone business.
		List<SDKParams> pages = UCGameSdk.defaultSdk().executed;
		assertEquals("bindPhone", pages.get(pages.size() - 1).get("business"));
		assertTrue(sdk.CommonExit(activity));
		assertEquals("onExit 0", last());
		int before = activity.callbacks.size();
		// A null activity makes CommonExit return false and raise no callback.
		assertFalse(sdk.CommonExit(null));
		assertEquals(before, activity.callbacks.size());
	}

	@Test
	public void roleReportsReachTheServerWithTheirTypesAndAnAcceptedSign() throws Exception {
		startGame("onInit 0");
		// The open id is the second word of the login callback, as in onLogin <openId> 0.
		String openId = login().split(" ")[1];
		List<JSONObject> reports = CommonService.instance.gameData;
		int before = reports.size();
		// The three calls report create, login and level-up, and the set of type values the server
		// stores for them must be exactly 0, 1 and 2.
		sdk.CreatNewRole("s1", "一区", "r1", "勇者", "1", "0", "0", "1700000000");
		// The double quote in the role name must still produce an accepted report.
		sdk.LoginRole("s1", "一区", "r1", "勇者\"", "1", "0", "0", "1700000000");
		sdk.RoleLvUp("s1", "一区", "r1", "勇者", "2", "0", "0", "1700000000", "g1", "公会");
		await(() -> reports.size() >= before + 3);
		Set<Integer> types = new HashSet<Integer>();
		for (JSONObject report : reports.subList(before, before + 3)) {
			types.add(report.getInt("type"));
			assertEquals(openId, report.getString("userId"));
			assertEquals(1001, report.getInt("gameId"));
			// Type 2 comes from RoleLvUp, the only call that is given a guild name; the other two
			// reports carry an empty guildName.
			assertEquals(report.getInt("type") == 2 ? "公会" : "", report.getString("guildName"));
			assertEquals("1700000000", report.getString("mtime"));
		}
		assertEquals(Set.of(0, 1, 2), types);
	}
}
