package com.zenravex.sdk.interfaces;

/**
 * The logged-in user's data for a web page (isEncrypt 1: Encrypt2-encoded).
 */
public interface JsUserInfoInterface {

	String getUserInfo(int isEncrypt);
}
