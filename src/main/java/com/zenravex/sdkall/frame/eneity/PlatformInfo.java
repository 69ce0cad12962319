/*
 * Carries the game's and the platform user's details in requests and the server's platform
 * settings in responses, all under key "p". Fourteen fields map to the letters "a" through "n" in
 * declaration order, and parseJson reads the same letters back. The ints default to 0 when
 * missing, and the strings to null.
 */
package com.zenravex.sdkall.frame.eneity;

import com.zenravex.sdkall.frame.interfaces.JsonParseInterface;
import com.zenravex.sdkall.frame.util.ZenraVexLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台信息：请求时带游戏与平台用户，应答带平台配置与新版本信息。
 */
public class PlatformInfo extends JsonParseInterface {
	public String appid;
	public String appkey;
	public String appname;
	/**
	 * Sent as a JSON number, unlike the string ids around it.
	 */
	public int platformId;
	public String platformUserId;
	public String platformUsername;
	public String curGameVersionCode;
	public String curGameVersionName;
	/** token 刷新间隔 */
	public int refreshtime;
	/**
	 * Flag read as an int; it is 0 when the response leaves out "j".
	 */
	public int isGameHasNewVersion;
	/**
	 * Flag read as an int; it is 0 when the response leaves out "k".
	 */
	public int isGameNeedForceUpdate;
	public String gameNewVersionInfo;
	public String gameNewVersionUrl;
	/** 论坛地址，未开放时为 null */
	public String luntanUrl;

	@Override
	public String getShortName() {
		return "p";
	}

	@Override
	public JSONObject buildJson() {
		try {
			json = new JSONObject();
			put("a", appid);
			put("b", appkey);
			put("c", appname);
			put("d", platformId);
			put("e", platformUserId);
			put("f", platformUsername);
			put("g", curGameVersionCode);
			put("h", curGameVersionName);
			put("i", refreshtime);
			put("j", isGameHasNewVersion);
			put("k", isGameNeedForceUpdate);
			put("l", gameNewVersionInfo);
			put("m", gameNewVersionUrl);
			put("n", luntanUrl);
			return json;
		} catch (JSONException e) {
			if (ZenraVexLog.DEBUG) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public void parseJson(JSONObject json) {
		if (json != null) {
			this.json = json;
			appid = getString("a");
			appkey = getString("b");
			appname = getString("c");
			platformId = getInt("d", 0);
			platformUserId = getString("e");
			platformUsername = getString("f");
			curGameVersionCode = getString("g");
			curGameVersionName = getString("h");
			refreshtime = getInt("i", 0);
			isGameHasNewVersion = getInt("j", 0);
			isGameNeedForceUpdate = getInt("k", 0);
			gameNewVersionInfo = getString("l");
			gameNewVersionUrl = getString("m");
			// A missing or null "n" leaves luntanUrl null.
			luntanUrl = getString("n");
		}
	}

	@Override
	public String toString() {
		// Leaves out appkey, appname, isGameNeedForceUpdate, gameNewVersionInfo and
		// gameNewVersionUrl.
		return "PlatformInfo [appid=" + appid + ", platformId=" + platformId
				+ ", platformUserId=" + platformUserId + ", platformUsername=" + platformUsername
				+ ", curGameVersionCode=" + curGameVersionCode + ", curGameVersionName=" + curGameVersionName
				+ ", refreshtime=" + refreshtime + ", isGameHasNewVersion=" + isGameHasNewVersion
				+ ", luntanUrl=" + luntanUrl + "]";
	}
}
