/*
 * Builds the screen shown after a phone number has been bound to the account: a green title bar,
 * then a white body with a success message, an optional customer-service hotline and an orange
 * confirm button. The whole view tree is created in code by initUI, which the constructor calls.
 * initUI reads the static session and base data of ZenraVexAppService once, at build time. Tapping
 * confirm finishes the hosting Activity, and the four hooks inherited from
 * BindingMobilePhoneAbstractView are left empty.
 */
package com.zenravex.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravex.sdk.BindMobilePhoneActivity;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;

/**
 * 帐号绑定成功界面
 */

public class BindingMobileSuccess extends BindingMobilePhoneAbstractView {

	public TextView mSuccPrompt;
	/**
	 * Copied from the session in initUI, or set to empty strings when there is no session, so
	 * neither this field nor password is ever null after construction.
	 */
	private String name;
	private String password;
	public TextView titleText;
	Button que;

	/**
	 * Everything is built during construction, so the session and base data must be in place
	 * before this view is created; later changes to them do not show up on screen.
	 */
	public BindingMobileSuccess(Context context) {
		super(context);
		initUI(context);
	}

	public void initUI(final Context context) {

		// With no session the screen is still built in full, with empty credentials, and a toast
		// asks the user to log in again.
		if (ZenraVexAppService.mSession == null) {
			name = "";
			password = "";
			Toast.makeText(context, "请重新登录", 2000).show();
		} else {
			name = ZenraVexAppService.mSession.userAccount;
			password = ZenraVexAppService.mSession.password;
		}
		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER);
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		int screenHeight = getResources().getDisplayMetrics().heightPixels;

		LinearLayout middleView = new LinearLayout(mContext);
		middleView.setOrientation(LinearLayout.VERTICAL);
		// The content column has a fixed width of 300 passed through DimensionUtil.dip2px, and
		// this view's CENTER gravity keeps it centred; its height follows its children.
		LayoutParams middleLayoutParams = new LayoutParams(
				DimensionUtil.dip2px(mContext, 300), LayoutParams.WRAP_CONTENT);
		this.addView(middleView, middleLayoutParams);

		// 设置标题栏
		RelativeLayout title = new RelativeLayout(mContext);
		title.setBackgroundColor(0xff7cb600);
		LayoutParams titleLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The title bar spans the column's width, and its height is fixed at 40 through dip2px.
		middleView.addView(title, LayoutParams.MATCH_PARENT,
				DimensionUtil.dip2px(mContext, 40));
		titleText = new TextView(mContext);
		titleText.setText("帐号绑定成功");
		titleText.setTextSize(18);
		titleText.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams relativelayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativelayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// 居中
		title.addView(titleText, relativelayoutParams);

		LinearLayout bodyview = new LinearLayout(mContext);
		bodyview.setOrientation(LinearLayout.VERTICAL);
		bodyview.setGravity(Gravity.CENTER_HORIZONTAL);
		bodyview.setBackgroundDrawable(BitmapCache.getInstance().getStateListDrawableColor(
				Color.WHITE, Color.WHITE, 2, 0));

		bodyview.setPadding(DimensionUtil.dip2px(mContext, 10),
				DimensionUtil.dip2px(mContext, 10),
				DimensionUtil.dip2px(mContext, 10),
				DimensionUtil.dip2px(mContext, 10));
		LayoutParams bodyLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		middleView.addView(bodyview, bodyLayoutParams);
		LinearLayout prompt_layout = new LinearLayout(context);
		prompt_layout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams prompt_layout_params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// This params object is used both for the prompt inside its wrapper and for the wrapper
		// inside the body, so both are wrap-content and centred.
		prompt_layout_params.gravity = Gravity.CENTER;
		mSuccPrompt = new TextView(context);
		mSuccPrompt.setText("帐号绑定手机成功");
		mSuccPrompt.setTextSize(18);
		mSuccPrompt.setTextColor(0xff4a4a4a);
		mSuccPrompt.setPadding(DimensionUtil.dip2px(context, 10),
				DimensionUtil.dip2px(context, 20),
				DimensionUtil.dip2px(context, 10),
				DimensionUtil.dip2px(context, 10));

