/*
 * Lays out the shared frame of the user-centre screens and routes their clicks. A subclass calls
 * initUI, which adds a header, a divider image and an empty vertical content layout, and then
 * fills content with its own views. The back image and any subclass views that register this
 * object send clicks to onClick. onClick passes each click to abstractListener, which
 * setAbstractListener supplies. content stays null until initUI has run.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenravex.sdk.util.Utils;
import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;

/**
 * Frame of a user-centre screen: a header with the logo and the back button (ID_BACK), a divider,
 * and content, which the subclass fills after calling initUI(). Clicks go to the listener from
 * setAbstractListener (PersonalcenterActivityImpl pops the screen on ID_BACK).
 */
public abstract class PersonalAbstractLayout extends LinearLayout implements View.OnClickListener {

	/**
	 * Subclass view ids must differ from 10001 (PersonalChangePsw uses 20), because the shared
	 * listener tells clicks apart by getId.
	 */
	public static final int ID_BACK = 10001;

	public Context mContext;
	/**
	 * Null before initUI; subclasses add their rows only after super.initUI() has created it.
	 */
	public LinearLayout content;
	/**
	 * May be null; onClick checks it, so clicks made before setAbstractListener are dropped.
	 */
	protected OnClickListener abstractListener;

	public PersonalAbstractLayout(Context context) {
		super(context);
		mContext = context;
	}

	public void setAbstractListener(OnClickListener listener) {
		abstractListener = listener;
	}

	/**
	 * Each call adds another header, divider and content layout to this view, so it must run once.
	 * Subclasses override it, call super first, then use content.
	 */
	public void initUI() {
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(0xFFEFEFEF);

		RelativeLayout rl = new RelativeLayout(mContext);
		rl.setBackgroundColor(0xfffcfcfc);
		rl.setPadding(0, DimensionUtil.dip2px(mContext, 10), 0, DimensionUtil.dip2px(mContext, 10));
		addView(rl, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout logoLayout = new LinearLayout(mContext);
		logoLayout.setGravity(Gravity.CENTER);
		ImageView cmgeLogo = new ImageView(mContext);
		cmgeLogo.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mContext, "mx_logo.png"));
		logoLayout.addView(cmgeLogo, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		rl.addView(logoLayout, rlp);

		ImageView exit = new ImageView(mContext);
		// Per Utils.getStateListDrawable, fanhui2_03.png shows while pressed and fanhui_03.png
		// otherwise.
		exit.setImageDrawable(Utils.getStateListDrawable(mContext, "fanhui2_03.png", "fanhui_03.png"));
		exit.setId(ID_BACK);
		// The back image uses this object as its listener. Its clicks therefore pass through
		// onClick, which subclasses may override but must forward with super.onClick for ID_BACK
		// to arrive.
		exit.setOnClickListener(this);
		RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp1.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp1.leftMargin = DimensionUtil.dip2px(mContext, 15);
		rl.addView(exit, rlp1);

		ImageView titleLine = new ImageView(mContext);
		titleLine.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mContext, "titleline.9.png"));
		addView(titleLine, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		content = new LinearLayout(mContext);
		content.setOrientation(LinearLayout.VERTICAL);
		// MATCH_PARENT height lets content take the space left under the header and divider.
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onClick(View v) {
		if (abstractListener != null) {
			abstractListener.onClick(v);
		}
	}
}
