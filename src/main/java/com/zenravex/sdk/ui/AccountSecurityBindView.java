/*
 * Builds a full-screen phone-binding form in code. It has a green title bar with a back image, and
 * a line showing the current account from ZenraVexAppService.mSession. Below are a phone field, a
 * code field beside a get-code button, a bind button and a hint line. The view makes no requests
 * itself. The back image (id 100), the get-code button (id 102) and the bind button (id 103) all
 * send clicks to onClick, which forwards them to the listener from setButtonOnClickListener. The
 * caller then reads the inputs through getPhoneNum and getCode, and can change the get-code
 * button's label and clickable state with setButtonText and setButtonClickable.
 */
package com.zenravex.sdk.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;

public class AccountSecurityBindView extends LinearLayout implements View.OnClickListener {
	private Activity mContext;
	private OnClickListener buttOnClickListener;
	private String code;
	private EditText phoneNun;
	private EditText codedit;
	private Button getcode;
	private int second;
	/**
	 * ZenraVexAppService.mSession must be set before this view is constructed, because initUI
	 * reads its userAccount without a null check.
	 */
	public AccountSecurityBindView(Activity context) {
		super(context);
		this.mContext = context;
		setBackgroundColor(0xffefefef);
		setOrientation(LinearLayout.VERTICAL);
		LayoutParams ps = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		this.setLayoutParams(ps);
		// initUI runs after the orientation is set, so its children stack top to bottom in the
		// order they are added.
		initUI();

	}

	private void initUI() {
		/**
		 * 设置框架布局
		 */
		LinearLayout titleLayout = new LinearLayout(mContext);
		titleLayout.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		this.addView(titleLayout, rlp);

		// 创建RelativeLayout对象
		RelativeLayout rl = new RelativeLayout(mContext);

		rl.setId(1);
		rl.setBackgroundColor(0xff7cb600);
		RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				DimensionUtil.dip2px(mContext, 50));
		titleLayout.addView(rl, rlp1);
		// 创建LinearLayout布局
		LinearLayout ll = new LinearLayout(mContext);
		ll.setGravity(Gravity.CENTER);

		LinearLayout logoLayout = new LinearLayout(mContext);
		logoLayout.setGravity(Gravity.CENTER);
		TextView title = new TextView(mContext);
		title.setText("账号安全");
		title.setTextColor(0xffffffff);
		title.setTextSize(22);
		LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		logoLayout.addView(title, lp);
		ll.addView(logoLayout);
		// 设置logo的位置
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rp.addRule(RelativeLayout.CENTER_IN_PARENT);
		rl.addView(ll, rp);

