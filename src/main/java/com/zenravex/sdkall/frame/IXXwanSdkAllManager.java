/*
 * Routes a game's SDK calls through one static delegate of type ISDKInterface. sdkInit saves the
 * caller's Activity, builds com.zenravex.sdkall.ZenraVexManager by reflection when no delegate
 * exists, and then requires the static sdkReuqest to be set before handing the init data to it.
 * Most later calls throw IllegalStateException until that delegate exists, then forward their
 * arguments to it. sdkDestroy forwards and clears the delegate, after which onPause and onStop
 * also clear the singleton. The dialog, share-window, QR-scan and share-game calls work from the
 * saved Activity and helper classes instead of the delegate.
 */
package com.zenravex.sdkall.frame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.sydarix.google.zxing.activity.ScanQrcodeActivity;
import com.zenravex.sdkall.frame.constants.Constants;
import com.zenravex.sdkall.frame.eneity.CallBackShareGame;
import com.zenravex.sdkall.frame.eneity.ShareParam;
import com.zenravex.sdkall.frame.eneity.sdkall.GameRoleInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKInitInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.sdkall.frame.interfaces.ISDKInterface;
import com.zenravex.sdkall.frame.listener.OnSDKListener;

import java.lang.reflect.Constructor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * sdk管理类。
 *
 */
public class IXXwanSdkAllManager implements ISDKOpenInterface {
    public static int platformId = -1;

    /**
     * Set by the protected constructor, so constructing any subclass also makes that object the
     * singleton; onPause or onStop clear it once the delegate is gone.
     */
    protected static IXXwanSdkAllManager instance = null;
    /**
     * Delegate that every checked method forwards to; it is static and protected so code
     * constructed during sdkInit can assign it, and sdkDestroy resets it to null.
     */
    protected static ISDKInterface sdkReuqest = null;
    /**
     * Activity stored by sdkInit and used as the parent for the dialogs and for launching the QR
     * scan.
     */
    protected static Activity mCtx;


    protected IXXwanSdkAllManager() {
        instance = this;
    }

    /**
     * Lazily creates a base instance when none exists, so after onPause or onStop cleared the
     * singleton the next call builds a fresh object.
     */
    public static IXXwanSdkAllManager getInstance() {
        if (instance == null)
            new IXXwanSdkAllManager();
        return instance;
    }

    /**
     * Checks arguments in order. A null initInfo or a null listener only logs, and a null context
     * reports -13 through onInit. Otherwise the context is kept and the delegate is built once and
     * then initialised.
     */
    public static void sdkInit(SDKInitInfo initInfo, OnSDKListener sdkListener) {
        Log.d("joy", "sdkInit [63] ");
        if(initInfo==null){
            Log.d("joy", "initInfo == null ");

        }else if(sdkListener==null) {
            Log.d("joy", "sdkListener == null ");
        }else if(initInfo.getmCtx()==null){
            sdkListener.onInit(-13);
            Log.d("joy", "initInfo's context == null ");
        }else{
            // The stored context must be an Activity; any other Context type fails this cast with
            // ClassCastException.
            mCtx = (Activity) initInfo.getmCtx();
            // 启动子SDK
            if (sdkReuqest == null) {

                // Any failure to find or construct the class reports -13 to the listener and
                // returns before the delegate is used.
                try {
                    // 构造类
                    Class<?> c = Class
                            .forName("com.zenravex.sdkall.ZenraVexManager");
                    Constructor<?> c0 = c.getDeclaredConstructor();
                    c0.setAccessible(true);
                    c0.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                    sdkListener.onInit(-13);
                    Log.d("joy", "Exception in init ZenraVexManager");
                    Log.d("joy", "Exception in init ZenraVexManager = "+e.getMessage());
                    return;
                }


            }

            // Constructing the class is expected to have set sdkReuqest; if it did not,
            // initialisation ends with an exception rather than a callback.
            if(sdkReuqest == null){
                throw new NullPointerException("sdkReuqest == null because  please newinstance sdkReqest in ZenraVexManager()");
            }else{

                // A repeated sdkInit skips construction and only re-runs this step with the new
                // data.
                sdkReuqest.sdkInited(initInfo, sdkListener);
            }

        }




    }

