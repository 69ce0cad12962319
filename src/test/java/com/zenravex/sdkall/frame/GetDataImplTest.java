/*
 * Sends each request of the frame's GetDataImpl to the local frame and share servers and checks
 * both the answer and what the servers recorded. Answer collects the first callback of a request,
 * and the test waits for it while running the main looper. Requests take a PlatformInfo built by
 * platform(), where a null platformUserId stands for a user who is not logged in. The last test
 * calls SdkHttpTask directly with a path the server has no route for, to pin down how an error
 * status is delivered.
 */
package com.zenravex.sdkall.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.zenravex.sdkall.frame.eneity.Args;
import com.zenravex.sdkall.frame.eneity.CallBackShareGame;
import com.zenravex.sdkall.frame.eneity.ChargeData;
import com.zenravex.sdkall.frame.eneity.ChargeResult;
import com.zenravex.sdkall.frame.eneity.PayResult;
import com.zenravex.sdkall.frame.eneity.PlatformInfo;
import com.zenravex.sdkall.frame.eneity.Result;
import com.zenravex.sdk.entity.Session;
import com.zenravex.example.SdkThreads;
import com.zenravex.sdkall.frame.eneity.XxGameRoleInfo;
import com.zenravex.sdkall.frame.http.normalhttptask.SdkHttpListener;
import com.zenravex.sdkall.frame.http.normalhttptask.SdkHttpTask;
import com.zenravex.sdkall.frame.listener.OnFrameHttpResultListener;
import com.zenravex.stub.FrameService;
import com.zenravex.stub.PlatformServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Each request of the frame's GetDataImpl against the stand-in frame and share servers. */
@RunWith(RobolectricTestRunner.class)
public class GetDataImplTest {

	@BeforeClass
	public static void startServer() throws Exception {
		PlatformServer.start();
	}

	/** FileUtil (through Constants) keeps its debug file on the SD card; without one it writes to the working folder. */
	@Before
	public void mountSdCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Collects one answer of a request. */
	static class Answer implements OnFrameHttpResultListener, CallBackShareGame {
		/**
		 * Volatile so that a write from whichever thread runs a callback is seen by the polling
		 * loop in await.
		 */
		volatile boolean done;
		Object obj;
		/**
		 * Stays -1 when only onFail arrives; the platform info test checks this.
		 */
		int code = -1;
		String msg, data;

		public void onSuccess(Object obj, int code) {
			this.obj = obj;
			this.code = code;
			done = true;
		}

		/**
		 * onFail leaves obj null, so await returns null, which the refused cases assert.
		 */
		public void onFail() {
			done = true;
		}

		/**
		 * Share answers come through this callback; obj stays null, so callers read code, msg and
		 * data instead.
		 */
		public void onCallback(int code, String msg, String data) {
			this.code = code;
			this.msg = msg;
			this.data = data;
			done = true;
		}

		@SuppressWarnings("unchecked")
		<T> T await() throws Exception {
			// The 15 second deadline bounds the wait; if it passes, the assertion below fails with
			// "no answer".
			long deadline = System.currentTimeMillis() + 15000;
			while (!done && System.currentTimeMillis() < deadline) {
				// Idling runs callbacks posted to the main looper; without it, a main-thread
				// callback would never run and the wait would time out.
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			assertTrue("no answer", done);
			// The cast is unchecked: a caller expecting the wrong type gets a ClassCastException
			// where it assigns the result.
			return (T) obj;
		}
	}

	private static GetDataImpl data() {
		return GetDataImpl.getIntance(RuntimeEnvironment.getApplication());
	}

	/**
	 * appid and platformId are fixed; the version code decides whether an update is offered, and
	 * the user id decides whether the user is logged in.
	 */
	private static PlatformInfo platform(String versionCode, String userId) {
		PlatformInfo info = new PlatformInfo();
		info.appid = "1001";
		info.platformId = 9;
		info.curGameVersionCode = versionCode;
		info.platformUserId = userId;
		return info;
	}

	@Test
	public void platformInfoComesFromTheDataFileAndTheGameVersion() throws Exception {
		Answer current = new Answer();
		// Version "1" counts as current, so isGameHasNewVersion is 0; version "0" below gets 1 and
		// the download URL.
		data().getPlatformInfofromSdkServe(platform("1", null), current);
		PlatformInfo info = current.await();
		assertEquals(9, info.platformId);
		assertEquals(3600, info.refreshtime);
		assertEquals("http://h5.example/forum", info.luntanUrl);
		assertEquals("1001", info.appid);
		assertEquals(0, info.isGameHasNewVersion);

		Answer old = new Answer();
		data().getPlatformInfofromSdkServe(platform("0", null), old);
		PlatformInfo update = old.await();
		assertEquals(1, update.isGameHasNewVersion);
		assertEquals("http://sdk-server.example:9090/download/game.apk", update.gameNewVersionUrl);

		Answer noGame = new Answer();
		PlatformInfo missing = platform("1", null);
		missing.appid = null;
		data().getPlatformInfofromSdkServe(missing, noGame);
		// A missing appid fails the request, so the result is null and the code stays -1.
		assertEquals(null, noGame.await());
		assertEquals(-1, noGame.code);
	}

