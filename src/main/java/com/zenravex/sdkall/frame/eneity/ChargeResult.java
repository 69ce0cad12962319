/*
 * Holds the order that the server creates, under key "o": orderId is written to and read from "a",
 * and notifyUrl to and from "b".
 */
package com.zenravex.sdkall.frame.eneity;

import com.zenravex.sdkall.frame.interfaces.JsonParseInterface;
import com.zenravex.sdkall.frame.util.ZenraVexLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器生成的订单。
 */
public class ChargeResult extends JsonParseInterface {
	public String orderId;
	/** 支付回调地址 */
	public String notifyUrl;

	@Override
	public String getShortName() {
		return "o";
	}

	@Override
	public JSONObject buildJson() {
		try {
			json = new JSONObject();
			put("a", orderId);
			put("b", notifyUrl);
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
			// Both fields become null when their key is missing or holds JSON null.
			orderId = getString("a");
			notifyUrl = getString("b");
		}
	}

	@Override
	public String toString() {
		return "ChargeResult [orderId=" + orderId + ", notifyUrl=" + notifyUrl + "]";
	}
}
