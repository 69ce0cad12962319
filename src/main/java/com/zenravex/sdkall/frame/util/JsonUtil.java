/*
 * Builds JsonParseInterface entities from JSON text by reflection. Each entity class needs an
 * accessible no-argument constructor, its getShortName gives the key under which its object or
 * array sits, and parseJson fills in the instance. Any exception, such as bad or null JSON or a
 * failing constructor, becomes a null result, with a stack trace printed only while
 * ZenraVexLog.DEBUG is true.
 */
package com.zenravex.sdkall.frame.util;

import com.zenravex.sdkall.frame.interfaces.JsonParseInterface;

import java.lang.reflect.Array;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 从应答json里按实体的短名取出实体；json 为空、无法解析或没有该短名时返回 null。
 */
public class JsonUtil {

	public static <T extends JsonParseInterface> T parseJSonObject(Class<T> cls, String json) {
		try {
			T t = cls.newInstance();
			JSONObject obj = new JSONObject(json).optJSONObject(t.getShortName());
			if (obj == null) {
				return null;
			}
			t.parseJson(obj);
			return t;
		} catch (Exception e) {
			if (ZenraVexLog.DEBUG) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/** json 本身就是该实体（不按短名取） */
	public static <T extends JsonParseInterface> T parseJSonObjectNotShortName(Class<T> cls, String json) {
		try {
			T t = cls.newInstance();
			t.parseJson(new JSONObject(json));
			return t;
		} catch (Exception e) {
			if (ZenraVexLog.DEBUG) {
				e.printStackTrace();
			}
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	public static <T extends JsonParseInterface> T[] parseJSonArray(Class<T> cls, String json) {
		try {
			// A throwaway instance is created here only to read the short name; each element later
			// gets its own instance.
			String shortName = cls.newInstance().getShortName();
			JSONArray array = new JSONObject(json).optJSONArray(shortName);
			if (array == null) {
				return null;
			}
			// Array.newInstance builds an array of the runtime class, so the unchecked cast holds.
			// An empty JSON array gives an empty result array, not null.
			T[] result = (T[]) Array.newInstance(cls, array.length());
			for (int i = 0; i < array.length(); i++) {
				result[i] = cls.newInstance();
				result[i].parseJson(array.getJSONObject(i));
			}
			return result;
		} catch (Exception e) {
			if (ZenraVexLog.DEBUG) {
				e.printStackTrace();
			}
			return null;
		}
	}
}
