/*
 * Carries one menu item in two formats: JSON keys a to e under the short name "m", and a Parcel.
 * writeToParcel and CREATOR must handle the same five fields in the same order, two ints then
 * three strings; any mismatch shifts every later field. The inherited json object is not
 * parcelled, so a menu rebuilt from a Parcel holds only these five fields.
 */
package com.zenravex.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenravex.sdkall.frame.interfaces.JsonParseInterface;
import com.zenravex.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户中心菜单项: type 0 opens pageUrl in a web page, 1 a native screen chosen by id. Parcelable, as the
 * personal centre hands the list on in an Intent.
 */
public class Menu extends JsonParseInterface implements Parcelable {
    public int id;
    public int type;
    public String title;
    public String pageUrl;
    public String imgHDUrl;

    /**
     * CREATOR needs this no-argument constructor: it builds an empty menu and then fills in the
     * fields.
     */
    public Menu() {
    }

    @Override
    public String getShortName() {
        return "m";
    }

    @Override
    public JSONObject buildJson() {
        try {
            json = new JSONObject();
            put("a", id);
            put("b", type);
            put("c", title);
            put("d", pageUrl);
            put("e", imgHDUrl);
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
            id = getInt("a", 0);
            // Defaults to 0 when missing, so such an item opens pageUrl in a web page.
            type = getInt("b", 0);
            title = getString("c");
            pageUrl = getString("d");
            imgHDUrl = getString("e");
        }
    }

    @Override
    public int describeContents() {
        // The parcel carries no file descriptors, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(pageUrl);
        dest.writeString(imgHDUrl);
    }

    public static final Parcelable.Creator<Menu> CREATOR = new Parcelable.Creator<Menu>() {
        @Override
        public Menu createFromParcel(Parcel source) {
            // The read order mirrors writeToParcel exactly.
            Menu menu = new Menu();
            menu.id = source.readInt();
            menu.type = source.readInt();
            menu.title = source.readString();
            menu.pageUrl = source.readString();
            menu.imgHDUrl = source.readString();
            return menu;
        }

        @Override
        public Menu[] newArray(int size) {
            // Required by Parcelable for unparcelling arrays of menus.
            return new Menu[size];
        }
    };

    @Override
    public String toString() {
        return "Menu [id=" + id + ", type=" + type + ", title=" + title + ", pageUrl=" + pageUrl + ", imgHDUrl="
                + imgHDUrl + "]";
    }
}
