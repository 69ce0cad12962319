/*
 * Plain holder for the role details a game passes in, with no JSON mapping of its own. Its six
 * fields match those of XxGameRoleInfo, but roleId here is spelled roleID there. The infoType
 * check described above is done outside this class.
 */
package com.zenravex.sdkall.frame.eneity.sdkall;

/**
 * 游戏传入的角色信息；infoType 为 1 或 3 时上报服务器。
 */
public class GameRoleInfo {

	private int infoType;
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String serverId;
	private String serverName;

	/**
	 * The value that decides whether the report is sent, per the class doc.
	 */
	public int getInfoType() {
		return infoType;
	}

	public void setInfoType(int infoType) {
		this.infoType = infoType;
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

	/**
	 * Kept as a string, matching XxGameRoleInfo.roleLevel.
	 */
	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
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

	@Override
	public String toString() {
		return "GameRoleInfo [infoType=" + infoType + ", roleId=" + roleId + ", roleName=" + roleName
				+ ", roleLevel=" + roleLevel + ", serverId=" + serverId + ", serverName=" + serverName + "]";
	}
}
