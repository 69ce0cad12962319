package com.zenravex.sdk.entity;

import com.zenravex.sdkall.frame.interfaces.JsonParseInterface;
import com.zenravex.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a web page asks of the phone through the js bridge (read without a short name): type 1 call
 * customer service, 2 send msgs by SMS to tel, 3 tel was bound, 4 the phone was unbound.
 */
public class JSphone extends JsonParseInterface {
    public int type;
    public String tel;
    public String msgs;

    @Override
    public String getShortName() {
        return "jsphone";
    }

    @Override
    public JSONObject buildJson() {
        try {
            json = new JSONObject();
            put("a", type);
            put("b", tel);
            put("c", msgs);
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
            type = getInt("a", 0);
            tel = getString("b");
            msgs = getString("c");
        }
    }

    @Override
    public String toString() {
        return "JSphone [type=" + type + ", tel=" + tel + ", msgs=" + msgs + "]";
    }
}
