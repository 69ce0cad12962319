/*
 * Checks the own SDK as driven by its MainActivity host under Robolectric, against the local
 * PlatformServer. The tests cover starting ZenraVexAppService and filling base data and customer
 * constants from the server, then the pay button's network check and amount limit. They also cover
 * what destroying the host clears, and a few standalone views: web tabs, the boutique
 * download/install button and a download dialog. Each test builds and destroys its own host, and
 * base data is cleared beforehand so that waits see fresh values.
 */
package com.zenravex.sdk;

import static com.zenravex.example.SdkThreads.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenravex.sdk.entity.AppInfo;
import com.zenravex.sdk.entity.AppInfoDetail;
import com.zenravex.sdk.fragment.WebTabAdapter;
import com.zenravex.sdk.impl.ControllerViewImpl;
import com.zenravex.sdk.ui.BoutiqueDetailView;
import com.zenravex.sdk.util.Constants;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdkall.frame.util.SharedPreferencesUtils;
import com.zenravex.stub.PlatformServer;

import java.lang.reflect.Constructor;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The own SDK's start, pay button and recycle, from its host MainActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private Application app;

	@BeforeClass
	public static void startServer() throws Exception {
		PlatformServer.start();
	}

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
		// Base data is static, so clearing it before each test lets the await in the start test
		// depend on this run's fetch.
		ZenraVexAppService.baseData = null;
	}


	@Test
	public void startRunsTheServiceAndFillsBaseDataFromTheServer() throws Exception {
		ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(ZenraVexAppService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		await(() -> ZenraVexAppService.baseData != null);
		assertEquals("400-800-1234", ZenraVexAppService.baseData.gameKFTel);
		// The customer phone and QQ constants only hold server values once base data has been
		// fetched.
		assertEquals("400-800-1234", Constants.Customer_Constants.CUSTOMER_PHONE);
		assertEquals("800012345", Constants.Customer_Constants.CUSTOMER_QQ);
		host.pause().stop().destroy();
	}

	@Test
	public void payButtonChecksNetworkAndRefusesOver50000() {
		ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		// View id 2 is the host's pay button; with no active network it toasts instead of opening
		// payment.
		host.get().findViewById(2).performClick();
		assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());

		shadowOf(cm).setActiveNetworkInfo(network);
		ShadowToast.reset();
		host.get().findViewById(2).performClick();
		assertEquals(0, ShadowToast.shownToastCount());
		ZenraVexSDKManager sdk = ZenraVexSDKManager.getInstance(host.get());
		// An amount of 50001 with a 256-character description shows no toast. The same amount with
		// an empty description gets the over-50000 toast.
		sdk.showPaymentView("1", "1", "jone", new String(new char[256]).replace('\0', 'x'), 50001, 0, null, 2, "url", "ewm111");
		assertEquals(0, ShadowToast.shownToastCount());
		sdk.showPaymentView("1", "1", "jone", "", 50001, 0, null, 2, "url", "ewm111");
		assertEquals("充值金额不能大于50000", ShadowToast.getTextOfLatestToast());
		host.pause().stop().destroy();
	}

	@Test
	public void destroyRemovesTheNoticeClearsTheLoginAndStopsTheService() throws Exception {
		ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
		String name = "host" + System.nanoTime() % 100000000;
		assertEquals(0, GetDataImpl.getInstance(app).register(name, "secret1").resultCode);
		// as the login screen's tasks keep a login
		SharedPreferencesUtils.setBoolean(app, "dq", "cmge_isLogin", true);
		assertTrue(ZenraVexAppService.isLogin(app));
		// A PollingService start command leads to the notice layout being shown, which destroy is
		// then expected to remove.
		Robolectric.buildService(PollingService.class).create().startCommand(0, 1);
		await(() -> ControllerViewImpl.getInstance(app).noticeLayout.getNoticeShow());

		// Destroying the host hides the notice and clears the login flag and session. It also
		// stops ZenraVexAppService.
		host.pause().stop().destroy();
		assertFalse(ControllerViewImpl.getInstance(app).noticeLayout.getNoticeShow());
		assertFalse(ZenraVexAppService.isLogin(app));
		assertNull(ZenraVexAppService.mSession);
		assertFalse(SharedPreferencesUtils.getBoolean(app, "dq", "cmge_isLogin"));
		assertEquals(ZenraVexAppService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void webTabsShowTheirFivePages() {
		WebTabAdapter tabs = new WebTabAdapter(null);
		for (int i = 0; i < tabs.getCount(); i++) {
			// Tab positions are one-based: item i carries position i + 1 in its arguments.
			assertEquals(i + 1, tabs.getItem(i).getArguments().getInt("position"));
		}
	}

	@Test
	public void boutiqueDetailOffersTheInstallOnceTheGameIsDownloaded() throws Exception {
		ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
		AppInfo game = new AppInfo();
		game.apkUrl = "http://sdk-server.example:9090/download/game.apk";
		BoutiqueDetailView detail = new BoutiqueDetailView(host.get(), game, new AppInfoDetail());
		host.get().setContentView(detail);
		// View 50 is the install button. After the download its label, child 1, changes to the
		// install text, and the button stays visible.
		View install = detail.findViewById(50);
		install.performClick();
		await(() -> "点击安装".equals(((TextView) ((ViewGroup) install).getChildAt(1)).getText().toString()));
		assertTrue(install.isShown());
		host.pause().stop().destroy();
	}

	@Test
	public void downloadDialogClosesOnItsDownloadButton() throws Exception {
		ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
		// The dialog class is loaded by name and its Activity constructor is made accessible.
		Constructor<?> make = Class.forName("com.zenravex.sdk.ui.CmgeDialog").getDeclaredConstructor(Activity.class);
		make.setAccessible(true);
		Dialog dialog = (Dialog) make.newInstance(host.get());
		dialog.show();
		dialog.findViewById(1).performClick();
		assertFalse(dialog.isShowing());
		host.pause().stop().destroy();
	}
}
