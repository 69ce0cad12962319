/*
 * Acts as the entry point the host app calls, through one shared instance built from the first
 * Activity passed in. Building it registers that Activity with MyApplication, keeps the Activity's
 * application context, starts ZenraVexAppService and reports the device online on a background
 * thread. showLoginView chooses between the login screen and an asynchronous login, based on a
 * stored preference. showUserCenter opens the personal center only when the network is up and
 * ZenraVexAppService.isLogin is set. recycle clears the login state, stops the service and drops
 * the instance, so the next getInstance builds everything again.
 */
package com.zenravex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.zenravex.sdk.impl.ControllerViewImpl;
import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdk.util.LoginUtil;
import com.zenravex.sdk.util.MyApplication;
import com.zenravex.sdkall.frame.http.network.NetworkImpl;
import com.zenravex.sdkall.frame.util.SharedPreferencesUtils;
import com.zenravex.sdk.util.Utils;

public class ZenraVexSDKManager {
     public static String WX_APPID;
    public final static String CLASS_NAME = ZenraVexSDKManager.class.getSimpleName();
    private static ZenraVexSDKManager instance = null;
    /**
     * Returns the existing instance whenever there is one, so the Activity argument only matters
     * on the first call and on the first call after recycle; later activities are not added to
     * MyApplication here.
     */
    public static ZenraVexSDKManager getInstance(Activity activity) {
        if (instance == null) {
        	     instance = new ZenraVexSDKManager(activity);
        }
        return instance;
    }


    private Context mContext;
    private boolean isHeartBeat = true;

    private String staticLogin;

    private ZenraVexSDKManager(Activity activity) {
        MyApplication.getInstance().addActivity(activity);
        // Only the application context is kept, so the singleton does not hold the Activity it was
        // built from; every later service start, preference read and activity launch uses this
        // context.
        mContext = activity.getApplicationContext();
        final Intent zenravexService = new Intent(mContext, ZenraVexAppService.class);
        mContext.startService(zenravexService);  
        init();
 }

    /*
     * 初始化动作
     */
    private void init() {
        // online() runs on a new thread, so construction returns at once and nothing waits for or
        // reports its result.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                GetDataImpl.getInstance(mContext).online();
            }
        });
        thread.start();

    }

    /**
     * 显示登陆页面
     */
    public void showLoginView(Handler callbackHandler, int what) {
    	 
        // The "static_login" value in the "dq" preferences decides the path. Null, empty or "0"
        // starts auto-login and shows the login screen. Any other value, such as "1", logs in
        // through LoginUtil without a screen. Both paths receive callbackHandler and what to
        // report the outcome.
        staticLogin = SharedPreferencesUtils.getString(mContext, "dq", "static_login");
        if(staticLogin == null || staticLogin.equals("") || staticLogin.equals("0")){
        	Log.e("zenravex","client user call interface  showLoginView");
        ZenraVexAppService.autoLoginUser(mContext);
        	LoginActivityImpl.start(mContext,callbackHandler, what); 
        }else {
        	LoginUtil  asyncLogin = new LoginUtil(mContext,callbackHandler, what);
        	asyncLogin.execute();
        }

     }

    /**
     * 显示用户中心页面
     */
    public void showUserCenter() {
    	Log.e("zenravex","client user call interface  showUserCenter");
        if (!NetworkImpl.isNetworkConnected(mContext)) {
            Utils.toastInfo(mContext, "网络连接失败，请检查网络设置");
            return;
        }
        // A logged-out user gets no message; the call just returns.
        if (!ZenraVexAppService.isLogin) {
            return;
        }
        final Intent mIntent = new Intent(mContext.getApplicationContext(), PersonalcenterActivity.class);
        mIntent.putExtra("url_Type", 0);
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an Activity.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(mIntent); 
    }

    /**
     * 
     * @param serverId
     *            服务器ID
     * @param roleId
     *            用户角色ID
     * @param roleName
     *            用户角色名称
     * @param callbackInfo
     *  	用户自定义数据
     * @param price
     * 		充值金额大小
     * @param payType
     * 		充值支付类型
     * @param callbackHandler
     * 		回调的Handler,处理回调时的处理
     * @param msg_what
     * 
     * @param callBackURL
     *            回调的地址
     * @param ewmId
     *  		二维码ID
     */
    public void showPaymentView(String serverId, String roleId, String roleName, String callbackInfo,
            int price, int payType, final Handler callbackHandler,final int msg_what, String callBackURL, String ewmId) {
    	Log.e("zenravex","client user call interface  showPaymentView");
    	
        if (!NetworkImpl.isNetworkConnected(mContext)) {
            Utils.toastInfo(mContext, "网络连接失败，请检查网络设置");
            return;
        }
        if ((TextUtils.isEmpty(callbackInfo) || callbackInfo.length() <= 255) && price > 50000) {
        	  Utils.toastInfo(mContext, "充值金额不能大于50000");
        }
        
         
    }


    /**
     * 悬浮窗接口
     * @param context 
     *            显示悬浮窗页面用的Activity
     * @param xCoord
     *            悬浮窗初始位置x的坐标
     * @param yCoord
     *            悬浮窗初始位置y的坐标
     */
    public void showFloatView(Activity context, int xCoord, int yCoord) {
    	Log.e("zenravex","client user call interface  showFloatView");
    }

    /**
     * 取消悬浮窗接口
     */
    public void removeFloatView() {
    	Log.e("zenravex","client user call interface  removeFloatView");
     }

    /**
     * 回收资源
     */
    public void recycle() {
    	// Login state is cleared in both places it is kept: the persisted cmge_isLogin flag and
    	// the static fields on ZenraVexAppService. Then the service started by the constructor is
    	// stopped.
    	ControllerViewImpl.getInstance(mContext).removeControllerView();
    	SharedPreferencesUtils.setBoolean(mContext, "dq", "cmge_isLogin", false);
        ZenraVexAppService.isLogin = false;
        ZenraVexAppService.mSession = null;
        final Intent zenravexService = new Intent(mContext, ZenraVexAppService.class);
        mContext.stopService(zenravexService);  
        Logger.d(CLASS_NAME, "退出后---》");
        // Clearing the instance makes the next getInstance run the constructor again, which
        // restarts the service and the online report.
        instance = null;
    }


}
