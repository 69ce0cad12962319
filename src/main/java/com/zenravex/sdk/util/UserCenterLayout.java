/*
 * Builds the security-centre panel in code: a 300 dp content box with a title bar and a close
 * image, over a scroll view of three buttons for changing the password, binding or unbinding the
 * phone, and changing the bound phone. The panel acts on nothing itself. Every click on the close
 * image or a button goes through onClick to the listener from setmButtonClickListener, which tells
 * the sources apart by the IDs below.
 */
package com.zenravex.sdk.util;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;

public class UserCenterLayout extends LinearLayout implements
		View.OnClickListener {

	/**
	 * These IDs are set with setId on the close image and the buttons, so a listener handed clicks
	 * by onClick can switch on v.getId(). They must not clash with other view IDs that listener
	 * checks.
	 */
	public static final int ID_CHANGE_PWD = 130;
	public static final int ID_BIND_MOBILE = 131;
	public static final int ID_FORGET_PWD = 132;
	public static final int ID_EXIT = 133;
	public static final int ID_CHANGE_BIDING = 134;

	private TextView mTvTitle;
	private Button mBtnChangePwd;
	private Button mBtnForGetPwd;
	private Button mBtnBindMobile;
	private Button mBtnChangeBinding;
	private RelativeLayout mContentLayout;
	private OnClickListener mButtonClickListener;
	private Context mContext;

	/**
	 * The whole view tree is built here, so mContext must be stored before initUI runs.
	 * ZenraVexAppService.mSession must also be set by then, or reading bindMobile throws a
	 * NullPointerException.
	 */
	public UserCenterLayout(Context context) {
		super(context);
		mContext = context;
		initUI();
	}

	/**
	 * The listener can be set after construction because onClick reads this field at click time.
	 * Clicks that arrive before then are dropped.
	 */
	public void setmButtonClickListener(OnClickListener mButtonClickListener) {
		this.mButtonClickListener = mButtonClickListener;
	}

	private void initUI() {

		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);

		setBackgroundDrawable(BitmapCache.getGradientCornerListDrawable(
				mContext, 0xf0f0f0, 0xdcdcdc, 0));

		LinearLayout llContent = new LinearLayout(mContext);
		llContent.setOrientation(LinearLayout.VERTICAL);
		llContent.setBackgroundDrawable(BitmapCache.getInstance()
				.getNinePatchDrawable(mContext, "login_backgroud.9.png"));
		// The width is 300 dp converted to pixels.
		LayoutParams paramContent = new LayoutParams(
				DimensionUtil.dip2px(mContext, 300), LayoutParams.WRAP_CONTENT);
		addView(llContent, paramContent);

		// 页面内容部分布局

		RelativeLayout rlTitle = new RelativeLayout(mContext);
		rlTitle.setBackgroundDrawable(BitmapCache.getInstance()
				.getStateListDrawableColor(0xff7cb600, 0xff7cb600, 1, 0));
		LinearLayout.LayoutParams paramstitle = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llContent.addView(rlTitle, paramstitle);

		TextView tvTitle = new TextView(mContext);
		tvTitle.setText("安全中心");
		tvTitle.setTextSize(18);
		tvTitle.setTextColor(0xffffffff);
		RelativeLayout.LayoutParams LpTitle = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LpTitle.topMargin = DimensionUtil.dip2px(mContext, 10);
		LpTitle.bottomMargin = DimensionUtil.dip2px(mContext, 10);
		// The title bar wraps its content, so the 10 dp top and bottom margins around the title
		// set the bar's height. The close image is centred vertically within that height.
		LpTitle.addRule(RelativeLayout.CENTER_IN_PARENT);
		rlTitle.addView(tvTitle, LpTitle);

		ImageView mImgExit = new ImageView(mContext);
		mImgExit.setId(ID_EXIT);
		mImgExit.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
				mContext, "game_notice_close.png"));
		// Because it is clickable and uses this class as its listener, the close image reaches
		// onClick the same way as the buttons, tagged ID_EXIT.
		mImgExit.setClickable(true);
		mImgExit.setOnClickListener(this);
		RelativeLayout.LayoutParams mImgLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mImgLayoutParams.rightMargin = DimensionUtil.dip2px(mContext, 10);
		mImgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mImgLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rlTitle.addView(mImgExit, mImgLayoutParams);

		ScrollView mScrollView = new ScrollView(mContext);
		mScrollView.setVerticalScrollBarEnabled(true);
		LinearLayout.LayoutParams ScLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ScLayoutParams.weight = 1;
		llContent.addView(mScrollView, ScLayoutParams);

		// A ScrollView holds at most one direct child, so the buttons are stacked in this inner
		// layout, which scrolls when the panel is too short for them.
		LinearLayout llAllButton = new LinearLayout(mContext);
		llAllButton.setOrientation(LinearLayout.VERTICAL);
		mScrollView.addView(llAllButton, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams paramChangePwd = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		paramChangePwd.leftMargin = DimensionUtil.dip2px(mContext, 10);
		paramChangePwd.rightMargin = DimensionUtil.dip2px(mContext, 10);
		paramChangePwd.topMargin = DimensionUtil.dip2px(mContext, 15);
		// Margins are set per button: 15 dp above the first, 15 dp below the last and 5 dp on each
		// inner edge. Neighbouring buttons therefore sit 5 + 5 = 10 dp apart, and every button
		// keeps 10 dp from both sides.
		paramChangePwd.bottomMargin = DimensionUtil.dip2px(mContext, 5);

		mBtnChangePwd = new Button(mContext);
		mBtnChangePwd.setId(ID_CHANGE_PWD);
		mBtnChangePwd.setTextSize(18);
		mBtnChangePwd.setText("修改密码");
		mBtnChangePwd.setTextColor(0xffffffff);
		mBtnChangePwd.setBackgroundDrawable(BitmapCache.getInstance()
				.getStateListDrawableColor(0xffff7e00, 0xffe27000, 7, 0));
		mBtnChangePwd.setOnClickListener(this);

		llAllButton.addView(mBtnChangePwd, paramChangePwd);

		LinearLayout.LayoutParams paramBindMobile = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		paramBindMobile.leftMargin = DimensionUtil.dip2px(mContext, 10);
		paramBindMobile.rightMargin = DimensionUtil.dip2px(mContext, 10);
		paramBindMobile.topMargin = DimensionUtil.dip2px(mContext, 5);
		paramBindMobile.bottomMargin = DimensionUtil.dip2px(mContext, 5);
		mBtnBindMobile = new Button(mContext);
		mBtnBindMobile.setId(ID_BIND_MOBILE);
		mBtnBindMobile.setTextSize(18);
		// A null or empty bindMobile gives the label "bind phone" and any other value gives
		// "unbind". The ID stays ID_BIND_MOBILE either way, so the listener must check the session
		// itself to know which action is meant. The label is chosen once and does not follow later
		// binding changes.
		if (ZenraVexAppService.mSession.bindMobile == null
				|| "".equals(ZenraVexAppService.mSession.bindMobile)) {
			mBtnBindMobile.setText("绑定手机");
			Log.i("SDK", "=============绑定手机================");
		} else {
			mBtnBindMobile.setText("解除绑定");
			Log.i("SDK", "=============解除绑定================");
		}
		mBtnBindMobile.setTextColor(0xffffffff);
		mBtnBindMobile.setBackgroundDrawable(BitmapCache.getInstance()
				.getStateListDrawableColor(0xffff7e00, 0xffe27000, 7, 0));
		mBtnBindMobile.setOnClickListener(this);
		llAllButton.addView(mBtnBindMobile, paramBindMobile);

		LinearLayout.LayoutParams paramChangeBinding = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		paramChangeBinding.leftMargin = DimensionUtil.dip2px(mContext, 10);
		paramChangeBinding.rightMargin = DimensionUtil.dip2px(mContext, 10);
		paramChangeBinding.topMargin = DimensionUtil.dip2px(mContext, 5);
		paramChangeBinding.bottomMargin = DimensionUtil.dip2px(mContext, 15);

		mBtnChangeBinding = new Button(mContext);
		mBtnChangeBinding.setId(ID_CHANGE_BIDING);
		mBtnChangeBinding.setTextSize(18);
		mBtnChangeBinding.setText("更改绑定手机");
		mBtnChangeBinding.setTextColor(0xffffffff);
		mBtnChangeBinding.setBackgroundDrawable(BitmapCache.getInstance()
				.getStateListDrawableColor(0xffff7e00, 0xffe27000, 7, 0));
		mBtnChangeBinding.setOnClickListener(this);
		llAllButton.addView(mBtnChangeBinding, paramChangeBinding);
	}

	@Override
	public void onClick(View v) {
		// When a listener is set, the clicked view itself is passed on, so its ID identifies the
		// source.
		if (mButtonClickListener != null) {
			mButtonClickListener.onClick(v);
		}
	}
}
