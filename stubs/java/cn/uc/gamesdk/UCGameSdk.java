/*
 * Stand-in for the UC channel SDK (cn.uc.gamesdk.UCGameSdk), a sign-in and billing SDK that no
 * registry serves. Not the real SDK: no page is shown. It keeps the registered receivers and hands
 * each outcome to their @Subscribe(event = N) methods: init succeeds (1), login gives a session id
 * made here (4), logout (13) and exit (15) succeed, and pay leaves the order unpaid (the pay page is
 * closed, 8). execute (a page such as bind phone) is only recorded.
 */
package cn.uc.gamesdk;

import android.app.Activity;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UCGameSdk {

	private static UCGameSdk instance;

	private final List<SDKEventReceiver> receivers = new ArrayList<SDKEventReceiver>();
	private boolean inited;
	/** The parameters of each pay page shown (each closed unpaid), in order. */
	public final List<SDKParams> payments = new ArrayList<SDKParams>();
	/** The pages that execute was asked to show, in order. */
	public final List<SDKParams> executed = new ArrayList<SDKParams>();

	public static synchronized UCGameSdk defaultSdk() {
		if (instance == null) {
			instance = new UCGameSdk();
		}
		return instance;
	}

	public synchronized void registerSDKEventReceiver(SDKEventReceiver receiver) {
		if (receiver != null && !receivers.contains(receiver)) {
			receivers.add(receiver);
		}
	}

	public synchronized void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
		receivers.remove(receiver);
	}

	public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
		need(activity);
		inited = true;
		deliver(1);
	}

	public void login(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
		check(activity);
		deliver(4, "sid" + UUID.randomUUID().toString().replace("-", ""));
	}

	public void logout(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
		check(activity);
		deliver(13);
	}

	public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		deliver(15, "exit");
	}

	/** Takes the order and leaves it unpaid: the pay page is closed without paying. */
	public void pay(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
		check(activity);
		Object amount = params == null ? null : params.get("amount");
		if (!(amount instanceof Number) || ((Number) amount).floatValue() <= 0) {
			throw new IllegalArgumentException("amount: " + amount);
		}
		String orderId;
		synchronized (this) {
			payments.add(params);
			orderId = String.format("UC%08d", payments.size());
		}
		deliver(8, new OrderInfo(orderId, ((Number) amount).floatValue(), 0, ""));
	}

	public void execute(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		synchronized (this) {
			executed.add(params);
		}
	}

	private static void need(Activity activity) throws AliLackActivityException {
		if (activity == null) {
			throw new AliLackActivityException();
		}
	}

	private void check(Activity activity) throws AliNotInitException, AliLackActivityException {
		if (!inited) {
			throw new AliNotInitException();
		}
		need(activity);
	}

	/** Calls each receiver's methods marked @Subscribe(event = event), private ones too. */
	private void deliver(int event, Object... args) {
		List<SDKEventReceiver> targets;
		synchronized (this) {
			targets = new ArrayList<SDKEventReceiver>(receivers);
		}
		for (SDKEventReceiver receiver : targets) {
			for (Class<?> c = receiver.getClass(); c != null; c = c.getSuperclass()) {
				for (Method method : c.getDeclaredMethods()) {
					Subscribe subscribe = method.getAnnotation(Subscribe.class);
					if (subscribe != null && subscribe.event() == event) {
						try {
							method.setAccessible(true);
							method.invoke(receiver, method.getParameterTypes().length == 0 ? new Object[0] : args);
						} catch (Exception e) {
							throw new RuntimeException("event " + event, e);
						}
					}
				}
			}
		}
	}
}
