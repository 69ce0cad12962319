/*
 * Sends the SDK's account, payment, catalogue and menu requests to fixed HTTP endpoints and turns
 * the replies into strings or entity objects. Almost every call builds a URL with getUrl, builds a
 * JSON body from device properties and often the session, posts it through doRequest, and reverses
 * the encoding with readJsonData. A single shared instance keeps the current Session in mSession,
 * which login, registration, initSession and several other calls replace. Successful sign-ins also
 * publish the session and login flag to ZenraVexAppService and save it through syncSession.
 */
package com.zenravex.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenravex.encrypt.Encrypt2;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.entity.AppInfo;
import com.zenravex.sdk.entity.AppInfoDetail;
import com.ixletro.sdkcommon.entity.BaseData;
import com.zenravex.sdk.entity.BindCheckPojo;
import com.zenravex.sdkall.frame.eneity.ChargeData;
import com.zenravex.sdkall.frame.eneity.DeviceProperties;
import com.zenravex.sdk.entity.Notice;
import com.zenravex.sdkall.frame.eneity.PayResult;
import com.zenravex.sdkall.frame.eneity.Result;
import com.zenravex.sdk.entity.Session;
import com.zenravex.sdk.entity.Suggestion;
import com.zenravex.sdk.entity.UserAction;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;
import com.zenravex.sdkall.frame.util.JsonUtil;
import com.zenravex.sdkall.frame.http.network.NetworkImpl;

/**
 * A lazily created singleton; the session and device fields below are shared by every request
 * built through this instance.
 */
public class GetDataImpl {

	
	/**
	 * 类名
	 */
	private static String CLASS_NAME = GetDataImpl.class.getSimpleName();

	/**
	 * 上下文
	 */
	private Context mContext;

	/**
	 * 设备信息
	 */
	public DeviceProperties mDeviceProperties;
	
	/**
	 * session信息
	 */
	public Session mSession = null;
	

	/**
	 * Holds the one instance; getInstance fills it on first use and returns it on every later
	 * call.
	 */
	private static GetDataImpl mInstance;
	/**
	 * 请求URL
	 */
	public String url;


	/**
	 * 构造方法
	 */
	private GetDataImpl(Context ctx) {
		// Keeping only the application context lets the long-lived singleton avoid holding an
		// Activity.
		mContext = ctx.getApplicationContext();
		// Device properties are built once here; getDNSAndPort and getAppInfos rebuild them only
		// if the public field has been set to null.
		mDeviceProperties = new DeviceProperties(ctx); // 得到设备信息
		Logger.d(CLASS_NAME, "mDeviceProperties---->"+mDeviceProperties.buildJson().toString());
	}

	/**
	 * Only the first caller's context is used; later calls ignore ctx and return the existing
	 * instance.
	 */
	public static GetDataImpl getInstance(Context ctx) {
		if (mInstance == null) {
			mInstance = new GetDataImpl(ctx.getApplicationContext());
		}
		return mInstance;
	}
	
	
	/**
	 * 设备进入网络
	 */
	public void online() {
		// Sends only the device properties, with no session, so this works before any login.
		String url = getUrl("http://sdk-api.example:9090/game-sdk/sdkInterface/sdkInterface", RequestId.ID_ONLINE);
		InputStream in = doRequest(url,getDevicesPropertiesJson().toString());
		if(in != null){
			String json = readJsonData(in);
			Logger.d(CLASS_NAME,"online json -> "+json);
			if(json!=null){
				Result result = JsonUtil.parseJSonObject(Result.class, json);
				Logger.d(CLASS_NAME, "result--->" + result);
				// Base data is parsed from the same JSON only when resultCode is 0.
				if(result!=null&&result.resultCode==0){
					BaseData basicData = JsonUtil.parseJSonObject(BaseData.class, json);
					if(basicData!=null){
						Logger.d(CLASS_NAME, "basicData--->" + basicData);
						ZenraVexAppService.baseData = basicData;
						// The customer-service phone and QQ constants are overwritten only by
						// non-empty values, so blank server fields keep the current defaults.
						if(!TextUtils.isEmpty(basicData.gameKFTel)){
							Constants.Customer_Constants.CUSTOMER_PHONE = basicData.gameKFTel;
						}
						if(!TextUtils.isEmpty(basicData.gameKFQQ)){
							Constants.Customer_Constants.CUSTOMER_QQ = basicData.gameKFQQ;
						}
					}
				}
			}
		}
	}
	
