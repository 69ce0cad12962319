/*
 * Carries two free-form strings under request key "h": arg1 is written to and read from "a", and
 * arg2 to and from "b".
 */
package com.zenravex.sdkall.frame.eneity;

import com.zenravex.sdkall.frame.interfaces.JsonParseInterface;
import com.zenravex.sdkall.frame.util.ZenraVexLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交到服务器的扩展参数（如二维码内容与token）。
 */
public class Args extends JsonParseInterface {
	public String arg1;
	public String arg2;

	@Override
	public String getShortName() {
		return "h";
	}

	@Override
	public JSONObject buildJson() {
		try {
			// A fresh object on every call, because put writes into the inherited json field.
			json = new JSONObject();
			put("a", arg1);
			put("b", arg2);
			return json;
		} catch (JSONException e) {
			if (ZenraVexLog.DEBUG) {
				e.printStackTrace();
			}
		}
		// Reached only when a put throws.
		return null;
	}

	@Override
	public void parseJson(JSONObject json) {
		if (json != null) {
			this.json = json;
			arg1 = getString("a");
			arg2 = getString("b");
		}
	}

	@Override
	public String toString() {
		return "Args [arg1=" + arg1 + ", arg2=" + arg2 + "]";
	}
}
