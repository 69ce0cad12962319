/*
 * Stand-in for the own SDK's part of the platform server (com.zenravex.sdk.util.GetDataImpl's requests on
 * sdk-api.example:9090, /game-sdk/sdkInterface/sdkInterface and /game-pay/payInterface). Not the real
 * service: accounts, SMS codes, bound phones, orders and feedback live in memory; menus, notices, games and
 * base data come from the "own" part of platform-data.json. Orders are never paid. Entities travel under
 * their short names (stubs/README.md).
 */
package com.zenravex.stub;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URI;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each request to either registered path goes to the one synchronized answer method, which picks a
 * branch by request id and finds the caller's account by the name in session "b", since accounts
 * are keyed by name and not by token. Phone work runs through the SMS codes that sendCode stores
 * per phone: bind, unbind, changePhone and resetPassword compare the given code with the stored
 * one and remove it once it succeeds, so a code serves one successful change. Changing a phone
 * takes two requests, type 2 with the old phone's code setting changeVerified, then type 1 with
 * the new phone's code. Guest login, registration, login and password reset go through signIn,
 * which gives the account a new token and login time on every call. The static smsCode and
 * feedback readers lock the instance that register creates, so register must run before either is
 * called.
 */
public class OwnSdkService implements PlatformServer.Service {

	public static final String HOST = "sdk-api.example";

	private static OwnSdkService instance;
	/** Colours of the menu icons: red, green, blue, orange, purple, teal. */
	private static final int[] MENU_COLOURS = {0xD03030, 0x30A040, 0x3060D0, 0xE08020, 0x8040B0, 0x20A0A0};

	private static class Account {
		int userId;
		String name;
		String passwordMd5;
		String phone = "";
		int accountType;
		String tokenId;
		String loginTime;
		/** The bound phone's code was checked (request 11, type 2): a new phone may be bound. */
		boolean changeVerified;
	}

	private final JSONObject data;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, Account> accounts = new HashMap<String, Account>();
	/** The last SMS code issued to each phone. */
	private final Map<String, String> codes = new HashMap<String, String>();
	/** Order number → order (the ChargeData sent); none is ever paid. */
	private final Map<String, JSONObject> orders = new HashMap<String, JSONObject>();
	private final List<JSONObject> feedback = new ArrayList<JSONObject>();
	private final List<JSONObject> userActions = new ArrayList<JSONObject>();
	private int nextUserId = 10001;

	private OwnSdkService(JSONObject data) {
		this.data = data;
	}

	static void register(PlatformServer server) throws Exception {
		instance = new OwnSdkService(server.data().optJSONObject("own"));
		server.route(HOST, "/game-sdk/sdkInterface/sdkInterface", true, instance);
		server.route(HOST, "/game-pay/payInterface", true, instance);
		// each menu's icon (imgHDUrl): a small square of one colour, a different one per menu
		JSONArray menus = instance.data.getJSONArray("menus");
		for (int i = 0; i < menus.length(); i++) {
			URI icon = URI.create(menus.getJSONObject(i).getString("e"));
			server.file(icon.getHost(), icon.getPath(), png(MENU_COLOURS[i % MENU_COLOURS.length]));
		}
	}

