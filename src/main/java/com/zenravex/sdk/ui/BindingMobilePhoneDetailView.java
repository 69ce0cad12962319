/*
 * Builds the detail page of the phone-binding prompt on the shared base view. After init is
 * called, it adds to mContent a text listing what binding gives and a grey 关闭 button. CLOSE_ID is
 * taken from BindingMobilePhoneSelectView, so a listener can treat 关闭 alike on both pages. The
 * page has no code button or timer, so the three overrides that would drive one do nothing.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.TextView;

import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;

/**
 * Why to bind a phone (after 了解详情); back (15, the header's) returns to the prompt, 关闭
 * (CLOSE_ID) leaves.
 */
public class BindingMobilePhoneDetailView extends BindingMobilePhoneAbstractView {

	public static final int CLOSE_ID = BindingMobilePhoneSelectView.CLOSE_ID;

	public BindingMobilePhoneDetailView(Context context) {
		super(context);
		init(context);

		TextView detail = new TextView(context);
		detail.setText("绑定手机后：\n1. 忘记密码时可用手机验证码重置密码；\n2. 修改密码、更换手机需手机验证，帐号更安全；\n3. 绑定不收取任何费用。");
		detail.setTextSize(16);
		detail.setTextColor(0XFF5C5C5C);
		int margin = DimensionUtil.dip2px(context, 20);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(margin, margin, margin, margin);
		mContent.addView(detail, lp);

		Button close = new Button(context);
		close.setId(CLOSE_ID);
		close.setText("关 闭");
		close.setTextSize(18);
		close.setTextColor(Color.WHITE);
		// Uses the same normal and pressed greys as the 关闭 button on the select page, so the two
		// pages match.
		close.setBackgroundDrawable(BitmapCache.getInstance().getStateCornerListDrawable(context, 0XFFADADAD, 0XFF858585, 7));
		close.setOnClickListener(this);
		mContent.addView(close, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * These are no-ops because this page has no code button or validity hint to update.
	 */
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
