/*
 * Provides a base SDK manager that keeps one shared Activity and Context in static fields. It sets
 * up platform info and starts the game init request on a background thread. It reports role events
 * as signed JSON built by RoleInfo, forwards SDK results to a CommSDKListenter, and shows progress
 * and message dialogs on the UI thread. SetCommSDKListenter and CommonInit have to be called
 * before the rest, because the callback, dialog and report methods read the listener and the
 * static Activity without checks.
 */
package com.ixletro.sdkcommon;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.ixletro.sdkcommon.entity.BaseData;
import com.ixletro.sdkcommon.entity.CommonPayInfo;
import com.ixletro.sdkcommon.entity.RoleInfo;
import com.ixletro.sdkcommon.listener.CommSDKListenter;
import com.ixletro.sdkcommon.util.CommonRequest;
import com.ixletro.sdkcommon.util.GameInfo;
import com.ixletro.sdkcommon.util.LoginInfo;
import com.zenravex.sdkall.frame.GetDataImpl;
import com.zenravex.sdkall.frame.IGetDataImpl;
import com.zenravex.sdkall.frame.eneity.ChargeResult;
import com.zenravex.sdkall.frame.eneity.PlatformInfo;
import com.zenravex.sdkall.frame.ui.SDKDialog;
import com.zenravex.sdkall.frame.util.ZenraVexLog;

public class BaseSDKManager
{
	/**
	 * Static, so every instance and every thread started here sees the Activity and application
	 * Context stored by the latest CommonInit. showDialog, hideDialog and the role report threads
	 * all read them.
	 */
	public static Context mContext = null;
	public static Activity mActivity = null;
	/**
	 * Only one waiting dialog is kept. startWaiting replaces it, and stopWaiting dismisses it but
	 * leaves the reference in place.
	 */
	public static ProgressDialog mAutoLoginWaitingDlg;
	
    /**
     * Action of the local broadcast Intent that sendResult sends.
     */
    public static final String LOCAL_ACTION = "com.mellalor.sdk";
    public static String pullupInfo = "";
    public static int platform = 0;
    
	public PlatformInfo pInfo;
	/**
	 * Must be set before CommonInit, which copies it into pInfo.appid as text. Left at its default
	 * it becomes "0".
	 */
	public int appid;
	/**
	 * Read on the init thread started by CommonInit and handed to CommonRequest as the channel
	 * version, so it has to be set before that call.
	 */
	public String platformVersion;
	
	/**
	 * Target of every setOn...Finish callback, which use it without a null check.
	 * SetCommSDKListenter must run first, or those calls throw NullPointerException.
	 */
	protected CommSDKListenter commSDKListenter;
	private static BaseSDKManager instance = null;
	private boolean isDebug = false;
	public static String LOG_TAG = "JOYSDK";	

    public LocalBroadcastManager lbm;
    public IGetDataImpl iGetDataImpl;
	private SDKDialog mSdkDialog;

	public BroadcastReceiver mReceiver;

	public static BaseData baseData;
	
	public BaseSDKManager()
	{
	}
	
	public BaseSDKManager(Activity activity)
	{
	}
	
	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call.
	 */
	public static BaseSDKManager getInstance()
	{
		if (instance == null)
		{
			instance = new BaseSDKManager();
		}
		return instance;
	}
		
	public void SetCommSDKListenter(CommSDKListenter listener)
	{
		commSDKListenter = listener;
		Log.i("BaseSDKManager", "SetCommSDKListenter " + commSDKListenter);
	}

	/**
	 * Stores the Activity and its application Context in the static fields and builds pInfo from
	 * appid. It then starts the game init request on a new thread, so the caller does not wait for
	 * it.
	 */
	public void CommonInit(final Activity activity)
	{
		mActivity = activity;
		mContext = mActivity.getApplicationContext();
		iGetDataImpl = GetDataImpl.getIntance(activity);
		mSdkDialog = new SDKDialog(mContext);
		
		pInfo = new PlatformInfo();
		pInfo.appid = this.appid + "";
		pInfo.appkey = "";
		pInfo.appname = "超级帝国";
		pInfo.platformId = 5;

		// setChannelVersion runs before gameInit on the same thread, so the version is in place
		// before gameInit is called.
		Thread mThread = new Thread(new Runnable(){
			@Override
			public void run()
			{
				CommonRequest.getInstance(activity).setChannelVersion(platformVersion);
				CommonRequest.getInstance(activity).gameInit();
			}
		});
		mThread.start();
	}

