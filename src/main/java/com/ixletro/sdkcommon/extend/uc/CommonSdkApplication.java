/*
 * At process start, this logs, passes the application to the UC manager singleton's application
 * hook, and then starts game initialisation through a new ProxyApplication.
 */
package com.ixletro.sdkcommon.extend.uc;

import android.app.Application;

import com.ijiami.ProxyApplication;
import com.zenravex.sdkall.frame.util.ZenraVexLog;

public class CommonSdkApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ZenraVexLog.d("CommonSdkApplication  12  ");
		// getInstance_2 creates the shared manager here if it does not exist yet, so the same
		// instance is in place before any activity calls CommonInit.
		CommonSdkManager.getInstance_2().CommApplicationOnCreate(this);
        ProxyApplication proxy = new ProxyApplication();
        proxy.initGame(this);
	}
}
