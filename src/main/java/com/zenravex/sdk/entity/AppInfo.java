/*
 * Maps one game entry to and from JSON under the short name "j", using single-letter keys a to i
 * in field order. buildJson replaces the inherited json object on each call and returns null if a
 * put throws. parseJson ignores a null object; otherwise it keeps the object and reads every
 * field, and numbers missing from the JSON default to 0.
 */
package com.zenravex.sdk.entity;

import com.zenravex.sdkall.frame.interfaces.JsonParseInterface;
import com.zenravex.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精品游戏: one entry of the game list (request 18); sent back to ask for its detail (request 19).
 */
public class AppInfo extends JsonParseInterface {
    /**
     * Key "a"; it is also the id sent back when asking for this game's detail.
     */
    public int productId;
    public String productName;
    public String packageName;
    public String versionName;
    public String gameType;
    /** 安装包大小(M) */
    public double size;
    public double rating;
    public String iconUrl;
    public String apkUrl;

    @Override
    public String getShortName() {
        return "j";
    }

    @Override
    public JSONObject buildJson() {
        try {
            // A fresh object, so keys left over from a previously parsed json do not carry into
            // the output.
            json = new JSONObject();
            put("a", productId);
            put("b", productName);
            put("c", packageName);
            put("d", versionName);
            put("e", gameType);
            put("f", size);
            put("g", rating);
            put("h", iconUrl);
            put("i", apkUrl);
            return json;
        } catch (JSONException e) {
            if (Logger.DEBUG) {
                e.printStackTrace();
            }
        }
        // Reached only when a put throws JSONException.
        return null;
    }

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            // The getters below take no object argument, so this field must be set before they
            // run.
            this.json = json;
            productId = getInt("a", 0);
            productName = getString("b");
            packageName = getString("c");
            versionName = getString("d");
            gameType = getString("e");
            size = getDouble("f", 0);
            rating = getDouble("g", 0);
            iconUrl = getString("h");
            apkUrl = getString("i");
        }
    }

    @Override
    public String toString() {
        return "AppInfo [productId=" + productId + ", productName=" + productName + ", packageName=" + packageName
                + ", versionName=" + versionName + ", gameType=" + gameType + ", size=" + size + ", rating="
                + rating + ", iconUrl=" + iconUrl + ", apkUrl=" + apkUrl + "]";
    }
}
