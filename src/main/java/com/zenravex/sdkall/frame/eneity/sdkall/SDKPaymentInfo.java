/*
 * Plain holder for a payment request from the game: the amount, role details, notification URL,
 * pass-through strings, the game's own order id and a product name. No setter checks its input, so
 * rules such as the noticeUrl prefix are not enforced here.
 */
package com.zenravex.sdkall.frame.eneity.sdkall;

/**
 * 游戏传入的支付信息；money 以元为单位。
 */
public class SDKPaymentInfo {

	/**
	 * Whole yuan as an int; ChargeData.money holds cents, so 6 here is 600 there.
	 */
	private int money;
	/**
	 * Kept as a string, unlike money.
	 */
	private String gameGold;
	private String roleId;
	private String roleName;
	private String noticeUrl;
	private String callBackStr;
	private String exStr;
	private String cpOrderId;
	private String productName;

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public String getGameGold() {
		return gameGold;
	}

	public void setGameGold(String gameGold) {
		this.gameGold = gameGold;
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

	/** 游戏服务器的回调地址，须以 http:// 或 https:// 开头 */
	public String getNoticeUrl() {
		return noticeUrl;
	}

	public void setNoticeUrl(String noticeUrl) {
		this.noticeUrl = noticeUrl;
	}

	public String getCallBackStr() {
		return callBackStr;
	}

	public void setCallBackStr(String callBackStr) {
		this.callBackStr = callBackStr;
	}

	public String getExStr() {
		return exStr;
	}

	public void setExStr(String exStr) {
		this.exStr = exStr;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	@Override
	public String toString() {
		// Lists all nine fields, including noticeUrl and both pass-through strings.
		return "SDKPaymentInfo [money=" + money + ", gameGold=" + gameGold + ", roleId=" + roleId
				+ ", roleName=" + roleName + ", noticeUrl=" + noticeUrl + ", callBackStr=" + callBackStr
				+ ", exStr=" + exStr + ", cpOrderId=" + cpOrderId + ", productName=" + productName + "]";
	}
}