	/** A 48 x 48 PNG of one colour. */
	private static byte[] png(int rgb) throws IOException {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(rgb));
		g.fillRect(0, 0, 48, 48);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** The SMS code last issued to the phone (as printed in the server's log), or null. */
	public static String smsCode(String phone) {
		synchronized (instance) {
			return instance.codes.get(phone);
		}
	}

	/** The feedback received (request 23, Suggestion "n"), oldest first. */
	public static List<JSONObject> feedback() {
		synchronized (instance) {
			return new ArrayList<JSONObject>(instance.feedback);
		}
	}

	@Override
	public synchronized String answer(PlatformServer.Request request) throws Exception {
		JSONObject in = request.json();
		JSONObject session = in.optJSONObject("b");
		JSONObject check = in.optJSONObject("d");
		Account account = session == null ? null : accounts.get(session.optString("b"));
		switch (request.requestId()) {
		case 1:
		case 2:
			return ok("").put("c", data.getJSONObject("baseData")).toString();
		case 3:
			return quickLogin();
		case 4:
			return register(session);
		case 5:
			return login(account, session);
		case 7:
			return modifyPassword(account, session, check);
		case 8:
			return bind(account, check);
		case 9:
			return sendCode(check);
		case 10:
			return unbind(account, check);
		case 11:
			return changePhone(account, check);
		case 12:
		case 26:
			return account == null ? fail("用户不存在") : ok("").toString();
		case 13:
			return ok("").put("l", data.getJSONArray("payChannels")).toString();
		case 14:
			return order(in);
		case 15:
			return payResult(in);
		case 16:
			return ok("").put("q", data.getJSONObject("noteChannel")).toString();
		case 17:
			userActions.add(in);
			return ok("").toString();
		case 18:
			return ok("").put("j", data.getJSONArray("apps")).toString();
		case 19:
			return appDetail(in.optJSONObject("j"));
		case 20:
			return account == null ? fail("帐号不存在")
					: ok("").put("b", new JSONObject().put("b", account.name).put("l", account.phone)).toString();
		case 21:
			return resetPassword(account, session, check);
		case 22:
			return notices(in.optJSONObject("k"));
		case 23:
			return suggestion(in.optJSONObject("n"));
		case 25:
			return ok("").put("m", data.getJSONArray("menus")).toString();
		default:
			return fail("未知请求 " + request.requestId());
		}
	}

	private String quickLogin() throws Exception {
		Account account = new Account();
		account.name = "guest" + nextUserId;
		String password = Long.toString(Math.abs(random.nextLong()), 36).substring(0, 8);
		account.passwordMd5 = md5(password);
		account.accountType = 1;
		add(account);
		JSONObject answer = signIn(account, "登录成功");
		// a guest learns its password once, so that the account can be saved and used again
		answer.getJSONObject("b").put("c", password);
		return answer.toString();
	}

	private String register(JSONObject session) throws Exception {
		String name = session == null ? "" : session.optString("b");
		if (name.isEmpty() || session.optString("c").isEmpty()) {
			return fail("注册失败：帐号或密码为空");
		}
		if (accounts.containsKey(name)) {
			return fail("注册失败：用户名已存在");
		}
		Account account = new Account();
		account.name = name;
		account.passwordMd5 = session.optString("c");
		add(account);
		return signIn(account, "注册成功").toString();
	}

	private String login(Account account, JSONObject session) throws Exception {
		if (account == null) {
			return fail("抱歉，您的帐号输入错误");
		}
		if (!account.passwordMd5.equalsIgnoreCase(session.optString("c"))) {
			return fail("抱歉，您的密码输入错误！");
		}
		return signIn(account, "登录成功").toString();
	}

	private String modifyPassword(Account account, JSONObject session, JSONObject check) throws Exception {
		if (account == null) {
			return fail("用户不存在");
		}
		if (!account.passwordMd5.equalsIgnoreCase(session.optString("c"))) {
			return fail("原密码错误");
		}
		if (session.optString("g").isEmpty()) {
			return fail("新密码不能为空");
		}
		// a code is checked when one is given (the safe centre asks for it when a phone is bound)
		if (check != null && !check.optString("b").isEmpty() && !codeMatches(account.phone, check)) {
			return fail("验证码错误");
		}
		account.passwordMd5 = session.optString("g");
		return ok("修改成功").toString();
	}

	private String sendCode(JSONObject check) throws Exception {
		String tel = check == null ? "" : check.optString("a");
		if (!tel.matches("1\\d{10}")) {
			return fail("手机号码格式不正确");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(tel, code);
		PlatformServer.log("SMS to " + tel + ": 验证码 " + code);
		JSONObject pojo = new JSONObject().put("a", tel).put("c", check.optInt("c")).put("e", 300).put("f", 60);
		return ok("您的验证码已经发出，请注意查收！").put("d", pojo).toString();
	}

	private String bind(Account account, JSONObject check) throws Exception {
		if (account == null) {
			return fail("用户不存在");
		}
		String tel = check == null ? "" : check.optString("a");
		if (!codeMatches(tel, check)) {
			return fail("验证码错误");
		}
		if (boundTo(tel) != null) {
			return fail("此号码已绑其他帐号");
		}
		account.phone = tel;
		codes.remove(tel);
		return ok("绑定成功").toString();
	}

	private String unbind(Account account, JSONObject check) throws Exception {
		if (account == null || account.phone.isEmpty()) {
			return fail("帐号未绑定手机");
		}
		if (!codeMatches(account.phone, check)) {
			return fail("验证码错误");
		}
		codes.remove(account.phone);
		account.phone = "";
		return ok("解除绑定成功").toString();
	}

	/** Type 2 checks the bound phone's code, then type 1 binds the new phone with its code. */
	private String changePhone(Account account, JSONObject check) throws Exception {
		if (account == null || account.phone.isEmpty() || check == null) {
			return fail("帐号未绑定手机");
		}
		if (check.optInt("c") == 2) {
			if (!account.phone.equals(check.optString("a")) || !codeMatches(account.phone, check)) {
				return fail("验证码错误");
			}
			codes.remove(account.phone);
			account.changeVerified = true;
			return ok("验证成功，请绑定新手机").toString();
		}
		if (!account.changeVerified) {
			return fail("请先验证原绑定手机");
		}
		String tel = check.optString("a");
		if (!codeMatches(tel, check)) {
			return fail("验证码错误");
		}
		if (boundTo(tel) != null) {
			return fail("此号码已绑其他帐号");
		}
		codes.remove(tel);
		account.phone = tel;
		account.changeVerified = false;
		return ok("更换绑定手机成功").toString();
	}

	private String resetPassword(Account account, JSONObject session, JSONObject check) throws Exception {
		if (account == null) {
			return fail("帐号不存在");
		}
		if (account.phone.isEmpty() || !codeMatches(account.phone, check)) {
			return fail("验证码错误");
		}
		if (session.optString("g").isEmpty()) {
			return fail("新密码不能为空");
		}
		codes.remove(account.phone);
		account.passwordMd5 = session.optString("g");
		return signIn(account, "密码重置成功").toString();
	}

	/** ChargeData "d" → a new order, answered as the frame's ChargeResult ("o", a orderId). */
	private String order(JSONObject in) throws Exception {
		JSONObject charge = in.optJSONObject("d");
		if (charge == null || charge.optInt("d") <= 0) {
			return fail("订单参数错误");
		}
		String orderId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (orders.size() + 1);
		orders.put(orderId, charge);
		return ok("").put("o", new JSONObject().put("a", orderId)).toString();
	}

	/** PayResult "e": the client's report is taken note of; the order stays unpaid. */
	private String payResult(JSONObject in) throws Exception {
		JSONObject result = in.optJSONObject("e");
		String orderId = result == null ? null : result.optString("a");
		if (orderId == null || !orders.containsKey(orderId)) {
			return fail("订单不存在");
		}
		orders.get(orderId).put("report", result);
		return fail("订单未支付");
	}

	private String appDetail(JSONObject app) throws Exception {
		JSONObject detail = app == null ? null : data.getJSONObject("appDetails").optJSONObject(app.optString("a"));
		return detail == null ? fail("游戏不存在") : ok("").put("f", detail).toString();
	}

	private String notices(JSONObject notice) throws Exception {
		int type = notice == null ? 0 : notice.optInt("b");
		JSONArray all = data.getJSONArray("notices");
		JSONArray found = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).optInt("b") == type) {
				found.put(all.getJSONObject(i));
			}
		}
		return ok("").put("k", found).toString();
	}

	private String suggestion(JSONObject suggestion) throws Exception {
		if (suggestion == null || suggestion.optString("a").trim().isEmpty()) {
			return fail("请输入反馈内容");
		}
		feedback.add(suggestion);
		return ok("提交成功，感谢您的反馈").toString();
	}

	private void add(Account account) {
		account.userId = nextUserId++;
		accounts.put(account.name, account);
	}

	/** The session of a fresh login: a new token, and a sign over the account, time and token. */
	private JSONObject signIn(Account account, String message) throws Exception {
		account.tokenId = UUID.randomUUID().toString().replace("-", "");
		account.loginTime = String.valueOf(System.currentTimeMillis() / 1000);
		JSONObject session = new JSONObject().put("a", account.userId).put("b", account.name)
				.put("e", account.loginTime).put("f", md5(account.name + account.loginTime + account.tokenId))
				.put("h", account.accountType).put("l", account.phone).put("s", account.tokenId)
				.put("v", data.optInt("enableShareGame"));
		return ok(message).put("b", session);
	}

	private boolean codeMatches(String tel, JSONObject check) {
		String code = codes.get(tel);
		return code != null && check != null && code.equals(check.optString("b").trim());
	}

	private Account boundTo(String tel) {
		for (Account account : accounts.values()) {
			if (tel.equals(account.phone)) {
				return account;
			}
		}
		return null;
	}

	private static JSONObject ok(String message) throws Exception {
		return new JSONObject().put("r", new JSONObject().put("a", 0).put("b", message));
	}

	private static String fail(String message) throws Exception {
		return new JSONObject().put("r", new JSONObject().put("a", 1).put("b", message)).toString();
	}

	static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		return String.format("%032x", new BigInteger(1, digest));
	}
}
