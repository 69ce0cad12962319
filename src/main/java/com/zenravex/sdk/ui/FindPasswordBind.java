/*
 * Builds the bound-phone password reset form inside the frame from FindPasswordUnbind.buildFrame,
 * which is handed the back image imgExit. The rows go into the layout that buildFrame returns: an
 * info line naming the account and phone, a code row, a new-password row with a clear image, and
 * 重置密码. This view sends no requests itself. setMbtnListener hands the back image, the code button
 * and the reset button to one outside listener, which reads authEdit and pwsEdit and drives
 * authBtn. Until it is called, those three taps do nothing. The clear image starts hidden and
 * nothing here shows it, so its visibility is left to outside code.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.util.Utils;
import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;

/**
 * 找回密码 for an account with a bound phone: 获取验证码 (ID_AUTH, request 9 to the bound phone,
 * then a countdown on authBtn) and 重置密码 (ID_RESET, request 21 with the code and the new
 * password, which logs in). The buttons and back (ID_EXIT) go straight to the listener from
 * setMbtnListener.
 */
public class FindPasswordBind extends LinearLayout {

	/**
	 * Takes the login screen's exit id, so the listener sees the same id for a back tap as on the
	 * login screen.
	 */
	public static final int ID_EXIT = LoginActivityImpl.ID_LOGIN_EXIT;
	/**
	 * The listener checks these ids with getId to tell the code button from the reset button.
	 */
	public static final int ID_AUTH = 30001;
	public static final int ID_RESET = 30002;

	private Context mContext;
	/**
	 * Created before buildFrame so the frame can place it, and kept so setMbtnListener can attach
	 * the listener later.
	 */
	private ImageView imgExit;
	public Button authBtn;
	public EditText authEdit;
	public EditText pwsEdit;
	public ImageView delPassword;
	private Button resetBtn;

	public FindPasswordBind(Context context, String userAccount, String bindMobile) {
		super(context);
		mContext = context;
		imgExit = new ImageView(mContext);
		// Every row below goes into this returned layout, not into this view directly.
		LinearLayout linearLayout = FindPasswordUnbind.buildFrame(this, imgExit);

		TextView info = new TextView(mContext);
		info.setTextSize(16);
		// userAccount and bindMobile are inserted into the HTML as they are; a null value prints
		// as the text null.
		info.setText(Html.fromHtml("帐号 <font color='#ff7e00'>" + userAccount + "</font> 已绑定手机 <font color='#ff7e00'>"
				+ bindMobile + "</font>，获取验证码后可重置密码"));
		linearLayout.addView(info, rowParams());

		// 验证码
		LinearLayout authLayout = new LinearLayout(mContext);
		authLayout.setGravity(Gravity.CENTER_VERTICAL);
		linearLayout.addView(authLayout, rowParams());
		authEdit = new EditText(mContext);
		authEdit.setHint("请输入验证码");
		authEdit.setTextSize(16);
		authEdit.setSingleLine();
		authEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The code field takes digits only, at most 6.
		authEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		authEdit.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mContext, "chargebackgrd2.9.png"));
		LinearLayout.LayoutParams lpAuth = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		lpAuth.weight = 1;
		authLayout.addView(authEdit, lpAuth);
		authBtn = new Button(mContext);
		authBtn.setId(ID_AUTH);
		authBtn.setText("获取验证码");
		authBtn.setTextColor(Color.WHITE);
		authBtn.setBackgroundDrawable(BitmapCache.getInstance().getStateCornerListDrawable(mContext, 0xffff7e00, 0xffe27000, 7));
		LinearLayout.LayoutParams lpBtn = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpBtn.leftMargin = DimensionUtil.dip2px(mContext, 10);
		authLayout.addView(authBtn, lpBtn);

		// 新密码
		LinearLayout pwdLayout = new LinearLayout(mContext);
		pwdLayout.setGravity(Gravity.CENTER_VERTICAL);
		// The background sits on the row rather than the field, whose own background is removed
		// below, so the field and the clear image look like one box.
		pwdLayout.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mContext, "chargebackgrd2.9.png"));
		linearLayout.addView(pwdLayout, rowParams());
		pwsEdit = new EditText(mContext);
		pwsEdit.setHint("请输入新密码6-20位字母或数字");
		pwsEdit.setTextSize(16);
		pwsEdit.setSingleLine();
		pwsEdit.setBackgroundDrawable(null);
		pwsEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		pwsEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		Utils.inputAccountOrPsw(pwsEdit);
		LinearLayout.LayoutParams lpPwd = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		lpPwd.weight = 1;
		pwdLayout.addView(pwsEdit, lpPwd);
		delPassword = new ImageView(mContext);
		delPassword.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mContext, "login_delete_password.png"));
		delPassword.setVisibility(View.GONE);
		// Clearing only empties the text; it does not hide the image again.
		delPassword.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pwsEdit.setText("");
			}
		});
		LinearLayout.LayoutParams lpDel = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpDel.rightMargin = DimensionUtil.dip2px(mContext, 10);
		pwdLayout.addView(delPassword, lpDel);

		resetBtn = new Button(mContext);
		resetBtn.setId(ID_RESET);
		resetBtn.setText("重置密码");
		resetBtn.setTextSize(18);
		resetBtn.setTextColor(Color.WHITE);
		resetBtn.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xff94c500, 0xff7da600, 7, 0));
		LinearLayout.LayoutParams lpReset = rowParams();
		// Only the last row gets a bottom margin, which leaves 10dp of space under the button.
		lpReset.bottomMargin = DimensionUtil.dip2px(mContext, 10);
		linearLayout.addView(resetBtn, lpReset);
	}

	private LinearLayout.LayoutParams rowParams() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		int margin = DimensionUtil.dip2px(mContext, 10);
		// Top and side margins are 10dp each with no bottom margin, so each row is spaced only
		// from the row above it.
		lp.setMargins(margin, margin, margin, 0);
		return lp;
	}

	public void setMbtnListener(OnClickListener listener) {
		// One listener gets all three taps and tells them apart by ID_EXIT, ID_AUTH and ID_RESET;
		// delPassword keeps its own clearing listener.
		imgExit.setOnClickListener(listener);
		authBtn.setOnClickListener(listener);
		resetBtn.setOnClickListener(listener);
	}
}
