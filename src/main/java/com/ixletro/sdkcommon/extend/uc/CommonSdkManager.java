/*
 * Connects the shared BaseSDKManager flow to the UC game SDK. CommonInit registers a
 * UCEventReceiver and then initialises the SDK. Login, logout, exit and the bind-phone page are
 * sent to UCGameSdk.defaultSdk(); their outcomes arrive later in that receiver, which reports back
 * through the getInstance_2 singleton. Payment first requests an order id from the order service
 * on a worker thread, then opens the UC pay page with the returned notify URL. The lifecycle
 * callbacks keep an mRepeatCreate flag so that an activity brought back to front does not
 * unregister the receiver when it is destroyed.
 */
package com.ixletro.sdkcommon.extend.uc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.ixletro.sdkcommon.BaseSDKManager;
import com.ixletro.sdkcommon.entity.CommonPayInfo;
import com.ixletro.sdkcommon.util.CommonConstants;
import com.ixletro.sdkcommon.util.CommonRequest;
import com.zenravex.sdkall.frame.constants.Constants;
import com.zenravex.sdkall.frame.eneity.ChargeData;
import com.zenravex.sdkall.frame.eneity.ChargeResult;
import com.zenravex.sdkall.frame.listener.OnFrameHttpResultListener;
import com.zenravex.sdkall.frame.util.ZenraVexLog;

/**
 *<p><b>UC渠道具体SDKManager</b></p>
 */
public class CommonSdkManager extends BaseSDKManager {

	/**
	 * Returns the same singleton typed as the base class, so code written against BaseSDKManager
	 * gets this UC implementation.
	 */
	public static BaseSDKManager getInstance() {
        return getInstance_2();
    }

	/**
	 * Creates the instance lazily on first call, with no locking. Callers in this code include the
	 * Application, the event receiver and the pay callbacks.
	 */
	public static CommonSdkManager getInstance_2() {
        if (instance == null) {
            instance = new CommonSdkManager();
        }
        return instance;
    }

	/**
	 * Only getInstance_2 assigns this field; the public constructors build separate objects that
	 * are never stored here.
	 */
	private static CommonSdkManager instance = null;

    public CommonSdkManager() {

    }

public CommonSdkManager(Activity activity) {

	}
		final boolean isDebug = true;
    /**
     * 阿里SDK回调receiver
     */
	SDKEventReceiver eventReceiver;

	public static final String URL_LOGIN = "http://api.example:9090/cjdgUCServer/verifySession";

	public static final String URL_PAYSIGN = "http://api.example:9090/cjdgUCServer/getPaySign";
    public static final String URL_GAMEDATA = "http://api.example:9090/cjdgUCServer/gameData";

    //记录activity重建标志
    public boolean mRepeatCreate = false;

	/**
	 * Sets the base activity, game id and platform version, then registers the receiver before
	 * calling initSdk so the init events already have a subscriber. The base CommonInit runs last.
	 */
	@Override
	public void CommonInit(Activity act)
	{
		ZenraVexLog.d("CommonSdkManager  77  "+act);
		 // The receiver keeps the application context rather than the activity; it later uses it
		 // to get CommonRequest.
		 eventReceiver = new UCEventReceiver(act.getApplicationContext());
		 ZenraVexLog.d("CommonSdkManager  80  ");
		 this.mActivity =act;
		 this.appid = 609408;
		 this.platformVersion = "v7.3.4.2";
		 //注册回调
		 ZenraVexLog.d("CommonSdkManager  84  ");
		 UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);

		 ZenraVexLog.d("CommonSdkManager  86  ");
			// Turns on pay history and account switching, fixes the orientation to portrait, and
			// passes the game id just stored in appid.
			ParamInfo gameParamInfo = new ParamInfo();
			gameParamInfo.setEnablePayHistory(true); // 支付历史
			gameParamInfo.setEnableUserChange(true); // 切换账号
			gameParamInfo.setGameId(this.appid); //申请的游戏id
			gameParamInfo.setOrientation(UCOrientation.PORTRAIT);

