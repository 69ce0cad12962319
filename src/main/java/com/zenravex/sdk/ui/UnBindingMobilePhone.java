/*
 * Builds, entirely in code, a fixed-width card for unbinding the phone number tied to the current
 * session. The card has a title bar with a back image, a prompt line, a read-only phone row, a
 * captcha field beside a request button, and two side-by-side action buttons. The constructor runs
 * initUI once, reading the account, password and bound mobile from ZenraVexAppService.mSession.
 * Every clickable view reports to this view until setButtonListern swaps in another listener,
 * which tells the views apart by the public ID constants. The overridden setters let callers
 * toggle and relabel the request button and put a message in the captcha hint, and
 * checkoutPhoneNum validates the shown number.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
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
import com.zenravex.sdk.util.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解除绑定手机号码SDK UI界面
 */
public class UnBindingMobilePhone extends BindingMobilePhoneAbstractView {

	/**
	 * Copied from the session in initUI, or set to empty strings when there is no session.
	 */
	private String name;
	private String password;
	/**
	 * Bound mobile from the session; it stays null without a session, so the phone row shows empty
	 * text and checkoutPhoneNum then fails with its empty-number toast.
	 */
	private String mPhone;
	public EditText mAuthCode;
	public TextView mValidTime;
	public TextView mPhoneNum;
	public Button mObtain;
	/**
	 * The ID constants double as view IDs, so one click listener can branch on getId() to tell the
	 * buttons apart.
	 */
	public static final int OBTAIN_CAPTCHA_ID = 50003; // 获取验证码
	public Button sure;
	public static final int NO_CANCLE_BINDING_ID = 50002; // 暂不解除
	public static final int CANCALE_BINGING_ID = 50001; // 解除绑定
	public TextView textView1;
	public Button cancel;
	public ImageView imageView;
	/**
	 * View ID of the back image in the title bar.
	 */
	public static final int CANCAL_BIND = 15; 
	/**
	 * Screen size sampled once in initUI from the display metrics; these values are not refreshed
	 * after a rotation.
	 */
	protected int widthPixels;
	protected int heightPixels;

	/**
	 * mContext must be assigned before initUI, because every view in initUI is built from it.
	 */
	public UnBindingMobilePhone(Context context) {
		super(context);
		mContext = context;
		initUI(context);
	}


