/*
 * Holds process-wide login state as static fields read and written directly by other SDK classes:
 * the current session, saved sessions, login flags, notice and pay channels. autoLoginUser
 * restores the first stored session or, failing that, builds one from an account saved on the SD
 * card. The service part itself does no work, since handleCommand is empty.
 */
package com.zenravex.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.ixletro.sdkcommon.entity.BaseData;
import com.zenravex.sdk.entity.Notice;
import com.zenravex.sdk.entity.PayChannelList;
import com.zenravex.sdk.entity.Session;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdkall.frame.util.SharedPreferencesUtils;
import com.zenravex.sdk.util.TSession;
import com.zenravex.sdk.util.Utils;

public final class ZenraVexAppService extends Service{
	private static String CLASS_NAME = ZenraVexAppService.class.getSimpleName();

	public static String WEIXIN_APPID;
	
	/**
	 * Stays null until autoLoginUser or a login sets it; other classes dereference it directly.
	 */
	public static Session mSession = null;
	public static Session[] sessions = null;
	
	public static boolean isLogin = false;
	
	public static boolean isNeedBindPhoneAfterLogin = false;
	
	public static boolean isNeedEditPwdAfterLogin = false;
	
	public static Notice notice;
	
	public static PayChannelList[] mPayChannelList;
	
	public static BaseData baseData;
	
	public static Context mContext;
	
	
	public static String getAppId(){
		return WEIXIN_APPID;
	}

	protected static void autoLoginUser(Context ctx){
		TSession t = TSession.getInstance(ctx.getApplicationContext());
		
		sessions = t.getAllSessions();
		
		if(sessions != null && sessions.length > 0){
			// When several sessions are stored, the first element is taken as current.
			mSession = sessions[0];
			
			Logger.d(CLASS_NAME, "mSession----------->" + mSession.toString());
		}
		
		// 没有本地会话时，尝试使用SD卡中保存的账号
		if(mSession == null){
			String userAccount = Utils.getAccountFromSDcard();
			if(userAccount != null){
				mSession = new Session();
				mSession.userAccount = userAccount;
				// Saving the rebuilt session lets the next getAllSessions call find it without
				// reading the SD card again.
				t.update(mSession);
			}
		}
	}
	
	public static boolean isLogin(Context context){
		// Only a true value is kept: while false, every call reads the stored preference again.
		if(!isLogin){
			isLogin = SharedPreferencesUtils.getBoolean(context, "dq", "cmge_isLogin");
		}
		return isLogin;
	}
	
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// This override does not call super, so onStart is not triggered through it and
		// handleCommand runs once per start. START_STICKY asks the system to recreate the service
		// after it is killed.
		handleCommand();
		
		return START_STICKY;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		handleCommand();
	}
	
	void handleCommand(){
		
	}
	
	@Override
	public void onDestroy() {
		// false leaves any foreground notification in place while foreground state is dropped.
		stopForeground(false);
		
		Logger.d(CLASS_NAME, "CmgeAppService onDestroy");
		
		super.onDestroy();
		
	}
}
