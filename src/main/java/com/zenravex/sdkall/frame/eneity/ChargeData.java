/*
 * Serialises an order request under key "d". The eleven fields map to the letters "a" through "k"
 * in declaration order, and parseJson reads them back from the same letters. Null string fields
 * are left out of the built JSON, because org.json's put removes a key when given null.
 */
package com.zenravex.sdkall.frame.eneity;

import com.zenravex.sdkall.frame.interfaces.JsonParseInterface;
import com.zenravex.sdkall.frame.util.ZenraVexLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单数据，金额以分为单位提交。
 */
public class ChargeData extends JsonParseInterface {
	public String roleId;
	public String roleName;
	public String serverId;
	/**
	 * Amount in cents, per the class doc; the yuan value in SDKPaymentInfo differs by a factor of
	 * 100, so 6 yuan there is 600 here.
	 */
	public int money;
	public int yeepayFee;
	public int paymentId;
	public String callBackInfo;
	public String syncGameUrl;
	public String attr;
	public String cpOrderId;
	/** 计费点 */
	public String serverType;

	@Override
	public String getShortName() {
		return "d";
	}

	@Override
	public JSONObject buildJson() {
		try {
			json = new JSONObject();
			put("a", roleId);
			put("b", roleName);
			put("c", serverId);
			put("d", money);
			put("e", yeepayFee);
			put("f", paymentId);
			put("g", callBackInfo);
			put("h", syncGameUrl);
			put("i", attr);
			put("j", cpOrderId);
			put("k", serverType);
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
			roleId = getString("a");
			roleName = getString("b");
			serverId = getString("c");
			// Missing numeric keys parse as 0.
			money = getInt("d", 0);
			yeepayFee = getInt("e", 0);
			paymentId = getInt("f", 0);
			callBackInfo = getString("g");
			syncGameUrl = getString("h");
			attr = getString("i");
			cpOrderId = getString("j");
			serverType = getString("k");
		}
	}
}
