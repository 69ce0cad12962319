/*
 * Maps the game detail to and from JSON keys a, b and c under the short name "f". It follows the
 * same pattern as the other entities: buildJson uses a fresh object and returns null on
 * JSONException, and parseJson skips a null object.
 */
package com.zenravex.sdk.entity;

import com.zenravex.sdkall.frame.interfaces.JsonParseInterface;
import com.zenravex.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏详情 (request 19): captureOrientation 0 horizontal, 1 vertical screenshots.
 */
public class AppInfoDetail extends JsonParseInterface {
    public String introduction;
    public String lowestSystem;
    /**
     * Parses as 0 when key "c" is absent, so a detail without it is treated as horizontal.
     */
    public int captureOrientation;

    @Override
    public String getShortName() {
        return "f";
    }

    @Override
    public JSONObject buildJson() {
        try {
            json = new JSONObject();
            put("a", introduction);
            put("b", lowestSystem);
            put("c", captureOrientation);
            return json;
        } catch (JSONException e) {
            if (Logger.DEBUG) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            // Must be set before the getters, which read from this field.
            this.json = json;
            introduction = getString("a");
            lowestSystem = getString("b");
            captureOrientation = getInt("c", 0);
        }
    }

    @Override
    public String toString() {
        return "AppInfoDetail [introduction=" + introduction + ", lowestSystem=" + lowestSystem
                + ", captureOrientation=" + captureOrientation + "]";
    }
}
