package com.zenravex.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebViewClient;
import android.webkit.WebView;

import com.zenravex.sdk.util.Constants;

/**
 * The SDK's web page: script on, links open in the page itself, and the SDK's bridge object is
 * offered to the page under Constants.JS_INTERFACENAME.
 */
public class WebViewPage extends WebView {

	@SuppressLint("SetJavaScriptEnabled")
	public WebViewPage(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient());
	}

	@SuppressLint("JavascriptInterface")
	public void addJavascriptInterface(Object bridge) {
		addJavascriptInterface(bridge, Constants.JS_INTERFACENAME);
	}
}
