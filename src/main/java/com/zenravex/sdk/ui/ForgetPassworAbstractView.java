/*
 * Builds the shared frame for password-recovery screens: a white vertical panel with a grey header
 * holding a centred logo and a left back arrow, a divider image, and a scrolling vertical
 * container for subclass content. Subclasses must call init(context) themselves, because the
 * constructor builds nothing. Clicks on the back arrow come to onClick, which logs them and
 * forwards them to the listener set through setButtonOnClickListener. The abstract setters are
 * left for each subclass to apply to the views it adds.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdk.util.Utils;

public abstract class ForgetPassworAbstractView extends LinearLayout
		implements View.OnClickListener {
	/**
	 * Used only as the log tag in onClick.
	 */
	private static String CLASS_NAME = ForgetPassworAbstractView.class
			.getSimpleName();
	public final static int BACK_ID = 1;
	/**
	 * Vertical, horizontally centred holder inside the scroll view, with a 10dp top margin; it
	 * stays null until init has run.
	 */
	LinearLayout mContent;
	Button back;
	/**
	 * Null until set; onClick skips forwarding while it is null.
	 */
	protected OnClickListener buttonClickListener;

	/**
	 * Builds no views, so mContent is unusable until a subclass calls init.
	 */
	public ForgetPassworAbstractView(Context context) {
		super(context);
	}

	/**
	 * Children are stacked in this order: header, divider, then scroll view. The vertical
	 * orientation set first is what places them top to bottom.
	 */
	protected void init(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(0xffffffff);
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		setLayoutParams(lp);

		RelativeLayout rl = new RelativeLayout(context);
		rl.setPadding(0, DimensionUtil.dip2px(context, 10), 0,
				DimensionUtil.dip2px(context, 10));

		LinearLayout ll = new LinearLayout(context);
		ll.setGravity(Gravity.CENTER);
		ll.setPadding(0, DimensionUtil.dip2px(context, 5), 0,
				DimensionUtil.dip2px(context, 5));
		// The header gets id 2, so sibling rules or lookups can refer to it.
		rl.setId(2);
		rl.setBackgroundColor(0xffefefef);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(rl, rlp);

		// title
		LinearLayout logoLayout = new LinearLayout(context);
		logoLayout.setGravity(Gravity.CENTER);
		ImageView cmgeLogo = new ImageView(context);
		cmgeLogo.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
				context, "mx_logo_sydarix.png"));
		LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		logoLayout.addView(cmgeLogo, lp1);
		ll.addView(logoLayout);

		RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Centring the logo in the RelativeLayout keeps it in the middle of the header whatever
		// the width of the back arrow on its left.
		rlp1.addRule(RelativeLayout.CENTER_IN_PARENT);
		rl.addView(ll, rlp1);

		// 返回按钮
		ImageView exit = new ImageView(context);
		RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Uses two images, so the arrow can change look with its state, such as while pressed.
		exit.setImageDrawable(Utils.getStateListDrawable(context,
				"fanhui2_03.png", "fanhui_03.png"));
		rlp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp2.leftMargin = DimensionUtil.dip2px(context, 15);
		rlp2.addRule(RelativeLayout.CENTER_VERTICAL);
		// A forwarded click carries this id (10001), so a listener must test for 10001 to
		// recognise the back arrow.
		exit.setId(10001);
		exit.setOnClickListener(this);
		rl.addView(exit, rlp2);

		ImageView titleLine = new ImageView(context);
		titleLine.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
				context, "titleline.9.png"));
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		addView(titleLine, lp2);

		ScrollView scrollView = new ScrollView(context);
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// It is added last, so it fills the space below the header and divider.
		this.addView(scrollView);
		mContent = new LinearLayout(context);
		LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mContent.setOrientation(LinearLayout.VERTICAL);
		mContent.setGravity(Gravity.CENTER_HORIZONTAL);
		lp4.topMargin = DimensionUtil.dip2px(context, 10);
		scrollView.addView(mContent, lp4);
	}

	/**
	 * Replaces any earlier listener. Passing null stops all forwarding.
	 */
	public void setButtonOnClickListener(OnClickListener onClickListener) {
		this.buttonClickListener = onClickListener;
	}

	@Override
	public void onClick(View v) {
		Logger.d(CLASS_NAME, v.getId() + "BindingMobilePhoneAbstractView>>>");
		if (buttonClickListener != null) {
			buttonClickListener.onClick(v);
		}
	}
	
	/**
	 * The base class never calls these three setters itself. Each subclass defines them for its
	 * own views.
	 */
	public abstract void setValidTime(String time);

	public abstract void setButtonText(String text);
	
	public abstract void setButtonEnabled(boolean isSend);

}
