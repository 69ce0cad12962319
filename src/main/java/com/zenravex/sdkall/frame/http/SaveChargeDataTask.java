/*
 * Reports a completed payment's order data to a server and passes the parsed Result to the
 * listener when resultCode is 0; a null body, an unparseable body or a nonzero code calls onFail
 * instead. Unlike the sibling tasks, a null url or empty postData is only logged, and the request
 * still goes ahead.
 */
package com.zenravex.sdkall.frame.http;

import android.content.Context;
import android.util.Log;

import com.zenravex.sdkall.frame.eneity.Result;
import com.zenravex.sdkall.frame.listener.OnFrameHttpResponeListener;
import com.zenravex.sdkall.frame.listener.OnFrameHttpResultListener;
import com.zenravex.sdkall.frame.util.JsonUtil;
import com.zenravex.sdkall.frame.util.ZenraVexLog;

/**
 * 用户支付成功后的订单信息
 * */
public class SaveChargeDataTask {
	
	public static SaveChargeDataTask newInstance(){
		return new SaveChargeDataTask();
	}
	
	private MainSdkHttpTask mainSdkHttpTask ;
	
	/**
	 * @param ctx
	 * @param url
	 * @param postData 提交的数据
	 * @param listener  
	 * */
	public void doRequest(final Context ctx, final String url , final String postData ,
			final OnFrameHttpResultListener listener){

		Log.d("joy", "SaveChargeDataTask [27] ");
		if( url == null){
			ZenraVexLog.e("url == null   无法完成访问");
			}
		
		if( postData == null || "".equals(postData)){
			ZenraVexLog.e("提交的数据为空");
			}
		
		// Each call replaces the tracked request, cancelling whichever one this instance started
		// before.
		if(mainSdkHttpTask!=null){
			mainSdkHttpTask.cancel(true);
		}
		
		mainSdkHttpTask = new MainSdkHttpTask();
		mainSdkHttpTask.dopost(ctx, url, postData , new OnFrameHttpResponeListener() {
			
			@Override
			public void onResponse(String json) {
				
				Result result = null;
				// A null json leaves result null, which takes the failure branch below.
				if( json != null){
					result = JsonUtil.parseJSonObject(Result.class, json);
				}
				
				if( result == null ){
					
					Log.d("joy", "------------------->result == null");
					listener.onFail();
				}else{
					if( result.resultCode != 0 ){
						
						Log.d("joy", "------------------->result  ==  "+ result.toString());
						listener.onFail();
					}else{
						
						if( listener != null ){
							// The listener receives the Result itself, with 0 as the second
							// argument.
							listener.onSuccess(result, 0);
						}else{
							ZenraVexLog.e("SaveChargeDataTask -->listener == null");
						}
					}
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
	
	
	
	public boolean doCancel(){
		if( mainSdkHttpTask != null){
			return mainSdkHttpTask.cancel(true);
		}else{
			return false;
		}
	}
	

}
