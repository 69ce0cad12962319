/*
 * Base for the phone-binding view: a vertical LinearLayout that is also a click listener. Each
 * click it receives goes to a listener stored by setButtonOnClickListener, and subclasses supply
 * the three state-update methods. init builds a generic frame: a logo title bar with a back icon,
 * a divider image, and a scroll view whose inner column mContent takes the page content.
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

public abstract class BindingMobilePhoneAbstractView extends LinearLayout implements android.view.View.OnClickListener {

	private static String CLASS_NAME = BindingMobilePhoneAbstractView.class.getSimpleName();
	/**
	 * Null until setButtonOnClickListener is called. onClick checks for null, so clicks before
	 * that are only logged.
	 */
	protected OnClickListener buttonClickListener;

	/**
	 * The title bar layout takes BACK_ID+1 as its id, and the back icon uses the fixed id 15.
	 */
	public static final int BACK_ID = 1;
	public Context mContext;
	 LinearLayout mContent;
	 Button back;

	public BindingMobilePhoneAbstractView(Context context) {
		super(context);
		this.mContext = context;
	}

	/**
	 * Builds the frame into this layout. Each call adds another full set of children, and mContent
	 * points to the column from the latest call. Views are created from the context argument,
	 * while the background uses the stored mContext.
	 */
	protected void init(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		setBackgroundDrawable(BitmapCache.getGradientCornerListDrawable(mContext, 0XF0F0F0, 0XDCDCDC, 0));

		LinearLayout content=new LinearLayout(context);

		LayoutParams lp=new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(0XFFEFEFEF);
		addView(content, lp);


		//标题相对布局
		RelativeLayout  rl = new RelativeLayout(context);
		rl.setId(BACK_ID+1);
		rl.setBackgroundColor(0XFFFCFCFC);
		rl.setPadding(0, DimensionUtil.dip2px(context, 10), 0, DimensionUtil.dip2px(context, 10));
		RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		content.addView(rl, rlp);

		//标题LOGO
		LinearLayout ll=new LinearLayout(context);
		ll.setGravity(Gravity.CENTER);
		ll.setPadding(0, DimensionUtil.dip2px(context, 5), 0, DimensionUtil.dip2px(context, 5));
		LinearLayout logoLayout = new LinearLayout(context);
		logoLayout.setGravity(Gravity.CENTER);
		ImageView cmgeLogo = new ImageView(context);
		cmgeLogo.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(context, "mx_logo_sydarix.png"));
		LayoutParams lp1=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		logoLayout.addView(cmgeLogo,lp1);
		ll.addView(logoLayout);
		RelativeLayout.LayoutParams rlp1=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		rlp1.addRule(RelativeLayout.CENTER_IN_PARENT);
		rl.addView(ll,rlp1);

		//返回
		ImageView mExit = new ImageView(context);
		RelativeLayout.LayoutParams rlp2=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		mExit.setImageDrawable(Utils.getStateListDrawable(context, "fanhui2_03.png", "fanhui_03.png"));
		rlp2.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp2.leftMargin = DimensionUtil.dip2px(context, 15);
		// Id 15 is the value BindingMobilePhone uses for its cancel controls. This icon sends its
		// clicks through onClick, so the forwarded listener sees it under that same id.
		mExit.setId(15);
		mExit.setOnClickListener(this);
		rl.addView(mExit,rlp2);

		ImageView titleLine=new ImageView(context);
		titleLine.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(context, "titleline.9.png"));
		LayoutParams lp2=new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		content.addView(titleLine,lp2);


		ScrollView scrollView=new ScrollView(context);
		LayoutParams lp3=new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		content.addView(scrollView);
		//中间内容
		mContent = new LinearLayout(context);
		LayoutParams lp4=new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		mContent.setOrientation(LinearLayout.VERTICAL);
		mContent.setGravity(Gravity.CENTER_HORIZONTAL);
		lp4.topMargin=DimensionUtil.dip2px(context, 10);
		// Subclasses add their page views to mContent. Because the column sits inside the
		// ScrollView, tall content scrolls instead of being cut off.
		scrollView.addView(mContent,lp4);



	}

	public void setButtonOnClickListener(OnClickListener buttonClickListener) {
		this.buttonClickListener = buttonClickListener;
	}

	/**
	 * Logs the clicked view's id, then passes the same view on to the stored listener.
	 */
	@Override
	public void onClick(View v) {
		Logger.d(CLASS_NAME, v.getId() + "BindingMobilePhoneAbstractView>>>");
		if (buttonClickListener != null) {
			buttonClickListener.onClick(v);
		}
	}

	/**
	 * Hooks the owner uses to update the form: enable or disable input, relabel the code button,
	 * and show validity text.
	 */
	public abstract void setButtonEnabled(boolean enabled);
	public abstract void setButtonText(String text);
	public abstract void setValidTime(String text);
}
