/*
 * Plain holder for the login result handed to the game; it has no JSON mapping, and toString lists
 * all eight fields.
 */
package com.zenravex.sdkall.frame.eneity.sdkall;

/**
 * 登录成功时交给游戏的信息：平台用户与服务器给出的签名、时间戳、token。
 */
public class CallbackInfo {
	public int statusCode;
	public String desc;
	public String userId;
	public String userName;
	/**
	 * Platform id kept as an int, matching PlatformInfo.platformId.
	 */
	public int platfromId;
	public String timestamp;
	public String sign;
	public String tokenId;

	@Override
	public String toString() {
		return "CallbackInfo [statusCode=" + statusCode + ", desc=" + desc + ", userId=" + userId
				+ ", userName=" + userName + ", platfromId=" + platfromId + ", timestamp=" + timestamp
				+ ", sign=" + sign + ", tokenId=" + tokenId + "]";
	}
}