		// 对返回按钮进行设置
		ImageView exit = new ImageView(mContext);
		exit.setImageDrawable(BitmapCache.getInstance().getDrawable(mContext, "fanhui_03.png"));
		// The fixed id 100 is how the forwarded listener tells the back image apart from the two
		// buttons.
		exit.setId(100);
		exit.setOnClickListener(this);

		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
				DimensionUtil.dip2px(mContext, 30),
				DimensionUtil.dip2px(mContext, 30));
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backParams.leftMargin = DimensionUtil.dip2px(mContext, 14);
		rl.addView(exit, backParams);

		LinearLayout usernameLayout = new LinearLayout(mContext);
		usernameLayout.setOrientation(LinearLayout.HORIZONTAL);

		LayoutParams usernameLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		usernameLayoutParams.topMargin = DimensionUtil.dip2px(mContext, 33);
		usernameLayoutParams.leftMargin = DimensionUtil.dip2px(mContext, 20);
		this.addView(usernameLayout, usernameLayoutParams);

		TextView name = new TextView(mContext);
		// Html.fromHtml lets one TextView show the label in grey #aaaaaa and the account name in
		// orange #ff7300.
		name.setText(Html
				.fromHtml("<a><font color=#aaaaaa>用户名："
						+ "</a><a><font color=#ff7300>"
						+ ZenraVexAppService.mSession.userAccount + "</a>"));
		name.setTextSize(18);
		usernameLayout.addView(name);
		phoneNun = new EditText(mContext);
		Drawable drawable= BitmapCache.getInstance().getDrawable(mContext, "moblie_ico.png");
		// setCompoundDrawables draws with the bounds the drawable carries. Setting them to twice
		// the minimum size shows the icon at double its intrinsic size, e.g. 24x24 becomes 48x48.
		drawable.setBounds(0, 0, drawable.getMinimumWidth()*2, drawable.getMinimumHeight()*2);
		phoneNun.setCompoundDrawables(drawable,null,null, null);
		phoneNun.setHint("请输入手机号");
		phoneNun.setHintTextColor(0xffaaaaaa);
		LayoutParams phoneParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		phoneParams.leftMargin = DimensionUtil.dip2px(mContext, 20);
		phoneParams.topMargin = DimensionUtil.dip2px(mContext, 25);
		phoneParams.rightMargin = DimensionUtil.dip2px(mContext, 20);
		this.addView(phoneNun, phoneParams);

		LinearLayout codeLayout = new LinearLayout(mContext);
		codeLayout.setOrientation(LinearLayout.HORIZONTAL);
		codeLayout.setGravity(Gravity.CENTER_VERTICAL);

		LayoutParams codeLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				DimensionUtil.dip2px(mContext, 45));
		codeLayoutParams.leftMargin = DimensionUtil.dip2px(mContext, 20);
		codeLayoutParams.rightMargin = DimensionUtil.dip2px(mContext, 20);
		codeLayoutParams.topMargin = DimensionUtil.dip2px(mContext, 20);
		this.addView(codeLayout, codeLayoutParams);
		codedit = new EditText(mContext);
		codedit.setHint("输入验证码");
		codedit.setHintTextColor(0xffaaaaaa);
		codedit.setTextSize(18);
		LayoutParams codeEditParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		// Both children ask for FILL_PARENT, so LinearLayout spreads the negative leftover width
		// by weight, and the larger weight gets the narrower slot. In a 300px row with no margin,
		// the field gets 300 - 120 = 180px and the button gets 300 - 180 = 120px.
		codeEditParams.weight = 2f;
		codeLayout.addView(codedit, codeEditParams);

		// The get-code button starts green and clickable, matching the state that
		// setButtonClickable(true) restores.
		getcode = new Button(mContext);
		getcode.setText("获取验证码");
		getcode.setBackgroundColor(0xff7cb600);
		getcode.setTextSize(18);
		getcode.setTextColor(0xffffffff);
		getcode.setId(102);
		getcode.setOnClickListener(this);
		LayoutParams getcodeParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		getcodeParams.weight = 3f;
		getcodeParams.leftMargin = DimensionUtil.dip2px(mContext, 10);
		codeLayout.addView(getcode, getcodeParams);

		Button button = new Button(mContext);
		button.setText("绑定手机");
		button.setBackgroundColor(0xfffb6f32);
		button.setTextSize(18);
		// The fixed id 103 marks the bind button for the forwarded listener; the caller then reads
		// getPhoneNum and getCode.
		button.setId(103);
		button.setTextColor(0xffffffff);
		button.setOnClickListener(this);
		LayoutParams buttonParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		buttonParams.topMargin = DimensionUtil.dip2px(mContext, 36);
		buttonParams.leftMargin = DimensionUtil.dip2px(mContext, 20);
		buttonParams.rightMargin = DimensionUtil.dip2px(mContext, 20);
		this.addView(button, buttonParams);

		TextView msg = new TextView(mContext);
		msg.setText("为了您的账号安全，请绑定手机号。");
		msg.setTextSize(15);
		msg.setTextColor(0xff969696);
		msg.setGravity(Gravity.CENTER_HORIZONTAL);
		LayoutParams msgParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		msgParams.topMargin = DimensionUtil.dip2px(mContext, 20);
		msgParams.leftMargin = DimensionUtil.dip2px(mContext, 20);
		msgParams.rightMargin = DimensionUtil.dip2px(mContext, 20);
		this.addView(msg, msgParams);
	}


	// 设置按钮的点击事件监听器
	public void setButtonOnClickListener(OnClickListener buttonOnclick) {
		// Replaces any earlier listener; passing null stops forwarding clicks from all three
		// clickable views.
		this.buttOnClickListener = buttonOnclick;
	}

	@Override
	public void onClick(View view) {
		if (null != buttOnClickListener) {
			buttOnClickListener.onClick(view);
		}
	}

	/**
	 * Returns the text exactly as typed, with no trimming or format check; it is empty when
	 * nothing was entered.
	 */
	public String getPhoneNum() {
		return phoneNun.getText().toString();
	}

	public String getCode() {
		return codedit.getText().toString();
	}
	/**
	 * Changes only the get-code button's label; the bind button keeps its text.
	 */
	public void setButtonText(String string){
		getcode.setText(string);
	}

	/**
	 * The Boolean is unboxed in the if, so passing null throws a NullPointerException. False turns
	 * the button grey 0xffcccccc and stops its clicks from reaching onClick.
	 */
	public void setButtonClickable(Boolean isClickable){
		if(isClickable){
			getcode.setBackgroundColor(0xff7cb600);
		}else{
			getcode.setBackgroundColor(0xffcccccc);
		}
		getcode.setClickable(isClickable);
	}

}
