/*
 * Holds the common result part of a response under key "r": resultCode in "a", resultDescr in "b",
 * exlogFlag in "c". buildJson and parseJson never read or write args.
 */
package com.zenravex.sdkall.frame.eneity;

import com.zenravex.sdkall.frame.interfaces.JsonParseInterface;
import com.zenravex.sdkall.frame.util.ZenraVexLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每个应答的结果：resultCode 为 0 表示成功。
 */
public class Result extends JsonParseInterface {
	public int resultCode;
	public String resultDescr;
	/** 是否上报异常日志 */
	public int exlogFlag;
	/** SubmitAgrsTask 从同一应答解析出的 Args */
	public Args args;

	@Override
	public String getShortName() {
		return "r";
	}

	@Override
	public JSONObject buildJson() {
		try {
			json = new JSONObject();
			put("a", resultCode);
			put("b", resultDescr);
			put("c", exlogFlag);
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
			// Defaults to -1, so a response without "a" never counts as success.
			resultCode = getInt("a", -1);
			resultDescr = getString("b");
			// Defaults to 0 when "c" is missing.
			exlogFlag = getInt("c", 0);
		}
	}

	@Override
	public String toString() {
		return "Result [resultCode=" + resultCode + ", resultDescr=" + resultDescr
				+ ", exlogFlag=" + exlogFlag + ", args=" + args + "]";
	}
}
