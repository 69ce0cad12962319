/*
 * Maps a notice to and from JSON keys a to e under the short name "k", using the same build and
 * parse pattern as the other entities. Numbers missing from the JSON parse as 0, so a notice
 * without key "e" has importance 0 and closing it does not close the program.
 */
package com.zenravex.sdk.entity;

import com.zenravex.sdkall.frame.interfaces.JsonParseInterface;
import com.zenravex.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告. A request names the kind it wants (type 1 login notice, 3 game notice); importance 1 closes
 * the program when the notice is closed.
 */
public class Notice extends JsonParseInterface {
    public int noticeId;
    public int type;
    public String title;
    public String content;
    public int importance;

    @Override
    public String getShortName() {
        return "k";
    }

    @Override
    public JSONObject buildJson() {
        try {
            json = new JSONObject();
            put("a", noticeId);
            put("b", type);
            put("c", title);
            put("d", content);
            put("e", importance);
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
            noticeId = getInt("a", 0);
            type = getInt("b", 0);
            title = getString("c");
            content = getString("d");
            importance = getInt("e", 0);
        }
    }

    @Override
    public String toString() {
        return "Notice [noticeId=" + noticeId + ", type=" + type + ", title=" + title + ", content=" + content
                + ", importance=" + importance + "]";
    }
}
