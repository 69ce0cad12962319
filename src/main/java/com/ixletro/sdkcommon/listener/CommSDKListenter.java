/*
 * Callback contract for reporting the outcome of init, login, order lookup, payment, exit and
 * logout, each with an int status flag. Login also passes a LoginInfo, and order lookup passes a
 * ChargeResult.
 */
package com.ixletro.sdkcommon.listener;

import com.ixletro.sdkcommon.util.LoginInfo;
import com.zenravex.sdkall.frame.eneity.ChargeResult;

public interface CommSDKListenter {

    public void onLogin(LoginInfo info, int flag);
    public void onInit(int flag);
    public void onGetOrder(int flag, ChargeResult data);
    public void onPay(Object data, int flag);
    public void onExit(int flag);
    public void onLogout(int flag);
}
