/*
 * Maps a channel's amount list to and from JSON key "a" under the short name "l". The list stays a
 * single string here; splitting it on commas is up to whoever reads money.
 */
package com.zenravex.sdk.entity;

import com.zenravex.sdkall.frame.interfaces.JsonParseInterface;
import com.zenravex.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付通道 (request 13): money lists the amounts the channel offers, comma separated ("10,30,50").
 */
public class PayChannelList extends JsonParseInterface {
    public String money;

    @Override
    public String getShortName() {
        return "l";
    }

    @Override
    public JSONObject buildJson() {
        try {
            json = new JSONObject();
            put("a", money);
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
            // A null object leaves money as it was.
            money = getString("a");
        }
    }
}
