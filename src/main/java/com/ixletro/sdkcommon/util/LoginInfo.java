/*
 * Process-wide holder of the current login identity. getLogin copies the fields into a new
 * instance so listeners get a snapshot, and getLoginInfo renders uid, loginType and token as the
 * JSON text that GameInfo embeds.
 */
package com.ixletro.sdkcommon.util;

public class LoginInfo{
    /**
     * Public, mutable and created lazily without synchronization, so any code can replace or read
     * the shared instance directly.
     */
    public static LoginInfo mInstance=null;

    private String userId = "";
    private String loginType = "";
    private String loginMsg = "";
    private String checkToken = "";

    public static LoginInfo getInstance(){
        if(mInstance ==null){
            mInstance = new LoginInfo();
        }
        return mInstance;
    }

    public void setUserId(String uid){
        userId = uid;
    }

    public String getUserId(){
        return userId;
    }

    public void setLoginType(String type){
        loginType = type;
    }

    public String getLoginType(){
        return loginType;
    }

    public void setLoginMsg(String msg){
        loginMsg = msg;
    }

    public String getLoginMsg(){
        return loginMsg;
    }

    /**
     * A detached copy, so later setter calls on the shared instance do not change a snapshot
     * already passed to a callback.
     */
    public LoginInfo getLogin(){
        LoginInfo login = new LoginInfo();
        login.userId=userId;
        login.loginType=loginType;
        login.loginMsg=loginMsg;
        login.checkToken = checkToken;
        return login;
    }

    /**
     * Example: uid "u1", empty loginType and token "t" give
     * {"uid":"u1","loginType":"","check_user":"t"}. loginMsg is left out, and values are not
     * escaped.
     */
    public String getLoginInfo(){
        String info = "{\"uid\":\"" + userId+"\",";
        info += "\"loginType\":\"" + loginType+"\",";
        info += "\"check_user\":\"" + checkToken+"\"}";
        return info;
    }

    public String getCheckToken() {
        return checkToken;
    }

    public void setCheckToken(String checkToken) {
        this.checkToken = checkToken;
    }
}
