/*
 * Builds the password-change form on the shared base view as a column of rows in mContent: the two
 * password fields, the phone-and-code block, then 提交. Whether the code block shows is decided at
 * construction from ZenraVexAppService.mSession. The fields are public so the code handling
 * SUBMIT_ID can read them. The three overrides let outside code drive the code button and the hint
 * of the code field.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.util.Utils;
import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;

/**
 * 修改密码 (BindMobilePhoneActivity type 5): old password (edit), new password (edit2) and, for an
 * account with a bound phone, that phone (mPhoneNum) with a code row (layout2: mAuthCode and
 * 获取验证码, OBTAIN_CAPTCHA_ID); 提交 is SUBMIT_ID. Without a bound phone layout2 is gone and no code
 * is asked.
 */
public class Changepassword extends BindingMobilePhoneAbstractView {

	public static final int OBTAIN_CAPTCHA_ID = 16;
	public static final int SUBMIT_ID = 70;

	public EditText edit;
	public EditText edit2;
	public TextView mPhoneNum;
	public EditText mAuthCode;
	public LinearLayout layout2;
	public Button mObtain;

	public Changepassword(Context context) {
		super(context);
		init(context);
		// Each passwordEdit call appends its own field to mContent, so the call order here is the
		// row order.
		edit = passwordEdit(context, "原密码");
		edit2 = passwordEdit(context, "新密码");

		// A null session is treated like an account with no bound phone: phone is null and layout2
		// is hidden below.
		String phone = ZenraVexAppService.mSession == null ? null : ZenraVexAppService.mSession.bindMobile;
		mPhoneNum = new TextView(context);
		mPhoneNum.setText(phone);
		mPhoneNum.setTextSize(16);
		mPhoneNum.setTextColor(0XFF5C5C5C);
		layout2 = new LinearLayout(context);
		layout2.setOrientation(LinearLayout.VERTICAL);
		layout2.addView(mPhoneNum);
		LinearLayout codeRow = new LinearLayout(context);
		codeRow.setGravity(Gravity.CENTER_VERTICAL);
		layout2.addView(codeRow, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mAuthCode = new EditText(context);
		mAuthCode.setHint("请输入短信验证码");
		mAuthCode.setTextSize(16);
		mAuthCode.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The code field takes digits only, at most 6.
		mAuthCode.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		LayoutParams lpCode = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		lpCode.weight = 1;
		codeRow.addView(mAuthCode, lpCode);
		mObtain = new Button(context);
		mObtain.setId(OBTAIN_CAPTCHA_ID);
		mObtain.setText("获取验证码");
		mObtain.setTextColor(Color.WHITE);
		mObtain.setOnClickListener(this);
		// Must run after mObtain is created, since setButtonEnabled dereferences it; here it sets
		// the orange enabled background.
		setButtonEnabled(true);
		codeRow.addView(mObtain);
		// TextUtils.isEmpty is true for both null and an empty string, so either one hides the
		// whole phone-and-code block.
		layout2.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
		mContent.addView(layout2, rowParams(context));

		Button submit = new Button(context);
		submit.setId(SUBMIT_ID);
		submit.setText("提 交");
		submit.setTextSize(20);
		submit.setTextColor(Color.WHITE);
		submit.setBackgroundDrawable(BitmapCache.getInstance().getGradientCornerListDrawable(context, 0XFFFF7E00, 0XFFE27000, 7));
		submit.setOnClickListener(this);
		mContent.addView(submit, rowParams(context));
	}

	private EditText passwordEdit(Context context, String hint) {
		EditText editText = new EditText(context);
		editText.setHint(hint);
		editText.setTextSize(16);
		editText.setSingleLine(true);
		editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// Caps the password at 20 characters before Utils.inputAccountOrPsw adds its own handling.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		Utils.inputAccountOrPsw(editText);
		editText.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(context, "chargebackgrd2.9.png"));
		mContent.addView(editText, rowParams(context));
		return editText;
	}

	private LayoutParams rowParams(Context context) {
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		int margin = DimensionUtil.dip2px(context, 15);
		// Example: if dip2px turns 15dp into 30px, rows get 30px side margins, a 15px top margin
		// and no bottom margin.
		lp.setMargins(margin, margin / 2, margin, 0);
		return lp;
	}

	@Override
	public void setButtonEnabled(boolean enabled) {
		mObtain.setEnabled(enabled);
		// When enabled, the button uses the orange pressed-state drawable; when disabled, a flat
		// grey rounded shape, and setEnabled(false) stops taps.
		mObtain.setBackgroundDrawable(enabled
				? BitmapCache.getInstance().getStateCornerListDrawable(getContext(), 0XFFFF7E00, 0XFFE27000, 7)
				: BitmapCache.SampleViewUtil.getCorner(0XFFA9A9A9, 7, 0));
	}

	@Override
	public void setButtonText(String text) {
		mObtain.setText(text);
	}

	@Override
	public void setValidTime(String text) {
		// The text is shown as the code field's hint, so it appears only while the field is empty.
		mAuthCode.setHint(text);
	}
}
