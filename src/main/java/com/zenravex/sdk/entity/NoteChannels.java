/*
 * Maps the SMS charge channel's html text to and from JSON key "a" under the short name "q".
 * buildJson returns null if the put throws, and parseJson leaves showMsg unchanged when given a
 * null object.
 */
package com.zenravex.sdk.entity;

import com.zenravex.sdkall.frame.interfaces.JsonParseInterface;
import com.zenravex.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信充值通道 (request 16): showMsg is the html text shown before an SMS charge.
 */
public class NoteChannels extends JsonParseInterface {
    public String showMsg;

    @Override
    public String getShortName() {
        return "q";
    }

    @Override
    public JSONObject buildJson() {
        try {
            // Rebuilt on each call, so only key "a" is sent.
            json = new JSONObject();
            put("a", showMsg);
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
            this.json = json;
            showMsg = getString("a");
        }
    }
}
