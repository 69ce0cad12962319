/*
 * Lets the user change the password from the user centre. The constructor registers the
 * user-centre activity as listener and builds the screen: a title, the old and new password
 * fields, and a submit button. onClick handles only ID_SUBMIT and passes every other id, such as
 * the back button, up to the frame. A submit is checked in order for a network connection, the old
 * password and the new password's format, and each check stops at the first failure with a toast.
 * When all pass, ModificTask runs with the new password.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.asyncTask.ModificTask;
import com.zenravex.sdk.entity.BindCheckPojo;
import com.zenravex.sdk.impl.PersonalcenterActivityImpl;
import com.zenravex.sdk.util.Utils;
import com.zenravex.sdkall.frame.http.network.NetworkImpl;
import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;

/**
 * 修改密码 (user centre menu 1): the old password must be the session's, the new one follows
 * Utils.validPassWord; ModificTask sends it (request 7).
 */
public class PersonalChangePsw extends PersonalAbstractLayout {

	/**
	 * Must differ from PersonalAbstractLayout.ID_BACK (10001), since onClick tells the two apart
	 * by id.
	 */
	public static final int ID_SUBMIT = 20;

	public EditText oldEditText;
	public EditText newEditText;

	public PersonalChangePsw(Context context, PersonalcenterActivityImpl personalImpl) {
		super(context);
		// The listener is read only at click time, so setting it before or after initUI gives the
		// same result; it must be set before the first back click.
		setAbstractListener(personalImpl);
		initUI();
	}

	@Override
	public void initUI() {
		super.initUI();
		int margin = DimensionUtil.dip2px(mContext, 20);

		TextView title = new TextView(mContext);
		title.setText("修改密码");
		title.setTextSize(20);
		title.setTextColor(0xff7cb600);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.setMargins(margin, margin, margin, 0);
		content.addView(title, llp);

		// The fields are added to content as they are created, so the call order fixes the screen
		// order: title, old field, new field, button.
		oldEditText = passwordEdit("请输入原密码");
		newEditText = passwordEdit("请输入新密码6-20位字母或数字");

		Button button = new Button(mContext);
		button.setId(ID_SUBMIT);
		button.setText("修改密码");
		button.setTextSize(18);
		button.setTextColor(Color.WHITE);
		button.setBackgroundDrawable(BitmapCache.getInstance().getStateCornerListDrawable(mContext, 0xff6da000, 0xff7cb600, 7));
		button.setOnClickListener(this);
		LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llp1.setMargins(margin, margin, margin, 0);
		content.addView(button, llp1);
	}

	/**
	 * Adds the new field to content itself and returns it, so callers only keep the reference.
	 */
	private EditText passwordEdit(String hint) {
		EditText edit = new EditText(mContext);
		edit.setHint(hint);
		edit.setTextSize(18);
		edit.setSingleLine(true);
		edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// This replaces any existing filters with the 20-character limit. inputAccountOrPsw then
		// appends its letter-and-digit filter after it, so both apply; typing or pasting "ab-12"
		// leaves "ab12".
		edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		Utils.inputAccountOrPsw(edit);
		edit.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mContext, "chargebackgrd2.9.png"));
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		int margin = DimensionUtil.dip2px(mContext, 20);
		// Half the margin above each field, for example 30 px when margin is 60 px.
		llp.setMargins(margin, margin / 2, margin, 0);
		content.addView(edit, llp);
		return edit;
	}

	@Override
	public void onClick(View v) {
		// Back and any other id go to the frame's onClick, which hands them to the activity.
		if (v.getId() != ID_SUBMIT) {
			super.onClick(v);
			return;
		}
		// This is checked first, so when offline the fields are left as typed and nothing is
		// compared.
		if (!NetworkImpl.isNetworkConnected(mContext)) {
			Utils.toastInfo(mContext, "网络连接失败，请检查网络设置");
			return;
		}
		String oldPassword = oldEditText.getText().toString();
		// The typed text is compared with the password kept in the session. A missing session
		// fails the same way, and only the old field is cleared.
		if (ZenraVexAppService.mSession == null || !oldPassword.equals(ZenraVexAppService.mSession.password)) {
			Utils.toastInfo(mContext, "原密码不正确，请重新输入");
			oldEditText.setText("");
			return;
		}
		String newPassword = newEditText.getText().toString();
		// validPassWord accepts 6 to 20 letters or digits, so "abc12" fails with its message and
		// "abc123" passes.
		Pair<Boolean, String> valid = Utils.validPassWord(newPassword);
		if (!valid.first) {
			Utils.toastInfo(mContext, valid.second);
			return;
		}
		// The task gets the new password as typed and an empty BindCheckPojo.
		new ModificTask(newPassword, mContext, new BindCheckPojo()).execute();
	}
}
