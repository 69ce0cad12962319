/*
 * Builds the 解除绑定 page as a vertical column under the title bar shared with AccountSecurityView.
 * The column holds a line naming the bound phone, a row pairing the code field with the code
 * button, and the 解除绑定 button. The view does no work of its own: it routes each click to one
 * outside listener, which can read the code with getCode and drive the code button through
 * setButtonText and setButtonClickable. ZenraVexAppService.mSession must be non-null when the view
 * is built, because bindMobile is read from it directly.
 */
package com.zenravex.sdk.ui;

import android.app.Activity;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdkall.frame.util.DimensionUtil;

/**
 * 解除绑定: a code to the bound phone (105), the code field, 解除绑定 (106) and back (104); every
 * click goes to the listener from setButtonOnClickListener.
 */
public class AccountSecurityChangeView extends LinearLayout implements View.OnClickListener {
	private Activity mContext;
	/**
	 * Receives every click that onClick forwards; it stays null until setButtonOnClickListener is
	 * called, and clicks are dropped until then.
	 */
	private OnClickListener buttOnClickListener;
	private EditText codedit;
	/**
	 * Kept as a field so setButtonText and setButtonClickable can change the code button after
	 * construction.
	 */
	private Button getcode;

	public AccountSecurityChangeView(Activity context) {
		super(context);
		this.mContext = context;
		setBackgroundColor(0xffefefef);
		setOrientation(LinearLayout.VERTICAL);
		initUI();
	}

	private void initUI() {
		// Added first so the bar is the top row; its back image gets id 104 and this view as its
		// click listener.
		AccountSecurityView.addTitleBar(this, "解除绑定", 104);

		TextView phone = new TextView(mContext);
		// Html.fromHtml colours the label grey and the number orange; a null bindMobile is
		// concatenated as the text null.
		phone.setText(Html.fromHtml("<font color=#aaaaaa>验证码将发送到：</font><font color=#ff7300>"
				+ ZenraVexAppService.mSession.bindMobile + "</font>"));
		phone.setTextSize(18);
		this.addView(phone, AccountSecurityView.rowParams(mContext, 33));

		LinearLayout codeLayout = new LinearLayout(mContext);
		codeLayout.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams codeLayoutParams = AccountSecurityView.rowParams(mContext, 20);
		// The row height is fixed at 45dp so the field and the button, both FILL_PARENT in height,
		// line up.
		codeLayoutParams.height = DimensionUtil.dip2px(mContext, 45);
		this.addView(codeLayout, codeLayoutParams);
		codedit = new EditText(mContext);
		codedit.setHint("输入验证码");
		codedit.setHintTextColor(0xffaaaaaa);
		codedit.setTextSize(18);
		LayoutParams codeEditParams = new LayoutParams(0, LayoutParams.FILL_PARENT);
		// Width 0 with weights 3 and 2 splits the row's remaining width 3:2 between field and
		// button, after the button's 10dp left margin.
		codeEditParams.weight = 3f;
		codeLayout.addView(codedit, codeEditParams);
		getcode = new Button(mContext);
		getcode.setText("获取验证码");
		getcode.setBackgroundColor(0xff7cb600);
		getcode.setTextSize(18);
		getcode.setTextColor(0xffffffff);
		getcode.setId(105);
		getcode.setOnClickListener(this);
		LayoutParams getcodeParams = new LayoutParams(0, LayoutParams.FILL_PARENT);
		getcodeParams.weight = 2f;
		getcodeParams.leftMargin = DimensionUtil.dip2px(mContext, 10);
		codeLayout.addView(getcode, getcodeParams);

		Button button = new Button(mContext);
		button.setText("解除绑定");
		button.setBackgroundColor(0xfffb6f32);
		button.setTextSize(18);
		button.setId(106);
		button.setTextColor(0xffffffff);
		button.setOnClickListener(this);
		this.addView(button, AccountSecurityView.rowParams(mContext, 36));
	}

	public void setButtonOnClickListener(OnClickListener buttonOnclick) {
		this.buttOnClickListener = buttonOnclick;
	}

	@Override
	public void onClick(View view) {
		// Ids 104, 105 and 106 all arrive here with their view, so the listener must tell them
		// apart by getId.
		if (null != buttOnClickListener) {
			buttOnClickListener.onClick(view);
		}
	}

	public String getCode() {
		return codedit.getText().toString();
	}

	public void setButtonText(String string) {
		getcode.setText(string);
	}

	/** Grey and deaf to taps while not clickable. */
	public void setButtonClickable(Boolean isClickable) {
		// Switches between the green used at build time and grey, so the enabled look matches the
		// initial one.
		getcode.setBackgroundColor(isClickable ? 0xff7cb600 : 0xffcccccc);
		getcode.setClickable(isClickable);
	}
}
