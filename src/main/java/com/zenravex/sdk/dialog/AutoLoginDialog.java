/*
 * Builds the waiting dialog entirely in code: a pale rounded panel with a spinner and message row
 * above a fixed-width cancel button. The message is a plain wait text, or, when an account is
 * given, that account in orange followed by the logging-in text. The button calls Dialog.cancel,
 * so it takes the same path as the back key and reaches whatever OnCancelListener the caller set.
 * Touches outside the panel do not close it.
 */
package com.zenravex.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;

/**
 * 登录中: the dialog shown while a login, register or code request runs. 取消 (or the back key)
 * cancels it, which calls the OnCancelListener that cancels the request.
 */
public class AutoLoginDialog extends Dialog {

	/**
	 * Public so a caller can change the message while the dialog is showing.
	 */
	public TextView textView;

	public AutoLoginDialog(Activity activity) {
		this(activity, null);
	}

	/** With an account: the automatic login of that account. */
	public AutoLoginDialog(Activity activity, String userAccount) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets only the panel's rounded drawable show.
		getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		setCanceledOnTouchOutside(false);

		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		// 15dp converted to pixels once; the same value is reused as the text's left gap and the
		// button's top margin.
		int padding = DimensionUtil.dip2px(activity, 15);
		layout.setPadding(padding, padding, padding, padding);
		layout.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xfff8f8f8, 0xfff8f8f8, 7, 0));

		LinearLayout row = new LinearLayout(activity);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.addView(new ProgressBar(activity));
		textView = new TextView(activity);
		textView.setTextSize(16);
		textView.setTextColor(0xff5c5c5c);
		textView.setPadding(padding, 0, 0, 0);
		if (userAccount == null) {
			textView.setText("请稍候...");
		} else {
			// Html.fromHtml renders the font tag, so only the account is coloured and the rest
			// keeps the grey text colour.
			textView.setText(Html.fromHtml("<font color='#ff7e00'>" + userAccount + "</font> 正在登录..."));
		}
		row.addView(textView);
		layout.addView(row);

		Button cancel = new Button(activity);
		cancel.setText("取 消");
		cancel.setTextColor(Color.WHITE);
		cancel.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xffbebebe, 0xff969696, 7, 0));
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// cancel() rather than dismiss(), so the OnCancelListener fires and the running
				// request is cancelled.
				cancel();
			}
		});
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(DimensionUtil.dip2px(activity, 120),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.topMargin = padding;
		layout.addView(cancel, llp);
		setContentView(layout);
	}
}
