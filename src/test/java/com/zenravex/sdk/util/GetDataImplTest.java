/*
 * Checks the own SDK's account requests through GetDataImpl against PlatformServer, which is
 * started once for the class. Each test first registers a unique account, and that registration
 * also logs it in. Later assertions read the static login state in ZenraVexAppService (isLogin,
 * mSession), which register, login and modifyPassword update. The flows covered are refused logins
 * and taken names, SMS codes that bind a phone and reset a password, a password change, a
 * heartbeat sent off the main thread, and the base data, menu and notice reads.
 */
package com.zenravex.sdk.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.entity.BindCheckPojo;
import com.zenravex.sdk.entity.Menu;
import com.zenravex.sdk.entity.Notice;
import com.zenravex.sdk.entity.Session;
import com.zenravex.sdkall.frame.eneity.Result;
import com.zenravex.sdkall.frame.util.JsonUtil;
import com.zenravex.stub.OwnSdkService;
import com.zenravex.stub.PlatformServer;

import java.util.concurrent.FutureTask;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The own SDK's requests, through GetDataImpl, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GetDataImplTest {

	/**
	 * Appended to every generated name so two registrations with the same nanoTime remainder still
	 * differ; being static, it keeps counting across the tests of one run.
	 */
	private static int accounts;

	@BeforeClass
	public static void startServer() throws Exception {
		PlatformServer.start();
	}

	private static GetDataImpl data() {
		// Each helper call asks getInstance again with the Robolectric application, so this class
		// keeps no reference between tests.
		return GetDataImpl.getInstance(RuntimeEnvironment.getApplication());
	}

	/** Registers a fresh account, which logs it in. */
	private static String register(String password) {
		// Because the left operand is a String, the parts are joined as text, not summed: a
		// remainder of 56789012 with accounts at 0 gives "player567890120".
		String name = "player" + System.nanoTime() % 100000000 + accounts++;
		// A non-zero resultCode fails the calling test here, before any of its own steps run.
		assertEquals(0, data().register(name, password).resultCode);
		return name;
	}

	@Test
	public void registersLogsInAndRefusesWrongPasswordOrTakenName() {
		String name = register("secret1");
		assertTrue(ZenraVexAppService.isLogin);
		// The test expects the new account at index 0 of the stored sessions.
		assertEquals(name, TSession.getInstance(RuntimeEnvironment.getApplication()).getAllSessions()[0].userAccount);

		Result taken = data().register(name, "other22");
		assertEquals("注册失败：用户名已存在", taken.resultDescr);

		Result wrong = data().login(name, "secret2", 1);
		assertNotEquals(0, wrong.resultCode);
		assertEquals("抱歉，您的密码输入错误！", wrong.resultDescr);
		// A refused login clears the isLogin flag that register had set.
		assertFalse(ZenraVexAppService.isLogin);

		assertEquals(0, data().login(name, "secret1", 1).resultCode);
		assertTrue(ZenraVexAppService.isLogin);
		assertEquals(name, ZenraVexAppService.mSession.userAccount);
		// mSession holds the password as typed; changesPasswordAfterARefusedAttempt relies on this
		// field being updated.
		assertEquals("secret1", ZenraVexAppService.mSession.password);
	}

	@Test
	public void smsCodeBindsPhoneAndResetsPassword() {
		String name = register("secret1");
		// The 138 prefix is followed by the remainder zero-padded to 8 digits, so a remainder of
		// 4567 gives "13800004567".
		String tel = String.format("138%08d", System.nanoTime() % 100000000);
		BindCheckPojo ask = new BindCheckPojo();
		ask.tel = tel;
		// Type 1 is sent before binding; the reset below sends type 3 to the same number.
		ask.noteVCtype = 1;
		String answer = data().getMobilePhoneMSMS(RequestId.ID_MOBILE_PHONE_CAPTCHA, ask);
		// The same answer text is parsed twice: once as Result for the code, and once as
		// BindCheckPojo for the resend interval.
		assertEquals(0, JsonUtil.parseJSonObject(Result.class, answer).resultCode);
		assertEquals(60, JsonUtil.parseJSonObject(BindCheckPojo.class, answer).noteVCInterval);

		// The "x" prefix can never match the issued code, so this bind must be refused before the
		// real code is tried.
		ask.noteVCcode = "x" + OwnSdkService.smsCode(tel);
		assertEquals("验证码错误", JsonUtil.parseJSonObject(Result.class, data().getMobilePhoneMSMS(RequestId.ID_BINDING_MOBILE_PHONE, ask)).resultDescr);
		// OwnSdkService.smsCode returns the code issued to this number by the request above.
		ask.noteVCcode = OwnSdkService.smsCode(tel);
		assertEquals(0, JsonUtil.parseJSonObject(Result.class, data().getMobilePhoneMSMS(RequestId.ID_BINDING_MOBILE_PHONE, ask)).resultCode);

		// forgot password: the account's bound phone, a code to it, then the reset logs in
		Session bound = JsonUtil.parseJSonObject(Session.class, data().isBindPhone(name));
		assertEquals(tel, bound.bindMobile);
		BindCheckPojo reset = new BindCheckPojo();
		reset.tel = bound.bindMobile;
		reset.noteVCtype = 3;
		// The answer is not checked here; the code it issues is read on the next line.
		data().getMobilePhoneMSMS(RequestId.ID_MOBILE_PHONE_CAPTCHA, reset);
		reset.noteVCcode = OwnSdkService.smsCode(tel);
		assertEquals(0, data().findPasswordReset(name, "secret3", reset).resultCode);
		// A successful login with the new password shows that the reset changed the account, not
		// just the session.
		assertEquals(0, data().login(name, "secret3", 1).resultCode);
	}

	@Test
	public void changesPasswordAfterARefusedAttempt() {
		String name = register("secret1");
		BindCheckPojo wrongCode = new BindCheckPojo();
		wrongCode.noteVCcode = "000000";
		// Any non-zero resultCode counts as refused; the stored password must stay unchanged for
		// the later login checks.
		assertNotEquals(0, data().modifyPassword("secret2", wrongCode).resultCode);

		// After the refused attempt, the test expects a BindCheckPojo with no code set to succeed.
		assertEquals(0, data().modifyPassword("secret2", new BindCheckPojo()).resultCode);
		assertEquals("secret2", ZenraVexAppService.mSession.password);
		assertNotEquals(0, data().login(name, "secret1", 1).resultCode);
		assertEquals(0, data().login(name, "secret2", 1).resultCode);
	}

	@Test
	public void heartBeatRunsOnAWorkerThread() throws Exception {
		register("secret1");
		// The FutureTask carries heartBeat onto a new thread; get() rethrows any exception from it
		// as ExecutionException, which fails the test.
		FutureTask<Void> beat = new FutureTask<Void>(() -> {
			data().heartBeat();
			return null;
		});
		new Thread(beat).start();
		beat.get();
	}

	@Test
	public void readsBaseDataMenusAndNotices() {
		// online is expected to fill both Constants.Customer_Constants and
		// ZenraVexAppService.baseData, as the next two assertions read.
		data().online();
		assertEquals("400-800-1234", Constants.Customer_Constants.CUSTOMER_PHONE);
		assertEquals("800012345", ZenraVexAppService.baseData.gameKFQQ);

		Menu[] menus = JsonUtil.parseJSonArray(Menu.class, data().getMenu());
		int[] ids = new int[menus.length];
		for (int i = 0; i < menus.length; i++) {
			ids[i] = menus[i].id;
		}
		// The expected order 6 before 5 shows the menus keep the server's order rather than being
		// sorted by id.
		assertArrayEquals(new int[] { 1, 2, 4, 6, 5, 7 }, ids);

		Notice login = new Notice();
		login.type = 1;
		Notice[] notices = JsonUtil.parseJSonArray(Notice.class, data().getNotice(login));
		// A type 1 request returns exactly one notice; type 3 returns a different first title.
		assertEquals(1, notices.length);
		assertEquals("登录公告", notices[0].title);
		Notice game = new Notice();
		game.type = 3;
		assertEquals("游戏公告", JsonUtil.parseJSonArray(Notice.class, data().getNotice(game))[0].title);
	}
}
