/*
 * Builds the 账号安全 page as a vertical column: the title bar, the account name and bound phone from
 * the session, the 解除绑定 button and a note that unbinding removes phone recovery. It also holds two
 * package-level helpers, addTitleBar and rowParams, which AccountSecurityChangeView reuses so both
 * pages share one title bar and one row spacing. Clicks on the back image (100) and the button
 * (101) pass through onClick to a single outside listener, and are ignored while none is set.
 * ZenraVexAppService.mSession is read directly and must be set before the view is built.
 */
package com.zenravex.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;

/**
 * 账号安全 of an account with a bound phone: the account and the phone, 解除绑定 (101) and back
 * (100); every click goes to the listener from setButtonOnClickListener.
 */
public class AccountSecurityView extends LinearLayout implements View.OnClickListener {
	private Activity mContext;
	private OnClickListener buttOnClickListener;

	public AccountSecurityView(Activity context) {
		super(context);
		this.mContext = context;
		setBackgroundColor(0xffefefef);
		setOrientation(LinearLayout.VERTICAL);
		initUI();
	}

	private void initUI() {
		addTitleBar(this, "账号安全", 100);

		TextView name = new TextView(mContext);
		name.setText(Html.fromHtml("<font color=#aaaaaa>用户名：</font><font color=#ff7300>"
				+ ZenraVexAppService.mSession.userAccount + "</font>"));
		name.setTextSize(18);
		this.addView(name, rowParams(mContext, 33));

		TextView phone = new TextView(mContext);
		phone.setText(Html.fromHtml("<font color=#aaaaaa>已绑定手机：</font><font color=#ff7300>"
				+ ZenraVexAppService.mSession.bindMobile + "</font>"));
		phone.setTextSize(18);
		this.addView(phone, rowParams(mContext, 20));

		Button button = new Button(mContext);
		button.setText("解除绑定");
		button.setBackgroundColor(0xfffb6f32);
		button.setTextSize(18);
		button.setId(101);
		button.setTextColor(0xffffffff);
		button.setOnClickListener(this);
		this.addView(button, rowParams(mContext, 36));

		TextView msg = new TextView(mContext);
		msg.setText("解除绑定后，将不能通过手机找回密码。");
		msg.setTextSize(15);
		msg.setTextColor(0xff969696);
		msg.setGravity(Gravity.CENTER_HORIZONTAL);
		this.addView(msg, rowParams(mContext, 20));
	}

	/** The green title bar of the account-security views: the title and the back image (backId). */
	static <V extends LinearLayout & View.OnClickListener> void addTitleBar(V view, String text, int backId) {
		// The type bound makes the caller both the LinearLayout the bar is added to and the
		// listener of the back image, so a back tap reaches that view's own onClick.
		Context context = view.getContext();
		RelativeLayout rl = new RelativeLayout(context);
		rl.setBackgroundColor(0xff7cb600);
		// Full width and 50dp tall; both callers call this before adding anything else, so the bar
		// is always their top row.
		view.addView(rl, LayoutParams.FILL_PARENT, DimensionUtil.dip2px(context, 50));
		TextView title = new TextView(context);
		title.setText(text);
		title.setTextColor(0xffffffff);
		title.setTextSize(22);
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rp.addRule(RelativeLayout.CENTER_IN_PARENT);
		rl.addView(title, rp);

		ImageView exit = new ImageView(context);
		// The image is looked up by file name in BitmapCache; the 30dp square set below sizes it.
		exit.setImageDrawable(BitmapCache.getInstance().getDrawable(context, "fanhui_03.png"));
		// The caller's backId (100 here, 104 in AccountSecurityChangeView) is the id the listener
		// sees for a back tap.
		exit.setId(backId);
		exit.setOnClickListener(view);
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
				DimensionUtil.dip2px(context, 30),
				DimensionUtil.dip2px(context, 30));
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backParams.leftMargin = DimensionUtil.dip2px(context, 14);
		rl.addView(exit, backParams);
	}

	/** A full-width row of the account-security views, topDp below the one above it. */
	static LayoutParams rowParams(Context context, int topDp) {
		// Example: rowParams(ctx, 33) gives a full-width row 33dp below the previous child, with
		// 20dp side margins, each value converted to pixels by dip2px.
		LayoutParams llp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		llp.topMargin = DimensionUtil.dip2px(context, topDp);
		llp.leftMargin = DimensionUtil.dip2px(context, 20);
		llp.rightMargin = DimensionUtil.dip2px(context, 20);
		return llp;
	}

	public void setButtonOnClickListener(OnClickListener buttonOnclick) {
		this.buttOnClickListener = buttonOnclick;
	}

	@Override
	public void onClick(View view) {
		// Forwards the tapped view itself, so the listener dispatches on getId: 100 for back, 101
		// for 解除绑定.
		if (null != buttOnClickListener) {
			buttOnClickListener.onClick(view);
		}
	}
}
