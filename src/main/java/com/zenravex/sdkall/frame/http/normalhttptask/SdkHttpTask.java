/*
 * Runs one HTTP request off the main thread and reports the outcome to an SdkHttpListener on the
 * main thread. A caller picks a doPost or doGet entry point, which stores the body and listener in
 * fields and starts the task. doInBackground then makes up to three attempts through a client from
 * NetworkImpl. onPostExecute or onCancelled answers the listener once and then drops it. The body,
 * the failure text and the retry count pass between the worker half and the main-thread half only
 * through these fields.
 */
package com.zenravex.sdkall.frame.http.normalhttptask;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.zenravex.sdkall.frame.http.network.NetworkImpl;
import com.zenravex.sdkall.frame.util.ZenraVexLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;

/**
 * An AsyncTask can run only once, so each instance carries exactly one request; a second doPost or
 * doGet on the same instance fails in execute.
 */
public class SdkHttpTask extends AsyncTask<String, Void, String> {

    private Context mContext;  
    private SdkHttpListener mListener;
    /**
     * doGet never sets this, so a fresh task sends GET unless a doPost set it to true.
     */
    private boolean mIsHttpPost;
    /**
     * Holds the body of a non-200 reply, which is passed to onFail before onResponse; it stays
     * null when the server sent no body or every attempt ended in an exception.
     */
    private String mFailStr;

    private static final int MAX_RETRY_TIME = 3;
    /**
     * Counts attempts; each pass of the loop adds one, whether it ended in an exception or in a
     * response without a usable body.
     */
    private int mRetryCount;
    
    public SdkHttpTask(Context context) {
    	Log.d("joy", "SdkHttpTask [54] " );
        mContext = context;
    }

    private ArrayList<NameValuePair> mKeyValueArray;
    /**
     * When non-null, the POST body is this JSON text instead of the form pairs, so which doPost
     * overload was called decides the encoding.
     */
    private String mjsonStr;
    private boolean misbyJson;
    
    /**
     * Form-encoded POST request.
     * @param url
     * @param nameValuePairs
     * @param listener
     */
    public void doPost(String url, ArrayList<NameValuePair> nameValuePairs, SdkHttpListener listener) {
        mListener = listener;
        mIsHttpPost = true;
        mKeyValueArray = nameValuePairs;
        mRetryCount = 0;
        
        // The url reaches doInBackground as arg0[0]; the pairs are read only there, on the worker
        // thread.
        execute(url);
    }


    /**
     * 针对rest 用的 json  请求
     * @param urls
     * @param jsonStr
     * @param listener
     */
    public void doPost(String urls, String jsonStr , SdkHttpListener listener) {
        mListener = listener;
        mIsHttpPost = true;
        mjsonStr = jsonStr; 
        mRetryCount = 0;
        
        // mKeyValueArray is left unset, and the non-null mjsonStr sends doInBackground down the
        // JSON branch.
        execute(urls);
    }

    
    
    
    
    
    
    /**
     * This is a GET only because mIsHttpPost keeps its default false; no body is sent.
     */
    public void doGet(SdkHttpListener listener, String url){
    	mListener = listener;
    	mRetryCount = 0;
    	execute(url);
    }
    
    

