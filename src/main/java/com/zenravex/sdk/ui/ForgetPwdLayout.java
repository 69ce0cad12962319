/*
 * Builds a password-recovery card with a fixed width of 300dp. It has a green header with a back
 * arrow and a title, an account row (icon, single-line input, clear icon), and an orange
 * find-password button. The back arrow, the clear icon and the button all send their clicks to
 * onClick. onClick first passes each click to the listener given to setmButtonClickListener, then
 * clears the input when the click came from the clear icon. Focus changes on the input swap the
 * row's background and hide the clear icon when focus leaves. getUserAccount reads whatever is
 * currently typed.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;
import com.zenravex.sdk.util.Utils;

public class ForgetPwdLayout extends LinearLayout  implements View.OnClickListener{

	/**
	 * These three ids are how onClick, and the outer listener, tell the back arrow, the clear icon
	 * and the button apart.
	 */
	public static final int ID_EXIT = 140;
	public static final int ID_FIND_PWD = 141;
	public static final int ID_DELETE = 142;
	
	/**
	 * Starts GONE. The focus listener sets it GONE again on every loss of focus.
	 */
	public ImageView delAccount;
	private Context mContext;
	private LinearLayout mLinearlayout;
	public EditText mEtAccount;
	private Button mBtnFindPwd;

	private OnClickListener mButtonClickListener;

	/**
	 * Replaces any earlier listener. With null, clicks are not forwarded, but the clear icon still
	 * empties the input.
	 */
	public void setmButtonClickListener(OnClickListener listener) {
		this.mButtonClickListener = listener;
	}

	/**
	 * mContext must be assigned before initUI runs, because every view built there uses it.
	 */
	public ForgetPwdLayout(Context context) {
		super(context);
		mContext = context;
		initUI();
	}

	private void initUI() {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		this.setBackgroundDrawable( BitmapCache.getGradientCornerListDrawable(mContext, 0xf0f0f0, 0xdcdcdc, 0));

		 LinearLayout linearLayout = new LinearLayout(mContext);
		 linearLayout.setOrientation(VERTICAL);
		 linearLayout.setBackgroundDrawable(BitmapCache.getInstance()
		 .getNinePatchDrawable(mContext, "login_backgroud.9.png"));
		 // The width is given in dp and converted to pixels, so the card is 300dp wide on any
		 // screen, while its height follows its content.
		 addView(linearLayout, DimensionUtil.dip2px(mContext, 300),
		 LayoutParams.WRAP_CONTENT);

		// header
		RelativeLayout layoutTop = new RelativeLayout(mContext);
		layoutTop.setBackgroundColor(0xff7cb600);
		LinearLayout.LayoutParams lpTop = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DimensionUtil.dip2px(mContext, 40));
		linearLayout.addView(layoutTop, lpTop);

		// header left
		ImageView imgExit = new ImageView(mContext);
		imgExit.setId(ID_EXIT);
		imgExit.setOnClickListener(this);
		imgExit.setImageDrawable(BitmapCache.getInstance().getDrawable(mContext,
				"fanhui_03.png"));
		RelativeLayout.LayoutParams lpExit = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpExit.leftMargin = DimensionUtil.dip2px(mContext, 15);
		lpExit.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutTop.addView(imgExit, lpExit);

		// header center
		TextView titleTv = new TextView(mContext);
		titleTv.setText("找回密码");
		titleTv.setTextSize(20);
		titleTv.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpTitle.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutTop.addView(titleTv, lpTitle);

		// account
		mLinearlayout = new LinearLayout(mContext);
		mLinearlayout.setOrientation(HORIZONTAL);
		mLinearlayout.setGravity(Gravity.CENTER_VERTICAL);
		mLinearlayout.setBackgroundDrawable(BitmapCache.getInstance()
				.getNinePatchDrawable(mContext, "chargebackgrd2.9.png"));

		ImageView image_user = new ImageView(mContext);
		image_user.setImageDrawable(BitmapCache.getInstance().getDrawable(
				mContext, "login_user.png"));
		LinearLayout.LayoutParams lpimageuser = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpimageuser.leftMargin = DimensionUtil.dip2px(mContext, 10);

		mLinearlayout.addView(image_user, lpimageuser);

		mEtAccount = new EditText(mContext);
		mEtAccount.setBackgroundDrawable(null);
		mEtAccount.setHint("请输入帐号6-20字母或数字");
		// Single-line mode keeps Enter from adding line breaks to the account.
		mEtAccount.setSingleLine();
		mEtAccount.setTextSize(16);
		Utils.inputAccountOrPsw(mEtAccount);
		// setFilters replaces the EditText's whole filter array. Any InputFilter installed before
		// this call is dropped, and only the 20-character limit stays.
		mEtAccount.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				20) });
		mEtAccount.setPadding(DimensionUtil.dip2px(mContext, 10), 0, 0, 0);

		// The listener uses delAccount, which is created further down in initUI. This works
		// because focus events arrive only after initUI has returned.
		mEtAccount.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Gaining focus switches the row to its highlighted background.
					mLinearlayout.setBackgroundDrawable(BitmapCache
							.getInstance().getNinePatchDrawable(mContext,
									"chargebackgrd.9.png"));

				} else {
					// Losing focus puts back the plain background and hides the clear icon.
					mLinearlayout.setBackgroundDrawable(BitmapCache
							.getInstance().getNinePatchDrawable(mContext,
									"chargebackgrd2.9.png"));
					delAccount.setVisibility(GONE);
				}
			}
		});
		
		  LinearLayout.LayoutParams lpedit = new LinearLayout.LayoutParams(
                  LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
          // Weight 1 lets the input take all the row width left over after the user icon and the
          // clear icon.
          lpedit.weight = 1;
		  lpedit.topMargin = DimensionUtil.dip2px(mContext, 5);
		  lpedit.bottomMargin = DimensionUtil.dip2px(mContext, 5);
		  mLinearlayout.addView(mEtAccount, lpedit);
		  
		  delAccount = new ImageView(mContext);
		  delAccount.setId(ID_DELETE);
		  delAccount.setOnClickListener(this);
		  delAccount.setBackgroundDrawable(BitmapCache.getInstance()
					.getDrawable(mContext, "login_delete_password.png"));
		  // GONE takes up no space, so while it is hidden the input can widen into its slot.
		  delAccount.setVisibility(View.GONE);
		  
		  LinearLayout.LayoutParams lpDelete = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lpDelete.topMargin = DimensionUtil.dip2px(mContext, 5);
			lpDelete.leftMargin = DimensionUtil.dip2px(mContext, 10);
			lpDelete.rightMargin = DimensionUtil.dip2px(mContext, 10);
			lpDelete.bottomMargin = DimensionUtil.dip2px(mContext, 5);
			mLinearlayout.addView(delAccount, lpDelete);

		
		LinearLayout.LayoutParams lpAccount = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				DimensionUtil.dip2px(mContext, 40));
		lpAccount.leftMargin = DimensionUtil.dip2px(mContext, 10);
		lpAccount.rightMargin = DimensionUtil.dip2px(mContext, 10);
		lpAccount.topMargin = DimensionUtil.dip2px(mContext, 5);
		lpAccount.bottomMargin = DimensionUtil.dip2px(mContext, 5);
		linearLayout.addView(mLinearlayout, lpAccount);

		// button
		mBtnFindPwd = new Button(mContext);
		mBtnFindPwd.setId(ID_FIND_PWD);
		mBtnFindPwd.setTextSize(18);
		mBtnFindPwd.setText("点击找回密码");
		mBtnFindPwd.setTextColor(Color.WHITE);
		mBtnFindPwd.setBackgroundDrawable(BitmapCache
				.getStateListDrawableColor(0xffff7e00, 0xffe27000, 7, 0));
		mBtnFindPwd.setOnClickListener(this);
		mBtnFindPwd.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams lpFindPwd = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpFindPwd.leftMargin = DimensionUtil.dip2px(mContext, 10);
		lpFindPwd.rightMargin = DimensionUtil.dip2px(mContext, 10);
		lpFindPwd.topMargin = DimensionUtil.dip2px(mContext, 10);
		lpFindPwd.bottomMargin = DimensionUtil.dip2px(mContext, 5);
		linearLayout.addView(mBtnFindPwd, lpFindPwd);
		

	}

	/**
	 * The outer listener runs before the switch. A listener that calls getUserAccount on a clear
	 * click still sees the old text, which is emptied only afterwards.
	 */
	@Override
	public void onClick(View v) {
		if (mButtonClickListener != null) {
			mButtonClickListener.onClick(v);
		}
		
		switch (v.getId()) {
		case ID_DELETE:
			mEtAccount.setText("");
			break;
		default:
			break;
		}
	}
	
	/**
	 * The text is returned as typed, without trimming, and is an empty string when nothing was
	 * entered.
	 */
	public String getUserAccount(){
		return 	mEtAccount.getText().toString();
	}

}
