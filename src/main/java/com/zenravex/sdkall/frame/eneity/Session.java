package com.zenravex.sdkall.frame.eneity;

import com.zenravex.sdkall.frame.interfaces.JsonParseInterface;
import com.zenravex.sdkall.frame.util.ZenraVexLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台用户的签名信息。与 com.zenravex.sdk.entity.Session 同名同键（短名 "b"）：那个类编译进来后，
 * 框架改用它，本类即可删除（见 /work/notes/twins.md）。
 */
public class Session extends JsonParseInterface {
	public String loginTime;
	public String sign;
	public String tokenId;
	public int isEnableShareGame;
	public Integer productId;

	@Override
	public String getShortName() {
		return "b";
	}

	@Override
	public JSONObject buildJson() {
		try {
			json = new JSONObject();
			put("e", loginTime);
			put("f", sign);
			put("s", tokenId);
			put("v", isEnableShareGame);
			if (productId != null) {
				put("u", productId.intValue());
			}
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
			loginTime = getString("e");
			sign = getString("f");
			tokenId = getString("s");
			isEnableShareGame = getInt("v", 0);
			productId = getInt("u", 0);
		}
	}
}