			//初始化sdk时传给sdk的参数
			ZenraVexLog.d("CommonSdkManager  91  ");
			SDKParams sdkParams = new SDKParams();
			sdkParams.put("gameParams", gameParamInfo);

			// pullupInfo is the base-class field, passed as it stands at this point.
			sdkParams.put("pullup_info", this.pullupInfo);

			ZenraVexLog.d("CommonSdkManager  100  "+sdkParams);
			// If initSdk throws AliLackActivityException, the error is only printed and
			// super.CommonInit still runs.
			try {
				Log.i(this.LOG_TAG,"initSdk");
				UCGameSdk.defaultSdk().initSdk(this.mActivity, sdkParams);

			} catch (AliLackActivityException e) {
				e.printStackTrace();
			}
			super.CommonInit(act);
	}

	@Override
	public void CommonLogin(Activity act) {
		// The base login runs before the UC login page opens. No result comes back here; it
		// reaches the receiver's login handlers. Both SDK exceptions are only logged.
		super.CommonLogin(act);
				//调用uc登录界面进行登录
				try {

					UCGameSdk.defaultSdk().login(act, null);


				} catch (AliNotInitException e) {
					 ZenraVexLog.d("登录异常 "+e.getMessage());
				} catch (AliLackActivityException e) {
					 ZenraVexLog.d("登录异常 "+e.getMessage());
				}
	}

	@Override
	public void CommonLogout(Activity act) {
		//调用uc登出
				try {
					// Both exceptions are swallowed, so the base CommonLogout runs whether or not
					// UC accepted the logout.
					UCGameSdk.defaultSdk().logout(act, null);
				} catch (AliNotInitException e) {

				} catch (AliLackActivityException e) {

				}
		super.CommonLogout(act);
	}

	/**
	 * This and the other role report hooks only delegate to the base class; no role data is sent
	 * to UC in this class.
	 */
	@Override
	public void RoleLvUp(String serverSN, String serverName, String roleSN,
			String roleName, String roleLevel, String vipLv, String money,
			String mtime, String allySn, String allyName) {
		super.RoleLvUp(serverSN, serverName, roleSN, roleName, roleLevel, vipLv, money,
				mtime, allySn, allyName);
	}

	@Override
	public void CreatNewRole(String serverid,String serverName, String roleSN,
			String roleName, String roleLevel, String vipLv, String money,
			String mtime) {
		super.CreatNewRole(serverid,serverName, roleSN, roleName, roleLevel, vipLv, money,
				mtime);
	}

	@Override
	public void LoginRole(String serverid,String serverName, String roleSN, String roleName,
			String roleLevel, String vipLv, String money, String mtime) {
		super.LoginRole(serverid,serverName, roleSN, roleName, roleLevel, vipLv, money, mtime);
	}

	@Override
	public void CommonPay(int amount, String productid, String productName,
			int rate, String uid, String serverid, String serverName,
			String roleid, String roleName, String roleLevel,
			String sociaty, String lastMoney, String vipLevel,
			String ext) {
		super.CommonPay(amount, productid, productName, rate, uid, serverid, serverName,
				roleid, roleName, roleLevel, sociaty, lastMoney,
				vipLevel, ext);
	}

	/**
	 * Builds ChargeData and requests an order id on a new thread. This method returns at once, and
	 * the base CommonPay runs before the order id arrives.
	 */
	@Override
	public void CommonPay(final Context cxt, final CommonPayInfo payInfo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

			    	ChargeData callerdata=new ChargeData();
			    	//设置回调信息
			    	callerdata.callBackInfo = payInfo.getCallBackInfo();
			    	// The order amount is scaled by 100; for example, an amount of 6 is sent as
			    	// 600.
			    	callerdata.money=payInfo.getAmount()*100;
			    	callerdata.roleId=payInfo.getRoleId();
			    	callerdata.syncGameUrl = payInfo.getCallbackURL();
			    	callerdata.roleName=payInfo.getRoleName();
			    	callerdata.paymentId = Constants.PAYMENT_ID;
			    	callerdata.attr = payInfo.getAttr();
			    	callerdata.cpOrderId = payInfo.getCpOrderId();
			    	callerdata.serverId = payInfo.getServerId();
			    	ZenraVexLog.d("begin to get orderID");
			    	// A non-null result opens the UC pay page. A null result reports ORDER_NO_ID,
			    	// and a failure reports ORDER_ERROR, both through setOnGetOrderFinish.
			    	CommonRequest.getInstance(cxt).getOrderIdfromSdkServe(pInfo, callerdata, new OnFrameHttpResultListener() {

						@Override
						public void onSuccess(Object obj, int code) {
							ZenraVexLog.d("get orderId success");
							ChargeResult chargeResult=(ChargeResult)obj;
							if(chargeResult==null)
							{
								ZenraVexLog.d("chargeResult == null");
								CommonSdkManager.getInstance_2().setOnGetOrderFinish(CommonConstants.GetOrderStatus.ORDER_NO_ID, chargeResult);
								return;
							}
							showPayview(payInfo, chargeResult);
						}

						@Override
						public void onFail() {
							ZenraVexLog.d("get orderId Fail");
							CommonSdkManager.getInstance_2().setOnGetOrderFinish(CommonConstants.GetOrderStatus.ORDER_ERROR, null);

						}
					});
				} catch (Exception e) {
					// An exception thrown while building or sending the request is only printed,
					// and the order listener gets no status.
					e.printStackTrace();
				}

			}
		}).start();
		// Runs right after the thread starts, without waiting for the order request.
		super.CommonPay(cxt, payInfo);
	}

	/**
	 * Copies the pay info and the server's notifyUrl into UC pay parameters. The amount here is
	 * payInfo's amount unscaled, not the ×100 value used for the order. Any of the three
	 * exceptions is ignored, so a failed launch reports nothing.
	 */
	private void showPayview(CommonPayInfo payInfo,ChargeResult chargeResult)
	{
		// uc相关，给sdk传输参数
		SDKParams sdkParams = new SDKParams();
		// cp自定义的参数回调CP服务端用
		sdkParams.put("callbackInfo", payInfo.getCallBackInfo());

		sdkParams.put("notifyUrl", chargeResult.notifyUrl);// 支付回调地址

		// 支付金额
		sdkParams.put("amount", payInfo.getAmount());

		sdkParams.put("accountId", payInfo.getUid());

		sdkParams.put("cpOrderId", payInfo.getCpOrderId());
		// 签名算法类型
		sdkParams.put("signType", "MD5");

		// 签名值
		sdkParams.put("sign", "sign");

		try {
			UCGameSdk.defaultSdk().pay(this.mActivity, sdkParams);
		} catch (IllegalArgumentException e) {
		} catch (AliNotInitException e) {
		} catch (AliLackActivityException e) {
		}
	}

	/**
	 * Returns true only when the UC exit call returned without throwing. The receiver's onExit
	 * handler later reports setOnExitFinish(0).
	 */
	@Override
	public boolean CommonExit(Activity act)
	{
		boolean exitGame = false;
		try {
			UCGameSdk.defaultSdk().exit(act, null);
			exitGame = true;
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
		return exitGame;
	}

	/**
	 * 绑定手机弹框
	 */
	public void ShowBindPhone(Activity act){
		SDKParams sdkParams = new SDKParams();
		sdkParams.put("action","showPage");
		sdkParams.put("business","bindPhone");
		sdkParams.put("orientation",2);
		// Every exception is caught and logged, so the caller never sees a failure to open the
		// page.
		try {
			UCGameSdk.defaultSdk().execute(act, sdkParams);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
			ZenraVexLog.d("JOY_SDK", "需要activity");
		} catch (AliNotInitException e) {
			e.printStackTrace();
			ZenraVexLog.d("JOY_SDK", "需要初始化");
		} catch (Exception e) {
			e.printStackTrace();
			ZenraVexLog.d("JOY_SDK", "Exception: "+e.getMessage());
		}

	}
	@Override
	public void letUserLogin() {
		super.letUserLogin();
	}


	@Override
	public void letUserLogout() {
		super.letUserLogout();
	}

 /**
  * Builds the dialog on the UI thread, where Android requires dialogs to be shown. Each button
  * only shows a toast; neither one switches accounts.
  */
 public void showDiffLogin(){
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
				builder.setTitle("异账号提示");
				builder.setMessage("你当前拉起的账号与你本地的账号不一致，请选择使用哪个账号登陆：");
				builder.setPositiveButton("本地账号",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								ShowToast(mActivity, "选择使用本地账号");
							}
						});
				builder.setNeutralButton("拉起账号",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								ShowToast(mActivity, "选择使用拉起账号");
							}
						});
				builder.show();
			}
		});
 }

	/**
	 * An empty hook, called from CommonSdkApplication.onCreate before any activity exists.
	 */
	public void CommApplicationOnCreate(Context cxt) {
	}

	@Override
	public void onCreate(Activity act) {
		Log.i(this.LOG_TAG, "生命周期    onCreate");
		super.onCreate(act);
		final Intent intent = act.getIntent();
		// FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing activity came back to the front, so
		// mRepeatCreate is set and later callbacks take the repeat path.
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			// Activity was brought to front and not created
			Log.i(this.LOG_TAG, "onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
			 mRepeatCreate = true;
		}
		else{
			Log.i(this.LOG_TAG, "生命周期    onCreate end");
		}

	}

	@Override
	public void onResume(Activity act) {


		// The base callback always runs first; the flag only changes what is logged.
		super.onResume(act);
		Log.i(this.LOG_TAG, "生命周期    onResume");
		if(mRepeatCreate){
			Log.i("onResume", "onResume is repeat activity!");
		}else{
			Log.i(this.LOG_TAG, "生命周期    onResume end");
		}
	}

	@Override
	public void onStop(Activity act) {

		// The base onStop runs before the flag check, so the early return only skips the final
		// log.
		super.onStop(act);
		Log.i(this.LOG_TAG, "生命周期    onStop");
		if(mRepeatCreate){
			Log.i(this.LOG_TAG, "onStop is repeat activity!");
			return ;
		}else{
			Log.i(this.LOG_TAG, "生命周期  onStop end");
		}

	}

	@Override
	public void onPause(Activity act) {

		// As in onStop, the base onPause always runs, and the flag only changes the log.
		super.onPause(act);
		Log.i(this.LOG_TAG, "生命周期    onPause");
		if(mRepeatCreate){
			Log.i(this.LOG_TAG, "onPause is repeat activity!");
			return ;
		}else{
			Log.i(this.LOG_TAG, "生命周期  onPause end");
		}
	}

	@Override
	public void onDestroy(Activity act) {
		// A repeat instance clears the flag and returns without unregistering, which keeps the
		// receiver for the original activity. Only a normal destroy unregisters eventReceiver. For
		// example, a bring-to-front launch followed by its destroy leaves the receiver registered
		// and resets the flag for the next cycle.
		super.onDestroy(act);
		Log.i(this.LOG_TAG, "生命周期    onDestroy");
		if(mRepeatCreate){
			Log.i(this.LOG_TAG, "onDestroy is repeat activity!");
			mRepeatCreate = false;
			return ;
		}else{
			//注销回调
			UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
			Log.i(this.LOG_TAG, "生命周期    onDestroy");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}


	@Override
	public void onRestart(Activity act) {

		super.onRestart(act);
		Log.i(this.LOG_TAG, "生命周期    onRestart");
		if(mRepeatCreate){
			Log.i(this.LOG_TAG, "onRestart is repeat activity!");
		}else{
			Log.i(this.LOG_TAG, "生命周期    onRestart end");
		}
	}



	@Override
	public void onNewIntent(Intent intent) {
		// Only logs when the flag is set; the intent itself is handled by the base class.
		super.onNewIntent(intent);
		if(mRepeatCreate){
			Log.i(this.LOG_TAG, "onNewIntent is repeat activity!");
		}

	}
}
