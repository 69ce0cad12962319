/*
 * Drives the SDK's login screen from a MainActivity host in Robolectric against the local
 * PlatformServer, which is started once per class and keeps registered accounts across tests. Each
 * test first waits for the host's base data and clears the saved sessions. It then opens
 * LoginActivity from the intent that the host's button produces. Login, register, saved-account,
 * forgot-password and dialog flows are checked through toasts, the layout on top of the content
 * view, and the LoginCallbackInfo text that MainActivity prints from the game's Handler messages.
 */
package com.zenravex.sdk;

import static com.zenravex.example.SdkThreads.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenravex.sdk.dialog.CallCustomDialog;
import com.zenravex.sdk.dialog.UserAgreementDialog;
import com.zenravex.sdk.entity.BindCheckPojo;
import com.zenravex.sdk.entity.Session;
import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.ui.FindPasswordBind;
import com.zenravex.sdk.ui.FindPasswordUnbind;
import com.zenravex.sdk.ui.LoginLayout;
import com.zenravex.sdk.ui.RegistLayout;
import com.zenravex.sdk.util.Constants;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.LoginUtil;
import com.zenravex.sdk.util.RequestId;
import com.zenravex.sdk.util.TSession;
import com.zenravex.stub.OwnSdkService;
import com.zenravex.stub.PlatformServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The login jobs from MainActivity's 登录 button against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

	private Application app;
	private ActivityController<MainActivity> host;

	@BeforeClass
	public static void startServer() throws Exception {
		PlatformServer.start();
	}

	@Before
	public void startHost() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
		// Base data is cleared so that the await below only passes once this run's MainActivity
		// has fetched it again, rather than on a value left by an earlier test.
		ZenraVexAppService.baseData = null;
		// Saved sessions persist between tests; removing each one means a test's saved accounts
		// are only the ones it registers itself.
		for (Session saved : TSession.getInstance(app).getAllSessions()) {
			TSession.getInstance(app).removeSessionByAccountId(saved.userAccount);
		}
		host = Robolectric.buildActivity(MainActivity.class).setup();
		await(() -> ZenraVexAppService.baseData != null);
	}

	@After
	public void closeHost() {
		host.pause().stop().destroy();
	}


	/** Taps 登录 and starts the login screen that it asks for. */
	private LoginActivity openLogin() {
		// View id 1 is the host's login button; the click only records the started intent, so the
		// activity is built by hand from it.
		host.get().findViewById(1).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	/** The layout that the login screen shows now. */
	@SuppressWarnings("unchecked")
	private static <T extends View> T top(LoginActivity screen) {
		// The screen swaps whole layouts into its content view, so the first child is the current
		// one (LoginLayout, RegistLayout, a find-password layout) and T is chosen by the caller's
		// assignment.
		return (T) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Taps the view and waits for a toast or the screen to close. */
	private static void tap(LoginActivity screen, int id) throws Exception {
		// Clearing toasts first keeps a toast from an earlier tap from satisfying the wait at
		// once.
		ShadowToast.reset();
		screen.findViewById(id).performClick();
		// The work runs off the main thread, so this returns only after the result has shown up as
		// a toast or the screen has begun finishing.
		await(() -> ShadowToast.shownToastCount() > 0 || screen.isFinishing());
	}

	private static void back(LoginActivity screen) {
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Idling the main looper runs whatever the back key posted, such as the callback message
		// to the game.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What MainActivity shows of the game's Handler messages (a LoginCallbackInfo). */
	private String shown() {
		// The printed text is the last child of the parent of the host's button; it is empty until
		// a callback arrives.
		ViewGroup root = (ViewGroup) host.get().findViewById(1).getParent();
		return ((TextView) root.getChildAt(root.getChildCount() - 1)).getText().toString();
	}

	/**
	 * This builds only a prefix of the callback text with no closing bracket, so startsWith still
	 * matches whatever fields follow. It also expects sessionId to equal the session's tokenId.
	 */
	private static String loggedIn(String name) {
		Session session = ZenraVexAppService.mSession;
		return "LoginCallbackInfo [statusCode=0, userName=" + name + ", timestamp=" + session.loginTime + ", sign="
				+ session.sign + ", tokenId=" + session.tokenId + ", sessionId=" + session.tokenId;
	}

	@Test
	public void loginRefusesEmptyOrWrongInputReportsLeavingAndSendsTheServersSession() throws Exception {
		// Taking the nanosecond clock mod 100000000 gives up to eight digits, so repeated runs get
		// fresh names on a server that keeps accounts.
		String name = "play" + System.nanoTime() % 100000000;
		GetDataImpl.getInstance(app).register(name, "secret1");
		// the SD card, which other apps read, keeps the account without its password; it is filled in when nothing else is saved
		File card = new File(Environment.getExternalStorageDirectory(), Constants.File_Constants.ACCOUNT_PASSWORD_FILE);
		assertEquals(name, new String(Files.readAllBytes(card.toPath()), "UTF-8"));
		// Once both the saved session and the in-memory session are gone, only the card file can
		// supply the account, so the password field stays empty.
		TSession.getInstance(app).removeSessionByAccountId(name);
		ZenraVexAppService.mSession = null;
		LoginActivity screen = openLogin();
		LoginLayout login = top(screen);
		assertEquals(name, login.getUserAccount());
		assertEquals("", login.getPassword());
		login.setEditAccount("");
		tap(screen, LoginLayout.ID_STARTLOGIN);
		assertEquals("请输入帐号", ShadowToast.getTextOfLatestToast());
		login.setEditAccount(name);
		login.setEditPwd("");
		tap(screen, LoginLayout.ID_STARTLOGIN);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		login.setEditPwd("secret2");
		tap(screen, LoginLayout.ID_STARTLOGIN);
		assertEquals("抱歉，您的密码输入错误！", ShadowToast.getTextOfLatestToast());
		// A wrong password shows a toast but sends nothing to the game, so the callback text is
		// still empty after idling.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", shown());

		// back from the register screen returns to login; back from login reports the failed login
		screen.findViewById(LoginLayout.ID_TOREGET).performClick();
		back(screen);
		assertTrue(top(screen) instanceof LoginLayout);
		assertFalse(screen.isFinishing());
		assertEquals("", shown());
		// Back pressed on the login layout itself closes the screen and reports statusCode -1 with
		// a null user name.
		back(screen);
		assertTrue(screen.isFinishing());
		assertTrue(shown().startsWith("LoginCallbackInfo [statusCode=-1, userName=null"));

		screen = openLogin();
		login = top(screen);
		login.setEditAccount(name);
		login.setEditPwd("secret1");
		tap(screen, LoginLayout.ID_STARTLOGIN);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
		// The session now holds the server's token, and the callback text carries that same token.
		assertEquals(32, ZenraVexAppService.mSession.tokenId.length());
		assertTrue(shown(), shown().startsWith(loggedIn(name)));
	}

	@Test
	public void loginTaskLogsInAndReportsAFailureOnceTheNetworkIsBack() throws Exception {
		String name = "task" + System.nanoTime() % 100000000;
		GetDataImpl.getInstance(app).register(name, "secret1");
		// built from the login screen, without the game's Handler: it logs the session's account in
		LoginUtil task = new LoginUtil(new LoginActivityImpl(host.get()));
		task.execute();
		await(() -> task.getStatus() == AsyncTask.Status.FINISHED);
		assertEquals(0, task.get().resultCode);

		// built while the network is down, run once it is back: the game hears of the failed login
		List<Object> got = new ArrayList<Object>();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// The network is removed only while the task is constructed and restored before execute.
		// The result therefore arrives as a message to the given Handler, whose obj is collected
		// into got.
		shadowOf(cm).setActiveNetworkInfo(null);
		LoginUtil offline = new LoginUtil(app, new Handler(Looper.getMainLooper(), msg -> got.add(msg.obj)), 1);
		shadowOf(cm).setActiveNetworkInfo(network);
		offline.execute();
		await(() -> !got.isEmpty());
		assertEquals(-1, ((LoginCallbackInfo) got.get(0)).statusCode);
	}

	@Test
	public void registerKeepsTheAgreementAndAccountRulesAndGuestLoginLogsIn() throws Exception {
		String taken = "r" + System.nanoTime() % 100000000;
		GetDataImpl.getInstance(app).register(taken, "secret1");
		LoginActivity screen = openLogin();
		screen.findViewById(LoginLayout.ID_TOREGET).performClick();
		RegistLayout regist = top(screen);
		// the eye hides the password, then shows it as a text field again
		int shown = regist.editPwd.getInputType();
		screen.findViewById(RegistLayout.ID_EYE).performClick();
		screen.findViewById(RegistLayout.ID_EYE).performClick();
		assertEquals(shown, regist.editPwd.getInputType());
		// This tap unticks the agreement box, so the first register attempt is refused for the
		// agreement before any field is checked.
		screen.findViewById(RegistLayout.ID_CHECK).performClick();
		tap(screen, RegistLayout.ID_REGIST);
		assertEquals("请勾选服务协议", ShadowToast.getTextOfLatestToast());
		screen.findViewById(RegistLayout.ID_CHECK).performClick();
		regist.editPwd.setText("secret1");
		tap(screen, RegistLayout.ID_REGIST);
		assertEquals("请输入帐号", ShadowToast.getTextOfLatestToast());
		// Account rules are checked before password rules: "1player" fails for starting with a
		// digit, and "abc" then fails the 6 to 20 character password rule.
		regist.editAccount.setText("1player");
		tap(screen, RegistLayout.ID_REGIST);
		assertEquals("请输入6-20位字母或数字，以字母开头", ShadowToast.getTextOfLatestToast());
		regist.editAccount.setText("player");
		regist.editPwd.setText("abc");
		tap(screen, RegistLayout.ID_REGIST);
		assertEquals("请输入6-20位字母或数字", ShadowToast.getTextOfLatestToast());
		regist.editAccount.setText(taken);
		regist.editPwd.setText("secret1");
		tap(screen, RegistLayout.ID_REGIST);
		// The account registered at the start of the test is already on the server, so reusing it
		// is refused there.
		assertEquals("注册失败：用户名已存在", ShadowToast.getTextOfLatestToast());
		String name = "n" + System.nanoTime() % 100000000;
		regist.editAccount.setText(name);
		tap(screen, RegistLayout.ID_REGIST);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(), shown().startsWith(loggedIn(name)));

		screen = openLogin();
		screen.findViewById(LoginLayout.ID_TOREGET).performClick();
		// Fast registration needs no input and logs in a generated account whose name starts with
		// guest.
		tap(screen, RegistLayout.ID_FASTREGIST);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ZenraVexAppService.mSession.userAccount.startsWith("guest"));
		assertTrue(shown(), shown().startsWith(loggedIn(ZenraVexAppService.mSession.userAccount)));
	}

	@Test
	public void savedAccountsAreFilledInListedSelectedAndDeleted() throws Exception {
		String[] names = new String[3];
		for (int i = 0; i < 3; i++) {
			// Names combine the index with three clock digits, so order is known. The three
			// sessions are saved oldest first, names[0] to names[2].
			names[i] = "saved" + i + System.nanoTime() % 1000;
			GetDataImpl.getInstance(app).register(names[i], "secret" + i);
		}
		// the game starts again: the session in memory is gone, the saved accounts stay
		host.pause().stop().destroy();
		host = Robolectric.buildActivity(MainActivity.class).setup();
		LoginActivity screen = openLogin();
		LoginLayout login = top(screen);
		// The most recent account is filled in together with its saved password.
		assertEquals(names[2], login.getUserAccount());
		assertEquals("secret2", login.getPassword());

		screen.findViewById(LoginLayout.ID_ACCOUNTLIST).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
		assertEquals(3, list.getChildCount());
		// The list shows the newest account first, so row 2 is names[0], the oldest.
		list.performItemClick(list.getChildAt(2), 2, 2);
		assertEquals(names[0], login.getUserAccount());
		assertEquals("secret0", login.getPassword());

		screen.findViewById(LoginLayout.ID_ACCOUNTLIST).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
		View row = list.getChildAt(1);
		((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, TSession.getInstance(app).getAllSessions().length);
		assertEquals(names[0], TSession.getInstance(app).getAllSessions()[1].userAccount);
		assertEquals(2, list.getChildCount());
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(names[0], login.getUserAccount());
	}

	@Test
	public void forgotPasswordOpensUnboundOrResetsThroughTheBoundPhone() throws Exception {
		GetDataImpl data = GetDataImpl.getInstance(app);
		String unbound = "u" + System.nanoTime() % 100000000;
		data.register(unbound, "secret1");
		String name = "b" + System.nanoTime() % 100000000;
		data.register(name, "secret1");
		// The format gives "139" plus eight digits; for example a clock remainder of 1234567 gives
		// 13901234567.
		String tel = String.format("139%08d", System.nanoTime() % 100000000);
		BindCheckPojo bind = new BindCheckPojo();
		bind.tel = tel;
		bind.noteVCtype = 1;
		// The captcha is requested, its code read back from OwnSdkService, and the phone bound to
		// the account, so this account takes the bound-phone reset path.
		data.getMobilePhoneMSMS(RequestId.ID_MOBILE_PHONE_CAPTCHA, bind);
		bind.noteVCcode = OwnSdkService.smsCode(tel);
		data.getMobilePhoneMSMS(RequestId.ID_BINDING_MOBILE_PHONE, bind);

		LoginActivity screen = openLogin();
		LoginLayout login = top(screen);
		login.setEditAccount("");
		tap(screen, LoginLayout.ID_FORGETPASSWOR);
		assertEquals("请输入帐号", ShadowToast.getTextOfLatestToast());
		login.setEditAccount(unbound);
		screen.findViewById(LoginLayout.ID_FORGETPASSWOR).performClick();
		// Which find-password layout opens depends on a server check, so the test waits for the
		// layout to change.
		await(() -> top(screen) instanceof FindPasswordUnbind);
		screen.findViewById(FindPasswordUnbind.ID_EXIT).performClick();
		assertTrue(top(screen) instanceof LoginLayout);

		login.setEditAccount(name);
		screen.findViewById(LoginLayout.ID_FORGETPASSWOR).performClick();
		await(() -> top(screen) instanceof FindPasswordBind);
		FindPasswordBind find = top(screen);
		tap(screen, FindPasswordBind.ID_RESET);
		assertEquals("校验码不能为空", ShadowToast.getTextOfLatestToast());
		screen.findViewById(FindPasswordBind.ID_AUTH).performClick();
		// The auth button switching to its countdown text shows that the code request went
		// through.
		await(() -> find.authBtn.getText().toString().endsWith("秒后获取"));
		find.authEdit.setText(OwnSdkService.smsCode(tel));
		find.pwsEdit.setText("secret9");
		tap(screen, FindPasswordBind.ID_RESET);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(), shown().startsWith(loggedIn(name)));
		// The reset logs the account in, and the new password is then accepted directly by the
		// server.
		assertEquals(0, data.login(name, "secret9", 1).resultCode);
	}

	@Test
	public void agreementLinkAndCustomerPhoneOpenTheirDialogs() throws Exception {
		LoginActivity screen = openLogin();
		screen.findViewById(LoginLayout.ID_CALL).performClick();
		Dialog call = ShadowDialog.getLatestDialog();
		assertTrue(call instanceof CallCustomDialog);
		call.findViewById(CallCustomDialog.ID_CALL).performClick();
		Intent dial = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-800-1234", dial.getDataString());

		screen.findViewById(LoginLayout.ID_TOREGET).performClick();
		screen.findViewById(RegistLayout.ID_USERSERVICE).performClick();
		Dialog agreement = ShadowDialog.getLatestDialog();
		assertTrue(agreement instanceof UserAgreementDialog);
		assertTrue(agreement.isShowing());
		View view = agreement.findViewById(2);
		// The agreement's WebView is reached by repeatedly stepping into the last child, starting
		// from view 2.
		while (!(view instanceof WebView)) {
			view = ((ViewGroup) view).getChildAt(((ViewGroup) view).getChildCount() - 1);
		}
		assertEquals("http://sdk.example/protocol.html", shadowOf((WebView) view).getLastLoadedUrl());
	}
}
