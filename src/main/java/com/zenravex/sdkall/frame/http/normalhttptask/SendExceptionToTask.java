/*
 * Sends a JSON report to a server through SdkHttpTask and keeps at most one such request in
 * flight. doRequest cancels any earlier task before it starts a new one, and doCancel stops the
 * current task.
 */
package com.zenravex.sdkall.frame.http.normalhttptask;

import android.content.Context;
import android.util.Log;

import com.zenravex.sdkall.frame.listener.OnFrameHttpResultListener;
import com.zenravex.sdkall.frame.util.ZenraVexLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SendExceptionToTask  {
 
    
    private SdkHttpTask sdkHttpTask;

    public static SendExceptionToTask newInstance() {
        return new SendExceptionToTask();
    }
    
    public void doRequest(Context context, String url, String jsonPost , final OnFrameHttpResultListener httpListener) {
    	Log.d("joy", "SendExceptionToTask [30] " );
        // A null url or an empty body only logs an error; the method returns without making a
        // request.
        if (url == null) {
            ZenraVexLog.e("url == null   无法完成访问");
        }
        else if(jsonPost ==null || "".equals(jsonPost)){
            ZenraVexLog.e("提交的数据为空");
        }else{
	        // Cancelling the old task runs its onCancelled, which clears the field only while the
	        // field still holds that task.
	        if (sdkHttpTask != null) {
	            sdkHttpTask.cancel(true);
	        }
	        final SdkHttpTask task = new SdkHttpTask(context);
	        sdkHttpTask = task;
	        sdkHttpTask.doPost(url, jsonPost, new SdkHttpListener() {
	            @Override
	            public void onResponse(String response) {
	
	                ZenraVexLog.d("send  exception to server Success" );
	            }
	
	            @Override
	            public void onFail(String failstr) {
	            }
	
	            @Override
	            public void onCancelled() {
	                ZenraVexLog.d("send  exception to server Success");
	                // Compared with the captured task so that cancelling an older task does not
	                // drop the newer one already stored here.
	                if (sdkHttpTask == task)
	                    sdkHttpTask = null;
	            }
	        });
        }
    }

	private String getReqeustjson( String token) {
		
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("access_token", token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jsonObject.toString();
	}
    

    /**
     * Returns false when no task was ever started; a finished task stays referenced, and its
     * cancel result is returned.
     */
    public boolean doCancel() {
        if (sdkHttpTask != null) {
            return sdkHttpTask.cancel(true);
        }
        return false;
    }
    
}
