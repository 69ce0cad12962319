/*
 * Builds, entirely in code, a phone-binding form of fixed width: a title bar with a back icon, the
 * session account shown read-only, a phone-number field, an SMS code field beside a get-code
 * button, and bind / later buttons followed by a hint line. The constructor stores the context and
 * then runs initUI, which creates every child view and keeps the inputs and buttons in public
 * fields. A caller attaches one click listener with setButtonListern and tells clicks apart by
 * view id. It drives the get-code button through setButtonEnabled and setButtonText, and puts text
 * into the code field's hint through setValidTime.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.BitmapCache.SampleViewUtil;
import com.zenravex.sdkall.frame.util.DimensionUtil;
import com.zenravex.sdk.util.Logger;

public class BindingMobilePhone extends BindingMobilePhoneAbstractView {

	/**
	 * View ids for the get-code and bind buttons, so one shared click listener can branch on
	 * getId(). The get-code id also anchors the code field's LEFT_OF layout rule.
	 */
	public static final int OBTAIN_CAPTCHA_ID = 20001;
	public static final int SUBMIT_ID = 20002;
	//取消绑定
	public static final int CANCAL_BIND = 15;

	/**
	 * Public so the owning code can read the typed phone number and code directly. All four are
	 * null until initUI has run in the constructor.
	 */
	public EditText mPhoneNum;
	public EditText mAuthCode;
	public Button mObtain;
	public Button submit;
	//取消绑定
	public Button cancla;
	/**
	 * Back icon in the title bar. It carries the same id as the "下次绑定" button, so a listener that
	 * switches on id handles both clicks the same way.
	 */
	public ImageView imageView;

	/**
	 * Hides the base class field of the same name; the constructor sets both to the same context.
	 */
	public Context mContext;

	public BindingMobilePhone(Context context) {
		super(context);
		// Assigned before initUI because every view built there is created from mContext.
		mContext = context;
		initUI();
	}


	public void initUI() {

		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		Logger.d("BindingMobilePhone","widthPixels------------"+getResources().getDisplayMetrics().widthPixels);
		Logger.d("BindingMobilePhone","heightPixels---------"+getResources().getDisplayMetrics().heightPixels);
		Logger.d("BindingMobilePhone","density---------"+getResources().getDisplayMetrics().density);
		Logger.d("BindingMobilePhone","densityDpi---------"+getResources().getDisplayMetrics().densityDpi);

		// The inner column is fixed at 300 dp through dip2px. The outer layout centers it, so on
		// wider screens the remaining width stays empty on both sides.
		LinearLayout content = new LinearLayout(mContext);
		content.setOrientation(LinearLayout.VERTICAL);
		LayoutParams contentParams = new LayoutParams(DimensionUtil.dip2px(mContext, 300), LayoutParams.WRAP_CONTENT);
		addView(content, contentParams);
		//标题
		RelativeLayout titleLayout=new RelativeLayout(mContext);
		titleLayout.setBackgroundColor(0XFF7CC600);
		LayoutParams titleParams=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Title bar height is fixed at 40 dp. The title text is centered, and the back icon is
		// pinned left and centered vertically.
		content.addView(titleLayout,LayoutParams.FILL_PARENT, DimensionUtil.dip2px(mContext, 40));
		TextView titleText=new TextView(mContext);
		titleText.setText("手机绑定");
		titleText.setTextSize(18);
		titleText.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams titleTextParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleLayout.addView(titleText, titleTextParams);
		imageView = new ImageView(mContext);
		imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mContext,"fanhui_03.png"));
		imageView.setId(CANCAL_BIND);
		RelativeLayout.LayoutParams backParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backParams.leftMargin=DimensionUtil.dip2px(mContext, 15);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleLayout.addView(imageView, backParams);


		LinearLayout userView = new LinearLayout(mContext);
		userView.setOrientation(LinearLayout.VERTICAL);
		userView.setGravity(Gravity.CENTER_HORIZONTAL);
		userView.setBackgroundDrawable(BitmapCache.getInstance().getStateListDrawableColor(0XFFFFFFFF, 0XFFFFFFFF, 2, 0));
		userView.setPadding(DimensionUtil.dip2px(mContext, 10), DimensionUtil.dip2px(mContext, 10), DimensionUtil.dip2px(mContext, 10), DimensionUtil.dip2px(mContext, 10));
		LayoutParams userViewParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		content.addView(userView, userViewParams);

		LinearLayout accountLayout = new LinearLayout(mContext);
		accountLayout.setOrientation(LinearLayout.HORIZONTAL);
		accountLayout.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams accountLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		userView.addView(accountLayout, accountLayoutParams);

	  TextView userText = new TextView(mContext);
		userText.setText("帐号：");
		userText.setTextSize(18);
		userText.setTextColor(0XFFAAAAAA);
		LayoutParams userTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		accountLayout.addView(userText, userTextParams);


		TextView userName = new TextView(mContext);
		userName.setBackgroundDrawable(null);
		LayoutParams userNameParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// The account name is read once from the static session when the view is built, so later
		// changes to userAccount are not shown. It is display-only: a single line, cut with an
		// ellipsis at the end, and neither focusable nor enabled.
		userName.setText(ZenraVexAppService.mSession.userAccount);
		userName.setSingleLine(true);
		userName.setHorizontallyScrolling(true);
		userName.setEllipsize(TruncateAt.END);
		userName.setTextSize(18);
		userName.setTextColor(0XFF5C5C5C);
		userName.setFocusable(false);
		userName.setEnabled(false);
		accountLayout.addView(userName, userNameParams);


		LinearLayout phoneLayout = new LinearLayout(mContext);
		phoneLayout.setOrientation(LinearLayout.HORIZONTAL);
		phoneLayout.setGravity(Gravity.CENTER_VERTICAL);
		phoneLayout.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mContext, "chargebackgrd2.9.png"));
		phoneLayout.setPadding(DimensionUtil.dip2px(mContext, 10), 0, 0, 0);
		LayoutParams phoneLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		phoneLayoutParams.topMargin = DimensionUtil.dip2px(mContext, 10);
		phoneLayoutParams.weight = 1;
		userView.addView(phoneLayout, phoneLayoutParams);

		ImageView phoneIcon = new ImageView(mContext);
		phoneIcon.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mContext, "moblie_ico.png"));
		LayoutParams phoneIconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		phoneLayout.addView(phoneIcon, phoneIconParams);


		mPhoneNum = new EditText(mContext);
		mPhoneNum.setBackgroundDrawable(null);
		mPhoneNum.setHint("请输入手机号码");
		mPhoneNum.setTextSize(16);
		mPhoneNum.setTextColor(0XFF5C5C5C);
		mPhoneNum.setImeOptions(EditorInfo.IME_ACTION_DONE);
		mPhoneNum.setInputType(InputType.TYPE_CLASS_NUMBER);
		LayoutParams phoneNumParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		mPhoneNum.setSingleLine();
		// Caps input at 11 characters. The numeric input type asks for a number keyboard, and
		// IME_ACTION_DONE on a single-line field gives the keyboard a Done action instead of a
		// newline.
		mPhoneNum.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11)});
		phoneLayout.addView(mPhoneNum, phoneNumParams);

		RelativeLayout mobilePhoneView = new RelativeLayout(mContext);
		mobilePhoneView.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams mobilePhoneViewParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		mobilePhoneViewParams.topMargin = DimensionUtil.dip2px(mContext, 10);
		userView.addView(mobilePhoneView, mobilePhoneViewParams);


		mObtain = new Button(mContext);
		mObtain.setGravity(Gravity.CENTER);
		mObtain.setPadding(DimensionUtil.dip2px(mContext, 5), DimensionUtil.dip2px(mContext, 8), DimensionUtil.dip2px(mContext, 5), DimensionUtil.dip2px(mContext, 8));
		mObtain.setText("获取验证码");
		mObtain.setTextSize(18);
		mObtain.setTextColor(0XFFFFFFFF);
		mObtain.setSingleLine(true);
		mObtain.setBackgroundDrawable(BitmapCache.getInstance().getStateCornerListDrawable(mContext, 0XFFFF7E00, 0XFFE27000, 7));
		// The code field's LEFT_OF rule refers to this id. Changing it, or moving the button out
		// of mobilePhoneView, breaks that placement.
		mObtain.setId(OBTAIN_CAPTCHA_ID);
		RelativeLayout.LayoutParams obtainParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		obtainParams.leftMargin = DimensionUtil.dip2px(mContext, 5);
		obtainParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mobilePhoneView.addView(mObtain,obtainParams);

		LinearLayout authCodeLayout = new LinearLayout(mContext);
		authCodeLayout.setOrientation(LinearLayout.HORIZONTAL);
		authCodeLayout.setGravity(Gravity.CENTER_VERTICAL);
		authCodeLayout.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mContext, "chargebackgrd2.9.png"));
		authCodeLayout.setPadding(DimensionUtil.dip2px(mContext, 10), 0, 0, 0);
		RelativeLayout.LayoutParams authCodeLayoutParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// With both ALIGN_PARENT_LEFT and LEFT_OF, the code box runs from the left edge up to the
		// get-code button and takes whatever width the button leaves.
		authCodeLayoutParams.addRule(RelativeLayout.LEFT_OF,OBTAIN_CAPTCHA_ID);
		authCodeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mobilePhoneView.addView(authCodeLayout, authCodeLayoutParams);


		ImageView authCodeIcon = new ImageView(mContext);
		authCodeIcon.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mContext, "auth_ode_ico.png"));
		LayoutParams authCodeIconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		authCodeLayout.addView(authCodeIcon, authCodeIconParams);


		mAuthCode = new EditText(mContext);
		mAuthCode.setHint("请输入短信验证码");
		mAuthCode.setTextColor(0XFF5C5C5C);
		mAuthCode.setTextSize(16);
		// Caps the SMS code at 6 characters. Unlike the phone field it is not set to a single
		// line, and setValidTime later replaces its hint.
		mAuthCode.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6)});
		mAuthCode.setInputType(InputType.TYPE_CLASS_NUMBER);
		mAuthCode.setBackgroundDrawable(null);
		LayoutParams authCodeParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		authCodeLayout.addView(mAuthCode, authCodeParams);

		RelativeLayout buttonLayout = new RelativeLayout(mContext);
		LayoutParams buttonLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		buttonLayoutParams.topMargin = DimensionUtil.dip2px(mContext, 10);
		userView.addView(buttonLayout, buttonLayoutParams);


		// The bind and later buttons share one RelativeLayout row and are pinned to opposite
		// edges.
		submit = new Button(mContext);
		submit.setId(SUBMIT_ID);
		submit.setText("立即绑定");
		submit.setPadding(DimensionUtil.dip2px(mContext, 20), DimensionUtil.dip2px(mContext, 5), DimensionUtil.dip2px(mContext, 20), DimensionUtil.dip2px(mContext, 5));
		submit.setTextSize(22);
		submit.setTextColor(0XFFFFFFFF);
		submit.setGravity(Gravity.CENTER);
		submit.setBackgroundDrawable(BitmapCache.getInstance().getGradientCornerListDrawable(mContext, 0XFFFF7E00, 0XFFE27000, 7));
		RelativeLayout.LayoutParams submitParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		submitParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		buttonLayout.addView(submit, submitParams);
		
		//取消绑定
		cancla=new Button(mContext);
		// Same id as the title back icon, so a click on either reaches the listener with id 15.
		cancla.setId(CANCAL_BIND);
		cancla.setBackgroundDrawable(BitmapCache.getInstance().getStateListDrawableColor(0XFF7CC600, 0XFF7CC600, 7, 0));
		cancla.setText("下次绑定");
		cancla.setPadding(DimensionUtil.dip2px(mContext, 20), DimensionUtil.dip2px(mContext, 5), DimensionUtil.dip2px(mContext, 20), DimensionUtil.dip2px(mContext, 5));
		cancla.setTextSize(22);
		cancla.setTextColor(0XFFFFFFFF);
		cancla.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams cancelParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cancelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		buttonLayout.addView(cancla,cancelParams);
		
		TextView hintText=new TextView(mContext);
		hintText.setText("为了你的帐号安全，请绑定手机号");
		hintText.setTextColor(0XFFAAAAAA);
		LayoutParams hintTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		hintTextParams.topMargin = DimensionUtil.dip2px(mContext, 10);
		userView.addView(hintText,hintTextParams);

	}

	/**
	 * Sends all four clickable views to the one given listener directly, not through the base
	 * class onClick. It works only after construction, because the fields are created in initUI.
	 * Passing null removes their listeners.
	 */
	public void setButtonListern(OnClickListener linstener){
		mObtain.setOnClickListener(linstener);
		submit.setOnClickListener(linstener);
		imageView.setOnClickListener(linstener);
		cancla.setOnClickListener(linstener);
	}

	/**
	 * Locks or unlocks the phone field and the get-code button together; the code field and the
	 * bind button are left as they are. When enabled, the button gets a state-list corner
	 * background; when disabled, it gets a single flat corner drawable.
	 */
	@Override
	public void setButtonEnabled(boolean enabled) {
		mPhoneNum.setEnabled(enabled);
		mObtain.setEnabled(enabled);		
		if(enabled)
		{			
			mObtain.setBackgroundDrawable(BitmapCache.getInstance().getStateCornerListDrawable(getContext(), 0XFFA9A9A9,0XFF5EA6E8, 7));
		}
		else{
			mObtain.setBackgroundDrawable(SampleViewUtil.getCorner(0XFFA9A9A9, 7, 0));
		}
	}

	/**
	 * Replaces the get-code button label and drops its text size from 18 to 15. The smaller size
	 * stays for every later label set through here.
	 */
	@Override
	public void setButtonText(String text) {
		mObtain.setText(text);
		mObtain.setTextSize(15);		
	}

	/**
	 * Writes the text into the code field's hint, which Android shows only while the field is
	 * empty. The size of 16 matches the one set in initUI.
	 */
	@Override
	public void setValidTime(String text) {
		mAuthCode.setHint(text);
		mAuthCode.setTextSize(16);		
	}

}
