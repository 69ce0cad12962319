/*
 * Serialises a role report under key "g". roleID, roleName, roleLevel, serverId and serverName map
 * to "a" through "e" as strings, and infoType maps to "f" as a number that parses as 0 when
 * missing.
 */
package com.zenravex.sdkall.frame.eneity;

import com.zenravex.sdkall.frame.interfaces.JsonParseInterface;
import com.zenravex.sdkall.frame.util.ZenraVexLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报到服务器的角色信息。
 */
public class XxGameRoleInfo extends JsonParseInterface {
	public String roleID;
	public String roleName;
	public String roleLevel;
	public String serverId;
	public String serverName;
	/** 1 进入游戏，3 角色升级 */
	public int infoType;

	@Override
	public String getShortName() {
		return "g";
	}

	@Override
	public JSONObject buildJson() {
		try {
			json = new JSONObject();
			put("a", roleID);
			put("b", roleName);
			// Role level is carried as a string, not a number.
			put("c", roleLevel);
			put("d", serverId);
			put("e", serverName);
			put("f", infoType);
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
			roleID = getString("a");
			roleName = getString("b");
			roleLevel = getString("c");
			serverId = getString("d");
			serverName = getString("e");
			infoType = getInt("f", 0);
		}
	}
}