    @Override
    protected String doInBackground(String... arg0) {
        String responseStr = null;

        // With no connection no attempt is made and null is returned, which onPostExecute passes
        // to onResponse.
        boolean isNetwork = NetworkImpl.isNetworkConnected(mContext);

        if (isNetwork) {
            HttpClient client = NetworkImpl.getNewHttpClient(mContext);
            // A missing client or an empty url also skips the loop and yields null.
            if (client != null && !TextUtils.isEmpty(arg0[0])) {

                String url = arg0[0];
                HttpResponse response = null;
                // The loop stops once a 200 body is read, after three attempts, or at the break on
                // a non-200 body; for example two IOExceptions followed by a 200 leave mRetryCount
                // at 3 and return that body.
                while (responseStr == null && mRetryCount < MAX_RETRY_TIME) {
                    // Checked before each attempt, so a cancel between retries stops any further
                    // requests.
                    if (isCancelled()) {
                        return null;
                    }

                    try {
                        ZenraVexLog.d(toString() + "||mRetryCount=" + mRetryCount);

                        if (mIsHttpPost) {

                            HttpPost httpPost = new HttpPost(url);
                            HttpEntity entity;

                            // The JSON text is sent as its UTF-8 bytes under a plain
                            // application/json type.
                            if (mjsonStr!=null) {//json
                                httpPost.setHeader("Content-Type", "application/json");
    							entity = new ByteArrayEntity(mjsonStr.getBytes("UTF-8"));
                            } 
                            else {//params request
                                httpPost.setHeader(
                                        "Content-Type",
                                        "application/x-www-form-urlencoded;charset=utf-8");
                                ZenraVexLog.d("platfrom request by mKeyValueArray url ="+url);
                                entity = new UrlEncodedFormEntity(mKeyValueArray, "utf-8");
                            }
                                
                            httpPost.setEntity(entity);
                            response = client.execute(httpPost);
                        } else {

                            HttpGet httpGet = new HttpGet(url);
                            response = client.execute(httpGet);
                        }


                        // A response that arrives after cancel is ignored; the check at the top of
                        // the loop then returns null.
                        if (null != response&&!isCancelled()) {
                            int st = response.getStatusLine().getStatusCode();
                            ZenraVexLog.d(toString() + "||st=" + st);
                            HttpEntity responseEn = null;

                            // A 200 whose body reads as an empty string still counts as success,
                            // because responseStr becomes non-null and the loop stops.
                            if (st == HttpStatus.SC_OK) {

                                responseEn = response.getEntity();
                                if (responseEn != null) {
                                    InputStream content = responseEn.getContent(); 
                                    if (content != null) {
                                        responseStr = convertStreamToString(content);
                                    }
                                }
                            }
                            else {
                                // A non-200 body is kept for onFail, which onPostExecute calls on the
                                // main thread before onResponse(null); a body ends the attempts.
                                responseEn = response.getEntity();
                                // A non-200 reply without a body leaves mFailStr null, so the loop
                                // counts the attempt and retries.
                                if (responseEn != null) {
                                    InputStream content = responseEn.getContent();
                                    if (content != null) {
                                        mFailStr = convertStreamToString(content);
                                        break;
                                    }
                                }
                            }

                        }
                    } catch (SSLHandshakeException e) {                        
                        // Each exception is only printed; the loop then counts the attempt and
                        // tries again while attempts remain.
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ZenraVexLog.d("||response=" + responseStr);
                    mRetryCount++;
                }

            }
        }
        return responseStr;
    }

    @Override
    protected void onCancelled() {
        // After cancel(true), AsyncTask calls this instead of onPostExecute, so in that case this
        // is the listener's only answer.
        super.onCancelled();
        if (mListener !=null ) {
            ZenraVexLog.d(toString() + "||onCancelled");
            mListener.onCancelled();
            mListener = null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // The listener is cleared after its answer, so it is answered at most once per task.
        if (mListener != null&&!isCancelled()) {
            ZenraVexLog.d(toString() + "||onResponse");
            // For example, a 500 reply with body "busy" gives onFail("busy") and then
            // onResponse(null), so listeners receive both calls.
            if (mFailStr != null) {
                mListener.onFail(mFailStr);
            }
            mListener.onResponse(result);
            mListener = null;
        } else if (mListener != null) {
        	mListener.onResponse(null);
            mListener = null;
		}
    }

    /**
     * Decodes with the platform default charset and joins lines with no separator, so newlines in
     * the body are dropped; a read error keeps the text read so far, and the stream is closed in
     * every case.
     */
    private static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
    
}
