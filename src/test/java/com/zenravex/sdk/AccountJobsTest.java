/*
 * Robolectric tests of the account screens against PlatformServer and OwnSdkService. They cover
 * the login screen's ID_SAFE_CENTER screen (password change, and phone bind, change and unbind),
 * the user centre's menu grid and pages, the account-security screen, the polling service's game
 * notice, and the user centre's web pages. Tests register a fresh account through account() and
 * start MainActivity with startHost, then click through the screens and build each started intent
 * with started(). toastAfter and shows wait for the toast or content view that a click leads to.
 * Before and after each test, the controller view singleton is cleared by reflection.
 */
package com.zenravex.sdk;

import static com.zenravex.example.SdkThreads.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenravex.sdk.adapter.MenuAdapter;
import com.zenravex.sdk.entity.AppInfo;
import com.zenravex.sdk.entity.AppInfoDetail;
import com.zenravex.sdk.entity.Menu;
import com.zenravex.sdk.entity.Session;
import com.zenravex.sdk.impl.ControllerViewImpl;
import com.zenravex.sdk.impl.JsBindPhoneInterfaceImpl;
import com.zenravex.sdk.impl.PersonalcenterActivityImpl;
import com.zenravex.sdk.ui.AccountSecurityBindView;
import com.zenravex.sdk.ui.AccountSecurityView;
import com.zenravex.sdk.ui.BoutiqueDetailView;
import com.zenravex.sdk.ui.BindingMobileSuccess;
import com.zenravex.sdk.ui.ChargeWebView;
import com.zenravex.sdk.ui.ChangeBindingSecondeView;
import com.zenravex.sdk.ui.GameNotcieLayout;
import com.zenravex.sdk.ui.LoadingView;
import com.zenravex.sdk.ui.LoginLayout;
import com.zenravex.sdk.ui.PersonalChangePsw;
import com.zenravex.sdk.ui.PersonalMenuView;
import com.zenravex.sdk.util.FileUtils;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.UserCenterLayout;
import com.zenravex.sdkall.frame.util.JsonUtil;
import com.zenravex.stub.OwnSdkService;
import com.zenravex.stub.PlatformServer;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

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
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The account jobs against the stand-in server: safe centre, user centre, game notice. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * This is the toast expected after a successful code request on the bind screens; the
	 * account-security screen expects a different text.
	 */
	private static final String CODE_SENT = "您的验证码已经发出，请注意查收信息!";

	private Application app;

	@BeforeClass
	public static void startServer() throws Exception {
		PlatformServer.start();
	}

	@Before
	public void mountStorage() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
		dropControllerView();
	}

	/**
	 * Robolectric gives each test a new window manager, while the controller view keeps the one of the
	 * test that made it; each test here gets its own, and leaves none behind.
	 */
	@After
	public void dropControllerView() throws Exception {
		// Setting the private static instance to null makes the next getInstance build a view
		// against the current test's window manager.
		Field instance = ControllerViewImpl.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Test
	public void safeCenterLogsInAndChangesThePassword() throws Exception {
		String name = account();
		ActivityController<MainActivity> host = startHost();
		LoginActivity login = safeCenter(host);
		// ID_CHANGE_PWD opens the password form inside the login activity itself.
		login.findViewById(UserCenterLayout.ID_CHANGE_PWD).performClick();
		TextView oldPassword = find(login, "请输入原密码");
		oldPassword.setText("secret9");
		find(login, "请输入新密码").setText("secret2");
		// View 20 submits the form. A wrong old password is refused with a toast, and then the
		// right one succeeds.
		toastAfter(login.findViewById(20), "原密码不正确，请重新输入");
		oldPassword.setText("secret1");
		toastAfter(login.findViewById(20), "密码修改成功");
		// After the change, the old password fails and the new one logs in, both checked directly
		// against the server.
		assertEquals("抱歉，您的密码输入错误！", GetDataImpl.getInstance(app).login(name, "secret1", 1).resultDescr);
		assertEquals(0, GetDataImpl.getInstance(app).login(name, "secret2", 1).resultCode);
		// back returns to the safe centre, then closes the screen rather than show the login layout that the login hid
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		login.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(shadowOf(login).getContentView() instanceof UserCenterLayout);
		login.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(login.isFinishing());
		host.pause().stop().destroy();
	}

	@Test
	public void safeCenterBindsChangesAndUnbindsThePhone() throws Exception {
		String name = account();
		// Two distinct numbers: the first is bound, and then replaced by the second.
		String tel1 = phone(), tel2 = phone();
		ActivityController<MainActivity> host = startHost();
		LoginActivity login = safeCenter(host);

		// 绑定手机 (type 3): the screen refuses a bad number, the server a wrong code
		BindMobilePhoneActivity bind = bindScreen(login, UserCenterLayout.ID_BIND_MOBILE, 3);
		// Replacing the leading digit with 2, as in 23912345678, gives a number that the screen
		// rejects on its format alone.
		TextView phone = find(bind, "请输入手机号码"), code = find(bind, "请输入短信验证码");
		phone.setText("2" + tel1.substring(1));
		toastAfter(bind.findViewById(20001), "手机号码格式不正确");
		phone.setText(tel1);
		toastAfter(bind.findViewById(20001), CODE_SENT);
		code.setText("12345");
		toastAfter(bind.findViewById(20002), "验证码错误");
		// smsCode returns the code the service issued for that phone, so the right code can be
		// typed.
		code.setText(OwnSdkService.smsCode(tel1));
		shows(bind, BindingMobileSuccess.class, 20002);
		// The bound phone is written into the session held by ZenraVexAppService.
		assertEquals(tel1, ZenraVexAppService.mSession.bindMobile);

		// 更改绑定手机 (type 2): the bound phone's code, then the new phone's
		BindMobilePhoneActivity change = bindScreen(login, UserCenterLayout.ID_CHANGE_BIDING, 2);
		code = find(change, "请输入验证码");
		// The first step asks for a code on the phone already bound, so no number is typed.
		toastAfter(change.findViewById(30001), CODE_SENT);
		code.setText(OwnSdkService.smsCode(tel1));
		shows(change, ChangeBindingSecondeView.class, 30002);
		find(change, "输入新手机号码").setText(tel2);
		// The second view has its own code field, so the field is looked up again.
		code = find(change, "请输入验证码");
		toastAfter(change.findViewById(40001), CODE_SENT);
		code.setText(OwnSdkService.smsCode(tel2));
		shows(change, BindingMobileSuccess.class, 40002);
		assertEquals(tel2, ZenraVexAppService.mSession.bindMobile);

		// 解除绑定 (type 4 for a bound account)
		BindMobilePhoneActivity unbind = bindScreen(login, UserCenterLayout.ID_BIND_MOBILE, 4);
		// The same button that opened binding now opens type 4, because the account has a phone.
		code = find(unbind, "请输入短信验证码");
		toastAfter(unbind.findViewById(50003), CODE_SENT);
		code.setText(OwnSdkService.smsCode(tel2));
		shows(unbind, BindingMobileSuccess.class, 50001);
		assertNull(ZenraVexAppService.mSession.bindMobile);
		// the user centre's account security reads the phone the unbinding left as none
		Activity security = Robolectric.buildActivity(AccountsSecurityActivity.class).setup().get();
		assertTrue(shadowOf(security).getContentView() instanceof AccountSecurityBindView);
		// The server answers an empty bindMobile string, while the session from the unbind holds
		// null.
		assertEquals("", JsonUtil.parseJSonObject(Session.class, GetDataImpl.getInstance(app).isBindPhone(name)).bindMobile);
		host.pause().stop().destroy();
	}

	@Test
	public void userCenterOpensForALoggedInUserAndRunsItsMenu() throws Exception {
		String name = account();
		ActivityController<MainActivity> host = startHost();
		PersonalcenterActivity center = userCenter(host);
		GridView grid = ((PersonalMenuView) shadowOf(center).getContentView()).gridView;
		// The server's menu data gives six cells.
		assertEquals(6, grid.getCount());

		// each cell shows its menu's own icon, downloaded into the menu-picture cache; drawn again, it comes from there at once
		Set<Integer> colours = new HashSet<Integer>();
		for (int i = 0; i < grid.getCount(); i++) {
			// Waits until each icon file exists. The cell already shown and a freshly built cell,
			// which reads the cached file, must show the same colour.
			await(FileUtils.getCollectionPictureFile(((Menu) grid.getItemAtPosition(i)).imgHDUrl)::exists);
			int colour = colour(((MenuAdapter.MenuOption) grid.getChildAt(i)).imageView);
			assertEquals(colour, colour(((MenuAdapter.MenuOption) grid.getAdapter().getView(i, null, grid)).imageView));
			colours.add(colour);
		}
		// Six different colours show that each cell got its own icon rather than a shared one.
		assertEquals(6, colours.size());
		// a cell reused before its download ends keeps its new icon; undecodable bytes (no bitmap, as on a device) cache no file
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// With invalid data disallowed, the three bytes served here decode to no bitmap.
		PlatformServer.start().file(OwnSdkService.HOST, "/menu-icon/bad.png", new byte[] {1, 2, 3});
		Menu bad = new Menu();
		bad.imgHDUrl = "http://sdk-api.example:9090/menu-icon/bad.png";
		// Drawing the bad menu starts its download, and its cache file must never appear.
		new MenuAdapter(center, Arrays.asList(bad)).getView(0, null, grid);
		File first = FileUtils.getCollectionPictureFile(((Menu) grid.getItemAtPosition(0)).imgHDUrl);
		// Deleting the first icon's file forces a new download when cell 0 is drawn.
		first.delete();
		MenuAdapter.MenuOption cell = (MenuAdapter.MenuOption) grid.getAdapter().getView(0, null, grid);
		// The same cell is reused for position 1 before the download for position 0 ends. Once
		// that download ends, the cell must still show position 1's icon.
		grid.getAdapter().getView(1, cell, grid);
		await(first::exists);
		assertEquals(colour(((MenuAdapter.MenuOption) grid.getChildAt(1)).imageView), colour(cell.imageView));
		assertFalse(FileUtils.getCollectionPictureFile(bad.imgHDUrl).exists());

		// 1 修改密码
		grid.performItemClick(null, 0, 0);
		// Position 0 of the grid is the password item, which swaps the user centre's content for
		// the change form.
		assertTrue(shadowOf(center).getContentView() instanceof PersonalChangePsw);
		find(center, "请输入原密码").setText("secret1");
		find(center, "请输入新密码6-20位字母或数字").setText("secret2");
		toastAfter(center.findViewById(PersonalChangePsw.ID_SUBMIT), "修改成功");
		assertEquals(0, GetDataImpl.getInstance(app).login(name, "secret2", 1).resultCode);
		// Back returns to the grid for the next items.
		center.findViewById(PersonalChangePsw.ID_BACK).performClick();

		// 4 公告: the game notices of request 22
		grid.performItemClick(null, 2, 2);
		// Position 2 starts the notice screen, which loads its notices in the background, so the
		// test waits for the heading.
		Activity notices = started(NoticeActivity.class);
		await(() -> find(notices, "游戏公告") != null);

		// 6 意见反馈: content and contact reach the server
		grid.performItemClick(null, 3, 3);
		// Position 3 starts the feedback screen, which finishes once the server accepts the text.
		Activity feedback = started(SuggestionFeedbackActivity.class);
		find(feedback, "请输入您的意见或建议").setText("充值到账太慢");
		find(feedback, "联系方式（QQ或手机号）").setText("800012345");
		toastAfter(feedback.findViewById(SuggestionFeedbackActivity.ID_SUBMIT), "提交成功，感谢您的反馈");
		assertTrue(feedback.isFinishing());
		// The last stored feedback carries the content in a and the contact in b.
		JSONObject sent = OwnSdkService.feedback().get(OwnSdkService.feedback().size() - 1);
		assertEquals("充值到账太慢", sent.getString("a"));
		assertEquals("800012345", sent.getString("b"));

		// 5 官方论坛 shows its page; 活动中心 (type 0) shows its page in the web view with a title bar
		grid.performItemClick(null, 4, 4);
		// Position 4 sets a WebView as content, loaded with the menu's page address; position 5
		// sets a ChargeWebView.
		assertEquals("http://sdk-api.example:9090/menu-page/5", shadowOf((WebView) shadowOf(center).getContentView()).getLastLoadedUrl());
		grid.performItemClick(null, 5, 5);
		assertTrue(shadowOf(center).getContentView() instanceof ChargeWebView);

		// a failed menu request closes the user centre with a toast
		JSONObject own = PlatformServer.start().data().getJSONObject("own");
		// Removing menus from the server data makes the menu request fail. The finally block puts
		// it back so later tests see the menus.
		Object menus = own.remove("menus");
		try {
			// View 4 of MainActivity opens the user centre.
			host.get().findViewById(4).performClick();
			await(started(PersonalcenterActivity.class)::isFinishing);
		} finally {
			own.put("menus", menus);
		}
		assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
		host.pause().stop().destroy();
	}

	@Test
	public void userCenterAccountSecurityBindsAndUnbindsThePhone() throws Exception {
		String name = account();
		String tel = phone();
		ActivityController<MainActivity> host = startHost();
		PersonalcenterActivity center = userCenter(host);
		((PersonalMenuView) shadowOf(center).getContentView()).gridView.performItemClick(null, 1, 1);
		Activity security = started(AccountsSecurityActivity.class);
		TextView phone = find(security, "请输入手机号");
		// A seven-digit number is refused by the screen before any request is made.
		phone.setText("1380013");
		toastAfter(security.findViewById(102), "手机号输入错误");
		phone.setText(tel);
		toastAfter(security.findViewById(102), "您的验证码已经发出，请注意查收！");
		View getCode = security.findViewById(102);
		// Idling lets the countdown start, and the code button stays unclickable while it runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(getCode.isClickable());
		// once the countdown is over, another code may be asked for
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(getCode.isClickable());
		find(security, "输入验证码").setText(OwnSdkService.smsCode(tel));
		toastAfter(security.findViewById(103), "绑定成功");
		assertTrue(shadowOf(security).getContentView() instanceof AccountSecurityView);

		// View 101 switches to the unbind form, which has its own code button 105 and submit
		// button 106.
		security.findViewById(101).performClick();
		toastAfter(security.findViewById(105), "您的验证码已经发出，请注意查收！");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(security.findViewById(105).isClickable());
		find(security, "输入验证码").setText(OwnSdkService.smsCode(tel));
		toastAfter(security.findViewById(106), "解除绑定成功");
		assertTrue(shadowOf(security).getContentView() instanceof AccountSecurityBindView);
		// After unbinding, the server reports an empty bindMobile for the account.
		assertEquals("", JsonUtil.parseJSonObject(Session.class, GetDataImpl.getInstance(app).isBindPhone(name)).bindMobile);
		host.pause().stop().destroy();
	}

	@Test
	public void pollingServiceShowsTheGameNoticeUntilItIsClosed() throws Exception {
		// setPackage confines the intent to this app, and resolveService confirms that the
		// manifest maps the action to PollingService.
		Intent start = new Intent(PollingService.ACTION).setPackage(app.getPackageName());
		assertEquals(PollingService.class.getName(), app.getPackageManager().resolveService(start, 0).serviceInfo.name);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// Without an active network, the service only shows the connection-error toast.
		shadowOf(cm).setActiveNetworkInfo(null);
		Robolectric.buildService(PollingService.class, start).create().startCommand(0, 1);
		assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());

		// With the network restored, the service fetches the notice and shows it in the controller
		// view's notice layout.
		shadowOf(cm).setActiveNetworkInfo(network);
		Robolectric.buildService(PollingService.class, start).create().startCommand(0, 1);
		GameNotcieLayout notice = ControllerViewImpl.getInstance(app).noticeLayout;
		await(() -> notice.getNoticeShow());
		assertNotNull(find(notice, "游戏公告"));
		assertNotNull(find(notice, "本周六02:00-04:00停服维护。"));
		// Clicking the first ImageView in the layout closes the notice, which is then hidden and
		// detached from the window.
		find(notice, ImageView.class).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(notice.getNoticeShow());
		assertFalse(notice.isAttachedToWindow());
	}

	@Test
	public void userCentrePagesOpenTheDealAddressAndCloseADetailView() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		// PersonalcenterActivityImpl is driven directly over a plain Activity, and the first
		// pushed view gives the stack something to return to.
		PersonalcenterActivityImpl center = new PersonalcenterActivityImpl(screen);
		center.pushView2Stack(new View(screen));
		// The idle runs the posted UI work before the content view is read.
		new JsBindPhoneInterfaceImpl(center).openDeal("http://sdk.example/deal.html");
		shadowOf(Looper.getMainLooper()).idle();
		WebView page = (WebView) shadowOf(screen).getContentView();
		assertEquals("http://sdk.example/deal.html", shadowOf(page).getLastLoadedUrl());
		// links stay in the bridged page on its own host only; another site opens in the browser
		assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://sdk.example/rules.html"));
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://other.example/"));
		assertEquals("http://other.example/", shadowOf(screen).getNextStartedActivity().getDataString());
		// Pushing a detail view and then popping it must leave the deal WebView as the content.
		center.pushView2Stack(new BoutiqueDetailView(screen, new AppInfo(), new AppInfoDetail()));
		center.popViewFromStack();
		assertTrue(shadowOf(screen).getContentView() instanceof WebView);
	}

	/** Registers a fresh account with password secret1 (which also saves it on the device). */
	private String account() {
		// nanoTime modulo 100000000 keeps the name to "acct" plus at most eight digits, so each
		// test gets a new account.
		String name = "acct" + System.nanoTime() % 100000000;
		assertEquals(0, GetDataImpl.getInstance(app).register(name, "secret1").resultCode);
		return name;
	}

	private static String phone() {
		// 139 followed by eight zero-padded digits gives eleven digits; for example, a nanoTime
		// ending in 00001234 gives 13900001234.
		return String.format("139%08d", System.nanoTime() % 100000000);
	}

	/** MainActivity started and its base data (request 1) in. */
	private static ActivityController<MainActivity> startHost() throws Exception {
		// baseData is cleared so that the wait sees this start's request, not a value left by an
		// earlier test.
		ZenraVexAppService.baseData = null;
		ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
		await(() -> ZenraVexAppService.baseData != null);
		return host;
	}

	/** 登录 opens the login screen with the saved account; 安全中心 logs in and shows the safe centre. */
	private static LoginActivity safeCenter(ActivityController<MainActivity> host) throws Exception {
		// View 1 of MainActivity opens the login screen.
		host.get().findViewById(1).performClick();
		LoginActivity login = started(LoginActivity.class);
		login.findViewById(LoginLayout.ID_SAFE_CENTER).performClick();
		await(() -> shadowOf(login).getContentView() instanceof UserCenterLayout);
		return login;
	}

	/** 用户中心 is refused after a failed login (which logs the account out); after a good login it opens with its menu grid. */
	private static PersonalcenterActivity userCenter(ActivityController<MainActivity> host) throws Exception {
		host.get().findViewById(1).performClick();
		LoginActivity login = started(LoginActivity.class);
		TextView password = find(login, "请输入密码");
		password.setText("secret9");
		// The wrong password leaves isLogin false, so the user-centre button must then start
		// nothing.
		toastAfter(login.findViewById(LoginLayout.ID_STARTLOGIN), "抱歉，您的密码输入错误！");
		assertFalse(ZenraVexAppService.isLogin);
		host.get().findViewById(4).performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		password.setText("secret1");
		login.findViewById(LoginLayout.ID_STARTLOGIN).performClick();
		await(() -> login.isFinishing());
		host.get().findViewById(4).performClick();
		PersonalcenterActivity center = started(PersonalcenterActivity.class);
		await(() -> shadowOf(center).getContentView() instanceof PersonalMenuView);
		// the loading spinner shown meanwhile is gone
		Dialog loading = ShadowDialog.getLatestDialog();
		// The latest dialog holds the LoadingView, and it is already dismissed once the menu view
		// is shown.
		assertTrue(((ViewGroup) loading.findViewById(android.R.id.content)).getChildAt(0) instanceof LoadingView);
		assertFalse(loading.isShowing());
		return center;
	}

	/** The colour in the middle of the image view's bitmap. */
	private static int colour(ImageView view) {
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// The test tells icons apart by their middle pixel.
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	private static BindMobilePhoneActivity bindScreen(LoginActivity login, int button, int type) {
		login.findViewById(button).performClick();
		BindMobilePhoneActivity screen = started(BindMobilePhoneActivity.class);
		// type separates bind (3), change (2) and unbind (4) on the same activity.
		assertEquals(type, screen.type);
		return screen;
	}

	private static void shows(Activity activity, Class<? extends View> screen, int button) throws Exception {
		activity.findViewById(button).performClick();
		// Waits until the activity's content view is an instance of the expected class.
		await(() -> screen.isInstance(shadowOf(activity).getContentView()));
	}

	/** The activity of the next started intent, created and shown. */
	private static <T extends Activity> T started(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The intent must name the expected class. If no activity was started, the intent is null
		// and this line throws.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void toastAfter(View button, String toast) throws Exception {
		// Resetting first stops a toast from an earlier step from satisfying the wait.
		ShadowToast.reset();
		button.performClick();
		await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static TextView find(Activity activity, String text) {
		return find(activity.getWindow().getDecorView(), text);
	}

	/** The text view (or field) under root with that text or hint. */
	private static TextView find(View root, String text) {
		// Matching on text or hint lets empty fields be found by their hint; String.valueOf turns
		// a null hint into "null" instead of throwing.
		if (root instanceof TextView && (text.equals(((TextView) root).getText().toString())
				|| text.equals(String.valueOf(((TextView) root).getHint())))) {
			return (TextView) root;
		}
		// Searches depth-first with children in order, so the first match wins; null means nothing
		// matched.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			TextView found = find(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static <T extends View> T find(View root, Class<T> type) {
		// Same depth-first search as the text finder, matched by class instead.
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

}