		prompt_layout.addView(mSuccPrompt, prompt_layout_params);

		bodyview.addView(prompt_layout, prompt_layout_params);

		LinearLayout customer_service_layout = new LinearLayout(context);
		customer_service_layout.setPadding(0,
				DimensionUtil.dip2px(context, 15), 0, 0);
		customer_service_layout.setOrientation(LinearLayout.HORIZONTAL);
		customer_service_layout.setGravity(Gravity.CENTER);
		LayoutParams customer_service_layout_params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bodyview.addView(customer_service_layout,
				customer_service_layout_params);
		TextView customer_service = new TextView(context);
		customer_service.setText("客服热线: ");
		customer_service.setTextColor(0xff525252);
		customer_service.setTextSize(18);
		LayoutParams customer_service_params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		customer_service_layout.addView(customer_service,
				customer_service_params);
		TextView service_num = new TextView(context);
		service_num.setTextSize(18);
		service_num.setTextColor(Color.RED);
		// PHONE_NUMBERS makes any text that looks like a phone number into a tel: link, so tapping
		// the hotline can open the dialer.
		service_num.setAutoLinkMask(Linkify.PHONE_NUMBERS);
		// The label and the number are both hidden when there is no base data or the hotline is
		// empty. INVISIBLE, unlike GONE, keeps their space, so the button stays in the same place
		// either way.
		if (ZenraVexAppService.baseData != null
				&& !TextUtils.isEmpty(ZenraVexAppService.baseData.gameKFTel)) {
			service_num.setText(ZenraVexAppService.baseData.gameKFTel);
		} else {
			customer_service.setVisibility(View.INVISIBLE);
			service_num.setVisibility(View.INVISIBLE);
		}

		LayoutParams service_num_params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		customer_service_layout.addView(service_num, service_num_params);

		que = new Button(context);
		// The padding spaces widen this WRAP_CONTENT button beyond the width of the two
		// characters.
		que.setText("   确    定   ");
		que.setTextColor(Color.WHITE);
		que.setTextSize(20);
		int colorOff_1Top = 0xFFFF7E00;
		int colorOff_1Bottom = 0xFFE27000;
		que
				.setBackgroundDrawable(BitmapCache.getGradientCornerListDrawable(
						context, colorOff_1Top, colorOff_1Bottom, 7));
		LayoutParams que_params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The 30 top margin separates the button from the hotline row, and the 5 bottom margin
		// adds to the body's own 10 padding.
		que_params.topMargin = DimensionUtil.dip2px(context, 30);
		que_params.bottomMargin = DimensionUtil.dip2px(context, 5);

		bodyview.addView(que, que_params);
		que.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.e("Binding success",
						"===============context don't instanceof Activity=============");
				// The Activity is finished only when the context is one, and the cast requires
				// that Activity to be a BindMobilePhoneActivity.
				if (context instanceof Activity) {
					Log.e("Binding success",
							"===============context instanceof Activity=============");
					((BindMobilePhoneActivity) context).finish();
				}
			}
		});
	}

	/**
	 * Empty: the only button here is que, and its listener is fixed in initUI, so calls made
	 * through the parent type leave this screen unchanged.
	 */
	@Override
	public void setButtonOnClickListener(OnClickListener linstener) {

	}

	/**
	 * Empty, so the confirm button stays enabled whatever is passed.
	 */
	@Override
	public void setButtonEnabled(boolean enabled) {

	}

	/**
	 * Empty; the button keeps the text set in initUI.
	 */
	@Override
	public void setButtonText(String text) {

	}

	/**
	 * Empty; this screen shows no validity time.
	 */
	@Override
	public void setValidTime(String time) {

	}
}
