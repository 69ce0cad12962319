/*
 * Holds the share fields a game supplies. getJsonObject writes them under full-word keys, unlike
 * the single-letter keys the framework entities use. It passes on JSONException instead of
 * catching it, and any field left unset is absent from the JSON, because org.json removes a key
 * when put receives null.
 */
package com.zenravex.sdkall.frame.eneity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏传入的分享参数。
 */
public class ShareParam {

	private String uid;
	private String roleId;
	private String roleName;
	private String serverId;
	private String serverName;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	/** 提交给分享服务器的json */
	public JSONObject getJsonObject() throws JSONException {
		// A new object is built on each call, so later setter calls show up only in later calls.
		JSONObject json = new JSONObject();
		json.put("uid", uid);
		json.put("roleId", roleId);
		json.put("roleName", roleName);
		json.put("serverId", serverId);
		json.put("serverName", serverName);
		return json;
	}
}