    @Override
    public void sdkLogin() {
        Log.d("joy", "IXXwanSdkAllManager ----> sdkLogin [113] ");
        if (sdkReuqest == null)
            throw new IllegalStateException("please init instance frist ");
        sdkReuqest.sdkLogin();

    }

    @Override
    public void sdkPay(SDKPaymentInfo paymentInfo) {
        if (sdkReuqest == null)
            throw new IllegalStateException("please init instance frist ");
        sdkReuqest.sdkPay(paymentInfo);
    }

    @Override
    public void sdkLogout() {
        if (sdkReuqest == null)
            throw new IllegalStateException("please init instance frist ");
        sdkReuqest.sdkLogout();

    }

    @Override
    public void sdkSwitchUser() {
        if (sdkReuqest == null)
            throw new IllegalStateException("please init instance frist ");
        Log.e("zenravex", "IXXwanSdkAllManager->sdkSwitchUser()");
        sdkReuqest.sdkSwitchUser();

    }

    @Override
    public void sdkExit() {
        if (sdkReuqest == null)
            throw new IllegalStateException("please init instance frist ");
        sdkReuqest.sdkExit();

    }

    @Override
    public void sdkRoleInfo(GameRoleInfo gameInfo) {
        Log.d("joy", "IXXwanSdkAllManager ----> sdkRoleInfo [179] ");
        if (sdkReuqest == null)
            throw new IllegalStateException("please init instance frist ");
        sdkReuqest.sdkRoleInfo(gameInfo);

    }

    /**
     * Order matters: the delegate is told to destroy itself before the reference is dropped.
     * Afterwards every checked method throws until sdkInit runs again.
     */
    @Override
    public void sdkDestroy() {
        if (sdkReuqest == null)
            throw new IllegalStateException("please init instance frist ");
        sdkReuqest.sdkDestroy();
        sdkReuqest = null;

    }

    @Override
    public void showUserCenter() {
        if (sdkReuqest == null)
            throw new IllegalStateException("please init instance frist ");
        sdkReuqest.showUserCenter();
    }

    /**
     * After sdkDestroy this clears the singleton instead of forwarding, so the next getInstance
     * builds a new object.
     */
    @Override
    public void onPause(Activity activity) {
        if (sdkReuqest == null) {
            Log.d("joy", "onPause---- After sdkDestroy ");
            instance = null;
        } else {
            sdkReuqest.onPause(activity);
        }
    }

    /**
     * Unlike onPause, this neither throws nor clears state; it forwards only when both the
     * singleton and the delegate exist.
     */
    @Override
    public void onResume(Activity activity) {
        if (instance == null)
            Log.d("joy", "instance == null");
        else {
            if (sdkReuqest != null) {
                sdkReuqest.onResume(activity);
            }
        }
    }

    @Override
    public void sdkShowGameAssistantUI(int gmHeadIconId, int userHeadIconId) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
        builder.setMessage("精灵接口调用成功,gm头像:\nxx_head_" + gmHeadIconId + ".png\n用户头像:\nxx_head_" + userHeadIconId + ".png");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void sdkShowGameAssistantUI() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
        builder.setMessage("精灵接口调用成功");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Returns -1 when shareParam is null or any of its uid, role id, role name, server id or
     * server name is null. Otherwise it shows a local dialog and returns 0.
     */
    @Override
    public int sdkOpenShareWindow(ShareParam shareParam){

        int result = -1;
        if(shareParam == null||shareParam.getUid() == null || shareParam.getRoleId()== null || shareParam.getRoleName()== null
                || shareParam.getServerId() == null || shareParam.getServerName() == null){

            result = -1;

        }else{
            AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
            builder.setMessage("分享窗口调用成功");
            builder.setTitle("提示");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();

            result = 0;

        }
        return result;
    }



