/*
 * Builds an in-app browser panel: a top bar with a logo and an exit button, a thin load progress
 * bar, a WebView that loads the given url at once, and a bottom bar with home, back, forward and
 * refresh buttons. All of these views sit in one RelativeLayout and are placed relative to each
 * other by numeric IDs (2, 3, 4, 161), which puts the WebView between the progress bar and the
 * bottom bar. After each page finishes, the WebViewClient swaps the back and forward images and
 * records their names in two static fields. onClick reads those names when a button is tapped and
 * then drives the WebView. An exit tap is handed to the listener given through
 * setBackonClicklicenter.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdk.util.Utils;

public class WebViewGameForum extends LinearLayout implements View.OnClickListener {
	/**
	 * Public; the constructor loads it once, and the home button loads whatever value it holds at
	 * the time of the tap.
	 */
	public String url;
	private WebView webView;
	private ProgressBar mPBar;
	private Context mContext;
	private ImageView back, forward;
	private OnClickListener mBackonClicklicenter;
	/**
	 * Static, so every instance shares it: the last page finish in any instance sets the name that
	 * onClick uses as the second image of the back button's state list.
	 */
	public static String backState = "back.png";
	public static String forwardState = "forward.png";

	public WebViewGameForum(Context context, String url) {
		super(context);
		this.url = url;
		mContext = context;
		this.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout rl = new RelativeLayout(mContext);
		rl.setBackgroundColor(0xfffcfcfc);
		rl.setPadding(0, DimensionUtil.dip2px(mContext, 10), 0,
				DimensionUtil.dip2px(mContext, 10));

		LinearLayout ll = new LinearLayout(mContext);
		ll.setGravity(Gravity.CENTER);
		ll.setPadding(0, DimensionUtil.dip2px(mContext, 5), 0,
				DimensionUtil.dip2px(mContext, 5));

		// ID 2 is the anchor for the title line's ALIGN_BOTTOM rule.
		rl.setId(2);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		LinearLayout logoLayout = new LinearLayout(context);
		logoLayout.setGravity(Gravity.CENTER);
		ImageView cmgeLogo = new ImageView(mContext);
		cmgeLogo.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
				mContext, "mx_logo.png"));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		logoLayout.addView(cmgeLogo, lp);
		ll.addView(logoLayout);
		RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		logoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The 20dp bottom margin moves the centred logo upward from the exact middle of the bar.
		logoParams.bottomMargin = DimensionUtil.dip2px(context, 20);
		rl.addView(ll, logoParams);

		ImageView exit = new ImageView(mContext);
		RelativeLayout.LayoutParams exitParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		exit.setImageDrawable(Utils.getStateListDrawable(mContext,
				"fanhui2_03.png", "fanhui_03.png"));
		exitParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		exitParams.addRule(RelativeLayout.CENTER_VERTICAL);
		exitParams.leftMargin = DimensionUtil.dip2px(mContext, 15);
		// ID 15 is the onClick case that hands the tap to mBackonClicklicenter.
		exit.setId(15);
		exit.setOnClickListener(this);
		rl.addView(exit, exitParams);

		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layout.addView(rl, layoutParams);

		ImageView titleLine = new ImageView(context);
		titleLine.setId(3);
		titleLine.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
				context, "titleline.9.png"));
		RelativeLayout.LayoutParams titleLineParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Aligning the title line's bottom edge with the top bar's bottom edge (ID 2) draws it
		// over the bar's lower edge instead of below the bar.
		titleLineParams.addRule(RelativeLayout.ALIGN_BOTTOM, 2);
		titleLineParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layout.addView(titleLine, titleLineParams);

		// A horizontal bar 2dp tall, aligned to the bottom of the title line (ID 3). Its max of
		// 100 matches the 0 to 100 values that onProgressChanged delivers.
		mPBar = new ProgressBar(mContext, null,
				android.R.attr.progressBarStyleHorizontal);
		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				DimensionUtil.dip2px(context, 2));
		mPBar.setId(4);
		progressParams.addRule(RelativeLayout.ALIGN_BOTTOM, 3);
		mPBar.setMax(100);
		progressParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layout.addView(mPBar, progressParams);

		LinearLayout mBottomBar = new LinearLayout(context);
		LayoutParams bottomParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mBottomBar.setBackgroundColor(0xfffcfcfc);
		// ID 161 is the anchor for the WebView's ABOVE rule.
		mBottomBar.setId(161);
		mBottomBar.setGravity(Gravity.CENTER_VERTICAL);
		mBottomBar.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams bottomBarParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				DimensionUtil.dip2px(context, 45));
		bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		LinearLayout homeLayout = new LinearLayout(context);
		homeLayout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams homeParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Each of the four buttons gets weight 1, so the bottom bar is split into equal quarters:
		// home, back, forward, refresh.
		homeParams.weight = 1;
		ImageView home = new ImageView(context);
		home.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
				context, "not_home.png"));
		// IDs 162 to 165 are the button cases in onClick.
		home.setId(165);
		home.setOnClickListener(this);
		homeLayout.addView(home);
		mBottomBar.addView(homeLayout, homeParams);

		LinearLayout backLayout = new LinearLayout(mContext);
		backLayout.setGravity(Gravity.CENTER);
		back = new ImageView(context);
		back.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
				context, "back.png"));
		back.setId(162);
		back.setOnClickListener(this);
		LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		backParams.weight = 1;
		backLayout.addView(back);
		mBottomBar.addView(backLayout, backParams);

		LinearLayout forwardlLayout = new LinearLayout(context);
		forward = new ImageView(context);
		forwardlLayout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams forwardParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		forwardParams.weight = 1;
		forward.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
				context, "forward.png"));
		forward.setId(163);
		forward.setOnClickListener(this);
		forwardlLayout.addView(forward);
		mBottomBar.addView(forwardlLayout, forwardParams);

		LinearLayout rerefreshlLayout = new LinearLayout(context);
		LinearLayout.LayoutParams refreshParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rerefreshlLayout.setGravity(Gravity.CENTER);
		refreshParams.weight = 1;
		ImageView refresh = new ImageView(context);
		refresh.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
				context, "notrefresh.png"));
		refresh.setId(164);
		refresh.setOnClickListener(this);
		rerefreshlLayout.addView(refresh);
		mBottomBar.addView(rerefreshlLayout, refreshParams);
		layout.addView(mBottomBar, bottomBarParams);

		this.webView = new WebView(context);
		webView.setId(166);
		webView.setPadding(0, 0, 0, 0);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setBackgroundColor(Color.WHITE);
		webView.requestFocus();
		webView.setBackgroundColor(Color.WHITE);
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);// 支持javascript脚本
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);// 支持缓存
		ws.setSaveFormData(true);
		// With overview mode and a wide viewport together, the page is laid out at its own
		// viewport width and then zoomed out to fit the screen width.
		ws.setLoadWithOverviewMode(true);
		ws.setUseWideViewPort(true);
		ws.setBuiltInZoomControls(true);
		webView.setWebViewClient(new WebViewClient() {
			// Runs after every completed load, including back, forward, reload and home. It
			// replaces the state-list background that onClick set with a plain image. Example:
			// after moving from the first page to a second, canGoBack is true, so back shows
			// not_back.png and backState becomes "not_back.png".
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (webView.canGoBack()) {
					back.setBackgroundDrawable(BitmapCache.getInstance()
							.getDrawable(mContext, "not_back.png"));
					backState = "not_back.png";
				} else {
					back.setBackgroundDrawable(BitmapCache.getInstance()
							.getDrawable(mContext, "back.png"));
					backState = "back.png";
				}
				if (webView.canGoForward()) {
					forward.setBackgroundDrawable(BitmapCache.getInstance()
							.getDrawable(mContext, "not_forward.png"));
					forwardState = "not_forward.png";
				} else {
					forward.setBackgroundDrawable(BitmapCache.getInstance()
							.getDrawable(mContext, "forward.png"));
					forwardState = "forward.png";
				}
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
		});
		RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// With both BELOW 4 and ABOVE 161 set, the WebView's height is limited to the space
		// between the progress bar and the bottom bar.
		webViewParams.addRule(RelativeLayout.BELOW, 4);
		webViewParams.addRule(RelativeLayout.ABOVE, 161);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				Logger.d("WebViewGameForum", "progress" + newProgress);
				// INVISIBLE rather than GONE keeps the bar in the layout, so the WebView anchored
				// below it does not move when loading ends.
				if (newProgress < 100) {
					mPBar.setVisibility(View.VISIBLE);
					mPBar.setProgress(newProgress);
				} else
					mPBar.setVisibility(View.INVISIBLE);
			}
		});
		// Loading starts during construction, before the view is attached to any window.
		webView.loadUrl(url);
		// Clicks on the WebView reach onClick with ID 166, which matches no case, so they do
		// nothing.
		webView.setOnClickListener(this);
		layout.addView(webView, webViewParams);
		this.addView(layout);

	}

	public void setBackonClicklicenter(OnClickListener onClickListener) {
		mBackonClicklicenter = onClickListener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Precondition: setBackonClicklicenter must have been called before the exit button is
		// tapped, because the listener is called without a null check.
		case 15: {
			mBackonClicklicenter.onClick(v);
			break;
		}
		case 162: {
			// The second image comes from backState, which the last page finish set. This
			// background stays until the next onPageFinished replaces it.
			v.setBackgroundDrawable(Utils.getStateListDrawable(mContext,
					"comfrie_back.png", backState));
			// The guard means a tap with no back history only changes the image.
			if (this.webView.canGoBack()) {
				webView.goBack();
			}
			break;
		}
		case 163: {
			v.setBackgroundDrawable(Utils.getStateListDrawable(mContext,
					"comfrie_forward.png", forwardState));
			if (webView.canGoForward()) {
				webView.goForward();
			}
			break;
		}
		case 164: {
			v.setBackgroundDrawable(Utils.getStateListDrawable(mContext,
					"refresh.png", "notrefresh.png"));
			webView.reload();
			break;
		}
		case 165: {
			v.setBackgroundDrawable(Utils.getStateListDrawable(mContext,
					"home.png", "not_home.png"));
			// Loads the current url field as a new navigation instead of stepping back through
			// history.
			webView.loadUrl(url);
			break;
		}

		}
	}

}
