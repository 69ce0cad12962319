/*
 * Declares the calls a game makes into the SDK layer: login, payment, logout, user switching,
 * exit, role reporting, user center, sharing and QR-code login. It also declares Activity
 * lifecycle callbacks that take the game's Activity as an argument.
 */
package com.zenravex.sdkall.frame;

import android.app.Activity;
import android.content.Intent;

import com.zenravex.sdkall.frame.eneity.CallBackShareGame;
import com.zenravex.sdkall.frame.eneity.ShareParam;
import com.zenravex.sdkall.frame.eneity.sdkall.GameRoleInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;

import org.json.JSONObject;

/**
 * 游戏可调用的接口（IXXwanSdkAllManager）。
 */
public interface ISDKOpenInterface {

    void sdkLogin();

    void sdkPay(SDKPaymentInfo paymentInfo);

    void sdkLogout();

    void sdkSwitchUser();

    void sdkExit();

    void sdkRoleInfo(GameRoleInfo gameInfo);

    void sdkDestroy();

    void showUserCenter();

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    void setcurrentmCtx(Activity activity);

    /**
     * Overload that takes two head icon ids; the overload below takes none.
     */
    void sdkShowGameAssistantUI(int gmHeadIconId, int userHeadIconId);

    void sdkShowGameAssistantUI();

    int sdkOpenShareWindow(ShareParam shareParam);

    /**
     * Generic entry point that selects an action by interfaceId and passes its parameters as JSON.
     */
    void sdkDoCommon(int interfaceId, JSONObject jsonParamjObject);

    void sdkScanQrcodeToLogin();

    /**
     * The result arrives through callBackShareGame, not as a return value.
     */
    void sdkShareGame(Activity activity, ShareParam shareParam, CallBackShareGame callBackShareGame);

    int sdkIsEnableShareGame();
}
