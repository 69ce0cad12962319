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

/**
 * Phone-binding form built in code. It shows the account name read-only, a phone field, an SMS
 * code field with a request button, and bind and later buttons. The constructor never calls the
 * parent's init(), so the parent's logo header, ScrollView and mContent are never created for this
 * view.
 */
public class BindingMobilePhone extends BindingMobilePhoneAbstractView {

	/**
	 * These ids reach the listener given to setButtonListern through getId(). CANCAL_BIND (15) is
	 * set on both the title back arrow and the later button, so a handler switching on id treats
	 * them alike. The parent's exit icon also uses 15.
	 */
	public static final int OBTAIN_CAPTCHA_ID = 20001;
	public static final int SUBMIT_ID = 20002;
	//取消绑定
	public static final int CANCAL_BIND = 15;

	public EditText mPhoneNum;
	public EditText mAuthCode;
	public Button mObtain;
	public Button submit;
	//取消绑定
	public Button cancla;
	public ImageView imageView;

	/**
	 * This field hides the parent's mContext. The constructor leaves both holding the same
	 * context.
	 */
	public Context mContext;

	public BindingMobilePhone(Context context) {
		super(context);
		mContext = context;
		// initUI runs inside the constructor, so every public widget field is non-null once
		// construction returns. setButtonListern and the setter overrides rely on that.
		initUI();
	}


