/*
 * Two static helpers. isNetworkConnected returns false when there is no ConnectivityManager, no
 * active network, or the active network is not connected. getNewHttpClient builds a new client on
 * every call, with 20,000 ms connect and read timeouts, http on port 80 and https on port 443, and
 * a thread-safe connection manager.
 */
package com.zenravex.sdkall.frame.http.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 网络状态与 HttpClient。
 */
public class NetworkImpl {

	/**
	 * Milliseconds, used for both the connect and the socket read timeout.
	 */
	private static final int TIMEOUT = 20000;

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static HttpClient getNewHttpClient(Context context) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		// Each call returns a new client with its own connection manager; no client is shared
		// between requests.
		return new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
	}
}