	/**
	 * Each call adds another complete content tree to this layout, so it is meant to run once,
	 * from the constructor.
	 */
	public void initUI(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		widthPixels = this.getResources().getDisplayMetrics().widthPixels;
		heightPixels = this.getResources().getDisplayMetrics().heightPixels;
		int minPixels;
		if (widthPixels > heightPixels) {
			minPixels = heightPixels;
		} else {
			minPixels = widthPixels;
		}
      //初始化UI界面
	    LinearLayout content = new LinearLayout(mContext);
		content.setOrientation(LinearLayout.VERTICAL);
		// Card width is 300dp converted to pixels, and its height wraps the content; the CENTER
		// gravity set above centres the card inside this view.
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(DimensionUtil.dip2px(mContext, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(content, contentParams);
		//标题栏
		RelativeLayout titleLayout = new RelativeLayout(mContext);
		
		titleLayout.setBackgroundColor(0xff7cb600);
		
		LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		// The title bar spans the card width and is 40dp high; titleLayout is passed width and
		// height directly rather than a params object.
		content.addView(titleLayout,LayoutParams.MATCH_PARENT,DimensionUtil.dip2px(mContext, 40));
	    TextView titleText = new TextView(mContext);
	    titleText.setText("\u89e3\u9664\u624b\u673a\u7ed1\u5b9a");
		titleText.setTextSize(18);
		titleText.setTextColor(Color.WHITE);

		RelativeLayout.LayoutParams titleTextlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		titleTextlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleLayout.addView(titleText, titleTextlp);

        //用户名以及密码
        if (ZenraVexAppService.mSession == null) {
			// When there is no session, the credentials fall back to empty strings and a re-login
			// toast is shown; mPhone is left unset.
			name = "";
			password = "";
			Toast.makeText(context, "\u8bf7\u91cd\u65b0\u767b\u5f55", 2000).show();
		}else {
			name = ZenraVexAppService.mSession.userAccount;
			password = ZenraVexAppService.mSession.password;
		    mPhone = ZenraVexAppService.mSession.bindMobile;
		}
        //返回键
        imageView = new ImageView(mContext);
    	imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mContext, "fanhui_03.png"));
    	// Without this ID, the shared click handler could not recognise the back image.
    	imageView.setId(CANCAL_BIND);
    	imageView.setOnClickListener(this);

		RelativeLayout.LayoutParams imageViewlp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageViewlp.leftMargin = DimensionUtil.dip2px(mContext, 15);
		imageViewlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		imageViewlp.addRule(RelativeLayout.CENTER_VERTICAL);
		titleLayout.addView(imageView,imageViewlp);
		
		LinearLayout userView = new LinearLayout(mContext);
		  userView.setOrientation(LinearLayout.VERTICAL);
		  userView.setGravity(Gravity.CENTER_HORIZONTAL);
		  BitmapCache mBitmapCache = BitmapCache.getInstance();
		  userView.setBackgroundDrawable(mBitmapCache.getStateListDrawableColor(0xffffffff, 0xffffffff, 2, 0)); 
		  userView.setPadding(DimensionUtil.dip2px(mContext, 10), DimensionUtil.dip2px(mContext, 10), DimensionUtil.dip2px(mContext, 10), DimensionUtil.dip2px(mContext, 10));
		  LinearLayout.LayoutParams userVlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		  content.addView(userView, userVlp);

		  LinearLayout layout = new LinearLayout(mContext);
		  layout.setOrientation(LinearLayout.VERTICAL);
		  layout.setGravity(Gravity.CENTER_VERTICAL);
		  LinearLayout.LayoutParams layoutlp = new LinearLayout.LayoutParams(
				  LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		  userView.addView(layout,layoutlp);
		
		  //文字提示
		  LinearLayout commandLayout = new LinearLayout(context);
		  commandLayout.setOrientation(LinearLayout.HORIZONTAL);
		  commandLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		  LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				  LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		  userView.addView(commandLayout,lp);
		  
		  // This prompt stays empty until setCommandText fills it.
		  textView1 = new TextView(context);
		  textView1.setTextSize(16);
		  LinearLayout.LayoutParams commandTextParams = new LinearLayout.LayoutParams(
				  LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		  commandTextParams.leftMargin = DimensionUtil.dip2px(context, 10);
		  commandTextParams.rightMargin = DimensionUtil.dip2px(context, 10);
		  commandLayout.addView(textView1,commandTextParams);
          
		  LinearLayout tipLayout = new LinearLayout(context);
		  tipLayout.setOrientation(LinearLayout.HORIZONTAL);
		  tipLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		  LinearLayout.LayoutParams tipLayoutParams = new LinearLayout.LayoutParams(
				  LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		  userView.addView(tipLayout,tipLayoutParams);
			
		  TextView tipText = new TextView(context);
		  tipText.setText("\u7ed1\u5b9a\u624b\u673a\u4fdd\u969c\u5e10\u53f7\u5b89\u5168\uff0c\u4eab\u53d7\u66f4\u591a\u8d34\u5fc3\u670d\u52a1");
		  tipText.setTextSize(16);
		  LinearLayout.LayoutParams tipTextParams = new LinearLayout.LayoutParams(
				  LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		  tipTextParams.leftMargin = DimensionUtil.dip2px(context, 10);
		  tipTextParams.rightMargin = DimensionUtil.dip2px(context, 10);
		  tipLayout.addView(tipText,tipTextParams);

		  LinearLayout phoneLayout = new LinearLayout(mContext);
		  phoneLayout.setOrientation(LinearLayout.HORIZONTAL);
		  phoneLayout.setGravity(Gravity.CENTER_VERTICAL);
		  phoneLayout.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mContext, "chargebackgrd2.9.png"));
		  phoneLayout.setPadding(DimensionUtil.dip2px(mContext, 10), 0, 0, 0);
		  LinearLayout.LayoutParams phoneLayoutParams = new LinearLayout.LayoutParams(
				  LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		  phoneLayoutParams.topMargin = DimensionUtil.dip2px(mContext, 10);
		  phoneLayoutParams.weight = 1;
		  userView.addView(phoneLayout,phoneLayoutParams);
		  
		  ImageView phoneIcon = new ImageView(mContext);
		  phoneIcon.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mContext, "moblie_ico.png"));
		  LinearLayout.LayoutParams phoneIconParams = new LinearLayout.LayoutParams(
				  LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		  phoneLayout.addView(phoneIcon, phoneIconParams);
		  
		  mPhoneNum = new TextView(mContext);
		  mPhoneNum.setBackgroundDrawable(null);
		  mPhoneNum.setText(mPhone);
		  mPhoneNum.setTextSize(16);
		  mPhoneNum.setTextColor(0xff5c5c5c);
		  mPhoneNum.setImeOptions(EditorInfo.IME_ACTION_DONE);
		  // mPhoneNum is a plain TextView, not an EditText, so the user cannot type into it; its
		  // text comes only from the session or from later setText calls.
		  mPhoneNum.setInputType(InputType.TYPE_CLASS_NUMBER);
		  LinearLayout.LayoutParams phoneNumParams = new LinearLayout.LayoutParams(
				  LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		  mPhoneNum.setSingleLine();
		  mPhoneNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
		  phoneLayout.addView(mPhoneNum, phoneNumParams);

		  RelativeLayout mobilePhoneView = new RelativeLayout(mContext);
		  mobilePhoneView.setGravity(Gravity.CENTER_VERTICAL);
		  LinearLayout.LayoutParams mobileLp = new LinearLayout.LayoutParams(
				  LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		  mobileLp.topMargin = DimensionUtil.dip2px(mContext, 10);
		  userView.addView(mobilePhoneView, mobileLp);

		//获取验证码
		mObtain = new Button(context);

		mObtain.setOnClickListener(this);
		mObtain.setGravity(Gravity.CENTER);
		mObtain.setPadding(DimensionUtil.dip2px(context, 5),
				DimensionUtil.dip2px(context, 5),
				DimensionUtil.dip2px(context, 5),
				DimensionUtil.dip2px(context, 5));
		mObtain.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
		mObtain.setTextSize(18);
		mObtain.setTextColor(0xffffffff);
		// setButtonEnabled(true) reapplies this same drawable with these colours, so change both
		// places together.
		mObtain.setBackgroundDrawable(BitmapCache.getInstance().getStateCornerListDrawable(context, 0xffa9a9a9, 0xff5ea6e8, 7));
		// This ID must stay set, because authCodeLayout positions itself against it further down.
		mObtain.setId(OBTAIN_CAPTCHA_ID);
		RelativeLayout.LayoutParams obtainParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		obtainParams.leftMargin = DimensionUtil.dip2px(mContext, 5);
		obtainParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mobilePhoneView.addView(mObtain, obtainParams);
		  
		  LinearLayout authCodeLayout = new LinearLayout(mContext);
		  authCodeLayout.setOrientation(LinearLayout.HORIZONTAL);
		  authCodeLayout.setGravity(Gravity.CENTER_VERTICAL);
		  authCodeLayout.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mContext, "chargebackgrd2.9.png"));
		  authCodeLayout.setPadding(DimensionUtil.dip2px(mContext, 10), 0, 0, 0);
		  RelativeLayout.LayoutParams authCodeLayoutParams = new RelativeLayout.LayoutParams(
				  LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		  // LEFT_OF places the captcha row directly to the left of the right-aligned request
		  // button.
		  authCodeLayoutParams.addRule(RelativeLayout.LEFT_OF, OBTAIN_CAPTCHA_ID);
		  mobilePhoneView.addView(authCodeLayout, authCodeLayoutParams);

		  ImageView authCodeIcon = new ImageView(mContext);
		  authCodeIcon.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mContext, "auth_ode_ico.png"));
		  LinearLayout.LayoutParams authCodeIconParams = new LinearLayout.LayoutParams(
				  LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		  authCodeLayout.addView(authCodeIcon, authCodeIconParams);

		  mAuthCode = new EditText(mContext);
		  mAuthCode.setHint("\u8bf7\u8f93\u5165\u77ed\u4fe1\u9a8c\u8bc1\u7801");
		  mAuthCode.setTextColor(0xff5c5c5c);
		  mAuthCode.setTextSize(16);
		  // The field accepts at most 6 characters, and the input type opens a numeric keyboard.
		  mAuthCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		  mAuthCode.setInputType(InputType.TYPE_CLASS_NUMBER);
		  mAuthCode.setBackgroundDrawable(null);
		  RelativeLayout.LayoutParams authCodeParams = new RelativeLayout.LayoutParams(
				  LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		  authCodeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		  authCodeLayout.addView(mAuthCode, authCodeParams);
		  
		  LinearLayout laybutton = new LinearLayout(context);
		  laybutton.setOrientation(HORIZONTAL);
		  LinearLayout.LayoutParams buttonlp = new LinearLayout.LayoutParams(
				  LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		  userView.addView(laybutton,buttonlp);
		  
		  LinearLayout sureLayout = new LinearLayout(context);
		  sureLayout.setOrientation(HORIZONTAL);
		  sureLayout.setGravity(Gravity.CENTER);
		  sure = new Button(context);
		  // The two action buttons carry NO_CANCLE_BINDING_ID and CANCALE_BINGING_ID, which is how
		  // a listener separates them.
		  sure.setId(NO_CANCLE_BINDING_ID);
		  sure.setSingleLine(true);
		  sure.setGravity(Gravity.CENTER);
		  sure.setTextColor(0xffffffff);
		  sure.setText("\u6682\u4e0d\u89e3\u9664");
		  sure.setTextSize(20);
		  sure.setPadding(DimensionUtil.dip2px(context, 10), DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 10), DimensionUtil.dip2px(context, 5));

		  sure.setOnClickListener(this);
		  LinearLayout.LayoutParams surep = new LinearLayout.LayoutParams(
				  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		  surep.setMargins(0, DimensionUtil.dip2px(context, 10), 0, DimensionUtil.dip2px(context, 10));
		  sureLayout.addView(sure, surep);
		
		  LinearLayout.LayoutParams surepl = new LinearLayout.LayoutParams(
				  LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		  // Both button cells are MATCH_PARENT with weight 1, so they split the row evenly. For
		  // example, on a 280dp row (the 300dp card minus 10dp padding on each side) each cell
		  // measures 280, the overflow is −280, and each cell gets 280 − 140 = 140dp.
		  surepl.weight = 1;
		  laybutton.addView(sureLayout, surepl);

		sure.setBackgroundDrawable(BitmapCache.getInstance().getGradientCornerListDrawable(context,
				0xffff7e00, 0xffe27000, 7));
		  LinearLayout cancelLayout = new LinearLayout(context);
		  cancelLayout.setGravity(Gravity.CENTER);
		  cancel = new Button(context);
		  cancel.setText("\u89e3\u9664\u7ed1\u5b9a");
		  cancel.setPadding(DimensionUtil.dip2px(context, 10), DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 10), DimensionUtil.dip2px(context, 5));
		  cancel.setGravity(Gravity.CENTER);
		  cancel.setTextSize(20);
		  cancel.setTextColor(0xffffffff);
		  cancel.setOnClickListener(this);
		  cancel.setId(CANCALE_BINGING_ID);
		  cancel.setBackgroundDrawable(BitmapCache.getInstance().getStateCornerListDrawable(context, 0xff858585,
					0xffadadad, 7));
		  LinearLayout.LayoutParams cancelLayoutP = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		  cancelLayoutP.setMargins(0, DimensionUtil.dip2px(context, 10), 0, DimensionUtil.dip2px(context, 10));
		  cancelLayout.addView(cancel,cancelLayoutP);

		  LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(
				  LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		  cancelLp.weight = 1;
		 laybutton.addView(cancelLayout,cancelLp);
	  }

		//TextView 文字提示
	public void setCommandText(String name, String phone) {
        
        // Four font spans are concatenated, with name and phone in a contrasting colour. The
        // string goes through Utils.ToDBC and is then parsed by Html.fromHtml. The parameters
        // shadow the fields, so the caller's values are shown, not the session's.
        textView1.setText(Html.fromHtml(Utils.ToDBC("<font color='#525252'>\u60a8\u7684\u5e10\u53f7</font><font color='#FF5E66'>"+name+"</font><font color='#525252'>\u7ed1\u5b9a\u624b\u673a\u53f7\u7801\u4e3a </font><font color='#FF5E66'>"+phone +" </font>")));
	}
	
	/**
	 * Replaces this view as the listener on the back image, the request button and both action
	 * buttons. The new listener must distinguish them by getId() against the ID constants. The
	 * views exist as soon as the constructor has run initUI.
	 */
	public void setButtonListern(View.OnClickListener linstener) {
        mObtain.setOnClickListener(linstener);
        sure.setOnClickListener(linstener);
        imageView.setOnClickListener(linstener);
        cancel.setOnClickListener(linstener);
	}

	/**
	 * Returns false after showing a toast, either for empty text or for a format mismatch;
	 * otherwise it returns true without a toast.
	 */
	public boolean checkoutPhoneNum() {
		boolean phoneCheckPass = true;// 手机号码格式验证是否通过
		if (TextUtils.isEmpty(mPhoneNum.getText())) {
			Utils.toastInfo(getContext(), "\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
			phoneCheckPass = false;
		} else {
			// matches() must consume the whole text, so only "1" followed by exactly ten digits
			// passes. For example, "13912345678" passes, but "1391234567" (ten characters) and
			// "23912345678" fail.
			String ereg = "^1\\d{10}";
			Pattern pattern = Pattern.compile(ereg);
			Matcher matcher = pattern.matcher(mPhoneNum.getText());
			phoneCheckPass = matcher.matches();
			if (!phoneCheckPass) {
				Utils.toastInfo(getContext(), "\u624b\u673a\u53f7\u7801\u683c\u5f0f\u4e0d\u6b63\u786e");
			}
		}
		return phoneCheckPass;
	}
	@Override
	public void setButtonEnabled(boolean enabled) {
		// Disables both the phone row and the request button; only the button's background changes
		// to show the disabled state.
		mPhoneNum.setEnabled(enabled);
		mObtain.setEnabled(enabled);

		if (enabled) {
			mObtain.setBackgroundDrawable(BitmapCache.getInstance().getStateCornerListDrawable(getContext(),
					0xffa9a9a9, 0xff5ea6e8, 7));
		} else {
			// In the disabled state, a flat grey rounded drawable with no pressed state replaces
			// the state-list background.
			mObtain.setBackgroundDrawable(BitmapCache.SampleViewUtil.getCorner(
					0xffa9a9a9, 7, 0));
		}
	}
	@Override
	public void setButtonText(String text) {
		mObtain.setText(text);
		// The text size drops from the 18 set in initUI to 15. Neither this class nor
		// setButtonEnabled restores it.
		mObtain.setTextSize(15);
	}
	@Override
	public void setValidTime(String text) {
		// The text goes into the captcha field's hint, so it is visible only while the field is
		// empty. It replaces the original prompt hint, which nothing here restores.
		mAuthCode.setHint(text);
		mAuthCode.setTextSize(16);
	}
		
}
