/*
 * Reports SDK information to a server and parses the reply as a Session for the listener. Unlike
 * the other tasks here, it makes no resultCode check: any body that JsonUtil can turn into a
 * Session counts as success.
 */
package com.zenravex.sdkall.frame.http;

import android.content.Context;
import android.util.Log;

import com.zenravex.sdk.entity.Session;
import com.zenravex.sdkall.frame.listener.OnFrameHttpResponeListener;
import com.zenravex.sdkall.frame.listener.OnFrameHttpResultListener;
import com.zenravex.sdkall.frame.util.JsonUtil;
import com.zenravex.sdkall.frame.util.ZenraVexLog;

/**
 * sdk信息上报
 * */
public class SaveSdkInfoTask {
	
	public static SaveSdkInfoTask newInstance(){
		return new SaveSdkInfoTask();
	}
	
	private MainSdkHttpTask mainSdkHttpTask;
	
	
	/**
	 * @param ctx
	 * @param url
	 * @param postData 提交的数据
	 * @param listener  
	 * */
	public void doRequest(final Context ctx, final String url , final String postData ,
			final OnFrameHttpResultListener listener){

		Log.d("joy", "SaveSdkInfoTask [27] ");
		// A null url or empty postData returns without any callback.
		if( url == null){
			ZenraVexLog.e("url == null   无法完成访问");
			return ;
		}
		
		if( postData == null || "".equals(postData)){
			ZenraVexLog.e("提交的数据为空");
			return ;
		}

		
		// Only the latest request per instance is kept, and an earlier one is cancelled first.
		if(mainSdkHttpTask!=null){
			mainSdkHttpTask.cancel(true);
		}
		
		mainSdkHttpTask = new MainSdkHttpTask();
		mainSdkHttpTask.dopost(ctx, url, postData , new OnFrameHttpResponeListener() {
			
			@Override
			public void onResponse(String json) {
				
				if( json != null){
					Session session = JsonUtil.parseJSonObject(Session.class, json);
					if( session != null ){
						listener.onSuccess(session, 0);
					}else{
						// This calls the callback's own onFail, so every failure path reaches
						// listener.onFail.
						onFail();
					}
				}else{
					onFail();
				}
			}
			
			@Override
			public void onFail() {
				listener.onFail();
			}
			
			@Override
			public void onCancelled() {
			listener.onFail();				
			}
		});
	}
	
	
	
	/**
	 * Returns false if doRequest has not started a request.
	 */
	public boolean doCancel(){
		if( mainSdkHttpTask != null){
			return mainSdkHttpTask.cancel(true);
		}else{
			return false;
		}
	}
	

}
