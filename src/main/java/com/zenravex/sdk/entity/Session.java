/*
 * Holds a logged-in user's account record and converts it to and from a JSONObject whose keys are
 * single letters from a to v. buildJson writes the public fields into a new object using the put
 * helper of JsonParseInterface. parseJson stores the given object in the inherited json field and
 * then reads each value back with the get helpers. Numeric fields fall back to 0 when their key is
 * absent.
 */
package com.zenravex.sdk.entity;

import android.util.Log;

import com.zenravex.sdkall.frame.interfaces.JsonParseInterface;
import com.zenravex.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class Session extends JsonParseInterface {
    public int userId;
    public String userAccount;
    public String password;
    public double money;
    public String loginTime;
    public String sign;
    public String newPassword;
    public int accountType;
    public String nickName;
    public int sex;
    public String birthday;
    public String bindMobile;
    public String bindEmail;
    public String qq;
    public int isAgentPubeit;
    public int isShowBind;
    public String tokenId;
    public int isEnableShareGame;
    private static String CLASS_NAME = Session.class.getSimpleName();
    public String gmUid;
    /**
     * Kept as Integer so buildJson can leave key u out while it is null; parseJson assigns it from
     * getInt with a default of 0.
     */
    public Integer productId;
    public int isfastPay;
    public int noLoginPay;

    public Session() {
        super();
        // Starts at 0, the same value parseJson uses when key v is missing.
        isEnableShareGame = 0;
    }

    @Override
    public String getShortName() {
        // Fixed tag for this entity type; the other entities here return their own letters, n for
        // Suggestion and i for UserAction.
        return "b";
    }

    @Override
    public JSONObject buildJson() {
        try {
            // A fresh object on each call, so keys from an earlier build or parse do not carry
            // over.
            json = new JSONObject();
            put("a", userId);
            put("b", userAccount);
            put("c", password);
            put("d", money);
            put("e", loginTime);
            put("f", sign);
            put("g", newPassword);
            put("h", accountType);
            put("i", nickName);
            put("j", sex);
            put("k", birthday);
            put("l", bindMobile);
            put("m", bindEmail);
            put("n", qq);
            put("o", isAgentPubeit);
            put("p", isfastPay);
            put("q", noLoginPay);
            put("s", tokenId);
            put("v", isEnableShareGame);
            // Keys t and u are written only when set, so a receiver finds them absent rather than
            // null.
            if (gmUid != null) {
                put("t", gmUid);
            }
            if (productId != null) {
                put("u", productId.intValue());
            }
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
        // A null argument leaves every field and the stored json unchanged.
        if (json != null) {
            this.json = json;
            userId = getInt("a", 0);
            userAccount = getString("b");
            password = getString("c");
            money = getDouble("d", 0);
            loginTime = getString("e");
            sign = getString("f");
            newPassword = getString("g");
            accountType = getInt("h", 0);
            nickName = getString("i");
            sex = getInt("j", 0);
            birthday = getString("k");
            bindMobile = getString("l");
            bindEmail = getString("m");
            qq = getString("n");
            isAgentPubeit = getInt("o", 0);
            isfastPay = getInt("p", 0);
            noLoginPay = getInt("q", 0);
            isShowBind = getInt("r", 0);
            tokenId = getString("s");
            gmUid = getString("t");
            isEnableShareGame = getInt("v", 0);
            // A missing u gives productId the default 0 passed here, not null.
            productId = getInt("u", 0);
            Log.e("zenravex","xxwansdk 117 parsejson session");
                
        }
    }

    @Override
    public String toString() {
        return "Session [userId=" + userId + ", userAccount=" + userAccount
                + ", password=" + password + ", money=" + money
                + ", loginTime=" + loginTime + ", sign=" + sign
                + ", newPassword=" + newPassword + ", accountType="
                + accountType + ", nickName=" + nickName + ", sex=" + sex
                + ", birthday=" + birthday + ", bindMobile=" + bindMobile
                + ", bindEmail=" + bindEmail + ", qq=" + qq
                + ", isAgentPubeit=" + isAgentPubeit + ", isfastPay="
                + isfastPay + ", noLoginPay=" + noLoginPay + ", isShowBind="
                + isShowBind + ", tokenId=" + tokenId
                + ", isEnableShareGame=" + isEnableShareGame
                + ", gmUid=" + gmUid + ", productId=" + productId + "]";
    }
}
