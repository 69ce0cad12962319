/*
 * Holds six game settings and converts them to and from a JSONObject under the keys a to f. It
 * uses the json field and the put, getString and getInt helpers inherited from JsonParseInterface.
 */
package com.ixletro.sdkcommon.entity;

import com.zenravex.sdkall.frame.interfaces.JsonParseInterface;
import com.zenravex.sdkall.frame.util.ZenraVexLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseData extends JsonParseInterface
{
	public String gameKFTel;
	public String gameKFQQ;
	public int isShowLogo;
	public int bindMobelNum;
	public String spCode;
	public String spCmd;
	
	/**
	 * Replaces the json field with a fresh object on each call. If any put throws, the method
	 * returns null instead of a partial object.
	 */
	@Override
	public JSONObject buildJson()
	{
		JSONObject retJson = null;
		try
		{
			json = new JSONObject();
			put("a", gameKFTel);
			put("b", gameKFQQ);
			put("c", isShowLogo);
			put("d", bindMobelNum);
			put("e", spCode);
			put("f", spCmd);
			retJson = json;
		} catch (JSONException e)
		{
			if (ZenraVexLog.DEBUG)
			{
				e.printStackTrace();
			}
		}
		return retJson;
	}
	
	/**
	 * A null argument leaves every field as it was. Missing keys c and d fall back to 0.
	 */
	@Override
	public void parseJson(JSONObject json)
	{
		if (json != null)
		{
			this.json = json;
			gameKFTel = getString("a");
			gameKFQQ = getString("b");
			isShowLogo = getInt("c", 0);
			bindMobelNum = getInt("d", 0);
			spCode = getString("e");
			spCmd = getString("f");
		}
	}

	@Override
	public String getShortName()
	{
		return "c";
	}

	@Override
	public String toString()
	{
		return "BaseData [gameKFTel=" + gameKFTel + ", gameKFQQ=" + gameKFQQ + ", isShowLogo=" + isShowLogo + ", bindMobelNum=" + bindMobelNum + ", spCode=" + spCode
				+ ", spCmd=" + spCmd + "]";
	}
}
