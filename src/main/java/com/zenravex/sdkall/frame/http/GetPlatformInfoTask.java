/*
 * Fetches platform account information from a server and hands a PlatformInfo to the caller's
 * listener. On a reply with resultCode 0, its exlogFlag is first saved to shared preferences, and
 * then the reply is parsed a second time as PlatformInfo. A null body, a parse failure or a
 * nonzero code ends in onFail. Each new doRequest cancels the request this instance started
 * before.
 */
package com.zenravex.sdkall.frame.http;

import android.content.Context;
import android.util.Log;

import com.zenravex.sdkall.frame.eneity.PlatformInfo;
import com.zenravex.sdkall.frame.eneity.Result;
import com.zenravex.sdkall.frame.listener.OnFrameHttpResponeListener;
import com.zenravex.sdkall.frame.listener.OnFrameHttpResultListener;
import com.zenravex.sdkall.frame.util.JsonUtil;
import com.zenravex.sdkall.frame.util.SharedPreferencesUtils;
import com.zenravex.sdkall.frame.util.ZenraVexLog;

/**
 * 获取平台帐号信息
 * */
public class GetPlatformInfoTask {
	private MainSdkHttpTask mainSdkHttpTask;
	public static GetPlatformInfoTask newInstance(){
		return new GetPlatformInfoTask();
	}
	/**
	 * @param context
	 * @param url
	 * @param postData 提交的数据
	 * @param listener  
	 * */
	public void doRequest(final Context context , final String url , final String postData , final OnFrameHttpResultListener listener){

		Log.d("joy", "GetPlatformInfoTask [37] ");
		if( url == null){
			ZenraVexLog.e("url == null   无法完成访问");
			return ;
			}
		if( postData == null || "".equals(postData)){
			ZenraVexLog.e("GetPlatformInfoTask 提交的数据为空");
			return ;
			}
		if(mainSdkHttpTask!=null){
			mainSdkHttpTask.cancel(true);
		}
		mainSdkHttpTask = new MainSdkHttpTask();
		// Starting the count at 2 against MainSdkHttpTask's limit of 3 allows one attempt: after
		// one read the count reaches 3 and the loop stops.
		mainSdkHttpTask.setmRetryCount(2);
		Log.i("SDK", "===================="+url);
		mainSdkHttpTask.dopost(context, url, postData , new OnFrameHttpResponeListener() {
			@Override
			public void onResponse(String json) {

				if( json != null){
					Result	result = JsonUtil.parseJSonObject(Result.class, json);
					if( result == null ){

						Log.d("joy", "------------------->result == null");
						listener.onFail();
					}else{
						if( result.resultCode != 0 ){

							Log.d("joy", "------------------->result  ==  "+ result.toString());
							listener.onFail();
						}else{
							// 将exlog标识存入本地
							ZenraVexLog.d("Exception Flat ="+result.exlogFlag);
							// The flag is stored before PlatformInfo parsing, so it is kept even
							// if that parse then fails.
							saveExlogFlag2Xml(context,result.exlogFlag);
							Log.i("SDK", "response===================="+json);
							PlatformInfo mpInfo = JsonUtil.parseJSonObject(PlatformInfo.class, json);
							if( mpInfo != null){
								ZenraVexLog.d("get PlatformInfo successfully");
								listener.onSuccess(mpInfo, 0);
							}else{
								ZenraVexLog.d("get PlatformInfo fail beacuse  mpInfo is null");
								listener.onFail();
							}

						}
					}
				}else{
					listener.onFail();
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
	 * Stores the integer flag as its decimal string, for example 1 becomes "1", under key
	 * exception_flag in the exception preferences file.
	 */
	private void saveExlogFlag2Xml(Context context, int exFlag) {
		SharedPreferencesUtils.setString(context, "exception", "exception_flag", String.valueOf(exFlag));
	}
	/**
	 * Returns the result of cancel, or false if no request has been started.
	 */
	public boolean doCancel(){
		if( mainSdkHttpTask != null){
			return mainSdkHttpTask.cancel(true);
		}else{
			return false;
		}
	}
	

}
