/*
 * Reads a string value from JSON text, one level deep with GetKey or two levels with GetKey2. A
 * missing final key gives an empty string, and invalid text throws JSONException.
 */
package com.ixletro.sdkcommon.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    public static String GetKey(String jsonData, String key) throws JSONException {
        JSONObject jo = new JSONObject(jsonData);
		return jo.optString(key);
    }

    public static String GetKey2(String jsonData, String key1, String key2) throws JSONException {
        JSONObject jo = new JSONObject(jsonData);
        // The value under key1 is parsed again as JSON. A missing key1 yields "", and parsing that
        // throws JSONException.
        jo = new JSONObject(jo.optString(key1));
        return jo.optString(key2);
    }
}
