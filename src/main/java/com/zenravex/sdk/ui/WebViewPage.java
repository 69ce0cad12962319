package com.zenravex.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebViewClient;
import android.webkit.WebView;

import com.zenravex.sdk.util.Constants;

/**
 * The SDK's web page: script on, and the SDK's bridge object is offered to the page under
 * Constants.JS_INTERFACENAME. Links stay in the page only on the host that the SDK opened; others
 * open in the browser, so no other site reaches the bridge (which hands on the account's data).
 */
public class WebViewPage extends WebView {

	private String host;

	@SuppressLint("SetJavaScriptEnabled")
	public WebViewPage(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (host != null && host.equals(Uri.parse(url).getHost())) {
					return false;
				}
				getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				return true;
			}
		});
	}

	@Override
	public void loadUrl(String url) {
		if (host == null) {
			host = Uri.parse(url).getHost();
		}
		super.loadUrl(url);
	}

	@SuppressLint("JavascriptInterface")
	public void addJavascriptInterface(Object bridge) {
		addJavascriptInterface(bridge, Constants.JS_INTERFACENAME);
	}
}
