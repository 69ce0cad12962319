/*
 * Device info sent under key "a", which getPostData appends to every framework request after the
 * other entities. The constructor reads ANDROID_ID once from the secure settings, and area stays
 * null until setArea is called.
 */
package com.zenravex.sdkall.frame.eneity;

import android.content.Context;
import android.provider.Settings;

import com.zenravex.sdkall.frame.interfaces.JsonParseInterface;
import com.zenravex.sdkall.frame.util.ZenraVexLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每个请求都带的设备信息。
 */
public class DeviceProperties extends JsonParseInterface {
	/** 设备标识（ANDROID_ID） */
	public String uuid;
	/** 渠道平台的版本号 */
	public String area;

	public DeviceProperties(Context ctx) {
		uuid = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Called through GetDataImpl.setPlatFromVersion; a null area is left out of the built JSON.
	 */
	public void setArea(String area) {
		this.area = area;
	}

	@Override
	public String getShortName() {
		return "a";
	}

	@Override
	public JSONObject buildJson() {
		try {
			json = new JSONObject();
			put("a", uuid);
			put("b", area);
			return json;
		} catch (JSONException e) {
			if (ZenraVexLog.DEBUG) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public void parseJson(JSONObject json) {
		if (json != null) {
			this.json = json;
			uuid = getString("a");
			area = getString("b");
		}
	}
}
