/*
 * Started service that fetches game notices on each start. onCreate builds one Notice with type 3,
 * and every later start either shows a network error toast or runs a GetGameNoticeTask with that
 * same Notice. onBind returns null, so the service can only be started, not bound.
 */
package com.zenravex.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zenravex.sdk.asyncTask.GetGameNoticeTask;
import com.zenravex.sdk.entity.Notice;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdkall.frame.http.network.NetworkImpl;
import com.zenravex.sdk.util.Utils;

public class PollingService extends Service {
	public static final String ACTION = "com.example.service.PollingService";
	
	private Notice notice;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Logger.d("PollingService", "onCreate----------------->");
		initNotice();
	}
	
	@Override  
	public void onStart(Intent intent, int startId) { 
		Logger.d("PollingService", "onStart----------------->");
		
		if(!NetworkImpl.isNetworkConnected(this)) {
			Utils.toastInfo(this, "网络连接失败，请检查网络设置");
		} else {
			new GetGameNoticeTask(this, notice).execute();
		}
	}
	
	private void initNotice() {
		notice = new Notice();
		// The same Notice object, with type 3, is passed to every task this service launches.
		notice.type = 3;
	}
	
	@Override  
    public void onDestroy() {  
        super.onDestroy();
        Logger.d("PollingService", "onDestroy------------------->");
    }
}