	@Test
	public void loggedInUserSignsOrdersReportsAndConfirmsQrcode() throws Exception {
		PlatformInfo user = platform("1", "u7");
		Answer sign = new Answer();
		data().getSignInfofromSever(user, sign);
		Session session = sign.await();
		// The tokenId of the new session maps back to user u7 on the frame server.
		assertEquals("u7", FrameService.instance.tokens.get(session.tokenId));
		assertEquals(88, session.productId.intValue());
		assertEquals(1, session.isEnableShareGame);
		assertNotNull(session.sign);
		assertNotNull(session.loginTime);
		Answer noUser = new Answer();
		data().getSignInfofromSever(platform("1", null), noUser);
		// Without a platform user id, sign-on gives a null result.
		assertEquals(null, noUser.await());

		ChargeData charge = new ChargeData();
		charge.money = 600;
		charge.roleId = "r1";
		Answer order = new Answer();
		data().getOrderIdfromSdkServe(user, charge, order);
		ChargeResult chargeResult = order.await();
		JSONObject recorded = FrameService.instance.orders.get(chargeResult.orderId);
		assertEquals(600, recorded.getInt("d"));
		assertEquals("u7", recorded.getString("user"));

		// saveChargeData2Sever takes no PlatformInfo argument, so the static one is set before the
		// call.
		GetDataImpl.curPlatformInfo = user;
		PayResult payResult = new PayResult();
		payResult.orderId = chargeResult.orderId;
		payResult.orderStatus = 1;
		Answer saved = new Answer();
		data().saveChargeData2Sever(payResult, saved);
		Result result = saved.await();
		assertTrue(result.resultDescr, result.resultDescr.contains("unpaid"));
		assertEquals("unpaid", recorded.getString("status"));
		// orderStatus 1 is stored on the order as payResult field b, while the order's status
		// stays "unpaid".
		assertEquals(1, recorded.getJSONObject("payResult").getInt("b"));

		Answer unknownOrder = new Answer();
		payResult.orderId = "F99999999";
		// An order id the server never issued gets a null result.
		data().saveChargeData2Sever(payResult, unknownOrder);
		assertEquals(null, unknownOrder.await());

		XxGameRoleInfo role = new XxGameRoleInfo();
		role.roleName = "勇者";
		role.infoType = 3;
		int roles = FrameService.instance.roles.size();
		// This call takes no listener, so the test polls the server's role count under its own 15
		// second deadline.
		data().submitGameRoleInfo(role, user);
		long deadline = System.currentTimeMillis() + 15000;
		while (FrameService.instance.roles.size() == roles && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
		}
		JSONObject reported = FrameService.instance.roles.get(roles);
		assertEquals("勇者", reported.getString("b"));
		assertEquals("u7", reported.getString("user"));

		Args args = new Args();
		args.arg1 = "server";
		args.arg2 = "s2";
		Answer stored = new Answer();
		data().submitArgs2Server(args, user, stored);
		Result argsResult = stored.await();
		assertEquals("s2", argsResult.args.arg2);
		// The server stores arg2 for user u7 under the key given in arg1.
		assertEquals("s2", FrameService.instance.args.get("u7").get("server"));

		Args qrcode = new Args();
		qrcode.arg1 = "qr-123";
		// A token from the sign-on above is accepted; the made-up token further down is refused
		// with a null result.
		qrcode.arg2 = session.tokenId;
		Answer confirmed = new Answer();
		data().submitQrcodeArgs2Server(qrcode, user, confirmed);
		assertEquals(0, ((Result) confirmed.await()).resultCode);
		assertEquals("u7", FrameService.instance.qrLogins.get("qr-123"));

		qrcode.arg2 = "not-a-token";
		Answer refused = new Answer();
		data().submitQrcodeArgs2Server(qrcode, user, refused);
		assertEquals(null, refused.await());
	}

	@Test
	public void shareReachesTheShareServerOnlyAfterLogin() throws Exception {
		// With productId 88 the share succeeds; with -1, the same request returns code 4.
		JSONObject param = new JSONObject().put("uid", "u7").put("roleId", "r1").put("productId", 88);
		Answer shared = new Answer();
		data().getShareResult(param.toString(), shared);
		shared.await();
		assertEquals(0, shared.code);
		assertTrue(shared.data, shared.data.endsWith("?uid=u7"));

		Answer notLoggedIn = new Answer();
		data().getShareResult(param.put("productId", -1).toString(), notLoggedIn);
		notLoggedIn.await();
		assertEquals(4, notLoggedIn.code);
	}

	/** An error status is no answer: its text goes to onFail on the main thread, and onResponse gets null. */
	@Test
	public void anErrorStatusFailsOnTheMainThread() throws Exception {
		// A synchronized list, because the two callbacks may be added from different threads.
		List<String> calls = Collections.synchronizedList(new ArrayList<String>());
		new SdkHttpTask(RuntimeEnvironment.getApplication()).doPost("http://share-server.example/none", "{}", new SdkHttpListener() {
			public void onResponse(String response) {
				calls.add("response " + response);
			}

			public void onFail(String failstr) {
				// Records whether onFail ran on the main looper; the expected text requires true.
				calls.add(failstr + " on main " + (Looper.myLooper() == Looper.getMainLooper()));
			}

			public void onCancelled() {
			}
		});
		// Waits for both calls, then checks their order: onFail first, then onResponse with null.
		SdkThreads.await(() -> calls.size() == 2);
		assertEquals("[no route on main true, response null]", calls.toString());
	}
}
