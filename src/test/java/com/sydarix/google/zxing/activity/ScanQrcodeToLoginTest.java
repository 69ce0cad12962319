/*
 * Robolectric tests of QR-code login. The first test runs the whole path: the game's init and
 * frame login, then ScanQrcodeActivity fed camera preview frames drawn here, then
 * ScanFinishActivity confirming the scanned text with the server. The second test opens the
 * confirm screen without any platform login. Before each test, the SD card is mounted and the
 * camera permission granted. waitFor runs the main looper while polling, with a 15 second limit.
 */
package com.sydarix.google.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zenravex.sdkall.example.ExampleGameActivity;
import com.zenravex.sdkall.example.FrameExampleStart;
import com.zenravex.sdkall.frame.GetDataImpl;
import com.zenravex.sdkall.frame.IXXwanSdkAllManager;
import com.zenravex.stub.FrameService;
import com.zenravex.stub.PlatformServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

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

/** QR login from IXXwanSdkAllManager.sdkScanQrcodeToLogin after sdkInit and the frame login, with the camera shadow fed frames made here. */
@RunWith(RobolectricTestRunner.class)
public class ScanQrcodeToLoginTest {

	@BeforeClass
	public static void startServer() throws Exception {
		PlatformServer.start();
	}

	@Before
	public void mountSdCardAndGrantCamera() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
	}

	@Test
	public void scannedCodeIsConfirmedWithTheFrameLoginToken() throws Exception {
		// the game's sdkInit, then the frame login through the own login screen with an account of the own server
		String account = "qr" + System.nanoTime() % 100000000;
		com.zenravex.sdk.util.GetDataImpl.getInstance(RuntimeEnvironment.getApplication()).register(account, "secret1");
		ActivityController<ExampleGameActivity> game = Robolectric.buildActivity(ExampleGameActivity.class).setup();
		waitFor(() -> game.get().callbacks.contains("onInit 0"));
		IXXwanSdkAllManager.getInstance().sdkLogin();
		FrameExampleStart.login(account, "secret1");
		waitFor(() -> game.get().login != null);
		// The userId from the frame login is what the server must later record against the scanned
		// text.
		String user = game.get().login.userId;

		IXXwanSdkAllManager.getInstance().sdkScanQrcodeToLogin();
		// The scan screen is built from the intent that sdkScanQrcodeToLogin started from the game
		// activity.
		ScanQrcodeActivity scan = Robolectric.buildActivity(ScanQrcodeActivity.class,
				shadowOf(game.get()).getNextStartedActivity()).setup().get();
		// the device's preview surface appears
		scan.surfaceCreated(scan.surfaceView.getHolder());

		// A blank frame with no code: decoding ends without starting an activity or finishing the
		// scan screen.
		shadowOf(scan.camera).invokePreviewCallback(frame(scan.camera, null));
		// The wait lets the decode attempt finish before the assertions check its effects.
		waitFor(() -> !scan.decoding);
		assertNull(shadowOf(scan).getNextStartedActivity());
		assertFalse(scan.isFinishing());

		// A frame carrying pc-login-19 makes the scan screen finish and start the next screen,
		// with that text in the result extra.
		shadowOf(scan.camera).invokePreviewCallback(frame(scan.camera, "pc-login-19"));
		waitFor(scan::isFinishing);
		Intent result = shadowOf(scan).getNextStartedActivity();
		assertEquals("pc-login-19", result.getStringExtra("result"));

		ScanFinishActivity confirm = Robolectric.buildActivity(ScanFinishActivity.class, result).setup().get();
		// Confirming sends the scanned text together with the frame login, and the server's
		// qrLogins map then ties that text to the user id.
		click(confirm, "登    录");
		waitFor(() -> user.equals(FrameService.instance.qrLogins.get("pc-login-19")));
		// The cancel button only closes the confirm screen.
		click(confirm, "取消登录");
		assertTrue(confirm.isFinishing());
		game.pause().stop().destroy();
	}

	@Test
	public void withoutFrameLoginConfirmAsksToLoginAndCloseCloses() {
		// With curPlatformInfo cleared there is no frame login, so confirming only shows a toast
		// and the server records nothing for the text.
		GetDataImpl.curPlatformInfo = null;
		ScanFinishActivity confirm = Robolectric.buildActivity(ScanFinishActivity.class,
				new Intent().putExtra("result", "pc-login-20")).setup().get();
		click(confirm, "登    录");
		assertEquals("请先登录平台", ShadowToast.getTextOfLatestToast());
		assertFalse(FrameService.instance.qrLogins.containsKey("pc-login-20"));
		click(confirm, "关闭");
		assertTrue(confirm.isFinishing());
	}

	/** An NV21 preview frame of the camera's size: white, with a QR code of text in the middle when text is given. */
	private static byte[] frame(Camera camera, String text) throws Exception {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// NV21 holds a full luma plane followed by interleaved chroma at half that size, so the
		// buffer is 1.5 times width*height. For example, 640x480 gives 307200 luma bytes and
		// 460800 bytes in all.
		int luma = size.width * size.height;
		byte[] nv21 = new byte[luma * 3 / 2];
		// Luma 255 with neutral chroma 128 makes the whole picture plain white.
		Arrays.fill(nv21, 0, luma, (byte) 255);
		Arrays.fill(nv21, luma, nv21.length, (byte) 128);
		if (text != null) {
			// The code is drawn 300 px square and centred, into the luma plane only. Each dark
			// module sets luma 0, so the preview must be at least 300 by 300.
			BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
			int left = (size.width - 300) / 2, top = (size.height - 300) / 2;
			for (int y = 0; y < 300; y++) {
				for (int x = 0; x < 300; x++) {
					if (qr.get(x, y)) {
						// Row-major index: row top+y times the width, plus column left+x.
						nv21[(top + y) * size.width + left + x] = 0;
					}
				}
			}
		}
		return nv21;
	}

	private static void click(Activity activity, String text) {
		ArrayList<View> views = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
		// The first view whose text matches is clicked; if nothing matches, views.get(0) throws.
		views.get(0).performClick();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Each round idles the main looper so that posted UI work runs, then sleeps 20 ms so
		// background work can advance. After 15 s, the final check fails with "timed out".
		long deadline = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("timed out", done.getAsBoolean());
	}
}
