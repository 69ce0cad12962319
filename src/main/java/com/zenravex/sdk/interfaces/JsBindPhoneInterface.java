package com.zenravex.sdk.interfaces;

/**
 * What a web page of the user centre asks of the SDK about the phone and the password
 * (isEncypteForm 1: the page's data is Encrypt2-encoded).
 */
public interface JsBindPhoneInterface {

	void phone(String json, int isEncypteForm);

	void updatePwdInfo(String json, int isEncypteForm);

	void openDeal(String url);

	void Close();
}
