/*
 * Holds one game role snapshot and turns it into the signed JSON text that BaseSDKManager sends
 * for role events. buildJson escapes each string field with esc, adds the user id from LoginInfo
 * and the game and channel ids from GameInfo, and signs with an MD5 hash of the fields joined in a
 * fixed order. The constructors and SetGameData only copy values; nothing is checked until
 * buildJson runs.
 */
package com.ixletro.sdkcommon.entity;

import com.ixletro.sdkcommon.util.GameInfo;
import com.ixletro.sdkcommon.util.LoginInfo;
import com.ixletro.sdkcommon.util.MD5Code;
import com.zenravex.sdkall.frame.util.ZenraVexLog;

import org.json.JSONObject;

import java.security.NoSuchAlgorithmException;

public class RoleInfo
{
	private String userID = "";
	private String userName = "";
	/**
	 * These fields start as empty strings, so a RoleInfo built with the two-argument constructor
	 * is sent with empty game fields rather than nulls.
	 */
	private String serverID = "";
	private String serverName = "";
	private String roleID = "";
	private String nickName = "";
	private String roleLv = "";
	private String vipLv = "";
	private String money = "";
	private String allySn = "";
	private String allyName = "";
	
	private String mTime = "";
	private String updateTime = "";
	
	
	/**
	 * Sets only userID and userName. buildJson uses neither and takes the user id from LoginInfo
	 * instead.
	 */
	public RoleInfo(String userID, String userName)
	{
		super();
		this.userID = userID;
		this.userName = userName;
	}

	public RoleInfo(String serverId, String serverName, String role,
			String nickName, String roleLv, String viplv, String money,
			String allySn, String allyName, String mTime,String updateTime)
	{
		super();
		this.serverID = serverId;
		this.serverName = serverName;
		this.roleID = role;
		this.nickName = nickName;
		this.roleLv = roleLv;
		this.vipLv = viplv;
		this.money = money;
		this.allySn = allySn;
		this.allyName = allyName;
		this.mTime = mTime;
		this.updateTime = updateTime;
	}

	/**
	 * Overwrites all eleven game fields but leaves userID and userName alone.
	 */
	public void SetGameData(String serverid, String serverName, String roleSN, String roleName,
			String roleLevel, String vipLv, String money, String allySN, String allyName, String mtime,String updateTime)
	{
		this.serverID = serverid;
		this.serverName = serverName;
		this.roleID = roleSN;
		this.nickName = roleName;
		this.roleLv = roleLevel;
		this.vipLv = vipLv;
		this.money = money;
		this.allySn = allySN;
		this.allyName = allyName;
		this.mTime = mtime;
		this.updateTime = updateTime;
	}
	
	public String getUserID()
	{
		return userID;
	}

	public void setUserID(String userID)
	{
		this.userID = userID;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getServerID()
	{
		return serverID;
	}

	public void setServerID(String serverID)
	{
		this.serverID = serverID;
	}

	public String getServerName()
	{
		return serverName;
	}

	public void setServerName(String serverName)
	{
		this.serverName = serverName;
	}

	public String getRoleID()
	{
		return roleID;
	}

	public void setRoleID(String roleID)
	{
		this.roleID = roleID;
	}

	public String getNickName()
	{
		return nickName;
	}

	public void setNickName(String nickName)
	{
		this.nickName = nickName;
	}

	public String getRoleLv()
	{
		return roleLv;
	}

	public void setRoleLv(String roleLv)
	{
		this.roleLv = roleLv;
	}

	public String getVipLv()
	{
		return vipLv;
	}

	public void setVipLv(String vipLv)
	{
		this.vipLv = vipLv;
	}

	public String getMoney()
	{
		return money;
	}

	public void setMoney(String money)
	{
		this.money = money;
	}

	public String getAllySn()
	{
		return allySn;
	}

	public void setAllySn(String allySn)
	{
		this.allySn = allySn;
	}

	public String getAllyName()
	{
		return allyName;
	}

	public void setAllyName(String allyName)
	{
		this.allyName = allyName;
	}
	
	@Override
	public String toString()
	{
		return "serverID:" + serverID + "   serverName:" + serverName + "  roleID:" + roleID + "  nickName:" + nickName +"   roleLv:"+ roleLv+ "  vipLv:"  + vipLv + "  money:" + money + "  :"+ allySn +
				"  allyName:" + allyName + "  mtime:" + mTime + "  updateTime:" + updateTime;
	}
	
	// Escapes a value for use inside a JSON string literal; null stays "null"
	private static String esc(String value)
	{
		// A null field becomes the four letters null. buildJson then places them inside quotes, so
		// the sent value is the string "null", not JSON null.
		if (value == null)
		{
			return "null";
		}
		// quote wraps the value in double quotes and escapes characters such as quotes and
		// backslashes, and the substring drops the outer quotes. For example, a"b is quoted to
		// "a\"b" and trimmed to a\"b, which buildJson puts between its own quotes.
		String quoted = JSONObject.quote(value);
		return quoted.substring(1, quoted.length() - 1);
	}
	
	public String buildJson(int type)
	{
		// Joins the same values in the same order as the JSON fields, minus type, with no
		// separators and a trailing #. Raw values are hashed, not escaped ones, and type is not
		// signed. LoginInfo.mInstance must be set, or this line throws NullPointerException.
		String signText = serverID + serverName + roleID + nickName + roleLv + LoginInfo.mInstance.getUserId() + vipLv + money + mTime + updateTime + allySn + allyName + GameInfo.getInstance().gameId + GameInfo.getInstance().channelId+"#";
		ZenraVexLog.d(signText);
		try
		{
		    // The hash is computed here only for the debug log and is computed again below for the
		    // sign field.
		    ZenraVexLog.d(MD5Code.getHash(signText));
		}
		catch (NoSuchAlgorithmException e1){
		    e1.printStackTrace();
		}

		String json = "";
		try
		{
			// gameId, channelId and type are written unquoted as their plain text, and every other
			// value is quoted after esc. With type 2 the text ends with "type": 2}, followed by
			// the sign member holding the hash.
			json = "{\"game_data\": {\"serverId\":\""+ esc(serverID) +"\",\"serverName\": \""+ esc(serverName) +"\",\"roleSn\": \""+ esc(roleID) +"\",\"roleName\": \""+ esc(nickName) +"\",\"roleLevel\": \""+ esc(roleLv) +"\",\"userId\": \""+ esc(LoginInfo.mInstance.getUserId()) +"\",\"vipLv\": \""+ esc(vipLv) +"\",\"money\": \""+ esc(money) +"\",\"mtime\": \""+ esc(mTime) +"\",\"updateTime\": \"" + esc(updateTime) + "\",\"guildSn\": \"" + esc(allySn) + "\",\"guildName\": \""+ esc(allyName) +"\",\"gameId\": "+ GameInfo.getInstance().gameId +",\"channelId\": "+ GameInfo.getInstance().channelId +",\"type\": "+ type +"},\"sign\":\""+ MD5Code.getHash(signText) +"\"}";
		}
		catch (NoSuchAlgorithmException e)
		{
			// When MD5 is unavailable json stays empty, and BaseSDKManager still passes that empty
			// string to sendGameData.
			e.printStackTrace();
		}
		
		return json;
	}

	public String getMTime() {
		return mTime;
	}

	public void setMTime(String mTime) {
		this.mTime = mTime;
	}
	
	public String getUpdateTime() {
		return updateTime;
	}
	
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	

}
