/*
 * Builds, entirely in code, the first step of a change-bound-phone dialog, where the user proves
 * they own the currently bound number. The constructor stores the context and calls initUI, which
 * reads the account and bound number from ZenraVexAppService.mSession into the static fields name
 * and word and shows them read-only. It also adds a six-digit code field, a request-code button, a
 * verify button and a back icon, each tagged with a fixed view id. The overridden methods let
 * outside code attach one shared click listener, toggle the request button and rewrite its label
 * or the code field's hint.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;

public class ChangeBindingMobilePhone extends BindingMobilePhoneAbstractView {
	/**
	 * Back icon in the title bar; it gets no listener in initUI, so it only reacts to clicks after
	 * setButtonOnClickListener is called.
	 */
	public ImageView imageView;
	public EditText mAuthCode;
	public EditText mPhoneNum;
	public Button verify;
	public Button mObtain;
	public TextView mValidTime;
	/**
	 * These three constants become the view ids of the back icon, the request-code button and the
	 * verify button, so one shared listener can tell the clicks apart by getId().
	 */
	public static final int CANCAL_BIND = 15;
	public static final int OBTAIN_CAPTCHA_CHANGE_ID = 30001;
	public static final int TIJIAN_CAPTCHA_CHANGE_ID = 30002;
	/**
	 * Static, so every instance shares these two values, and each new construction overwrites them
	 * from the current session.
	 */
	public static String name;
	public static String word;

	/**
	 * mContext is assigned before initUI runs, because initUI builds several views from mContext
	 * rather than from its parameter.
	 */
	public ChangeBindingMobilePhone(Context context) {
		super(context);
		this.mContext = context;
		initUI(context);

	}

	/**
	 * Builds the whole view tree in one pass: a fixed 300dp-wide column holding a 40dp title bar
	 * and a white panel with step tabs, account row, phone row, code row, an empty status line and
	 * the verify button.
	 */
	public void initUI(Context context) {

		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);

		int widthPixels = getResources().getDisplayMetrics().widthPixels;
		int heightPixels = getResources().getDisplayMetrics().heightPixels;
		LinearLayout content = new LinearLayout(mContext);
		content.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(DimensionUtil.dip2px(mContext, 300),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(content, contentParams);

		// With no session, both fields fall back to empty strings so the read-only rows below
		// still get a non-null value, and a toast asks the user to log in again.
		if(ZenraVexAppService.mSession==null){
			name="";
			word="";
			Toast.makeText(context, "请重新登录", 2000).show();
		}else{
			   // userAccount fills the account row and bindMobile fills the phone row, so the user
			   // sees which number the code will confirm.
			   name=ZenraVexAppService.mSession.userAccount;
				word=ZenraVexAppService.mSession.bindMobile;
		}
		RelativeLayout titleLayout = new RelativeLayout(mContext);
		titleLayout.setBackgroundColor(0xFF7CB600);
		LinearLayout.LayoutParams top = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The title bar is added with explicit MATCH_PARENT width and a 40dp height.
		content.addView(titleLayout, ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtil.dip2px(mContext, 40));

		TextView titleText = new TextView(mContext);
		titleText.setText("更换绑定手机");
		titleText.setTextSize(18f);
		titleText.setTextColor(0xFFFFFFFF);
		RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		titleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleLayout.addView(titleText, titleTextParams);
		imageView = new ImageView(mContext);
		// The back arrow is drawn as a background from BitmapCache and centred vertically 15dp
		// from the left edge of the title bar.
		imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mContext, "fanhui_03.png"));
		imageView.setId(CANCAL_BIND);
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		backParams.leftMargin = DimensionUtil.dip2px(mContext, 15);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleLayout.addView(imageView, backParams);

		LinearLayout userView = new LinearLayout(mContext);
		userView.setOrientation(LinearLayout.VERTICAL);
		userView.setGravity(Gravity.CENTER_HORIZONTAL);
		userView.setBackgroundDrawable(BitmapCache.getInstance()
				.getStateListDrawableColor(Color.WHITE, Color.WHITE, 2, 0));
		userView.setPadding(DimensionUtil.dip2px(mContext, 10), DimensionUtil.dip2px(mContext, 10),
				DimensionUtil.dip2px(mContext, 10), DimensionUtil.dip2px(mContext, 10));
		LinearLayout.LayoutParams userViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		content.addView(userView, userViewParams);

		// Step indicator: the first tab ("verify phone") gets a blue corner background and white
		// text, while the second ("bind new phone") is grey, marking this view as step one.
		LinearLayout dec = new LinearLayout(context);
		dec.setOrientation(LinearLayout.HORIZONTAL);
		dec.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.topMargin = DimensionUtil.dip2px(context, 10);
		userView.addView(dec, lp);
		TextView frist = new TextView(context);
		frist.setBackgroundDrawable(BitmapCache.SampleViewUtil.getCorner(0xFF00B1EB, 4, 0));
		frist.setText("验证手机");
		frist.setTextSize(18f);
		frist.setTextColor(0xFFFFFFFF);
		frist.setPadding(DimensionUtil.dip2px(context, 10), DimensionUtil.dip2px(context, 10),
				DimensionUtil.dip2px(context, 10), DimensionUtil.dip2px(context, 10));
		LinearLayout.LayoutParams firstStepParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dec.addView(frist, firstStepParams);

		TextView second = new TextView(context);
		second.setBackgroundDrawable(BitmapCache.SampleViewUtil.getCorner(0xFFF0F0F0, 3, 0));
		second.setText("绑定新手机");
		second.setTextSize(18f);
		second.setTextColor(0xFFA3A3A3);
		second.setPadding(DimensionUtil.dip2px(context, 10), DimensionUtil.dip2px(context, 10),
				DimensionUtil.dip2px(context, 10), DimensionUtil.dip2px(context, 10));
		LinearLayout.LayoutParams secondStepParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dec.addView(second, secondStepParams);

		LinearLayout accountLayout = new LinearLayout(context);
		accountLayout.setOrientation(LinearLayout.HORIZONTAL);
		accountLayout.setGravity(Gravity.CENTER_VERTICAL);
		accountLayout.setBackgroundDrawable(BitmapCache.SampleViewUtil.getCorner(0xfffafafa, 7, 0));
		LinearLayout.LayoutParams accountLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		accountLayoutParams.topMargin = DimensionUtil.dip2px(context, 10);
		accountLayout.setPadding(DimensionUtil.dip2px(context, 10), 0, 0, 0);
		userView.addView(accountLayout, accountLayoutParams);

		ImageView accountIcon = new ImageView(context);
		accountIcon.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(context, "login_user.png"));
		LinearLayout.LayoutParams accountIconParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		accountLayout.addView(accountIcon, accountIconParams);

		// The account row uses an EditText that is both unfocusable and disabled, so it only
		// displays name and can't be edited.
		EditText userName = new EditText(context);
		userName.setBackgroundDrawable(null);
		LinearLayout.LayoutParams userNameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		userName.setText(name);
		userName.setSingleLine(true);
		userName.setHorizontallyScrolling(true);
		userName.setEllipsize(TextUtils.TruncateAt.END);
		userName.setTextSize(18);
		userName.setTextColor(0xFF7E7E7E);
		userName.setFocusable(false);
		// setEnabled(false) also greys the field and blocks input, which is why the text colour is
		// set explicitly above.
		userName.setEnabled(false);
		accountLayout.addView(userName, userNameParams);

		LinearLayout phoneLayout = new LinearLayout(context);
		phoneLayout.setOrientation(LinearLayout.HORIZONTAL);
		phoneLayout.setGravity(Gravity.CENTER_VERTICAL);
		phoneLayout.setBackgroundDrawable(BitmapCache.SampleViewUtil.getCorner(0xfffafafa, 7, 0));
		LinearLayout.LayoutParams phoneLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		phoneLayoutParams.topMargin = DimensionUtil.dip2px(context, 10);
		phoneLayout.setPadding(DimensionUtil.dip2px(context, 10), 0, 0, 0);
		userView.addView(phoneLayout, phoneLayoutParams);

		// This RelativeLayout is the holder for the code row; it sits in userView below the phone
		// row with its own 10dp top margin.
		RelativeLayout mobilePhoneView = new RelativeLayout(context);
		mobilePhoneView.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams mobilePhoneViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mobilePhoneViewParams.topMargin = DimensionUtil.dip2px(context, 10);
		userView.addView(mobilePhoneView, mobilePhoneViewParams);

		ImageView phoneIcon = new ImageView(context);
		phoneIcon.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(context, "moblie_ico.png"));
		LinearLayout.LayoutParams phoneIconParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		phoneLayout.addView(phoneIcon, phoneIconParams);

		// Shows the currently bound number from word; it is disabled, so the numeric input type
		// and IME action only shape how the text is displayed.
		mPhoneNum = new EditText(context);
		mPhoneNum.setBackgroundDrawable(null);
        mPhoneNum.setText(word);
		mPhoneNum.setImeOptions(EditorInfo.IME_ACTION_DONE);
		mPhoneNum.setEnabled(false);
		mPhoneNum.setTextColor(0xFF7E7E7E);
		mPhoneNum.setInputType(InputType.TYPE_CLASS_NUMBER);
		LinearLayout.LayoutParams phoneNumParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mPhoneNum.setSingleLine();
		phoneLayout.addView(mPhoneNum, phoneNumParams);

		// The code row is a RelativeLayout so the input group can align left while the request
		// button aligns to the parent's right edge.
		RelativeLayout authCodeView = new RelativeLayout(context);
		authCodeView.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams authCodeViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		authCodeViewParams.topMargin = DimensionUtil.dip2px(context, 10);
		mobilePhoneView.addView(authCodeView, authCodeViewParams);

		LinearLayout authCodeLayout = new LinearLayout(context);
		authCodeLayout.setOrientation(LinearLayout.HORIZONTAL);
		authCodeLayout.setGravity(Gravity.CENTER_VERTICAL);
		authCodeLayout.setBackgroundDrawable(BitmapCache.SampleViewUtil.getCorner(0xfffafafa, 7, 0));
		RelativeLayout.LayoutParams authCodeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		authCodeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		authCodeView.addView(authCodeLayout, authCodeLayoutParams);

		ImageView authCodeIcon = new ImageView(context);
		authCodeIcon.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(context, "auth_ode_ico.png"));
		LinearLayout.LayoutParams authCodeIconParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		authCodeIconParams.leftMargin = DimensionUtil.dip2px(context, 10);
		authCodeLayout.addView(authCodeIcon, authCodeIconParams);

		// requestFocus here runs before the view is attached, so whether it takes effect depends
		// on when the view is shown.
		mAuthCode = new EditText(context);
		mAuthCode.setHint("请输入验证码");
		mAuthCode.requestFocus();
		// The length filter caps input at six characters, and the number input type brings up a
		// numeric keyboard.
		mAuthCode.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		mAuthCode.setInputType(InputType.TYPE_CLASS_NUMBER);
		mAuthCode.setBackgroundDrawable(null);
		LinearLayout.LayoutParams authCodeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the input take the width left in its row after the icon.
		authCodeParams.weight = 1;
		authCodeLayout.addView(mAuthCode, authCodeParams);

		// The click listener is this view itself, which is why the superclass must implement
		// View.OnClickListener; it is set again further down, and setButtonOnClickListener can
		// replace it later.
		mObtain = new Button(context);
		mObtain.setOnClickListener(this);
		mObtain.setGravity(Gravity.CENTER);
		mObtain.setText("获取验证码");
		mObtain.setTextSize(18);
		mObtain.setTextColor(Color.WHITE);
		// The state-list drawable built from the two colours and a radius of 7 is rebuilt the same
		// way in setButtonEnabled(true), so both places must change together.
		mObtain.setBackgroundDrawable(BitmapCache.getInstance().getStateCornerListDrawable(context, 0xFFA9A9A9,
				0xFF5EA6E8, 7));
		mObtain.setId(OBTAIN_CAPTCHA_CHANGE_ID);
		mObtain.setPadding(DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 8),
				DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 8));
		RelativeLayout.LayoutParams obtainParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		obtainParams.leftMargin = DimensionUtil.dip2px(mContext, 5);
		obtainParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mObtain.setOnClickListener(this);
		authCodeView.addView(mObtain, obtainParams);

		// mValidTime is added to the panel with no text; nothing in this class ever writes to it.
		mValidTime = new TextView(context);
		LinearLayout.LayoutParams validTimeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		validTimeParams.leftMargin = DimensionUtil.dip2px(context, 10);
		userView.addView(mValidTime, validTimeParams);

		// The spaces around the label widen the button's text without extra horizontal padding,
		// since the side padding is set to 0.
		verify = new Button(context);
		verify.setId(TIJIAN_CAPTCHA_CHANGE_ID);
		verify.setText("   验证手机   ");
		verify.setGravity(Gravity.CENTER);
		verify.setBackgroundDrawable(BitmapCache.getInstance().getGradientCornerListDrawable(context, 0xFFFF7E00,
				0xFFE27000, 7));
		verify.setPadding(0, DimensionUtil.dip2px(context, 5), 0, DimensionUtil.dip2px(context, 5));
		verify.setTextSize(22f);
		verify.setTextColor(0xFFFFFFFF);
		verify.setOnClickListener(this);
		LinearLayout.LayoutParams verifyParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		verifyParams.gravity = Gravity.CENTER_HORIZONTAL;
		userView.addView(verify, verifyParams);

	}

	/**
	 * Replaces the listener on all three clickable views with the given one, which should branch
	 * on the ids OBTAIN_CAPTCHA_CHANGE_ID, TIJIAN_CAPTCHA_CHANGE_ID and CANCAL_BIND.
	 */
	@Override
	public void setButtonOnClickListener(View.OnClickListener linstener) {
		// mObtain and verify lose the this listener set in initUI, while imageView receives its
		// first listener here.
		mObtain.setOnClickListener(linstener);
		verify.setOnClickListener(linstener);
		imageView.setOnClickListener(linstener);
	}

	/**
	 * Toggles the request-code button by clickability and background only; setEnabled is never
	 * called, so the button keeps focus and pressed-state handling.
	 */
	@Override
	public void setButtonEnabled(boolean enabled) {
		mObtain.setClickable(enabled);
		if (enabled) {
			// Enabled restores the two-colour state drawable used in initUI, while disabled uses a
			// flat grey corner in the first colour of that drawable, so the button looks inactive.
			mObtain.setBackgroundDrawable(BitmapCache.getInstance().getStateCornerListDrawable(getContext(),
					0xFFA9A9A9, 0xFF5EA6E8, 7));
		} else {
			mObtain.setBackgroundDrawable(BitmapCache.SampleViewUtil.getCorner(0xFFA9A9A9, 7, 0));
		}
	}

	/**
	 * Besides the label, this drops the text size from the 18 set in initUI to 15, and nothing
	 * here restores 18 afterwards, even when the original label is put back.
	 */
	@Override
	public void setButtonText(String text) {
		mObtain.setText(text);
		mObtain.setTextSize(15);
	}

	/**
	 * The given text becomes the hint of the code input rather than the text of mValidTime, so it
	 * shows only while the field is empty.
	 */
	@Override
	public void setValidTime(String text) {
		mAuthCode.setHint(text);
		// The size change applies to the whole field, including any code the user types, and it
		// stays at 16 from then on.
		mAuthCode.setTextSize(16);
	}

}
