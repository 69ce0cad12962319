/*
 * Serializable holder for one payment, of the kind taken by CommonPay(Context, CommonPayInfo). It
 * carries order, product, role and server details plus result fields such as state, msg and
 * orderSign. It has no logic beyond getters, setters and toString, so every field stays null, 0 or
 * false until a caller fills it.
 */
package com.ixletro.sdkcommon.entity;

import java.io.Serializable;

public class CommonPayInfo implements Serializable
{	
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	private String productName;
	private String productId;
	private String callbackURL;
	/**
	 * Plain int with no range check anywhere in this class; it stays 0 until set.
	 */
	private int amount;
	/**
	 * Starts at -1, so a rate that was never set reads -1 rather than 0.
	 */
	private int rate=-1;
	/**
	 * Reached through getCallBackInfo and setCallBackInfo, whose names differ from the field's.
	 */
	private String callback_info;
	private String gameName;
	private String orderId;
	private String uid;
	private String token;
	
	/**
	 * sociaty, lastMoney, vipLevel and roleLevel are strings, the same types as the matching
	 * arguments of the long CommonPay overload in BaseSDKManager.
	 */
	private String sociaty;
	private String lastMoney;
	private String vipLevel;
	private String roleLevel;
	

	/**
	 * Result flag read through isState; it is false until setState is called.
	 */
	private boolean state;
	private String msg;
	/**
	 * orderSign and cpOrderId are only stored and returned here; nothing in this class computes or
	 * checks them.
	 */
	private String orderSign;
	private String cpOrderId;
	
	/**
	 * des and attr have getters and setters at the end of the class and are left out of toString.
	 */
	private String des;
	private String attr;
	
	public String getSociaty() {
		return sociaty;
	}

	public void setSociaty(String sociaty) {
		this.sociaty = sociaty;
	}

	public String getLastMoney() {
		return lastMoney;
	}

	public void setLastMoney(String lastMoney) {
		this.lastMoney = lastMoney;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getServerId()
	{
		return serverId;
	}
	public void setServerId(String serverId)
	{
		this.serverId = serverId;
	}
	public String getRoleId()
	{
		return roleId;
	}
	public void setRoleId(String roleId)
	{
		this.roleId = roleId;
	}
	public String getRoleName()
	{
		return roleName;
	}
	public void setRoleName(String roleName)
	{
		this.roleName = roleName;
	}
	
	public String getProductName()
	{
		return productName;
	}
	public void setProductName(String productName)
	{
		this.productName = productName;
	}

	public String getProductId()
	{
		return productId;
	}
	public void setProductId(String productId)
	{
		this.productId = productId;
	}
	public String getCallbackURL()
	{
		return callbackURL;
	}
	public void setCallbackURL(String callbackURL)
	{
		this.callbackURL = callbackURL;
	}
	public int getAmount()
	{
		return amount;
	}
	public void setAmount(int amount)
	{
		this.amount = amount;
	}
	
	public int getRate()
	{
		return rate;
	}
	public void setRate(int rate)
	{
		this.rate = rate;
	}
	public String getCallBackInfo()
	{
		return callback_info;
	}
	public void setCallBackInfo(String callback_info)
	{
		this.callback_info = callback_info;
	}
	public String getServerName()
	{
		return serverName;
	}
	public void setServerName(String serverName)
	{
		this.serverName = serverName;
	}
	public String getRoleLevel()
	{
		return roleLevel;
	}
	public void setRoleLevel(String roleLevel)
	{
		this.roleLevel = roleLevel;
	}

	/**
	 * Labels its output CommonSdkChargeInfo. It leaves out state, msg, orderSign, cpOrderId, des
	 * and attr, so a logged copy does not show the result fields.
	 */
	@Override
	public String toString() {
		return "CommonSdkChargeInfo [serverId=" + serverId + ", serverName="
				+ serverName + ", roleId=" + roleId + ", roleName=" + roleName
				+ ", productName=" + productName + ", productId=" + productId
				+ ", callbackURL=" + callbackURL + ", amount=" + amount
				+ ", rate=" + rate + ", callback_info=" + callback_info
				+ ", gameName=" + gameName + ", orderId=" + orderId + ", uid="
				+ uid + ", token=" + token + ", sociaty=" + sociaty
				+ ", lastMoney=" + lastMoney + ", roleLevel=" + roleLevel
				+ ", vipLevel=" + vipLevel + "]";
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getOrderSign() {
		return orderSign;
	}

	public void setOrderSign(String orderSign) {
		this.orderSign = orderSign;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public String getAttr() {
		return attr;
	}

	public void setAttr(String attr) {
		this.attr = attr;
	}
	
	
}
