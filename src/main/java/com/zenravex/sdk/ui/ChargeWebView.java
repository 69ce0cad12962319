/*
 * Stacks a 45dp green title bar over a WebViewPage that takes the rest of the height. The bar
 * holds a centred title set through setTitle, a back image on the left and a close image on the
 * right. Both images call this view's onClick, which passes them to one outside listener. The view
 * itself neither navigates the page nor closes anything: the listener decides by id, and
 * webViewLoadUrl only hands the URL to the page.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;

/**
 * A user-centre web page with its title bar: back (ID_BACK, the previous page) and close
 * (ID_CLOSE), both handed to the listener from setButtonClickListener.
 */
public class ChargeWebView extends LinearLayout implements View.OnClickListener {

	public static final int ID_BACK = 123;
	/**
	 * Equals BindingMobilePhoneSelectView.DETAIL_ID (10001), so a listener shared by both views
	 * could not tell the two apart by id alone.
	 */
	public static final int ID_CLOSE = 10001;

	/**
	 * Public, so outside code can call the page directly beyond loadUrl.
	 */
	public WebViewPage webView;
	private TextView titleText;
	private OnClickListener buttonClickListener;

	public ChargeWebView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(0xFFEFEFEF);

		RelativeLayout titleLayout = new RelativeLayout(context);
		titleLayout.setBackgroundColor(0xff7cb600);
		addView(titleLayout, LayoutParams.MATCH_PARENT, DimensionUtil.dip2px(context, 45));
		titleText = new TextView(context);
		titleText.setTextSize(20);
		titleText.setTextColor(Color.WHITE);
		// Centred in the whole bar, regardless of where the back and close images sit.
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleLayout.addView(titleText, rlp);

		ImageView back = new ImageView(context);
		back.setId(ID_BACK);
		back.setImageDrawable(BitmapCache.getInstance().getDrawable(context, "fanhui_03.png"));
		back.setOnClickListener(this);
		RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp1.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp1.leftMargin = DimensionUtil.dip2px(context, 15);
		titleLayout.addView(back, rlp1);

		ImageView close = new ImageView(context);
		close.setId(ID_CLOSE);
		close.setImageDrawable(BitmapCache.getInstance().getDrawable(context, "game_notice_close.png"));
		close.setOnClickListener(this);
		RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp2.addRule(RelativeLayout.CENTER_VERTICAL);
		// ALIGN_PARENT_RIGHT with a 15dp right margin mirrors the back image's 15dp left margin.
		rlp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp2.rightMargin = DimensionUtil.dip2px(context, 15);
		titleLayout.addView(close, rlp2);

		webView = new WebViewPage(context);
		addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setButtonClickListener(OnClickListener listener) {
		buttonClickListener = listener;
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void webViewLoadUrl(String url) {
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		// Taps on both ID_BACK and ID_CLOSE arrive here; while no listener is set, they are
		// ignored.
		if (buttonClickListener != null) {
			buttonClickListener.onClick(v);
		}
	}
}