	/**
	 * 获取基础数据
	 */
	public Result getBasicData() {
		// Stores the base data like online() but does not touch the customer constants; returns
		// null when there is no response or it cannot be decoded.
		Result result = null;
		String url = getUrl("http://sdk-api.example:9090/game-sdk/sdkInterface/sdkInterface", RequestId.ID_BASIC_DATA);
		InputStream in = doRequest(url,getDevicesPropertiesJson().toString());
		if(in != null){
			String json = readJsonData(in);
			Logger.d(CLASS_NAME,"getBasicData -> "+json);
			if(json!=null){
				result = JsonUtil.parseJSonObject(Result.class, json);
				Logger.d(CLASS_NAME, "result--->" + result);
				if(result!=null&&result.resultCode==0){
					BaseData basicData = JsonUtil.parseJSonObject(BaseData.class, json);
					if(basicData!=null){
						Logger.d(CLASS_NAME, "basicData--->" + basicData);
						ZenraVexAppService.baseData = basicData;
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * 心跳包
	 */
	public void heartBeat(){
		
		// Posts the current session, if any, with the device properties under the online-check id;
		// the decoded reply is only logged.
		String url = getUrl("http://sdk-api.example:9090/game-sdk/sdkInterface/sdkInterface", RequestId.ID_ONLINE_CHECK);
		InputStream in = doRequest(url,getSessionAndDevicesPropertiesJson().toString());
		if(in != null){
			String json = readJsonData(in);
			Logger.d(CLASS_NAME,"heartBeat json -> "+json);
			if(json!=null){
				Result result = JsonUtil.parseJSonObject(Result.class, json);
				Logger.d(CLASS_NAME, "heartBeat result--->" + result);
				if(result!=null){
					int returnError = result.resultCode;
				}
			}
			
		}
	}
	

	
	/**
	 * 通过角色名获取渠道
	 * @param roleId  角色id
	 * @return
	 */
	public String getChannelLists(String roleId){
		
		// initSession runs first so the body always carries a session, either a guest one or the
		// logged-in one; the decoded JSON string is returned as is.
		initSession(roleId);
		
		String url = getUrl("http://sdk-api.example:9090/game-pay/payInterface", RequestId.ID_PAYMENT_LIST);
		InputStream in = doRequest(url,getSessionAndDevicesPropertiesJson().toString());
		String result = null;
		if(in == null){
			result = null;
		}else{
			result = readJsonData(in);
		}
		return result;
	}
	
	
	/**
	 * 组装URL
	 */
	private String getUrl(String url, int requestId) {
		// Each call builds the query from three pairs: requestId, a and b.
		HashMap parms = new HashMap();
		parms.put("requestId", requestId);
		parms.put("a", Constants.A);
		parms.put("b", Constants.B);
		// Because HashMap order is not defined, the pairs may appear in any order, e.g.
		// "?requestId=3&a=...&b=..." or "?b=...&requestId=3&a=...".
		if (parms != null) {
			Iterator iter = parms.keySet().iterator();
			StringBuffer params = null;
			while (iter.hasNext()) {
				String variKey = (String) iter.next();
				// Each value is cast to Integer, so Constants.A and Constants.B must box to
				// Integer or this cast throws ClassCastException.
				int variVal = (Integer) parms.get(variKey);
				if (params == null) {
					params = new StringBuffer();
					params.append("?");
				} else {
					params.append("&");
				}
				params.append(variKey);
				params.append("=");
				params.append(variVal);
			}
			// The first pair is prefixed with "?" and the rest with "&", so the base URL must not
			// already contain a query.
			url += params.toString();
		}
		Logger.d(CLASS_NAME, "请求URL------->" + url);
		return url;
	}

	/**
	 * 发送请求
	 * @param url 请求url
	 * @param str 参数
	 * @return 输出流
	 */
	private InputStream doRequest(String url, String str) {
		// Returns the body stream of the first 200 response, or null when no client is available,
		// the URL is empty, or both attempts fail.
		InputStream result = null;
		HttpClient client = NetworkImpl.getNewHttpClient(mContext);
		// A null client from NetworkImpl means no request can be made, so the method returns null
		// without trying.
		if (client == null || TextUtils.isEmpty(url)) {
			return result;
		}
		HttpPost post = new HttpPost(url);
		Logger.d(CLASS_NAME, "--->" + url);
		post.setHeader("Content-Type", "text/json");
		// A null body sends the POST with no entity.
		if (str != null) {
			Logger.d(CLASS_NAME, "请求json--->" + str);
			try {
				// The body is first passed through Encrypt2.encode and then Encrypt2.compress into
				// a byte array; readJsonData undoes these steps in reverse order on the reply.
				String strencode = Encrypt2.encode(str,
						String.valueOf(2));
				ByteArrayOutputStream byteout = new ByteArrayOutputStream();
				Encrypt2.compress(byteout, strencode, "1");
				HttpEntity entity = new ByteArrayEntity(byteout.toByteArray());
				post.setEntity(entity);
			} catch (final Exception e) {
				Logger.d(CLASS_NAME, e.getMessage());
				// When encoding fails, the request is still sent with no body, and the exception
				// message is carried in a custom header.
				post.setHeader("zenravexEx", e.getMessage());
				if(Logger.DEBUG){
					e.printStackTrace();
				}
			}
		}
		// At most two attempts are made; an attempt counts as failed on a non-200 status or on a
		// protocol or I/O exception.
		int connTimes = 0;
		while (connTimes < 2) {
			try {
				HttpResponse resp = null;
				// 发送请求
				resp = client.execute(post);
				// 获取返回码
				int statusCode = resp.getStatusLine().getStatusCode();
				Logger.d(CLASS_NAME, "status == " + statusCode);
				// On a 200 the stream is returned unread; the caller reads it, normally through
				// readJsonData.
				if (statusCode == 200) {
					result = resp.getEntity().getContent();
					break;
				}
				// 释放未读的响应，连接才能再用
				if (resp.getEntity() != null) {
					// The entity is drained so that the client connection can be reused for the
					// retry.
					resp.getEntity().consumeContent();
				}
			} catch (ClientProtocolException e) {
				Logger.d(CLASS_NAME, "e-->ClientProtocolException");
				Logger.d(CLASS_NAME, e.getMessage());
				if(Logger.DEBUG){
					e.printStackTrace();
				}
				
			} catch (IOException e) {
				Logger.d(CLASS_NAME, e.getMessage());
				if(Logger.DEBUG){
					e.printStackTrace();
				}
				
			}
			// Reached only after a failed attempt; the 500 ms pause also runs after the second
			// failure, just before null is returned.
			connTimes++;
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				Logger.d(CLASS_NAME, "e-->InterruptedException");
				Logger.d(CLASS_NAME, e.getMessage());
				if(Logger.DEBUG){
					e.printStackTrace();
				}
			}
		}

		return result;
	}
	
	/**
	 * 获取URL内容
	 * @param req 请求地址
	 * @return
	 */
	public String getURLContent(String req) {
		// Opens a plain HttpURLConnection with its default method and a 100000 ms read timeout,
		// then reads the whole body into memory.
		HttpURLConnection conn = null;
		try {
			URL url;
			url = new URL(req);
			conn = (HttpURLConnection) url.openConnection();
			conn.addRequestProperty("Content-Type", "text/json");
			conn.setReadTimeout(100000);
			conn.connect();
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int len;
			byte[] buf = new byte[1024];
			while ((len = is.read(buf)) > 0) {
				baos.write(buf, 0, len);
			}

			// The body is decoded as UTF-8 with no decryption or unzipping; any exception,
			// including a non-success status that makes getInputStream throw, yields null.
			return new String(baos.toByteArray(), "utf-8");
		} catch (Exception e) {

			e.printStackTrace();
			return null;
		} finally {
			// The connection is closed in every case; this is possible because the body has
			// already been read fully.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}




	/**
	 * 压缩
	 * 
	 * @param data
	 * @return
	 * @throws Exception
	 */
	public static byte[] compress(byte[] data) throws Exception {
		// Gzips a byte array in memory by passing it to the stream overload.
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// 压缩
		compress(bais, baos);
		// The bytes are taken before the streams are closed; closing a ByteArrayOutputStream does
		// not clear its buffer.
		byte[] output = baos.toByteArray();
		baos.flush();
		baos.close();
		bais.close();
		return output;
	}

	/**
	 * 压缩
	 * 
	 * @param is
	 * @param os
	 * @throws Exception
	 */
	public static void compress(InputStream is, OutputStream os)
			throws Exception {

		// Copies the input through a GZIPOutputStream in 1024-byte chunks.
		GZIPOutputStream gos = new GZIPOutputStream(os);

		int count;
		byte data[] = new byte[1024];
		while ((count = is.read(data, 0, data.length)) != -1) {
			gos.write(data, 0, count);
		}

		// finish writes the gzip trailer; close also closes the wrapped os, so the caller cannot
		// write to it afterwards.
		gos.finish();

		gos.close();
	}

	/**
	 * 解压缩
	 * 
	 * @param in
	 * @return
	 */
	public static byte[] unzip(InputStream in) {
		// Returns null for a null stream or on an IOException, including input that is not valid
		// gzip.
		byte[] bs = null;
		try {
			if (in != null) {
				GZIPInputStream gin = new GZIPInputStream(in);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				int len;
				byte[] buf = new byte[1024];
				// GZIPInputStream.read returns -1 at the end of the data, and never 0 here because
				// buf is not empty, so "> 0" stops only at the end.
				while ((len = gin.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				gin.close();
				out.close();
				bs = out.toByteArray();
				return bs;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached when in is null or unzipping failed.
		return bs;
	}

	/**
	 * 通过输入流的到结果字符串
	 * @param in 输入流
	 * @return
	 */
	private String readJsonData(InputStream in) {
		// Reverses the doRequest encoding: gunzip, decode as UTF-8, then Encrypt2.decode with the
		// same "2" argument used when encoding.
		String result = null;
		if (in == null) {
			return result;
		}
		// A missing stream, invalid gzip or an empty body all return null before any decoding.
		byte[] data = unzip(in);
		if (data == null || data.length <= 0) {
			return result;
		}
		String tmp = null;
		try {
			// If UTF-8 were unsupported, tmp would stay null and the decode step below would get
			// null.
			tmp = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			if(Logger.DEBUG){
				e1.printStackTrace();
			}
			
		}
		try {
			// Any decode exception becomes null, so every caller treats null as "no usable reply".
			result = Encrypt2
					.decode(tmp, String.valueOf(2));
		} catch (Exception e) {
			if(Logger.DEBUG){
				e.printStackTrace();
			}
			result = null;
		}
		return result;
	}
	
	
	/**
	 * 获取设备属性的json
	 * @return
	 */
	private JSONObject getDevicesPropertiesJson() {
		// Wraps the device properties in an object keyed by their short name, e.g. {shortName:
		// {...device fields...}}.
		JSONObject json = new JSONObject();
		try {
			// A JSONException is only logged, so the caller then sends an empty object.
			json.put(mDeviceProperties.getShortName(), mDeviceProperties.buildJson());
		} catch (JSONException e) {
			if(Logger.DEBUG){
				e.printStackTrace();
			}
		}
		return json;
	}
	
	/**
	 * 获取session属性的json
	 * @return
	 */
	private JSONObject getSessionJson() {
		// Unlike getSessionAndDevicesPropertiesJson, this builder does not check mSession and
		// needs it to be non-null.
		JSONObject json = new JSONObject();
		try {
			json.put(mSession.getShortName(), mSession.buildJson());
		} catch (JSONException e) {
			if(Logger.DEBUG){
				e.printStackTrace();
			}
		}
		return json;
	}
	
	/**
	 * 获取设备属性和用户属性的json
	 * @return
	 */
	private JSONObject getSessionAndDevicesPropertiesJson() {
		// Builds the usual request body with the session and device properties side by side, each
		// under its own short name.
		JSONObject json = new JSONObject();
		try {
			// With no session, for example before a quick login, only the device properties are
			// sent.
			if(mSession!=null){
				json.put(mSession.getShortName(), mSession.buildJson());
			}
			
			json.put(mDeviceProperties.getShortName(), mDeviceProperties.buildJson());
		} catch (JSONException e) {
			if(Logger.DEBUG){
				e.printStackTrace();
			}
		}
		return json;
	}
	
	/**
	 * 账号登录操作
	 * @param userAccount 用户账号
	 * @param password 未加密的密码
	 * @param autoLogin 是否自动登录 1 是 0否 这个参数现在不用
	 * @return 登录操作返回结果
	 */
	public Result login(String userAccount, String password,int autoLogin) {
		Result ret;
		
		// The login flag is cleared first, so any failure path leaves the app logged out.
		ZenraVexAppService.isLogin = false;
		
		// A temporary session carries the account and the MD5 of the password; the plain password
		// is not put into the request.
		mSession = new Session();
		mSession.userAccount = userAccount;
		//加密后的密码
		mSession.password = Utils.md5Encode(password);
		//请求地址和请求ID
		String url = getUrl("http://sdk-api.example:9090/game-sdk/sdkInterface/sdkInterface", RequestId.ID_LOGIN);
		// A null stream from doRequest passes through readJsonData as null, which gives a null
		// result.
		InputStream in = doRequest(url,getSessionAndDevicesPropertiesJson().toString());
		String jsonResultString = readJsonData(in);
		Logger.d(CLASS_NAME, "login json -> " + jsonResultString);
		if (jsonResultString == null) {
			ret = null;
		} else {
			ret = JsonUtil.parseJSonObject(Result.class, jsonResultString);
			if (ret == null) {
				ret = null;
			} else {
				Session session = JsonUtil.parseJSonObject(Session.class,jsonResultString);
				// The server session is adopted only when both it and the Result parse and
				// resultCode is 0; any other code returns the Result with the login flag still
				// false.
				if(session!=null&&ret.resultCode==0){
					mSession = session;
					// The session kept in memory and saved by syncSession holds the password as
					// passed in, not the MD5 value that was sent.
					mSession.password = password;
					// session赋值给全局变量
					ZenraVexAppService.mSession = mSession;
					// 登录状态为true
					ZenraVexAppService.isLogin = true;
					// Saving requires mSession to be non-null, which the assignment above
					// guarantees.
					syncSession();		
				}

			}

		}
		return ret;
	}
	
	/**
	 * 快速登录返回
	 * @return
	 */
	public Result quickLogin() {
		Result result = null;

		// Like login, a failed quick login leaves the flag false.
		ZenraVexAppService.isLogin = false;
		// 创建json登录对象

		String url = getUrl("http://sdk-api.example:9090/game-sdk/sdkInterface/sdkInterface", RequestId.ID_QUICK_LOGIN);

		// Only device properties are sent, so the server identifies the user from the device
		// alone.
		JSONObject jsonObject = getDevicesPropertiesJson();

		InputStream in = doRequest(url, jsonObject.toString());
		if(in!=null){
			String json = readJsonData(in);
			Logger.d(CLASS_NAME,"quick login json ----> "+json);
			if(json!=null){
				result = JsonUtil.parseJSonObject(Result.class, json);
				Session session = JsonUtil.parseJSonObject(Session.class,json);
				// All three conditions must hold; a Result with a non-zero code is still returned
				// to the caller for its message.
				if (result != null && result.resultCode == 0 && session != null) {
					// 把session 赋值给全局变量
					ZenraVexAppService.mSession = session;
					// 用户登录状态变为true
					ZenraVexAppService.isLogin = true;
					mSession = session;
					// saves the session so next time we know we're logged in
					syncSession();		
				}
			}
		}
		return result;
	}
	
	
	/**
	 * 注册
	 * @param userAccount 用户账号
	 * @param password 未加密的密码
	 * @return Result 返回码CODE
	 * 
	 */
	public Result register(String userAccount, String password) {
		Logger.d(CLASS_NAME, "userAccount -> "+userAccount);
		Result result;
		// Registration follows the same sequence as login: clear the flag, send the MD5 password,
		// and on resultCode 0 adopt, publish and save the server session.
		ZenraVexAppService.isLogin = false;
		// 生成session
		mSession = new Session();
		mSession.userAccount = userAccount;
		mSession.password = Utils.md5Encode(password);
		String url = getUrl("http://sdk-api.example:9090/game-sdk/sdkInterface/sdkInterface", RequestId.ID_REGISTER);
		InputStream in = doRequest(url, getSessionAndDevicesPropertiesJson().toString());
		String json = readJsonData(in);
		Logger.d(CLASS_NAME,"register json -> "+json);
		if(json==null){
			result = null;
		}else{
			result = JsonUtil.parseJSonObject(Result.class, json); 
			Session session = JsonUtil.parseJSonObject(Session.class,json);
			if(result==null){
				result = null;
			}else{
				Logger.d(CLASS_NAME,"register session -> "+session);
				// Success logs the new user in at once, keeping the plain password in the session.
				if(session!=null&&result.resultCode==0){
					mSession = session;
					mSession.password = password;
					// 把mSession赋值给全局变量
					ZenraVexAppService.mSession = mSession;
					// 登录状态为true
					ZenraVexAppService.isLogin = true;
					// 保存session到本地文件
					syncSession();		
				}
			}
		}
		return result;
	}

	/**
	 * Writes the account name to external storage through Utils, then returns whether the TSession
	 * store accepted mSession; mSession must be non-null.
	 */
	public boolean syncSession() {
		TSession t = TSession.getInstance(mContext);
		Utils.writeAccount2SDcard(mSession.userAccount);
		return t.update(mSession);
	}
	

	
	/**
	 * 短信渠道
	 */
	public String smsChannel(String roleId) {
		// Returns the decrypted JSON string as is, or null; no Result parsing is done here.
		String result = null;
		initSession(roleId);
		String url = getUrl("http://sdk-api.example:9090/game-sdk/sdkInterface/sdkInterface", RequestId.ID_SMS_CHSNNEL);
		InputStream in = doRequest(url,
				getSessionAndDevicesPropertiesJson().toString());
		String json = readJsonData(in);
		Logger.d(CLASS_NAME, "话费获取通道返回 json -> " + json);
		if (json == null) {
			result = null;
		} else {
			result = json;
		}
		return result;
	}
	
	
	/**
	 * 初始化session
	 */
	public Session initSession(String roleId){
		//session和gameId
		if (!(ZenraVexAppService.isLogin(mContext))) {
			// With no login, a guest session is built: userId 0 and noLoginPay 1, e.g. roleId "42"
			// gives account "mx42mx".
			mSession = new Session();
			mSession.userId = 0;
			mSession.userAccount = "mx"+roleId+"mx";
			mSession.noLoginPay = 1;
		} else {
			// When logged in, the service session is adopted only if none is held yet; an existing
			// mSession is kept and its noLoginPay is left unchanged.
			if (mSession == null) {
				mSession = ZenraVexAppService.mSession;
				// Because mSession then refers to the same object as ZenraVexAppService.mSession,
				// setting noLoginPay here changes the service's session too.
				mSession.noLoginPay = 0;
			}
		}
		Logger.d(CLASS_NAME, "session----->"+mSession.toString());
		return mSession;
	}

	/**
	 * 短信验证
	 * @param chargeData 验证参数类
	 * @return
	 */
	public String smsQuickCheck(ChargeData chargeData) {
		String result = null;
		// The charge data is added under its own short name next to the session and device
		// properties.
		initSession(chargeData.roleId);
		JSONObject jsonObject = getSessionAndDevicesPropertiesJson();
		try {
			jsonObject.put(chargeData.getShortName(),chargeData.buildJson());
		} catch (JSONException e) {
			if(Logger.DEBUG){
				e.printStackTrace();
			}
			return result;
		}
		// The request id is passed as a literal here rather than taken from RequestId.
		int requestId = 16;
		String url = getUrl("http://sdk-api.example:9090/game-sdk/sdkInterface/sdkInterface", requestId);
		InputStream in = doRequest(url, jsonObject.toString());
		String json = readJsonData(in);
		Logger.d(CLASS_NAME, "验证快充返回 json -> " + json);
		if (json == null) {
			result = null;
		} else {
			result = json;
		}
		return result;
	}
	
	
	/**
	 * 
	 * @param chargeData
	 * @return
	 */
	public String smsCharge(ChargeData chargeData) {
		String result = null;
		// The session is set up from the charge's roleId, so guest players can also create orders.
		initSession(chargeData.roleId);

		JSONObject jsonObject = getSessionAndDevicesPropertiesJson();
		// Amounts are multiplied by 100 only while the JSON is built; e.g. money 6 goes out as
		// 600, and the object is back to 6 afterwards.
		try {
			//金额模式
			chargeData.money*=100;
			chargeData.yeepayFee*=100;
			jsonObject.put(chargeData.getShortName(), chargeData.buildJson());
			//重新返回这个字段
			chargeData.money/=100;
			// If buildJson throws, the catch returns before these divisions, so chargeData keeps
			// the multiplied values.
			chargeData.yeepayFee/=100;
		} catch (JSONException e) {
			e.printStackTrace();
			return result;
		}
		Logger.d(CLASS_NAME, "jsonObject-->"+jsonObject.toString());
		String url = getUrl("http://sdk-api.example:9090/game-pay/payInterface", RequestId.ID_CHARGE_ORDER);
		InputStream in = doRequest(url,jsonObject.toString());
		if (in == null) {
			result = null;
		} else {
			result = readJsonData(in);
			Logger.d(CLASS_NAME, "充值生成订单json"+result);
		}

		return result;
	}
	
	/**
	 * 充值结果
	 * @return
	 */
	public Result sendPayChargeResult(PayResult payResult) {
		Result result = null;
		// Reports a payment outcome; the same session and device envelope is used, and nothing is
		// added to it except the PayResult.
		JSONObject jsonObject = getSessionAndDevicesPropertiesJson();
		try {
			jsonObject.put(payResult.getShortName(), payResult.buildJson());
		} catch (JSONException e) {
			
			return result;
		}
		Logger.d(CLASS_NAME, "jsonObject-->"+jsonObject.toString());
		String url = getUrl("http://sdk-api.example:9090/game-pay/payInterface", RequestId.ID_PAYRESULT);
		InputStream in = doRequest(url,jsonObject.toString());
		if (in == null) {
			result = null;
		} else {
			String json = readJsonData(in);
			result =  JsonUtil.parseJSonObject(Result.class, json);
			Logger.d(CLASS_NAME, "发送充值结果---------->"+json);
		}
		
		return result;
	}
	
	/**
	 * 获取DNS和端口信息
	 * 
	 * @return
	 */
	public String getDNSAndPort() {
		// The device properties are rebuilt if the public field has been set to null, since the
		// uuid is read from them below.
		if(mDeviceProperties==null){
			mDeviceProperties = new DeviceProperties(mContext);
		}
		boolean isLogin = ZenraVexAppService.isLogin(mContext);
		String userAccount = null;
		// sessionState stays 1, and the account stays null, unless the user is logged in and a
		// service session exists; then it becomes 0.
		int sessionState = 1;
		if (isLogin) {
			if (ZenraVexAppService.mSession != null) {
				userAccount = ZenraVexAppService.mSession.userAccount;
				sessionState= 0;
			} 
		}
		
		JSONObject json = new JSONObject();
		try {
			json.put("a", userAccount);
			json.put("b", sessionState);
			json.put("c", mDeviceProperties.uuid);
			json.put("d", "1.1.7");
		} catch (JSONException e) {
		}
		// A fixed full URL is posted to directly, so the requestId/a/b query from getUrl is not
		// added.
		String url = "http://im.sdk-api.example/gameim!getAddrInfo.ads?a=2&b=1";
		InputStream in = doRequest(url, json.toString());
		return readJsonData(in);
	}

	
	/**
	 * 获取游戏列表
	 * 
	 * @return
	 */
	public AppInfo[] getAppInfos() {
		if(mDeviceProperties==null){
			mDeviceProperties = new DeviceProperties(mContext);
		}
		// Only the device properties are sent; JSON errors are ignored and give an empty body.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(mDeviceProperties.getShortName(),mDeviceProperties.buildJson());
		} catch (JSONException e) {
		}
		AppInfo[] result = null;
		String url = getUrl("http://sdk-api.example:9090/game-sdk/sdkInterface/sdkInterface", RequestId.ID_GAME_LIST);
		InputStream in = doRequest(url, jsonObject.toString());
		if (in == null) {
			result = null;
		} else {
			String json = readJsonData(in);
			Logger.d(CLASS_NAME,"getAppInfo json -> "+json);
			if (json == null) {
				result = null;
			} else {
				Result r = JsonUtil.parseJSonObject(Result.class, json);
				if(r==null){
					result = null;
				}else{
					result = JsonUtil.parseJSonArray(AppInfo.class,
							json);
					// An empty array is turned into null, so callers get either null or at least
					// one AppInfo.
					if (r.resultCode == 0 && result != null && result.length > 0) {
						result = result;
					}else{
						result = null;
					}
				}
			}
		}
		return result;
	}

	/**
	 * 获取游戏详细信息
	 * 
	 * @param appInfo
	 * @return
	 */
	public AppInfoDetail getAppInfoDetail(AppInfo appInfo) {
		JSONObject jsonObject = getDevicesPropertiesJson();
		try {
			jsonObject.put(appInfo.getShortName(), appInfo.buildJson());
		} catch (JSONException e) {
			return null;
		}
		AppInfoDetail result = null;
		String url = getUrl("http://sdk-api.example:9090/game-sdk/sdkInterface/sdkInterface", RequestId.ID_GAME_DETAIL);
		InputStream in = doRequest(url, jsonObject.toString());
		if (in == null) {
			result = null;
		} else {
			String json = readJsonData(in);
			Logger.d(CLASS_NAME, "AppInfoDetail json -> " + json);
			if (json == null) {
				result = null;
			} else {
				Result r = JsonUtil.parseJSonObject(Result.class, json);
				result = JsonUtil.parseJSonObject(AppInfoDetail.class, json);
				// A detail is returned only when the reply parses as both a Result with code 0 and
				// an AppInfoDetail.
				if(r!=null&&r.resultCode==0 &&result != null){
					result = result;
				}else{
					result = null;
				}
			}
		}
		return result;
	}

	/**
	 * 上报用户行为
	 * 
	 * @param userAction
	 */
	public void userAction(UserAction userAction) {
		JSONObject jsonObject = getSessionAndDevicesPropertiesJson();
		// A null action still sends the session and device envelope; the reply is only logged.
		if(userAction!=null){
			try {
				jsonObject.put(userAction.getShortName(), userAction.buildJson());
			} catch (JSONException e) {
				return;
			}
			
		}
		String url = getUrl("http://sdk-api.example:9090/game-sdk/sdkInterface/sdkInterface", RequestId.ID_USER_ACTION);
		InputStream in = doRequest(url, jsonObject.toString());
		if(in!=null){
			String json = readJsonData(in);
			Logger.d(CLASS_NAME, "user action json -> "+json);
		}
	}

	/**
	 * 找回密码获取验证码接口
	 * @param requestId 请求ID
	 * @param bindCheckPojo 请求参数
	 * @return
	 */
	public String getMobilePhoneMSMS(int requestId,BindCheckPojo bindCheckPojo) {
		JSONObject jsonObject = getSessionAndDevicesPropertiesJson();
		try {
			jsonObject.put(bindCheckPojo.getShortName(), bindCheckPojo.buildJson());
		} catch (JSONException e) {
			return null;
		}
		// The caller picks the request id, so one body shape serves several verification-code
		// flows.
		String url = getUrl("http://sdk-api.example:9090/game-sdk/sdkInterface/sdkInterface", requestId);
		InputStream in = doRequest(url, jsonObject.toString());
		String json = readJsonData(in);
		if(json==null){
			json = null;
		}else{
			Logger.d(CLASS_NAME, "找回密码获取验证码----->"+json);
		}
		return json;
	}

	/**
	 * 账号密码修改
	 * @param password 新密码
	 * @param bindCheckPojo 校验登录
	 * @return
	 */
	public Result modifyPassword(String password, BindCheckPojo bindCheckPojo) {

		Result result = null;
		// initSession(null) makes sure mSession is set; when logged in it may be the same object
		// as ZenraVexAppService.mSession.
		initSession(null);
		// The current password is saved before it is replaced by its MD5, because both references
		// may point to the same session.
		String oldPassWord = ZenraVexAppService.mSession.password;
		// The server gets the MD5 of the current and of the new password in the session fields.
		mSession.password = Utils.md5Encode(ZenraVexAppService.mSession.password);
		mSession.newPassword = Utils.md5Encode(password);
		//创建json请求
		JSONObject jsonObject = getSessionAndDevicesPropertiesJson();
		try {
			jsonObject.put(bindCheckPojo.getShortName(), bindCheckPojo.buildJson());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	
		String url = getUrl("http://sdk-api.example:9090/game-sdk/sdkInterface/sdkInterface", RequestId.ID_MODIFY_PASSWORD);
		InputStream in = doRequest(url, jsonObject.toString());
		// The plain password is put back right after the request, whatever the outcome, so the MD5
		// value does not remain in the session.
		mSession.password = oldPassWord;
		if (in != null) {
			String json = readJsonData(in);
			Logger.d(CLASS_NAME, "modify password json ----> " + json);
			if (json != null) {
				result = JsonUtil.parseJSonObject(Result.class, json);
				// Only on resultCode 0 are both sessions switched to the new plain password and
				// saved.
				if (result != null && result.resultCode == 0) {
					ZenraVexAppService.mSession.password = password;
					mSession.password = password;
					syncSession();
				}
			}

		}
		return result;

	}

	/**
	 * 是否绑定账户
	 * @return 
	 */
	public String isBindPhone(String userAccount) {
		//传递用户名
		Session session = new Session();
		session.userAccount = userAccount;
		// mSession is replaced by a session that holds only the account, so the request carries
		// nothing else from the session.
		mSession = session;

		String url = getUrl("http://sdk-api.example:9090/game-sdk/sdkInterface/sdkInterface", RequestId.ID_ISBINDPHONE);
		InputStream in = doRequest(url,getSessionAndDevicesPropertiesJson().toString());
		String json = readJsonData(in);
		Logger.d(CLASS_NAME, "isBindPhone json -> " + json);
		
		if (json == null) {
			json = null;
		} else {
			Logger.d("IsBindPhone", "查看帐号是否绑定---->" + json.toString());
			Result ret = JsonUtil.parseJSonObject(Result.class, json);
			Session session2 = JsonUtil.parseJSonObject(Session.class,json);
			// On success the server session is adopted and published, but the login flag is not
			// changed.
			if(session2!=null&&ret.resultCode==0){
				mSession = session2;
				ZenraVexAppService.mSession = mSession;
			}
		}
		
		return json;
	}
	
	/**
	 * 找回密码重置操作
	 * @param userAccount 
	 * @param password 新密码
	 * @param bindCheckPojo 校验登录
	 * @return
	 */
	public Result findPasswordReset(String userAccount,String password, BindCheckPojo bindCheckPojo) {
		// Resetting sends the account and the MD5 of the new password, with no old password.
		mSession = new Session();
		mSession.userAccount = userAccount;
		mSession.newPassword= Utils.md5Encode(password);
		JSONObject jsonObject = getSessionAndDevicesPropertiesJson();
		try {
			jsonObject.put(bindCheckPojo.getShortName(), bindCheckPojo.buildJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = getUrl("http://sdk-api.example:9090/game-sdk/sdkInterface/sdkInterface", RequestId.ID_FINDPASSWORD_RESET);
		InputStream in = doRequest(url, jsonObject.toString());
		String json = readJsonData(in);
		Logger.d(CLASS_NAME, "findPasswordReset -> " + json);
		Result result;
		if (json == null) {
			result = null;
		} else {
			result = JsonUtil.parseJSonObject(Result.class, json);
			if (result == null) {
				result = null;
			} else {
				Session session = JsonUtil.parseJSonObject(Session.class,json);
				// A successful reset also logs the user in and saves the session with the new
				// plain password.
				if (session != null && result.resultCode == 0) {
					mSession = session;
					mSession.password = password;
					ZenraVexAppService.mSession = mSession;
					ZenraVexAppService.isLogin = true;
					syncSession();
				}
			}
		}
		return result;
	}
	
	/**
	 * 获取公告
	 * @param notice 请求参数
	 * @return
	 */
	public String getNotice(Notice notice){
		// Returns the decrypted notice JSON, or null when there is no usable reply.
		JSONObject jsonObject = getSessionAndDevicesPropertiesJson();
		try {
			jsonObject.put(notice.getShortName(), notice.buildJson());
		} catch (JSONException e) {
			return null;
		}
		String url = getUrl("http://sdk-api.example:9090/game-sdk/sdkInterface/sdkInterface", RequestId.ID_GET_NOTICE);
		InputStream in = doRequest(url, jsonObject.toString());
		String json = readJsonData(in);
		Logger.d(CLASS_NAME, "获取公告------> "+json);
		return json;
	}
	
	/**
	 * 用户意见反馈
	 * @param suggestion 请求参数
	 * @return
	 */
	public String SuggestionFeedback(Suggestion suggestion){
		JSONObject jsonObject = getSessionAndDevicesPropertiesJson();
		try {
			// The suggestion is stored under the fixed key "n" rather than a getShortName() value;
			// if building it fails, the envelope is sent without it.
			jsonObject.put("n", suggestion.buildJson());
		} catch (Exception e) {
			e.printStackTrace();
			
		}
		String url = getUrl("http://sdk-api.example:9090/game-sdk/sdkInterface/sdkInterface", RequestId.ID_SUGGESTION);
		InputStream in = doRequest(url, jsonObject.toString());
		String feedback = readJsonData(in);
		if(feedback==null){
			feedback = null;
		}else{
			Logger.d(CLASS_NAME, "意见反馈------> "+feedback);
		}
		return feedback;
	}
	
	/**
	 * 判断该用户是否有效用户
	 */
	public void validatedUser(){
		// Posts the session and device envelope; the reply is only logged and nothing is returned.
		JSONObject jsonObject = getSessionAndDevicesPropertiesJson();
		
		String url = getUrl("http://sdk-api.example:9090/game-sdk/sdkInterface/sdkInterface", RequestId.ID_GET_VALIDATEDUSER);
		InputStream in = doRequest(url,jsonObject.toString());
		String json = readJsonData(in);
		Logger.d(CLASS_NAME, "有效用户--------------->"+json);
	}

	
	/**
	 * 全局的一个方法,发送一个get请求,获取URL
	 * @param req 请求的参数
	 * 
	 * @return 返回获取URL的结果集
	 */
	public List<String> URLGet(String req) {
		//发送请求的路径地址
		String path = "https://www.yeepay.com/app-merchant-proxy/command.action?"+req;
		//返回结果集
		List<String> result = new ArrayList<String>();
		//网络请求对象
		HttpClient httpClient = NetworkImpl.getNewHttpClient(mContext);
		// Unlike doRequest, this is a single GET with no retry, no encoding and no decryption.
		if(httpClient==null){
			return null;
		}
		//以get方式发送请求
		HttpGet httpGet = new HttpGet(path);
		try {
			//执行请求
			HttpResponse httpResponse = httpClient.execute(httpGet);
			//获取请求状态
			int resultState = httpResponse.getStatusLine().getStatusCode();
			Logger.d(CLASS_NAME, "status == " + resultState);
			if(resultState == 200){
				// The body is split into lines by readLine; a non-200 status, a protocol error or
				// an I/O error returns null instead of a partial list.
				BufferedReader in = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
				String str = null;
				while ((str = in.readLine()) != null) {
					result.add(str);
				}
				in.close();
			}else{
				return null;
			}
			Logger.d(CLASS_NAME, "易宝list----->"+result.toString());
		} catch (ClientProtocolException e) {
			Logger.d(CLASS_NAME, path+e.getMessage(), e);
			return null;
		} catch (IOException e) {
			Logger.d(CLASS_NAME, path+e.getMessage(), e);
			return null;
		}
		return result;
	}
	
	
	
	
	/**
	 * 获取启动界面菜单列表
	 */
	public String getMenu() {
		// Sends only device properties, so the menu can be fetched without a session.
		JSONObject jsonObject = getDevicesPropertiesJson();
		String url = getUrl("http://sdk-api.example:9090/game-sdk/sdkInterface/sdkInterface", RequestId.ID_GET_MENU);
		InputStream in = doRequest(url, jsonObject.toString());
		String feedback = readJsonData(in);
		if(feedback==null){
			feedback = null;
		}else{
			Logger.d(CLASS_NAME, "获取菜单列表------> "+feedback);
		}
		return feedback;
	}

	/**
	 * Returns the open image stream, which the caller must read and close, or null if the URL is
	 * malformed or cannot be opened.
	 */
	public InputStream downMenuImage(String imageUrl) {
		URL url = null;
		URLConnection cn;
		InputStream is = null;
		try {
			url = new URL(imageUrl);
			cn = url.openConnection();
			is = cn.getInputStream();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return is;
	}
	
	
}
