/*
 * Base for the framework-server tasks, which run as AsyncTasks producing a String. doRequest
 * encodes and gzips the JSON body, posts it with up to two attempts, and returns the raw body of a
 * 200 response. readJsonData then un-gzips that stream and decodes it back to JSON text. Encoding
 * and decoding both pass the same second argument to Encrypt2.
 */
package com.zenravex.sdkall.frame.http;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zenravex.encrypt.Encrypt2;
import com.zenravex.sdkall.frame.http.network.NetworkImpl;
import com.zenravex.sdkall.frame.util.ZenraVexLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;

/**
 * 框架服务器的传输：提交 gzip(Encrypt2.encode(json, "2"))，应答先解压再 Encrypt2.decode。
 */
public abstract class BaseSdkHttpTask extends AsyncTask<String, Void, String> {

	private static final String CLASS_NAME = BaseSdkHttpTask.class.getSimpleName();

	/**
	 * 提交请求，最多两次，失败后间隔500毫秒重试。
	 * @return 状态码为 200 的应答流，失败时为 null
	 */
	protected InputStream doRequest(Context ctx, String url, String str) {
		HttpClient client = NetworkImpl.getNewHttpClient(ctx);
		// Returns null at once, without any attempt, when no client is available or the URL is
		// empty.
		if (client == null || TextUtils.isEmpty(url)) {
			return null;
		}
		HttpPost httpPost = new HttpPost(url);
		httpPost.setHeader("Content-Type", "text/json");
		// When str is null, the POST is sent with no body.
		if (str != null) {
			ZenraVexLog.d(CLASS_NAME, "请求json--->" + str);
			try {
				ByteArrayOutputStream byteout = new ByteArrayOutputStream();
				// The body is encoded first and then compressed into byteout.
				Encrypt2.compress(byteout, Encrypt2.encode(str, String.valueOf(2)), "1");
				httpPost.setEntity(new ByteArrayEntity(byteout.toByteArray()));
			} catch (Exception e) {
				ZenraVexLog.d(CLASS_NAME, e.getMessage());
				httpPost.setHeader("zenravexEx", e.getMessage());
			}
		}
		// Two attempts, with a 500 ms sleep after each failed one. For example, a 500 response and
		// then a 200 returns the second stream after about 500 ms; two failures return null after
		// about 1000 ms.
		for (int times = 0; times < 2; times++) {
			try {
				HttpResponse httpResponse = client.execute(httpPost);
				int status = httpResponse.getStatusLine().getStatusCode();
				ZenraVexLog.d(CLASS_NAME, "status == " + status);
				if (status == 200) {
					// The caller owns this stream; readJsonData closes it through the
					// GZIPInputStream.
					return httpResponse.getEntity().getContent();
				}
			} catch (IOException e) {
				ZenraVexLog.d(CLASS_NAME, url + " : " + e.getMessage());
			}
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				// An interrupt during the pause ends the attempts with null.
				return null;
			}
		}
		return null;
	}

	/** 解压并解码应答；失败时为 null */
	protected String readJsonData(InputStream in) {
		try {
			GZIPInputStream gin = new GZIPInputStream(in);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			// read returns -1 at end of stream, so the loop stops there.
			while ((len = gin.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			gin.close();
			// The bytes are treated as UTF-8 text before decoding.
			String json = Encrypt2.decode(new String(out.toByteArray(), "UTF-8"), String.valueOf(2));
			ZenraVexLog.d(CLASS_NAME, "应答json--->" + json);
			return json;
		} catch (Exception e) {
			if (ZenraVexLog.DEBUG) {
				e.printStackTrace();
			}
			return null;
		}
	}
}
