package com.zenravex.sdkall.frame.http;

import android.content.Context;
import android.util.Log;

import com.zenravex.sdkall.frame.eneity.Result;
import com.zenravex.sdkall.frame.listener.OnFrameHttpResponeListener;
import com.zenravex.sdkall.frame.util.JsonUtil;
import com.zenravex.sdkall.frame.util.ZenraVexLog;

/**
 * 上传用户的角色信息
 * */
public class SubmitRoleInfoTask {
	
	public static SubmitRoleInfoTask newInstance(){
		return new SubmitRoleInfoTask();
	}
	
	private MainSdkHttpTask mainSdkHttpTask;
	
	/**
	 * @param ctx
	 * @param url
	 * @param postData 提交的数据
	 * @param listener  
	 * */
	public void doRequest( Context ctx, String url , final String postData ,
			OnFrameHttpResponeListener listener){

		Log.d("joy", "SubmitRoleInfoTask [30] ");
		
		if( url == null){
			ZenraVexLog.e("url == null   无法完成访问");
			return ;
		}
		
		if( postData == null || "".equals(postData)){
			ZenraVexLog.e("提交的数据为空");
			return ;
		}else{
			// Logs the full url and postData at error level on every call that passes the checks.
			ZenraVexLog.e("url =========== "+url+"   postData==========="+postData);
		}

		if(mainSdkHttpTask!=null){
			mainSdkHttpTask.cancel(true);
		}
		
		mainSdkHttpTask = new MainSdkHttpTask();
		// The outcome is logged here and handed on to the caller's listener, when it passes one.
		mainSdkHttpTask.dopost(ctx, url, postData , new OnFrameHttpResponeListener() {
			
			@Override
			public void onResponse(String json) {
				ZenraVexLog.d(""+json);
				if( json != null){
					Result	result = null;
					result = JsonUtil.parseJSonObject(Result.class, json);
					if( result != null){
						// Any resultCode other than 0, or a body that cannot be parsed, gets no log line.
						if( result.resultCode == 0 ){
							ZenraVexLog.d("上传角色信息成功");
						}
					}
					if( listener != null)
						listener.onResponse(json);
				}else{
					onFail();
				}
			}
			
			@Override
			public void onFail() {
				ZenraVexLog.d("上传角色信息失败");
				if( listener != null)
					listener.onFail();
			}
			
			
			@Override
			public void onCancelled() {
				if( listener != null)
					listener.onCancelled();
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
