/*
 * Posts order data to a server and turns the JSON reply into a ChargeResult for the caller's
 * listener. Each doRequest cancels the request still held from an earlier call on the same object,
 * then starts a fresh MainSdkHttpTask whose callbacks are mapped here: a null body, an unparseable
 * body or a nonzero resultCode all end in onFail.
 */
package com.zenravex.sdkall.frame.http;

import android.content.Context;
import android.util.Log;

import com.zenravex.sdkall.frame.eneity.ChargeResult;
import com.zenravex.sdkall.frame.eneity.Result;
import com.zenravex.sdkall.frame.listener.OnFrameHttpResponeListener;
import com.zenravex.sdkall.frame.listener.OnFrameHttpResultListener;
import com.zenravex.sdkall.frame.util.JsonUtil;
import com.zenravex.sdkall.frame.util.ZenraVexLog;

/**
 * 获取订单号
 * */
public class GetOrderIdfromSdkServeTask {
	
	public static GetOrderIdfromSdkServeTask newInstance(){
		return new GetOrderIdfromSdkServeTask();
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

		Log.d("joy", "GetOrderIdfromSdkServeTask [31] ");
		
		// Bad input returns at once, and the listener gets no callback at all.
		if( url == null){
			ZenraVexLog.e("url == null   无法完成访问");
			return ;
			}
		
		if( postData == null || "".equals(postData)){
			ZenraVexLog.e("提交的数据为空");
			return ;
			}
		
		// Only one request per instance is tracked, so starting a new one cancels the old.
		if(mainSdkHttpTask!=null){
			mainSdkHttpTask.cancel(true);
		}
		
		mainSdkHttpTask = new MainSdkHttpTask();
		mainSdkHttpTask.dopost(ctx, url, postData , new OnFrameHttpResponeListener() {
			
			@Override
			public void onResponse(String json) {
				
				ChargeResult chargeResult = null;
				if( json != null){
					Result	result = JsonUtil.parseJSonObject(Result.class, json);
					if( result == null ){
						Log.d("joy", "------------------->result == null");
						listener.onFail();
						return ;
					}else{
						if( result.resultCode != 0 ){
							Log.d("joy", "------------------->result  ==  "+ result.toString());
							listener.onFail();
							return ;
						}else{
							// The same JSON is parsed twice: first as a Result to read resultCode,
							// then as a ChargeResult for the payload.
							chargeResult = JsonUtil.parseJSonObject(ChargeResult.class, json);
						}
					}
				}else{
					listener.onFail();
					return ;
				}
				
				if( listener != null ){
					listener.onSuccess(chargeResult, 0);
				}else{
					ZenraVexLog.d("GetPlatformInfoTask . GetPlatFormInfoListener 监听器==null");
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
	 * Returns false when no request was ever started from this instance.
	 */
	public boolean doCancel(){
		if( mainSdkHttpTask != null){
			return mainSdkHttpTask.cancel(true);
		}else{
			return false;
		}
	}
	

}
