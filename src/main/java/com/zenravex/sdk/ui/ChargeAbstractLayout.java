/*
 * Lays out a fixed 45dp green title above a ScrollView that fills the rest of the height. The
 * ScrollView's only child is the vertical mSubject, so subclasses add their rows to mSubject and
 * the whole list scrolls under the fixed title.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenravex.sdkall.frame.util.DimensionUtil;

/**
 * Frame of a charge screen: the 充值中心 title bar and a scrolling column, mSubject, that the
 * subclass fills.
 */
public abstract class ChargeAbstractLayout extends LinearLayout {

	/**
	 * The Context passed to the constructor, kept so subclasses can build their views with it.
	 */
	protected Context mActivity;
	protected LinearLayout mSubject;

	public ChargeAbstractLayout(Context context) {
		super(context);
		mActivity = context;
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(0xFFEFEFEF);

		TextView title = new TextView(context);
		title.setText("充值中心");
		title.setTextSize(20);
		title.setTextColor(Color.WHITE);
		title.setGravity(Gravity.CENTER);
		title.setBackgroundColor(0xff7cb600);
		addView(title, LayoutParams.MATCH_PARENT, DimensionUtil.dip2px(context, 45));

		ScrollView scrollView = new ScrollView(context);
		addView(scrollView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mSubject = new LinearLayout(context);
		mSubject.setOrientation(LinearLayout.VERTICAL);
		// mSubject must stay the ScrollView's single child, as ScrollView allows only one; its
		// wrap-content height lets it grow past the screen and scroll.
		scrollView.addView(mSubject, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}
}
