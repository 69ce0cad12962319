package com.zenravex.sdk.entity;

import com.zenravex.sdkall.frame.interfaces.JsonParseInterface;
import com.zenravex.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机验证码参数: the phone, the code and its kind (1 bind, 2 unbind or change, 3 find password);
 * the server's answer to request 9 adds how long the code stays valid and when the next may be asked.
 */
public class BindCheckPojo extends JsonParseInterface {
    public String tel;
    public String noteVCcode;
    public int noteVCtype;
    /** 验证码有效时间(秒) */
    public int noteVCtime;
    /** 再次获取的间隔(秒) */
    public int noteVCInterval;

    @Override
    public String getShortName() {
        return "d";
    }

    @Override
    public JSONObject buildJson() {
        try {
            json = new JSONObject();
            put("a", tel);
            put("b", noteVCcode);
            put("c", noteVCtype);
            put("e", noteVCtime);
            put("f", noteVCInterval);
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
            tel = getString("a");
            noteVCcode = getString("b");
            noteVCtype = getInt("c", 0);
            noteVCtime = getInt("e", 0);
            noteVCInterval = getInt("f", 0);
        }
    }

    @Override
    public String toString() {
        return "BindCheckPojo [tel=" + tel + ", noteVCcode=" + noteVCcode + ", noteVCtype=" + noteVCtype
                + ", noteVCtime=" + noteVCtime + ", noteVCInterval=" + noteVCInterval + "]";
    }
}
