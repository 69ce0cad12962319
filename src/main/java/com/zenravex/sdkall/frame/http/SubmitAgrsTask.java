/*
 * Uploads player extension data and returns the server's Result, with its args field filled from
 * the same reply parsed as Args. A nonzero resultCode or an unparseable body calls onFail. Calling
 * doRequest again cancels the earlier request on this instance.
 */
package com.zenravex.sdkall.frame.http;

import android.content.Context;
import android.util.Log;

import com.zenravex.sdkall.frame.eneity.Args;
import com.zenravex.sdkall.frame.eneity.Result;
import com.zenravex.sdkall.frame.listener.OnFrameHttpResponeListener;
import com.zenravex.sdkall.frame.listener.OnFrameHttpResultListener;
import com.zenravex.sdkall.frame.util.JsonUtil;
import com.zenravex.sdkall.frame.util.ZenraVexLog;

/**
 * 上传玩家的扩展数据， 根据info-key 和info-value上传到后台服务器端
 * */
public class SubmitAgrsTask {
	
	public static SubmitAgrsTask newInstance(){
		return new SubmitAgrsTask();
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

		Log.d("joy", "SubmitAgrsTask [31] ");
		// Invalid input ends the call with no listener callback.
		if( url == null){
			ZenraVexLog.e("url == null   无法完成访问");
			return ;
		}
		
		if( postData == null || "".equals(postData)){
			ZenraVexLog.e("提交的数据为空");
			return ;
		}

		if(mainSdkHttpTask!=null){
			mainSdkHttpTask.cancel(true);
		}
		
		mainSdkHttpTask = new MainSdkHttpTask();
		mainSdkHttpTask.dopost(ctx, url, postData , new OnFrameHttpResponeListener() {
			
			@Override
			public void onResponse(String json) {
				
				ZenraVexLog.d(""+json);
				
				Result	result = null;

				// MainSdkHttpTask calls onResponse only with a non-null body, so this branch is
				// the one normally taken.
				if( json != null){
					result = JsonUtil.parseJSonObject(Result.class, json);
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
							// The reply is read twice: first as a Result for resultCode, then as
							// Args from the same JSON, which is attached to result.args.
							result.args = JsonUtil.parseJSonObject(Args.class, json);
						}
					}
				}
				
				if( listener != null){
					listener.onSuccess(result,0);
				}else{
					ZenraVexLog.d("ArgsListenenr==null");
				}
			}
			
			@Override
			public void onFail() {
				// This runs when MainSdkHttpTask gets no body or was cancelled before posting its
				// result.
				ZenraVexLog.d("獲取Args失败");
				listener.onFail();	
			}
			
			
			@Override
			public void onCancelled() {
			listener.onFail();				
			}
		});
	}
	
	
	
	/**
	 * Returns false if no request was started on this instance.
	 */
	public boolean doCancel(){
		if( mainSdkHttpTask != null){
			return mainSdkHttpTask.cancel(true);
		}else{
			return false;
		}
	}
	

}
