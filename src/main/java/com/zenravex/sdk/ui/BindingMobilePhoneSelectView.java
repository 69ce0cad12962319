/*
 * Builds the phone-binding prompt on the shared base view: the prompt text, then a row of two
 * buttons made by one helper, 了解详情 in orange and 关闭 in grey. Both buttons use this view as their
 * click listener, so the ids DETAIL_ID and CLOSE_ID are how the receiving code tells them apart.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;

/**
 * 绑定手机 prompt (BindMobilePhoneActivity type 1): 了解详情 (DETAIL_ID) shows why to bind, 关闭
 * (CLOSE_ID) leaves; both reach the listener from setButtonOnClickListener.
 */
public class BindingMobilePhoneSelectView extends BindingMobilePhoneAbstractView {

	public static final int DETAIL_ID = 10001;
	/**
	 * Also reused as BindingMobilePhoneDetailView.CLOSE_ID, so changing it changes the id on both
	 * pages.
	 */
	public static final int CLOSE_ID = 10002;

	public BindingMobilePhoneSelectView(Context context) {
		super(context);
		init(context);

		TextView prompt = new TextView(context);
		prompt.setText("为了您的帐号安全，建议绑定手机。绑定后可通过手机找回密码。");
		prompt.setTextSize(18);
		prompt.setTextColor(0XFF5C5C5C);
		int margin = DimensionUtil.dip2px(context, 20);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(margin, margin, margin, margin);
		mContent.addView(prompt, lp);

		LinearLayout buttons = new LinearLayout(context);
		// The row is wrap-content and keeps LinearLayout's default horizontal orientation, so the
		// two buttons sit side by side at their natural widths.
		mContent.addView(buttons, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		buttons.addView(button(context, DETAIL_ID, "了解详情", 0XFFFF7E00, 0XFFE27000));
		buttons.addView(button(context, CLOSE_ID, "关 闭", 0XFFADADAD, 0XFF858585));
	}

	/**
	 * normal and pressed are the colours of the rounded state background; every button made here
	 * gets this view as its listener.
	 */
	private Button button(Context context, int id, String text, int normal, int pressed) {
		Button button = new Button(context);
		button.setId(id);
		button.setText(text);
		button.setTextSize(18);
		button.setTextColor(Color.WHITE);
		button.setBackgroundDrawable(BitmapCache.getInstance().getStateCornerListDrawable(context, normal, pressed, 7));
		button.setOnClickListener(this);
		return button;
	}

	/** No code is asked for here. */
	@Override
	public void setButtonEnabled(boolean enabled) {
	}

	@Override
	public void setButtonText(String text) {
	}

	@Override
	public void setValidTime(String text) {
	}
}