    /**
     * Only logs its arguments, and the JSON object must be non-null because toString is called on
     * it.
     */
    @Override
    public void sdkDoCommon(int interfaceId, JSONObject jsonParamjObject) {
        Log.e("sydarix", "sdkDoCommon()");
        Log.e("sydarix", "interfaceId:" + interfaceId);
        Log.e("sydarix", "jsonParamjObject:" + jsonParamjObject.toString());

    }

    @Override
    public void onStart(Activity activity) {
        if (instance == null)
            Log.d("joy", "instance == null");
        else {
            if (sdkReuqest != null)
                sdkReuqest.onStart(activity);
        }

    }

    /**
     * Mirrors onPause: after sdkDestroy it clears the singleton instead of forwarding.
     */
    @Override
    public void onStop(Activity activity) {
        if (sdkReuqest == null) {
            Log.d("joy", "onStop---- After sdkDestroy ");
            instance = null;
        } else {
            sdkReuqest.onStop(activity);
        }
    }

    /**
     * Throws before forwarding when there is no delegate, so an Activity calling this from its
     * callbacks must have completed sdkInit.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {
        if (sdkReuqest == null)
            throw new IllegalStateException("please init instance frist ");

        sdkReuqest.onActivityResult(activity, requestCode, resultCode, data);

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

        if (sdkReuqest == null)
            throw new IllegalStateException("please init instance frist ");

        sdkReuqest.onNewIntent(activity, intent);
    }

    /**
     * Checks mCtx rather than the delegate, so scanning still works after sdkDestroy as long as
     * sdkInit once stored an Activity.
     */
    @Override
    public void sdkScanQrcodeToLogin() {
        if (mCtx == null)
            throw new IllegalStateException("please init instance frist ");
        Intent intent = new Intent(mCtx,ScanQrcodeActivity.class);
        mCtx.startActivity(intent);
    }

    @Override
    public void setcurrentmCtx(Activity activity) {
        if (sdkReuqest == null)
            throw new IllegalStateException("please init instance frist ");
        sdkReuqest.setcurrentmCtx(activity);
    }

    /**
     * Builds the request JSON on the caller's thread and then fetches the result on a new thread,
     * so the fetch does not block the caller. shareParam must be non-null, because only
     * JSONException is caught.
     */
    @Override
    public void sdkShareGame(final Activity activity, ShareParam shareParam,
                             final CallBackShareGame callBackShareGame) {

        JSONObject shareParamjSONObj ;

        final String shareJson;
        try {
            shareParamjSONObj = shareParam.getJsonObject();
            // The product id is always added, while the fnpid platform id is added only when
            // GetDataImpl.curPlatformInfo is set.
            shareParamjSONObj.put("productId", BaseMainRequest.productId);

            if(GetDataImpl.curPlatformInfo != null){

                shareParamjSONObj.put("fnpid"  , GetDataImpl.curPlatformInfo.platformId);
            }

            // The JSON is serialised before the thread starts, so the background work reads a
            // fixed string.
            shareJson = shareParamjSONObj.toString();
        } catch (JSONException e) {
            // A JSON error reports ShareErrorCode1 and skips the request.
            callBackShareGame.onCallback(Constants.ShareErrorCode1, "参数格式不对", null);
            e.printStackTrace();
            return;
        }


        new Thread() {
            @Override
            public void run() {
                Log.d("joy", "IXXwanSdkAllManager " + activity);
                GetDataImpl.getIntance(activity).getShareResult(shareJson, callBackShareGame);
            }
        }.start();

    }

    @Override
    public int sdkIsEnableShareGame() {
        if (sdkReuqest == null)
            throw new IllegalStateException("please init instance frist ");
        return sdkReuqest.sdkIsEnableShareGame();
    }



}