	public void CommonLogin(Activity activity)
	{
		
	}
	
	public void CommonLogout(Activity activity)
	{
		
	}
		
	
	public boolean CommonExit(Activity activity)
	{
	       return false;
	}

	/**
	 * Reports a created role. The ally fields and updateTime are sent empty. The request runs on a
	 * new thread that uses the static mActivity, so CommonInit must have run.
	 */
	public void CreatNewRole(String serverid, String serverName, String roleSN, String roleName,
			String roleLevel, String vipLv, String money, String mtime)
	{
		final RoleInfo roleInfo = new RoleInfo(serverid, serverName, roleSN, roleName, roleLevel, vipLv, money, "", "", mtime, "");
		ZenraVexLog.d("CreatNewRole:" + roleInfo.toString());
		Thread mThread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// type 0: role created
					CommonRequest.getInstance(mActivity).sendGameData(roleInfo.buildJson(0));
				} catch (Exception e)
				{
					// Any failure while building or sending, such as a null LoginInfo.mInstance
					// inside buildJson, is only printed, and the game gets no callback.
					e.printStackTrace();
				}
			}
		});
		mThread.start();
	}
	
	/**
	 * Same flow as CreatNewRole, but reports a role login.
	 */
	public void LoginRole(String serverid, String serverName, String roleSN, String roleName,
			String roleLevel, String vipLv, String money, String mtime)
	{
		final RoleInfo roleInfo = new RoleInfo(serverid, serverName, roleSN, roleName, roleLevel, vipLv, money, "", "", mtime,"");
		ZenraVexLog.d("LoginRole:" + roleInfo.toString());
		Thread mThread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// type 1: role login
					CommonRequest.getInstance(mActivity).sendGameData(roleInfo.buildJson(1));
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		mThread.start();
	}
	
	/**
	 * Same flow again, but this one also carries the ally serial and name, which the two methods
	 * above send as empty strings.
	 */
	public void RoleLvUp(String serverSN, String serverName, String roleSN, String roleName,
			String roleLevel, String vipLv, String money, String mtime,String allySn, String allyName)
	{
		final RoleInfo roleInfo = new RoleInfo(serverSN, serverName, roleSN, roleName, roleLevel, vipLv, money, allySn, allyName, mtime,"");
		ZenraVexLog.d("RoleLvUp:" + roleInfo.toString());
		Thread mThread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try 
				{
					// type 2: role level up
					CommonRequest.getInstance(mActivity).sendGameData(roleInfo.buildJson(2));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		mThread.start();
	}

	/**
	 * Does nothing in this class, and neither does the CommonPayInfo overload below.
	 */
	public void CommonPay(int amount, String productid, String productName, int rate,
			String uid, String serverId, String serverName, String roleId, String roleName,
			String roleLevel, String sociaty, String lastMoney, String vipLevel, String ext)
	{
	}
	
	public void CommonPay(Context cxt, CommonPayInfo payInfo)
	{
	}
	
	public boolean GetDebug()
	{
		return this.isDebug;
	}

	public void ShowToast(Activity context, String string)
	{
		Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Runs on the UI thread, where the inner stopWaiting call runs at once because runOnUiThread
	 * executes immediately on that thread. The old dialog is therefore dismissed before the new
	 * one is created, so at most one waiting dialog is showing.
	 */
	public void startWaiting(final Activity activity)
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Log.d(LOG_TAG, "startWaiting");

				stopWaiting(activity);
				mAutoLoginWaitingDlg = new ProgressDialog(activity);
				mAutoLoginWaitingDlg.setTitle("YSDK DEMO登录中...");
				mAutoLoginWaitingDlg.show();
			}
		});
	}	
	
	public void stopWaiting(final Activity activity)
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Log.d(LOG_TAG, "stopWaiting");

				if (mAutoLoginWaitingDlg != null && mAutoLoginWaitingDlg.isShowing())
				{
					mAutoLoginWaitingDlg.dismiss();
				}
			}
		});
	}
	
	public void letUserLogin()
	{
		
	}
	
	public void letUserLogout()
	{
		
	}
	
	/**
	 * Does nothing while lbm is null. Otherwise receivers registered with lbm for LOCAL_ACTION get
	 * the text under the extra key "Result".
	 */
	public void sendResult(String result)
	{
		if(null != lbm)
		{
			Intent localIntent = new Intent (LOCAL_ACTION);
			localIntent.putExtra ("Result", result);
			Log.d(LOG_TAG, "send: " + result);
			lbm.sendBroadcast (localIntent);
		}
	}

	public void loginSuccess(String loginResult)
	{
		
	}
	/**
	 * This is the only place here that calls GameInfo's InitGameInfo. RoleInfo.buildJson reads
	 * gameId and channelId from that same GameInfo instance.
	 */
	public void onCreate(Activity act)
	{
        GameInfo.getInstance().InitGameInfo(act);
	}

	public void onStart(Activity act)
	{

	}

	public void onResume(Activity act)
	{

	}

	public void onPause(Activity act)
	{

	}

	public void onStop(Activity act)
	{

	}

	public void onDestroy(Activity act)
	{
        CommonRequest.getInstance(act.getApplicationContext()).recyle();
	}

	public void onRestart(Activity act)
	{

	}

	public void onNewIntent(Intent intent)
	{
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{

	}

	/**
	 * Each setOn...Finish method logs its arguments and passes them to the listener unchanged, on
	 * whatever thread called it.
	 */
	public void setOnInitFinish(int status)
	{
		Log.i("SDK", commSDKListenter + " setOnInitFinish " + status);
		commSDKListenter.onInit(status);
	}

	public void setOnLoginFinish(LoginInfo user, int status)
	{
		Log.i("SDK", commSDKListenter + " setOnLoginFinish " + status);
		commSDKListenter.onLogin(user, status);
	}

	public void setOnLogoutFinish(int status)
	{
		Log.i("SDK", commSDKListenter + " setOnLogoutFinish " + status);
		commSDKListenter.onLogout(status);
	}

	public void setOnExitFinish(int status)
	{
		Log.i("SDK", commSDKListenter + " setOnExitFinish " + status);
		commSDKListenter.onExit(status);
	}
	
	/**
	 * The log line is written only when cr is non-null, but cr is forwarded either way, so
	 * onGetOrder can receive null.
	 */
	public void setOnGetOrderFinish(int status, ChargeResult cr)
	{
		if (cr != null)
			Log.i("SDK", commSDKListenter + " setOnGetOrderFinish " + status + "   result:" + cr.toString());
		commSDKListenter.onGetOrder(status, cr);
		
	}
	
	public void setOnPayFinish(Object PlatformPayInfo, int status)
	{
		Log.i("SDK", commSDKListenter + " setOnPayFinish " + status);
		commSDKListenter.onPay(PlatformPayInfo, status);
	}

	/**
	 * Posts to the UI thread of mActivity, so CommonInit must have set it. The dialog is recreated
	 * here after hideDialog has cleared it.
	 */
	protected void showDialog(final String msg)
	{
		mActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				if(mSdkDialog == null)
					mSdkDialog = new SDKDialog(mContext);
				mSdkDialog.showDialog(msg);
			}
		});
	}

	/**
	 * Dismisses, cancels and drops the dialog only when it is showing. A dialog that is not
	 * showing is kept and reused by the next showDialog.
	 */
	protected void hideDialog()
	{
		mActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (mSdkDialog != null && mSdkDialog.isShowing())
				{
					mSdkDialog.dismiss();
					mSdkDialog.cancel();
					mSdkDialog = null;
				}
			}
		});
	}
}
