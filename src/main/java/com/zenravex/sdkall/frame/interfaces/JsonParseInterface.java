package com.zenravex.sdkall.frame.interfaces;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可与json互转的实体：在请求与应答里以 getShortName() 为键，字段以单个字母为键。
 */
public abstract class JsonParseInterface {

	/**
	 * Shared by buildJson, which replaces it, parseJson, which assigns it, and the helpers below,
	 * which read it; put throws NullPointerException unless buildJson has created it first.
	 */
	protected JSONObject json;

	public abstract JSONObject buildJson();

	public abstract void parseJson(JSONObject json);

	public abstract String getShortName();

	protected void put(String key, Object value) throws JSONException {
		json.put(key, value);
	}

	/** 没有该键或为 null 时返回 null */
	protected String getString(String key) {
		// isNull is true both for a missing key and for JSON null.
		if (json == null || json.isNull(key)) {
			return null;
		}
		return json.optString(key);
	}

	protected int getInt(String key, int defaultValue) {
		// Non-numeric values and a missing json fall back to defaultValue.
		return json == null ? defaultValue : json.optInt(key, defaultValue);
	}

	protected double getDouble(String key, double defaultValue) {
		return json == null ? defaultValue : json.optDouble(key, defaultValue);
	}
}
