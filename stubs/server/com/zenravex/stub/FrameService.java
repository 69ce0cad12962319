/*
 * Stand-in for the aggregator frame's platform server (host sdk-server.example:9090, path
 * /zenravex-sdk/sdkInterface, Encrypt2 + gzip) and for the share server (share-server.example
 * /share/info.do, plain JSON). Not the real services: it keeps everything in memory and answers
 * each request id of com.zenravex.sdkall.frame.GetDataImpl from the request's own data and the
 * "frame" part of platform-data.json. Orders are numbered and never paid. A test switches on a new
 * version by raising "newVersionCode" in data(); the update URL then serves a small stand-in APK file.
 */
package com.zenravex.stub;

import java.math.BigInteger;
import java.net.URI;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class FrameService {

	public static final String HOST = "sdk-server.example";
	public static final String PATH = "/zenravex-sdk/sdkInterface";
	public static final String SHARE_HOST = "share-server.example";
	public static final String SHARE_PATH = "/share/info.do";

	/** The one instance of this JVM's server, for tests to read what it recorded. */
	public static FrameService instance;

	private final JSONObject data;
	/** orderId -> order; "status" stays "unpaid", "payResult" is what the client reported. */
	public final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
	/** tokenId -> platform user id, issued by the sign request. */
	public final Map<String, String> tokens = new HashMap<String, String>();
	public final List<JSONObject> roles = new ArrayList<JSONObject>();
	/** platform user id -> (arg1 -> arg2) */
	public final Map<String, Map<String, String>> args = new HashMap<String, Map<String, String>>();
	/** QR code -> platform user id that confirmed it */
	public final Map<String, String> qrLogins = new LinkedHashMap<String, String>();
	public final List<JSONObject> shares = new ArrayList<JSONObject>();

	FrameService(JSONObject data) {
		this.data = data;
	}

	static void register(PlatformServer server) {
		instance = new FrameService(server.data().optJSONObject("frame"));
		server.route(HOST, PATH, true, instance::answer);
		server.route(SHARE_HOST, SHARE_PATH, false, instance::share);
		server.route(HOST, URI.create(instance.data.optString("newVersionUrl")).getPath(), false, instance::apk);
	}

	/** The new version's APK (newVersionUrl): a small stand-in file, no real package. */
	String apk(PlatformServer.Request request) throws Exception {
		return "stand-in APK of game version " + data.getInt("newVersionCode");
	}

	synchronized String answer(PlatformServer.Request request) throws Exception {
		JSONObject req = request.json();
		JSONObject platform = req.optJSONObject("p");
		String user = platform == null ? "" : platform.optString("e");
		switch (request.requestId()) {
			case 1:
				return platformInfo(platform);
			case 2:
				return order(user, platform, req.optJSONObject("d"));
			case 3:
				return sign(user, platform);
			case 4:
				return payResult(req.optJSONObject("e"));
			case 5:
				roles.add(req.getJSONObject("g").put("user", user));
				return ok("已记录").toString();
			case 6:
				return args(user, req.getJSONObject("h"));
			case 7:
				return qrcode(req.getJSONObject("h"));
			default:
				return fail(99, "未知请求 " + request.requestId());
		}
	}

	private String platformInfo(JSONObject platform) throws Exception {
		if (platform == null || platform.optString("a").isEmpty()) {
			return fail(1, "缺少游戏ID");
		}
		int newVersion = data.getInt("newVersionCode");
		int hasNewVersion = newVersion > platform.optInt("g", 0) ? 1 : 0;
		JSONObject info = new JSONObject()
				.put("a", platform.getString("a"))
				.put("d", data.getInt("platformId"))
				.put("g", platform.optString("g"))
				.put("h", platform.optString("h"))
				.put("i", data.getInt("refreshTime"))
				.put("j", hasNewVersion)
				.put("n", data.optString("forumUrl", null));
		if (hasNewVersion == 1) {
			info.put("k", data.getInt("forceUpdate")).put("l", data.getString("newVersionInfo"))
					.put("m", data.getString("newVersionUrl"));
		}
		return ok(null).put("p", info).toString();
	}

	private String sign(String user, JSONObject platform) throws Exception {
		if (user.isEmpty()) {
			return fail(2, "未登录平台用户");
		}
		String loginTime = String.valueOf(System.currentTimeMillis() / 1000);
		String tokenId = UUID.randomUUID().toString().replace("-", "");
		tokens.put(tokenId, user);
		String sign = md5(platform.optString("a") + user + loginTime + data.getString("appKey"));
		JSONObject session = new JSONObject().put("e", loginTime).put("f", sign).put("s", tokenId)
				.put("u", data.getInt("productId")).put("v", data.getInt("shareEnabled"));
		return ok(null).put("b", session).toString();
	}

	private String order(String user, JSONObject platform, JSONObject charge) throws Exception {
		if (user.isEmpty()) {
			return fail(2, "未登录平台用户");
		}
		if (charge == null || charge.optInt("d") <= 0) {
			return fail(3, "金额错误");
		}
		String orderId = String.format("F%08d", orders.size() + 1);
		orders.put(orderId, new JSONObject(charge.toString()).put("user", user).put("status", "unpaid"));
		JSONObject result = new JSONObject().put("a", orderId)
				.put("b", "http://" + HOST + ":" + PlatformServer.PORT + "/zenravex-sdk/payNotify?orderId=" + orderId);
		return ok(null).put("o", result).toString();
	}

	private String payResult(JSONObject payResult) throws Exception {
		JSONObject order = payResult == null ? null : orders.get(payResult.optString("a"));
		if (order == null) {
			return fail(4, "订单不存在");
		}
		order.put("payResult", payResult);
		return ok("订单 " + payResult.getString("a") + " 已记录，状态 " + order.getString("status")).toString();
	}

	private String args(String user, JSONObject arg) throws Exception {
		if (!args.containsKey(user)) {
			args.put(user, new HashMap<String, String>());
		}
		args.get(user).put(arg.optString("a"), arg.optString("b"));
		JSONObject stored = new JSONObject().put("a", arg.optString("a")).put("b", args.get(user).get(arg.optString("a")));
		return ok(null).put("h", stored).toString();
	}

	private String qrcode(JSONObject arg) throws Exception {
		String user = tokens.get(arg.optString("b"));
		if (arg.optString("a").isEmpty()) {
			return fail(6, "二维码为空");
		}
		if (user == null) {
			return fail(5, "token无效");
		}
		qrLogins.put(arg.getString("a"), user);
		return ok("扫码登录成功").put("h", new JSONObject().put("a", arg.getString("a")).put("b", user)).toString();
	}

	/** Share server: plain JSON in, {"code", "msg", "data"} out. */
	synchronized String share(PlatformServer.Request request) throws Exception {
		JSONObject req = request.json();
		if (req.optInt("productId", -1) <= 0) {
			return new JSONObject().put("code", 4).put("msg", "请先登录").toString();
		}
		if (data.getInt("shareEnabled") != 1) {
			return new JSONObject().put("code", 5).put("msg", "该游戏未开启分享").toString();
		}
		shares.add(req);
		String url = "http://" + SHARE_HOST + "/share/s/" + shares.size() + "?uid=" + req.optString("uid");
		return new JSONObject().put("code", 0).put("msg", "分享成功").put("data", url).toString();
	}

	private static JSONObject ok(String descr) throws Exception {
		return new JSONObject().put("r", new JSONObject().put("a", 0).put("b", descr));
	}

	private static String fail(int code, String descr) throws Exception {
		return new JSONObject().put("r", new JSONObject().put("a", code).put("b", descr)).toString();
	}

	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		return String.format("%032x", new BigInteger(1, digest));
	}
}
