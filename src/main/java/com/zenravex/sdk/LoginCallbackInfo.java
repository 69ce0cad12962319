package com.zenravex.sdk;

/**
 * What the game's Handler receives (msg.obj) when the login screen closes: statusCode 0 after a
 * login, with the user and the server's sign and token; -1 when the login failed, -2 when the
 * screen closed before any login.
 */
public class LoginCallbackInfo {
	public int statusCode;
	public String userName;
	public String timestamp;
	public String sign;
	public String tokenId;
	public String sessionId;
	public Integer productId;
	public String gmUid;
	public int isEnableShareGame;

	@Override
	public String toString() {
		return "LoginCallbackInfo [statusCode=" + statusCode + ", userName=" + userName + ", timestamp=" + timestamp
				+ ", sign=" + sign + ", tokenId=" + tokenId + ", sessionId=" + sessionId + ", productId=" + productId
				+ ", gmUid=" + gmUid + ", isEnableShareGame=" + isEnableShareGame + "]";
	}
}
