/*
 * Runs one HTTP POST in the background and reports the body string to an
 * OnFrameHttpResponeListener when it completes. dopost stores the url, context and listener before
 * calling execute, because doInBackground and onPostExecute read those fields.
 */
package com.zenravex.sdkall.frame.http;

import android.content.Context;
import android.util.Log;

import com.zenravex.sdkall.frame.listener.OnFrameHttpResponeListener;
import com.zenravex.sdkall.frame.util.ZenraVexLog;

import java.io.InputStream;

/**
 * 用于执行SDK业务的基础任务
 * */
public class MainSdkHttpTask extends BaseSdkHttpTask{
	// 请求服务器端数据的URL
	private String url;
	// 上下文环境对象
	private Context ctx;

    // 监听器
	private OnFrameHttpResponeListener mListener;
	
	/**
	 * Counts attempts already made; it starts at 0 unless set, so by default up to three reads are
	 * made.
	 */
	private int mRetryCount;
	
	private static final int MAX_RETRY_TIME = 3;
	
	public MainSdkHttpTask() {
	}
	public void setmRetryCount(int mRetryCount) {
		this.mRetryCount = mRetryCount;
	}
	
	public void dopost( Context mCtx , String url, String postData, OnFrameHttpResponeListener mListener) {
		
		Log.d("joy", "MainSdkHttpTask [38] ");
		
		if( mListener == null){
			ZenraVexLog.e("回调监听器 为 空");
			return ;
		}
		
		this.mListener = mListener;
		this.url = url;
		this.ctx = mCtx;
		execute(postData);
	}
	
	
	@Override
	protected String doInBackground(String... params) {	
		String result = null ;
		
		// The loop repeats only while the read gave null; a null stream from doRequest stops it at
		// once.
		while (result == null&&mRetryCount<MAX_RETRY_TIME) {
			if (isCancelled()) {
				result = null;
				break;
			}
			InputStream in = doRequest(ctx , url, params[0]);
			if (in == null) {
				result = null;
				break;
			}
			result = readJsonData(in);
			mRetryCount++;
		}
		
		return result;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// A null result and a cancelled task both reach the listener as onFail.
		if( result!= null && !isCancelled() ){
			mListener.onResponse(result);
		}else{
			mListener.onFail();
		}
	}
}
