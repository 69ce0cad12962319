/*
 * Builds a change-password screen entirely in code as a LinearLayout that sits on a
 * LoginActivityImpl view stack. initUI lays out the following, top to bottom: a coloured header
 * with a back icon, the session's account name, old and new password fields, a submit button and
 * customer-service contact text. Both password fields accept at most 20 characters, no
 * single-space input, and only letters and digits. onClick either pops the view, or checks the old
 * password against the in-memory session and the new one with Utils.validPassWord. It then calls
 * modifyPassword on a worker thread and posts the Result to handler, which dismisses the loading
 * dialog and toasts the outcome.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.entity.BindCheckPojo;
import com.zenravex.sdkall.frame.eneity.Result;
import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;
import com.zenravex.sdkall.frame.ui.SDKDialog;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.Utils;

/**
 * 修改密码布局
 * 
 */
public class EditPwdLayoutInSafeCenter extends LinearLayout implements
		View.OnClickListener {

	private Context mContext;
	LinearLayout mcontentLayout;
	/**
	 * The submit button gets this id. onClick does not compare against it and treats any click
	 * other than the back icon as a submit.
	 */
	public static final int ID_ChangPassWord = 20;
	private EditText oldEditText;
	private EditText newEditText;
	/**
	 * The message "what" value that the worker thread sends and handler's switch matches.
	 */
	private static final int MSG_MODIFYPS = 32;
	/**
	 * Set only by the two-argument constructor. The back icon's click goes through it to pop this
	 * view off the stack.
	 */
	LoginActivityImpl loginActivityImpl;

	public EditPwdLayoutInSafeCenter(Context context) {
		super(context);
		mContext = context;
		// Field initializers such as handler and myKeyListener have already run by this point, so
		// initUI can attach myKeyListener to the fields.
		initUI();
	}

	public EditPwdLayoutInSafeCenter(Context context, LoginActivityImpl loginActivityImpl) {
		super(context);
		mContext = context;
		this.loginActivityImpl = loginActivityImpl;
		initUI();
	}

	/**
	 * The order of the addView calls into mcontentLayout sets the vertical order on screen. Texts
	 * and the contact details are read once here, so later changes to the session or base data do
	 * not show until the view is rebuilt.
	 */
	public void initUI() {
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		setGravity(Gravity.CENTER);
		setOrientation(VERTICAL);
		mcontentLayout = new LinearLayout(mContext);
		mcontentLayout.setOrientation(VERTICAL);
		mcontentLayout.setBackgroundDrawable(BitmapCache.getInstance()
				.getNinePatchDrawable(mContext, "login_backgroud.9.png"));
		LayoutParams paramsFrom = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		paramsFrom.topMargin = DimensionUtil.dip2px(mContext, 30);
		paramsFrom.leftMargin = DimensionUtil.dip2px(mContext, 30);
		paramsFrom.rightMargin = DimensionUtil.dip2px(mContext, 30);
		mcontentLayout.setLayoutParams(paramsFrom);
		// The content card is added at a fixed 300dp width with wrap-content height and is centred
		// by this layout's CENTER gravity.
		addView(mcontentLayout, DimensionUtil.dip2px(mContext, 300),
				LayoutParams.WRAP_CONTENT);

		RelativeLayout layoutTop = new RelativeLayout(mContext);
		layoutTop.setBackgroundColor(0xff7cb600);
		mcontentLayout.addView(layoutTop, LayoutParams.FILL_PARENT,
				DimensionUtil.dip2px(mContext, 40));

		ImageView exitIcon = new ImageView(mContext);
		// onClick compares against this id of 168 to tell the back icon apart from the submit
		// button.
		exitIcon.setId(168);
		exitIcon.setOnClickListener(this);
		exitIcon.setImageDrawable(BitmapCache.getInstance().getDrawable(
				mContext, "fanhui_03.png"));
		RelativeLayout.LayoutParams exitLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		exitLayoutParams.leftMargin = DimensionUtil.dip2px(mContext, 15);
		exitLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutTop.addView(exitIcon, exitLayoutParams);

		TextView title = new TextView(mContext);
		title.setText("修改密码");
		title.setTextSize(20);
		title.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutTop.addView(title, textParams);

		LinearLayout changeName = new LinearLayout(mContext);
		changeName.setOrientation(HORIZONTAL);
		LayoutParams paramsChangeName = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		paramsChangeName.bottomMargin = DimensionUtil.dip2px(mContext, 20);
		mcontentLayout.addView(changeName, paramsChangeName);

		TextView defaultName = new TextView(mContext);
		defaultName.setText("用户名:");
		defaultName.setTextSize(18);
		LayoutParams paramtitle = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramtitle.topMargin = DimensionUtil.dip2px(mContext, 10);
		paramtitle.rightMargin = DimensionUtil.dip2px(mContext, 5);
		paramtitle.leftMargin = DimensionUtil.dip2px(mContext, 20);
		paramtitle.rightMargin = DimensionUtil.dip2px(mContext, 20);
		changeName.addView(defaultName, paramtitle);
		
		String userName = ZenraVexAppService.mSession.userAccount;
		// A missing or empty account only shows a toast. The screen is still built, and the name
		// row then shows no account text.
		if(userName == null || "".equals(userName)){
			Toast.makeText(mContext, "未能获取账号，请重新登录", Toast.LENGTH_SHORT).show();
		}
		TextView userNamText = new TextView(mContext);
		userNamText.setText(userName);
		userNamText.setTextSize(18);
		userNamText.setTextColor(0xfffe7200);
		changeName.addView(userNamText, paramtitle);

		LinearLayout oldPw = new LinearLayout(mContext);
		oldPw.setOrientation(HORIZONTAL);
		LayoutParams paramsChangeoldPw = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		paramsChangeoldPw.bottomMargin = DimensionUtil.dip2px(mContext, 20);
		paramsChangeoldPw.leftMargin = DimensionUtil.dip2px(mContext, 20);
		paramsChangeoldPw.rightMargin = DimensionUtil.dip2px(mContext, 20);
		mcontentLayout.addView(oldPw, paramsChangeoldPw);

		TextView oldPwText = new TextView(mContext);
		oldPwText.setText("原密码");
		oldPwText.setTextSize(18);
		LayoutParams paramoldPwText = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		oldPw.addView(oldPwText, paramoldPwText);

		oldEditText = new EditText(mContext);
		oldEditText.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(
				mContext, "chargebackgrd2.9.png"));
		oldEditText.setPadding(DimensionUtil.dip2px(mContext, 10),
				DimensionUtil.dip2px(mContext, 10),
				DimensionUtil.dip2px(mContext, 10),
				DimensionUtil.dip2px(mContext, 10));
		oldEditText.setHint("请输入原密码");
		oldEditText.setKeyListener(myKeyListener);
		oldEditText.setTextSize(18);
		oldEditText.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		oldEditText.setSingleLine(true); 
		Utils.inputAccountOrPsw(oldEditText);

		//判断输入的字符长度，限制输入20个字符
		InputFilter fltLength = new InputFilter.LengthFilter(20);
		//这里重新包一下文本梆定类的方法，使其不能输入空格
		InputFilter fltEnter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// The input is dropped only when the inserted text is exactly one space. Returning
				// "" discards it, and returning null keeps the input unchanged.
				if(source.equals(" ")){
					return "";
				}
				return null;
			}
			
		};
		// setFilters replaces the field's whole filter array, so the length limit and the space
		// filter apply together. The same two filter instances are reused for the new-password
		// field, which works because neither keeps any state.
		oldEditText.setFilters(new InputFilter[]{fltLength,fltEnter});
		
		Utils.inputAccountOrPsw(oldEditText);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = DimensionUtil.dip2px(mContext, 5);
		oldPw.addView(oldEditText, layoutParams);

		LinearLayout newPw = new LinearLayout(mContext);
		newPw.setOrientation(HORIZONTAL);
		LayoutParams paramsChangenewPw = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		paramsChangenewPw.bottomMargin = DimensionUtil.dip2px(mContext, 20);
		paramsChangenewPw.leftMargin = DimensionUtil.dip2px(mContext, 20);
		paramsChangenewPw.rightMargin = DimensionUtil.dip2px(mContext, 20);
		mcontentLayout.addView(newPw, paramsChangenewPw);

		TextView newPwText = new TextView(mContext);
		newPwText.setText("新密码");
		newPwText.setTextSize(18);
		LayoutParams paramnewPwText = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		newPw.addView(newPwText, paramnewPwText);

		newEditText = new EditText(mContext);
		newEditText.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(
				mContext, "chargebackgrd2.9.png"));
		newEditText.setPadding(DimensionUtil.dip2px(mContext, 10),
				DimensionUtil.dip2px(mContext, 10),
				DimensionUtil.dip2px(mContext, 10),
				DimensionUtil.dip2px(mContext, 10));
		newEditText.setHint("请输入新密码");
		newEditText.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newEditText.setSingleLine(true); 
		newEditText.setFilters(new InputFilter[]{fltLength,fltEnter});
		newEditText.setKeyListener(myKeyListener);
		newEditText.setTextSize(18);
		Utils.inputAccountOrPsw(newEditText);
		LayoutParams newLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		newLayoutParams.leftMargin = DimensionUtil.dip2px(mContext, 5);
		newPw.addView(newEditText, newLayoutParams);

		Button button = new Button(mContext);
		button.setBackgroundDrawable(BitmapCache.getInstance().getStateCornerListDrawable(mContext,
				0xff6da000, 0xff7cb600, 0));
		button.setText("修改密码");
		button.setTextSize(18);
		button.setTextColor(0xffffffff);
		button.setId(ID_ChangPassWord);
		button.setOnClickListener(this);
		LayoutParams layoutButton = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutButton.bottomMargin = DimensionUtil.dip2px(mContext, 20);
		layoutButton.leftMargin = DimensionUtil.dip2px(mContext, 20);
		layoutButton.rightMargin = DimensionUtil.dip2px(mContext, 20);
		mcontentLayout.addView(button, layoutButton);
		TextView textView = new TextView(mContext);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);

		LayoutParams params=new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		params.topMargin = DimensionUtil.dip2px(mContext, 15);
		textView.setLayoutParams(params);
		// The "\r\n" breaks split the hint into three centred lines: the hint text, the service
		// phone and the service QQ taken from ZenraVexAppService.baseData.
		textView.setText("如果忘记原密码请联系客服\r\n客服电话:" + ZenraVexAppService.baseData.gameKFTel + "\r\n客服QQ:"
				+ ZenraVexAppService.baseData.gameKFQQ);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		mcontentLayout.addView(textView, params);
	};

	@Override
	public void onClick(View v) {
		// A click on the back icon only pops the view. Every other registered click, in practice
		// the submit button, runs the change flow below.
		if(v.getId() == 168){
			loginActivityImpl.popViewFromStack();
		}else{
			String oldPassword = oldEditText.getText().toString();
			// The typed old password is compared with the password held in
			// ZenraVexAppService.mSession. On a mismatch the field is cleared and nothing is sent.
			if (oldPassword == null || !ZenraVexAppService.mSession.password.equals(oldPassword)) {
				Utils.toastInfo(mContext,"原密码不正确，请重新输入");
				oldEditText.setText("");
				return;
			}
			
			final String newPassword = newEditText.getText().toString();
			// validPassWord returns a Pair: first says whether the new password is acceptable, and
			// second is the message to toast when it is not.
			Pair<Boolean, String> checkValidRs = Utils.validPassWord(newPassword);
			if (!checkValidRs.first) {
				Utils.toastInfo(mContext,checkValidRs.second);
				return;
			}
			
			// The loading dialog is created on the first submit and reused for later ones. handler
			// dismisses it when the result arrives.
			if (loadingDialog == null) {
				loadingDialog = new SDKDialog(mContext);
			}
			loadingDialog.showDialog("");
			
			// The modifyPassword call runs on a background thread so the UI does not block. The
			// Result goes back through handler so that the dialog and toasts are touched only on
			// handler's thread.
			new Thread() {

				public void run() {
					// An empty BindCheckPojo is passed alongside the new password.
					Result result = GetDataImpl.getInstance(mContext).modifyPassword(newPassword,new BindCheckPojo());
					Message modifyPwdMsg = handler.obtainMessage(MSG_MODIFYPS);
					modifyPwdMsg.obj = result;

					handler.sendMessage(modifyPwdMsg);
				}

			}.start();
		}
		
	}

	/**
	 * Created with the no-argument Handler constructor, so it binds to the looper of the thread
	 * that constructs this view.
	 */
	Handler handler = new Handler() {// handle main thread message
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_MODIFYPS:
				// The loading dialog is closed whatever the outcome. A resultCode of 0 is treated
				// as success, and any other value shows the failure toast.
				loadingDialog.dismiss();
				Result result = (Result)msg.obj;
				if (result.resultCode == 0) {
					Log.v("zenravexSDK", "modifyPassword success");	
					Utils.toastInfo(mContext,"密码修改成功");
				} else {
					Utils.toastInfo(mContext,"密码修改失败,请重新再试。");
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 输入框只接受字母和数字的输入
	 */
	NumberKeyListener myKeyListener = new NumberKeyListener()
	{

		// The keyboard is told this is plain text, while getAcceptedChars below decides which
		// characters are actually kept.
		public int getInputType()
		{
			return android.text.InputType.TYPE_CLASS_TEXT;
		}
		//为EditText指定仅输入键盘的大小写字母以及数字
		protected char[] getAcceptedChars()
		{
			// The accepted characters are the ten digits plus the 26 ASCII letters in both cases.
			// NumberKeyListener rejects any character outside this set.
			return "0123456789qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM".toCharArray();
		}
	};
	/**
	 * Stays null until the first submit creates it in onClick.
	 */
	private SDKDialog loadingDialog;
}
