/*
 * Reports the outcome of a payment under key "e". The five fields map to "a" through "e" in
 * declaration order; the two ints parse as 0 when missing.
 */
package com.zenravex.sdkall.frame.eneity;

import com.zenravex.sdkall.frame.interfaces.JsonParseInterface;
import com.zenravex.sdkall.frame.util.ZenraVexLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付流程结束后上报的结果。
 */
public class PayResult extends JsonParseInterface {
	public String orderId;
	/** 1 支付流程完成，0 失败 */
	public int orderStatus;
	public String orderDescr;
	public int paymentId;
	/** 目标SDK的订单号 */
	public String sdkorderId;

	@Override
	public String getShortName() {
		return "e";
	}

	@Override
	public JSONObject buildJson() {
		try {
			json = new JSONObject();
			put("a", orderId);
			put("b", orderStatus);
			put("c", orderDescr);
			put("d", paymentId);
			put("e", sdkorderId);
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
			orderId = getString("a");
			// Because the default is 0, a response without "b" reads as the failed status.
			orderStatus = getInt("b", 0);
			orderDescr = getString("c");
			paymentId = getInt("d", 0);
			sdkorderId = getString("e");
		}
	}
}
