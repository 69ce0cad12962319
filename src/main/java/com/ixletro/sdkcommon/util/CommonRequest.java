/*
 * Talks to the SDK server for init, login notice, game data and order lookup. Each synchronous
 * call builds a URL with query parameters, then doRequest encrypts and gzips the JSON body and
 * POSTs it with up to two attempts. readJsonData then gunzips and decrypts the reply, and the
 * result is parsed into a Result and reported through CommonSdkManager.getInstance_2() callbacks.
 * Order lookup instead hands its URL and body to an asynchronous GetOrderIdfromSdkServeTask, which
 * recyle can cancel. The synchronous methods block the caller on network I/O and on retry sleeps.
 */
package com.ixletro.sdkcommon.util;

import android.content.Context;
import android.text.TextUtils;

import com.ixletro.sdkcommon.BaseSDKManager;
import com.ixletro.sdkcommon.entity.BaseData;
import com.ixletro.sdkcommon.extend.uc.CommonSdkManager;
import com.zenravex.encrypt.Encrypt2;
import com.zenravex.sdkall.frame.constants.Constants;
import com.zenravex.sdkall.frame.eneity.ChargeData;
import com.zenravex.sdkall.frame.eneity.DeviceProperties;
import com.zenravex.sdkall.frame.eneity.PlatformInfo;
import com.zenravex.sdkall.frame.eneity.Result;
import com.zenravex.sdkall.frame.http.GetOrderIdfromSdkServeTask;
import com.zenravex.sdkall.frame.http.network.NetworkImpl;
import com.zenravex.sdkall.frame.listener.OnFrameHttpResultListener;
import com.zenravex.sdkall.frame.util.ContextUtil;
import com.zenravex.sdkall.frame.util.ZenraVexLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonRequest {

    /**
     * Built once from the first context. Its JSON is the gameInit body and part of the order body,
     * and setChannelVersion changes it before those requests are sent.
     */
    public DeviceProperties mDeviceProperties;

    private static CommonRequest mInstance = null;

    private static String CLASS_NAME = CommonRequest.class.getSimpleName();

    private Context mContext;

    /**
     * Holds only the most recently started order task, because each getOrderIdfromSdkServe call
     * replaces it; recyle cancels that task.
     */
    private GetOrderIdfromSdkServeTask getOrderIdfromSdkServeTask;


    private CommonRequest(Context ctx) {

        mContext = ctx;
        mDeviceProperties = new DeviceProperties(ctx);
    }

    /**
     * Lazy and unsynchronized. After the first call the ctx argument is ignored, and every caller
     * shares the instance and the context it was first created with.
     */
    public static CommonRequest getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new CommonRequest(ctx);
        }
        return mInstance;
    }


    /**
     * 告诉SDK，当前渠道平台的版本号
     *
     * @param platfromVersion
     */
    public void setChannelVersion(String platfromVersion) {
        ZenraVexLog.d("ChannelVersion==" + platfromVersion);
        // The version is stored through setArea, so it only reaches the server inside the device
        // JSON of later requests.
        mDeviceProperties.setArea(platfromVersion);
    }

    /**
     * 发送游戏渠道初始化请求
     */
    public void gameInit() {
        // Sends the device properties JSON. Every way through this method that returns normally
        // makes exactly one setOnInitFinish call.
        String url = getUrl(CommonConstants.Url.url, CommonConstants.RequestID.GAME_INIT);
        InputStream is = doRequest(url, getDevicesPropertiesJson().toString());
        if (is != null) {
            String data = readJsonData(is);
            ZenraVexLog.d(CLASS_NAME, "online json -> " + data);
            if (data != null) {

                Result mResult = com.zenravex.sdkall.frame.util.JsonUtil.parseJSonObject(Result.class, data);
                ZenraVexLog.d(CLASS_NAME, "result--->" + mResult);
                // A resultCode of 0 is the only success. A null parse result, for example from a
                // body that is not a Result, counts as failure.
                if (mResult != null && mResult.resultCode == 0) {
                    //回调通知渠道
                    CommonSdkManager.getInstance_2().setOnInitFinish(CommonConstants.InitStatus.INIT_SUCCESS);

                    // The same decoded text is parsed a second time, as BaseData, to pull out
                    // server configuration.
                    BaseData baseData = com.zenravex.sdkall.frame.util.JsonUtil.parseJSonObject(BaseData.class, data);
                    if (baseData != null) {
                        ZenraVexLog.d(CLASS_NAME, "basicDate--->" + baseData);
                        BaseSDKManager.baseData = baseData;
                        if(!TextUtils.isEmpty(baseData.gameKFTel)) {
                            CommonConstants.Customer_Constants.CUSTOMER_PHONE = baseData.gameKFTel;
                        }
                        if(!TextUtils.isEmpty(baseData.gameKFQQ)) {
                            CommonConstants.Customer_Constants.CUSTOMER_QQ = baseData.gameKFQQ;
                        }
                    }

                } else {
                    //回调通知渠道
                    CommonSdkManager.getInstance_2().setOnInitFinish(CommonConstants.InitStatus.INIT_ERROR);
                }
                // This return skips the fallback below. That fallback handles only a failed
                // request or a body that could not be unzipped or decrypted.
                return;
            }
        }
        //请求失败或无法解码，同样回调通知渠道
        CommonSdkManager.getInstance_2().setOnInitFinish(CommonConstants.InitStatus.INIT_ERROR);
    }

    /**
     * 发送角色登录成功消息通知
     *
     * @param gameInfo
     */
    public void loginSuccess(String gameInfo) {
        String url = getUrl(CommonConstants.Url.url, CommonConstants.RequestID.LOGIN_SUCCESS);
        // gameInfo is posted as-is. The caller supplies the JSON, for example from
        // GameInfo.GetGameInfo.
        InputStream is = doRequest(url, gameInfo);
        if (is != null) {
            String data = readJsonData(is);
            ZenraVexLog.d(CLASS_NAME, "Common loginSuccess -> " + data);
            if (data != null) {
                Result mResult = com.zenravex.sdkall.frame.util.JsonUtil.parseJSonObject(Result.class, data);
                ZenraVexLog.d(CLASS_NAME, "Common loginSuccess result--->" + mResult);
                if (mResult != null) {

                    int status = mResult.resultCode;
                    if (status == 0) {
                        try {

                            // The user id is read from the nested path r, then b, then openId.
                            // getString on a nested object yields its text, which is parsed again
                            // at each level. A missing key throws JSONException and is reported as
                            // LOGIN_ERROR.
                            JSONObject jo = new JSONObject(data);
                            JSONObject jo2 = new JSONObject(jo.getString("r"));

                            JSONObject jo3 = new JSONObject(jo2.getString("b"));
                            ZenraVexLog.d(CLASS_NAME, "Common loginSuccess json--->" + jo3.getString("openId"));
                            LoginInfo.getInstance().setUserId(jo3.getString("openId"));

                            // getLogin hands over a copy, so later changes to the shared LoginInfo
                            // do not change what the listener received.
                            CommonSdkManager.getInstance_2().setOnLoginFinish(LoginInfo.getInstance().getLogin(), CommonConstants.LoginStatus.LOGIN_SUCCESS);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            CommonSdkManager.getInstance_2().setOnLoginFinish(LoginInfo.getInstance().getLogin(), CommonConstants.LoginStatus.LOGIN_ERROR);
                        }
                    }
                }
                // Once a body has been decoded, only the branches above can report. A null Result
                // or a non-zero resultCode returns here without a callback.
                return;
            }
        }
        //请求失败或无法解码，回调通知渠道登录失败
        CommonSdkManager.getInstance_2().setOnLoginFinish(LoginInfo.getInstance().getLogin(), CommonConstants.LoginStatus.LOGIN_ERROR);
    }

    /**
     * 用户退出账号消息通知
     */
    public void logoutSuccess() {

    }

    /**
     * 发送角色升级数据
     *
     * @param postData
     */
    public void sendGameData(String postData) {

        // Posts postData as-is to the SEND_DATA request. The decoded reply is only parsed and
        // logged, and no listener is called.
        String url = getUrl(CommonConstants.Url.url, CommonConstants.RequestID.SEND_DATA);
        InputStream is = doRequest(url, postData);
        if (is != null) {
            String data = readJsonData(is);
            ZenraVexLog.d(CLASS_NAME, "Common sendGameData -> " + data);
            if (data != null) {
                Result mResult = com.zenravex.sdkall.frame.util.JsonUtil.parseJSonObject(Result.class, data);
                ZenraVexLog.d(CLASS_NAME, "Common sendGameData result--->" + mResult);
                if (mResult != null) {
                    int status = mResult.resultCode;
                }
            }
        }
    }

    /**
     * 设置网络请求属性，并发送请求
     */
    private InputStream doRequest(String url, String str) {
        ZenraVexLog.d(CLASS_NAME, "url---> " + url + "  str---> " + str);
        // A missing client or an empty URL returns null before any attempt, and callers treat that
        // the same as a network failure.
        HttpClient client = NetworkImpl.getNewHttpClient(mContext);
        if (client == null || TextUtils.isEmpty(url)) {
            return null;
        }
        HttpPost httpPost = new HttpPost(url);
        httpPost.setHeader("Content-Type", "text/json");

        if (str != null) {
			ZenraVexLog.d(CLASS_NAME, "请求json--->" + str);
			
        	   
            try {
            	
                // The body is encoded with key argument "2" and then compressed with argument "1".
                // readJsonData reverses this with unzip and then Encrypt2.decode using the same
                // "2", so both sides must change together.
                String strencode = Encrypt2.encode(str, String.valueOf(2));
                
                ByteArrayOutputStream byteout = new ByteArrayOutputStream();
                
                Encrypt2.compress(byteout,strencode,"1");
                
                httpPost.setEntity(new ByteArrayEntity(byteout.toByteArray()));
            } catch (Exception e) {
                ZenraVexLog.d(CLASS_NAME, e.getMessage());
                // If encoding fails the POST still goes out, with no entity and with the exception
                // message in this header.
                httpPost.setHeader("zenravexEx", e.getMessage());
                if (ZenraVexLog.DEBUG) e.printStackTrace();
            }
          
        }

        ZenraVexLog.d(CLASS_NAME, "httpPost ---> " + httpPost);

        // Example: if both attempts get a non-200 status, two POSTs are sent and two 500 ms sleeps
        // follow (the sleep also runs after the last attempt), so null comes back after about one
        // second.
        int reconnectTimes = 0;

        // 最多请求两次，失败后间隔500毫秒重试
        while (reconnectTimes < 2) {
            try {

                HttpResponse httpResponse = client.execute(httpPost);
                int status = httpResponse.getStatusLine().getStatusCode();

                ZenraVexLog.d(CLASS_NAME, "status == "+ status);

                if (status == 200) {
                    // The stream belongs to the HTTP response entity, and the caller consumes it
                    // through readJsonData.
                    return httpResponse.getEntity().getContent();
                }
            } catch (ClientProtocolException e) {
                ZenraVexLog.d(CLASS_NAME, "e-->ClientProtocolException");
                ZenraVexLog.d(CLASS_NAME, e.getMessage());
                if (ZenraVexLog.DEBUG) e.printStackTrace();
            } catch (IOException e) {
                ZenraVexLog.d(CLASS_NAME, e.getMessage());
                if (ZenraVexLog.DEBUG) e.printStackTrace();
            }

            reconnectTimes++;
            try {
                // An interrupt during the sleep is only logged: the loop goes on and the thread's
                // interrupt status is not restored.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                ZenraVexLog.d(CLASS_NAME, "e-->InterruptedException");
                ZenraVexLog.d(CLASS_NAME, e.getMessage());
                if (ZenraVexLog.DEBUG) e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Plain HttpURLConnection request with the default GET method and a 100-second read timeout.
     * The whole body is read as UTF-8. Any exception, including a non-2xx response that makes
     * getInputStream throw, yields null.
     */
    public String getURLContent(String urls) {
        String content = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urls);
            conn = (HttpURLConnection) url.openConnection();
            conn.addRequestProperty("Content-Type", "text/json");
            conn.setReadTimeout(100000);
            conn.connect();
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int l = -1;
            while ((l = is.read(bytes)) > 0) {
                baos.write(bytes, 0, l);
            }
            content = new String(baos.toByteArray(), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return content;
    }

    //数据压缩
    public static byte[] compress(byte[] data) throws Exception {
        // Gzips a byte array in memory. For example, an empty array yields a valid gzip stream
        // containing only the header and trailer.
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        //压缩
        compress(bais, baos);

        byte[] output = baos.toByteArray();

        baos.flush();
        baos.close();

        bais.close();

        return output;
    }

    //GZIP格式压缩
    public static void compress(InputStream is, OutputStream os) throws Exception {

        GZIPOutputStream gos = new GZIPOutputStream(os);

        int count;
        byte data[] = new byte[1024];
        while ((count = is.read(data, 0, data.length)) != -1) {
            gos.write(data, 0, count);
        }

        // finish writes the gzip trailer. close then also closes os, so callers must not write to
        // os afterwards. compress(byte[]) can still call toByteArray because closing a
        // ByteArrayOutputStream has no effect.
        gos.finish();

        gos.close();
    }


    /**
     * Returns the gunzipped bytes. A null input returns null, and an IOException (for example a
     * body that is not gzip) also returns null.
     */
    public static  byte[] unzip(InputStream in) {
        byte[] bs = null;
        try {
        if (in != null) {
            GZIPInputStream gin = new GZIPInputStream(in);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int len = 0;
            byte[] buf = new byte[1024];
            while ((len = gin.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            gin.close();
            out.close();
            return out.toByteArray();
        }
    } catch (IOException e) {
        e.printStackTrace();
    }
    return bs;
}



    /**
     * Produces null when unzipping fails, when the data is empty, or when decoding throws. Each
     * request method treats null as a failed request.
     */
    private String readJsonData(InputStream is) {
        if (is == null) {
            return null;
        }
        String json = null;
        byte[] data = unzip(is);
        if (data != null && data.length > 0) {
            String encoded = null;
			try {
				encoded = new String(data, "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				if (ZenraVexLog.DEBUG) e1.printStackTrace();
			}
            try {
                json = Encrypt2.decode(encoded, String.valueOf(2));
            } catch (Exception e) {
                if (ZenraVexLog.DEBUG) e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Same query building as getUrl, except that "a" is the literal 1 and not CommonConstants.A,
     * and nothing is logged. Only the order lookup uses it.
     */
    public String getUrl2(String url,int requestId){
        HashMap<String, Integer> params = new HashMap<String, Integer>();
        params.put("requestId", requestId);
        int clientType=1;
        params.put("a",clientType);
        int sdk = CommonConstants.B;
        params.put("b",sdk);
        if (params != null) {
            Iterator<String> iterator = params.keySet().iterator();
            StringBuffer tempSbuffer = null;
            String key = "";
            int value = 0;
            while (iterator.hasNext()) {
                key = iterator.next();
                value = params.get(key);
                if (tempSbuffer == null) {
                    tempSbuffer = new StringBuffer();
                    tempSbuffer.append("?");
                } else {
                    tempSbuffer.append("&");
                }
                tempSbuffer.append(key).append("=").append(value);
            }
            url = new StringBuilder(String.valueOf(url)).append(tempSbuffer.toString()).toString();
        }
        return url;
    }
    /**
     * 将参数加入到地址上
     *
     * @param url
     * @param requestId
     * @return
     */
    private String getUrl(String url, int requestId) {

        HashMap<String, Integer> params = new HashMap<String, Integer>();
        params.put("requestId", requestId);
        int clientType = CommonConstants.A;
        params.put("a", clientType);
        int sdk = CommonConstants.B;
        params.put("b", sdk);

        if (params != null) {
            // HashMap iteration order is unspecified, so the parameter order can vary, for example
            // "?requestId=1&a=2&b=1" or "?b=1&a=2&requestId=1". The server must not depend on that
            // order.
            Iterator<String> iterator = params.keySet().iterator();
            StringBuffer tempSbuffer = null;
            String key = "";
            int value = 0;
            while (iterator.hasNext()) {
                key = iterator.next();
                value = params.get(key);
                if (tempSbuffer == null) {
                    tempSbuffer = new StringBuffer();
                    tempSbuffer.append("?");
                } else {
                    tempSbuffer.append("&");
                }
                tempSbuffer.append(key).append("=").append(value);
            }
            url = new StringBuilder(String.valueOf(url)).append(tempSbuffer.toString()).toString();
        }
        ZenraVexLog.d(CLASS_NAME, "请求URL------->" + url);
        return url;
    }


    /**
     * 数据转json
     *
     * @return
     */
    private JSONObject getDevicesPropertiesJson() {
        // Wraps the device JSON under its own short name, as {shortName: {...}}. If building it
        // throws, the empty object is still returned and sent.
        JSONObject devicesPropertiesJson = new JSONObject();//此Json中装有很多基本数据
        try {
            devicesPropertiesJson.put(mDeviceProperties.getShortName(), mDeviceProperties.buildJson());
        } catch (JSONException e) {
            if (ZenraVexLog.DEBUG) {
                e.printStackTrace();
            }
        }
        return devicesPropertiesJson;
    }


    /**
     * 调用远程服务器获取订单id
     *
     * @param platformInfo
     * @param callerData
     * @param lis
     */
    public void getOrderIdfromSdkServe(PlatformInfo platformInfo, ChargeData callerData, OnFrameHttpResultListener lis) {
        // Runs asynchronously. The result is delivered to lis by the task, not through the
        // CommonSdkManager callbacks.
        String url = getUrl2(CommonConstants.Url.url, CommonConstants.RequestID.ORDER);

        ZenraVexLog.p("getOrderIdfromSdkServe===============================", "" + url);

        String postData = getPlatformInfoAndDevicesPropertiesandChargeData(platformInfo, callerData).toString();

        getOrderIdfromSdkServeTask = GetOrderIdfromSdkServeTask.newInstance();
        getOrderIdfromSdkServeTask.doRequest(mContext, url, postData, lis);
    }

    /**
     * A null platformInfo or callerData is left out, but device properties are always added.
     * Because keys are short names, two parts with the same short name would overwrite each other.
     */
    private JSONObject getPlatformInfoAndDevicesPropertiesandChargeData(PlatformInfo platformInfo, ChargeData callerData) {
        JSONObject devicesPropertiesJson = new JSONObject();//此Json中装有很多基本数据
        try {
            if (null != platformInfo) {
                devicesPropertiesJson.put(platformInfo.getShortName(), platformInfo.buildJson());
            }
            if (null != callerData) {
                devicesPropertiesJson.put(callerData.getShortName(), callerData.buildJson());
            }
            devicesPropertiesJson.put(mDeviceProperties.getShortName(), mDeviceProperties.buildJson());
        } catch (JSONException e) {
            if (Constants.getInstance().isLogFlag()) {
                e.printStackTrace();
            }
        }
        return devicesPropertiesJson;
    }


    /**
     * 回收请求线程
     */
    public void recyle() {
        if (null != getOrderIdfromSdkServeTask) {
            getOrderIdfromSdkServeTask.doCancel();
        }

        ContextUtil.getInstance().destory();

        getOrderIdfromSdkServeTask = null;

    }
}
