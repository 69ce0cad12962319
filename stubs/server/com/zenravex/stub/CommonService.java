/*
 * Stand-in for the channel SDK's common server (host sdk.example:9090, path
 * /zenravex-sdk/sdkInterface, Encrypt2 + gzip), the game server that com.ixletro.sdkcommon.util.CommonRequest
 * calls. Not the real service: it keeps everything in memory and answers each request id from the
 * request's own data and the "common" part of platform-data.json. Orders are numbered and never paid.
 */
package com.zenravex.stub;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CommonService {

	public static final String HOST = "sdk.example";
	public static final String PATH = "/zenravex-sdk/sdkInterface";

	/** The one instance of this JVM's server, for tests to read what it recorded. */
	public static CommonService instance;

	private final JSONObject data;
	/** While set (only by a test's own call), game init is refused. */
	private volatile boolean refuseInit;
	/** While set (only by a test's own call), no request is answered (status 500), as when the server is down. */
	private volatile boolean down;
	/** UC session id -> openId given at the login check */
	public final Map<String, String> openIds = new HashMap<String, String>();
	/** orderId -> order (the ChargeData); "status" stays "unpaid" */
	public final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
	/** game_data of each accepted role report */
	public final List<JSONObject> gameData = new ArrayList<JSONObject>();

	CommonService(JSONObject data) {
		this.data = data;
	}

	static void register(PlatformServer server) {
		instance = new CommonService(server.data().optJSONObject("common"));
		server.route(HOST, PATH, true, instance::answer);
	}

	public void refuseInit(boolean refuse) {
		refuseInit = refuse;
	}

	public void down(boolean isDown) {
		down = isDown;
	}

	synchronized String answer(PlatformServer.Request request) throws Exception {
		if (down) {
			return null;
		}
		JSONObject req = request.json();
		switch (request.requestId()) {
			case 1:
				if (refuseInit || req.optJSONObject("a") == null) {
					return fail(1, "初始化失败");
				}
				return ok(null).put("c", data.getJSONObject("baseData")).toString();
			case 100:
				return loginCheck(req.optJSONObject("game_info"));
			case 2:
				return order(req.optJSONObject("d"));
			case 101:
				return gameData(req);
			default:
				return fail(99, "未知请求 " + request.requestId());
		}
	}

	private String loginCheck(JSONObject gameInfo) throws Exception {
		JSONObject login = gameInfo == null ? null : gameInfo.optJSONObject("login_info");
		String sid = login == null ? "" : login.optString("check_user");
		if (sid.isEmpty()) {
			return fail(2, "会话无效");
		}
		if (!openIds.containsKey(sid)) {
			openIds.put(sid, "uc" + (openIds.size() + 1));
		}
		return new JSONObject().put("r", new JSONObject().put("a", 0).put("b", new JSONObject().put("openId", openIds.get(sid)))).toString();
	}

	private String order(JSONObject charge) throws Exception {
		if (charge == null || charge.optInt("d") <= 0) {
			return fail(3, "金额错误");
		}
		String cpOrderId = charge.optString("j");
		for (JSONObject order : orders.values()) {
			if (!cpOrderId.isEmpty() && cpOrderId.equals(order.optString("j"))) {
				return ok("订单已提交").toString();
			}
		}
		String orderId = String.format("C%08d", orders.size() + 1);
		orders.put(orderId, new JSONObject(charge.toString()).put("status", "unpaid"));
		JSONObject result = new JSONObject().put("a", orderId)
				.put("b", "http://" + HOST + ":" + PlatformServer.PORT + "/zenravex-sdk/payNotify?orderId=" + orderId);
		return ok(null).put("o", result).toString();
	}

	/** The sign is md5 of the role fields in RoleInfo's order, then gameId, channelId and "#". */
	private String gameData(JSONObject req) throws Exception {
		JSONObject d = req.optJSONObject("game_data");
		if (d == null) {
			return fail(4, "缺少数据");
		}
		String text = "";
		for (String key : new String[] {"serverId", "serverName", "roleSn", "roleName", "roleLevel", "userId", "vipLv",
				"money", "mtime", "updateTime", "guildSn", "guildName", "gameId", "channelId"}) {
			text += d.opt(key);
		}
		if (!md5(text + "#").equals(req.optString("sign"))) {
			return fail(5, "签名错误");
		}
		gameData.add(d);
		return ok("已记录").toString();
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
