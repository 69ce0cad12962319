/*
 * Builds a centred column of three labelled number rows and a green submit button. Each row helper
 * appends its label and field to this layout, so the call order fixes the row order. The amount
 * field's value comes from setChargeMoney, while the card fields are typed in. Code handling
 * SUMBIT_CHARGE_CAR reads the public fields and must set the button's listener itself, since this
 * view sets none.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;

/**
 * Charge by a prepaid card: the amount (chosen in MoneyDialog, which calls setChargeMoney), the
 * card number and password, and the submit button (SUMBIT_CHARGE_CAR).
 */
public class ChargeViewCar extends LinearLayout {
	public static final int SUMBIT_CHARGE_CAR = 30002;
	public EditText editText;
	public EditText cardNumber;
	public EditText cardPassword;
	public Button button;
	private Context mActivity;

	public ChargeViewCar(Context activity) {
		super(activity);
		mActivity = activity;
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		editText = row("充值金额(元)：", "请选择充值金额");
		// Not focusable, so a tap cannot open a keyboard for typing here.
		editText.setFocusable(false);
		cardNumber = row("充值卡卡号：", "请输入卡号");
		cardPassword = row("充值卡密码：", "请输入密码");

		button = new Button(activity);
		button.setId(SUMBIT_CHARGE_CAR);
		button.setText("确定充值");
		button.setTextSize(18);
		button.setTextColor(Color.WHITE);
		// Both colour arguments are the same green, so the button does not change colour when
		// pressed.
		button.setBackgroundDrawable(BitmapCache.getGradientCornerListDrawable(activity, 0xff7cb600, 0xff7cb600, 7));
		addView(button, params());
	}

	private EditText row(String label, String hint) {
		LinearLayout row = new LinearLayout(mActivity);
		row.setGravity(Gravity.CENTER_VERTICAL);
		addView(row, params());
		TextView textView = new TextView(mActivity);
		textView.setText(label);
		textView.setTextColor(Color.BLACK);
		row.addView(textView);
		EditText edit = new EditText(mActivity);
		edit.setHint(hint);
		edit.setSingleLine();
		edit.setTextColor(0xFFFF5C03);
		// Every field made here accepts digits only, including the card password.
		edit.setInputType(InputType.TYPE_CLASS_NUMBER);
		edit.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mActivity, "num_pas_back.9.png"));
		row.addView(edit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return edit;
	}

	private LayoutParams params() {
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		int margin = DimensionUtil.dip2px(mActivity, 30);
		// Example: if dip2px turns 30dp into 60px, rows get 60px side margins, a 30px top margin
		// and no bottom margin.
		lp.setMargins(margin, margin / 2, margin, 0);
		return lp;
	}

	/**
	 * num is shown exactly as given; nothing here parses or checks it.
	 */
	public void setChargeMoney(String num) {
		editText.setText(num);
	}
}
