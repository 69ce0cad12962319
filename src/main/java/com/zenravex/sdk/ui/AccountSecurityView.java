package com.zenravex.sdk.ui;

import android.app.Activity;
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
		RelativeLayout rl = new RelativeLayout(mContext);
		rl.setBackgroundColor(0xff7cb600);
		this.addView(rl, LayoutParams.FILL_PARENT, DimensionUtil.dip2px(mContext, 50));
		TextView title = new TextView(mContext);
		title.setText("账号安全");
		title.setTextColor(0xffffffff);
		title.setTextSize(22);
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rp.addRule(RelativeLayout.CENTER_IN_PARENT);
		rl.addView(title, rp);

		ImageView exit = new ImageView(mContext);
		exit.setImageDrawable(BitmapCache.getInstance().getDrawable(mContext, "fanhui_03.png"));
		exit.setId(100);
		exit.setOnClickListener(this);
		RelativeLayout.LayoutParams ps2 = new RelativeLayout.LayoutParams(
				DimensionUtil.dip2px(mContext, 30),
				DimensionUtil.dip2px(mContext, 30));
		ps2.addRule(RelativeLayout.CENTER_VERTICAL);
		ps2.leftMargin = DimensionUtil.dip2px(mContext, 14);
		rl.addView(exit, ps2);

		TextView name = new TextView(mContext);
		name.setText(Html.fromHtml("<font color=#aaaaaa>用户名：</font><font color=#ff7300>"
				+ ZenraVexAppService.mSession.userAccount + "</font>"));
		name.setTextSize(18);
		this.addView(name, rowParams(33));

		TextView phone = new TextView(mContext);
		phone.setText(Html.fromHtml("<font color=#aaaaaa>已绑定手机：</font><font color=#ff7300>"
				+ ZenraVexAppService.mSession.bindMobile + "</font>"));
		phone.setTextSize(18);
		this.addView(phone, rowParams(20));

		Button button = new Button(mContext);
		button.setText("解除绑定");
		button.setBackgroundColor(0xfffb6f32);
		button.setTextSize(18);
		button.setId(101);
		button.setTextColor(0xffffffff);
		button.setOnClickListener(this);
		this.addView(button, rowParams(36));

		TextView msg = new TextView(mContext);
		msg.setText("解除绑定后，将不能通过手机找回密码。");
		msg.setTextSize(15);
		msg.setTextColor(0xff969696);
		msg.setGravity(Gravity.CENTER_HORIZONTAL);
		this.addView(msg, rowParams(20));
	}

	private LayoutParams rowParams(int topDp) {
		LayoutParams llp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		llp.topMargin = DimensionUtil.dip2px(mContext, topDp);
		llp.leftMargin = DimensionUtil.dip2px(mContext, 20);
		llp.rightMargin = DimensionUtil.dip2px(mContext, 20);
		return llp;
	}

	public void setButtonOnClickListener(OnClickListener buttonOnclick) {
		this.buttOnClickListener = buttonOnclick;
	}

	@Override
	public void onClick(View view) {
		if (null != buttOnClickListener) {
			buttOnClickListener.onClick(view);
		}
	}
}
