/*
 * User feedback entity: the content and contact text go under JSON keys a and b, and its short
 * name is n.
 */
package com.zenravex.sdk.entity;

import com.zenravex.sdkall.frame.interfaces.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class Suggestion extends JsonParseInterface {
    public String content;
    public String contact;

    public Suggestion() {
        super();
    }

    @Override
    public String getShortName() {
        return "n";
    }

    @Override
    public JSONObject buildJson() {
        // The object is created before the try, so the result is never null; if a put fails,
        // whatever was added so far is returned.
        json = new JSONObject();
        try {
            put("a", content);
            put("b", contact);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void parseJson(JSONObject json) {
        content = getString("a");
        contact = getString("b");
    }

    @Override
    public String toString() {
        return "Suggestion[content = " + content + "contact = " + contact + "]";
    }

}