	public void initUI() {

		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		// Display metrics are only logged; the layout never reads them.
		Logger.d("BindingMobilePhone","widthPixels------------"+getResources().getDisplayMetrics().widthPixels);
		Logger.d("BindingMobilePhone","heightPixels---------"+getResources().getDisplayMetrics().heightPixels);
		Logger.d("BindingMobilePhone","density---------"+getResources().getDisplayMetrics().density);
		Logger.d("BindingMobilePhone","densityDpi---------"+getResources().getDisplayMetrics().densityDpi);

		LinearLayout content = new LinearLayout(mContext);
		content.setOrientation(LinearLayout.VERTICAL);
		// The card is a fixed 300 dp wide whatever the screen width. This view's CENTER gravity
		// centres it.
		LayoutParams llp = new LayoutParams(DimensionUtil.dip2px(mContext, 300), LayoutParams.WRAP_CONTENT);
		addView(content, llp);
		//标题
		RelativeLayout titleLayout=new RelativeLayout(mContext);
		titleLayout.setBackgroundColor(0XFF7CC600);
		LayoutParams lp3=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// The title bar is 40 dp tall and spans the card width.
		content.addView(titleLayout,LayoutParams.FILL_PARENT, DimensionUtil.dip2px(mContext, 40));
		TextView titleText=new TextView(mContext);
		titleText.setText("手机绑定");
		titleText.setTextSize(18);
		titleText.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleLayout.addView(titleText, rlp);
		imageView = new ImageView(mContext);
		imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mContext,"fanhui_03.png"));
		imageView.setId(CANCAL_BIND);
		RelativeLayout.LayoutParams rlp1=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp1.leftMargin=DimensionUtil.dip2px(mContext, 15);
		rlp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp1.addRule(RelativeLayout.CENTER_VERTICAL);
		titleLayout.addView(imageView, rlp1);


		LinearLayout userView = new LinearLayout(mContext);
		userView.setOrientation(LinearLayout.VERTICAL);
		userView.setGravity(Gravity.CENTER_HORIZONTAL);
		userView.setBackgroundDrawable(BitmapCache.getInstance().getStateListDrawableColor(0XFFFFFFFF, 0XFFFFFFFF, 2, 0));
		userView.setPadding(DimensionUtil.dip2px(mContext, 10), DimensionUtil.dip2px(mContext, 10), DimensionUtil.dip2px(mContext, 10), DimensionUtil.dip2px(mContext, 10));
		LayoutParams llp1 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		content.addView(userView, llp1);

		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams llp2 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		userView.addView(layout, llp2);

	  TextView userText = new TextView(mContext);
		userText.setText("帐号：");
		userText.setTextSize(18);
		userText.setTextColor(0XFFAAAAAA);
		LayoutParams llp3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout.addView(userText, llp3);


		TextView userName = new TextView(mContext);
		userName.setBackgroundDrawable(null);
		LayoutParams llp4 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// The static session is read directly. mSession must be set before this view is built, or
		// construction throws NullPointerException.
		userName.setText(ZenraVexAppService.mSession.userAccount);
		userName.setSingleLine(true);
		userName.setHorizontallyScrolling(true);
		userName.setEllipsize(TruncateAt.END);
		userName.setTextSize(18);
		userName.setTextColor(0XFF5C5C5C);
		// Disabled and not focusable, so the account is display-only. Single line with an end
		// ellipsis means long names are cut off instead of wrapping.
		userName.setFocusable(false);
		userName.setEnabled(false);
		layout.addView(userName, llp4);


		LinearLayout layout4 = new LinearLayout(mContext);
		layout4.setOrientation(LinearLayout.HORIZONTAL);
		layout4.setGravity(Gravity.CENTER_VERTICAL);
		layout4.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mContext, "chargebackgrd2.9.png"));
		layout4.setPadding(DimensionUtil.dip2px(mContext, 10), 0, 0, 0);
		LayoutParams llp5 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		llp5.topMargin = DimensionUtil.dip2px(mContext, 10);
		llp5.weight = 1;
		userView.addView(layout4, llp5);

		ImageView imageView4 = new ImageView(mContext);
		imageView4.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mContext, "moblie_ico.png"));
		LayoutParams llp6 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout4.addView(imageView4, llp6);


		mPhoneNum = new EditText(mContext);
		mPhoneNum.setBackgroundDrawable(null);
		mPhoneNum.setHint("请输入手机号码");
		mPhoneNum.setTextSize(16);
		mPhoneNum.setTextColor(0XFF5C5C5C);
		mPhoneNum.setImeOptions(EditorInfo.IME_ACTION_DONE);
		mPhoneNum.setInputType(InputType.TYPE_CLASS_NUMBER);
		LayoutParams llp7 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		mPhoneNum.setSingleLine();
		// LengthFilter only caps input at 11 characters and drops anything typed or pasted past
		// that. Shorter numbers are not rejected here.
		mPhoneNum.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11)});
		layout4.addView(mPhoneNum, llp7);

		RelativeLayout mobilePhoneView = new RelativeLayout(mContext);
		mobilePhoneView.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams llp8 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		llp8.topMargin = DimensionUtil.dip2px(mContext, 10);
		userView.addView(mobilePhoneView, llp8);


		mObtain = new Button(mContext);
		mObtain.setGravity(Gravity.CENTER);
		mObtain.setPadding(DimensionUtil.dip2px(mContext, 5), DimensionUtil.dip2px(mContext, 8), DimensionUtil.dip2px(mContext, 5), DimensionUtil.dip2px(mContext, 8));
		mObtain.setText("获取验证码");
		mObtain.setTextSize(18);
		mObtain.setTextColor(0XFFFFFFFF);
		mObtain.setSingleLine(true);
		mObtain.setBackgroundDrawable(BitmapCache.getInstance().getStateCornerListDrawable(mContext, 0XFFFF7E00, 0XFFE27000, 7));
		// The code field's LEFT_OF rule anchors to this id. Changing or removing it leaves that
		// field without its right edge.
		mObtain.setId(OBTAIN_CAPTCHA_ID);
		RelativeLayout.LayoutParams rlp3=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp3.leftMargin = DimensionUtil.dip2px(mContext, 5);
		rlp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mobilePhoneView.addView(mObtain,rlp3);

		LinearLayout layout5 = new LinearLayout(mContext);
		layout5.setOrientation(LinearLayout.HORIZONTAL);
		layout5.setGravity(Gravity.CENTER_VERTICAL);
		layout5.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mContext, "chargebackgrd2.9.png"));
		layout5.setPadding(DimensionUtil.dip2px(mContext, 10), 0, 0, 0);
		RelativeLayout.LayoutParams rlp4=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// Because of LEFT_OF plus ALIGN_PARENT_LEFT, RelativeLayout stretches the field from the
		// left edge to the button and ignores the WRAP_CONTENT width.
		rlp4.addRule(RelativeLayout.LEFT_OF,OBTAIN_CAPTCHA_ID);
		rlp4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mobilePhoneView.addView(layout5, rlp4);


		ImageView imageView5 = new ImageView(mContext);
		imageView5.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mContext, "auth_ode_ico.png"));
		LayoutParams llp9 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout5.addView(imageView5, llp9);


		mAuthCode = new EditText(mContext);
		mAuthCode.setHint("请输入短信验证码");
		mAuthCode.setTextColor(0XFF5C5C5C);
		mAuthCode.setTextSize(16);
		// The SMS code is capped at 6 characters and uses the digit keyboard.
		mAuthCode.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6)});
		mAuthCode.setInputType(InputType.TYPE_CLASS_NUMBER);
		mAuthCode.setBackgroundDrawable(null);
		LayoutParams llp10 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layout5.addView(mAuthCode, llp10);

		RelativeLayout layout6 = new RelativeLayout(mContext);
		LayoutParams llp11 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		llp11.topMargin = DimensionUtil.dip2px(mContext, 10);
		userView.addView(layout6, llp11);


		submit = new Button(mContext);
		submit.setId(SUBMIT_ID);
		submit.setText("立即绑定");
		submit.setPadding(DimensionUtil.dip2px(mContext, 20), DimensionUtil.dip2px(mContext, 5), DimensionUtil.dip2px(mContext, 20), DimensionUtil.dip2px(mContext, 5));
		submit.setTextSize(22);
		submit.setTextColor(0XFFFFFFFF);
		submit.setGravity(Gravity.CENTER);
		submit.setBackgroundDrawable(BitmapCache.getInstance().getGradientCornerListDrawable(mContext, 0XFFFF7E00, 0XFFE27000, 7));
		RelativeLayout.LayoutParams rlp5=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Submit sits at the left end of the row and cancla at the right end.
		layout6.addView(submit, rlp5);
		
		//取消绑定
		cancla=new Button(mContext);
		cancla.setId(CANCAL_BIND);
		cancla.setBackgroundDrawable(BitmapCache.getInstance().getStateListDrawableColor(0XFF7CC600, 0XFF7CC600, 7, 0));
		cancla.setText("下次绑定");
		cancla.setPadding(DimensionUtil.dip2px(mContext, 20), DimensionUtil.dip2px(mContext, 5), DimensionUtil.dip2px(mContext, 20), DimensionUtil.dip2px(mContext, 5));
		cancla.setTextSize(22);
		cancla.setTextColor(0XFFFFFFFF);
		cancla.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams rlp6=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layout6.addView(cancla,rlp6);
		
		TextView textView2=new TextView(mContext);
		textView2.setText("为了你的帐号安全，请绑定手机号");
		textView2.setTextColor(0XFFAAAAAA);
		LayoutParams llp100 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp100.topMargin = DimensionUtil.dip2px(mContext, 10);
		userView.addView(textView2,llp100);

	}

	/**
	 * One listener serves all four clickables and tells them apart by id. The views are wired
	 * directly, so these clicks bypass the parent's onClick and buttonClickListener. The phone
	 * field gets no listener.
	 */
	public void setButtonListern(OnClickListener linstener){
		mObtain.setOnClickListener(linstener);
		submit.setOnClickListener(linstener);
		imageView.setOnClickListener(linstener);
		cancla.setOnClickListener(linstener);
	}

	/**
	 * The phone field is toggled together with the request button, so the number cannot be edited
	 * while requesting is off. Re-enabling applies a grey/blue drawable, not the orange one from
	 * initUI.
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
	 * The text size drops to 15, below the 18 set in initUI, and stays there for later calls.
	 */
	@Override
	public void setButtonText(String text) {
		mObtain.setText(text);
		mObtain.setTextSize(15);		
	}

	/**
	 * The text goes into the code field's hint, so it shows only while that field is empty.
	 */
	@Override
	public void setValidTime(String text) {
		mAuthCode.setHint(text);
		mAuthCode.setTextSize(16);		
	}

}
