/*
 * Explains to the user that the password cannot be recovered by phone, then offers customer
 * service contacts. The constructor creates the back image, has buildFrame place it in a header
 * card, and adds three rows below that header: the explanation, the service phone and the QQ
 * number. The explanation names the account when a session is given and says no binding was found
 * when it is null. Back clicks do nothing until setMbtnListener hands the same image a listener.
 * The phone row opens CallCustomDialog when clicked.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.dialog.CallCustomDialog;
import com.zenravex.sdk.entity.Session;
import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.util.Constants;
import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;

/**
 * 找回密码 for an account without a bound phone (or one the server does not know, session null):
 * the password can only be had from customer service, whose phone opens CallCustomDialog. Back
 * (ID_EXIT) goes to the listener from setMbtnListener.
 */
public class FindPasswordUnbind extends LinearLayout {

	/**
	 * Takes its value from LoginActivityImpl.ID_LOGIN_EXIT, so a click on this back image carries
	 * the same view id as the login screens' exit.
	 */
	public static final int ID_EXIT = LoginActivityImpl.ID_LOGIN_EXIT;

	private Context mContext;
	private ImageView imgExit;

	public FindPasswordUnbind(Context context, Session session) {
		super(context);
		mContext = context;
		// Created before buildFrame because buildFrame both positions it and gives it its id;
		// setMbtnListener later sets the click listener on this same instance.
		imgExit = new ImageView(mContext);
		LinearLayout linearLayout = buildFrame(this, imgExit);

		// 15 dp in pixels. The first two rows use it on the left, top and right, with no bottom
		// margin, so each row's top margin spaces it from the row above.
		int margin = DimensionUtil.dip2px(mContext, 15);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(margin, margin, margin, 0);
		TextView info = new TextView(mContext);
		info.setTextSize(16);
		// A null session means the account is unknown to the server, so there is no account name
		// to show.
		if (session == null) {
			info.setText("未找到该帐号的绑定信息，请联系客服找回密码");
		} else {
			// Html.fromHtml renders the font tag, so the account name alone appears in the given
			// colour inside the sentence.
			info.setText(Html.fromHtml("帐号 <font color='#ff7e00'>" + session.userAccount
					+ "</font> 未绑定手机，无法通过手机找回密码，请联系客服找回"));
		}
		linearLayout.addView(info, lp);

		TextView phone = new TextView(mContext);
		phone.setTextSize(16);
		// The underline marks the number as clickable; a click opens CallCustomDialog instead of
		// dialling at once.
		phone.setText(Html.fromHtml("客服电话：<u>" + Constants.Customer_Constants.CUSTOMER_PHONE + "</u>"));
		phone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new dialog is built on each click.
				new CallCustomDialog(mContext).show();
			}
		});
		linearLayout.addView(phone, lp);

		TextView qq = new TextView(mContext);
		qq.setTextSize(16);
		qq.setText("客服QQ：" + Constants.Customer_Constants.CUSTOMER_QQ);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The last row has half the top margin and a full bottom margin, so the card ends with
		// space below it; for example, 45 px gives 22 px above (integer division) and 45 px below.
		lp1.setMargins(margin, margin / 2, margin, margin);
		linearLayout.addView(qq, lp1);
	}

	/**
	 * The card that both 找回密码 screens show: a 找回密码 header with the back image (ID_EXIT), on
	 * the screen's grey ground. Returns the card, for the screen's rows.
	 */
	static LinearLayout buildFrame(LinearLayout screen, ImageView imgExit) {
		// The context is taken from the screen, so any LinearLayout screen can be framed without
		// passing one in.
		Context context = screen.getContext();
		screen.setOrientation(VERTICAL);
		screen.setGravity(Gravity.CENTER);
		// Both end colours and the radius of 0 go to the screen itself; the card below sits
		// centred on it because of the CENTER gravity.
		screen.setBackgroundDrawable(BitmapCache.getGradientCornerListDrawable(context, 0xf0f0f0, 0xdcdcdc, 0));

		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(VERTICAL);
		linearLayout.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(context, "login_backgroud.9.png"));
		// The card is fixed at 300 dp wide, and its height follows its rows.
		screen.addView(linearLayout, DimensionUtil.dip2px(context, 300), LayoutParams.WRAP_CONTENT);

		RelativeLayout layoutTop = new RelativeLayout(context);
		layoutTop.setBackgroundColor(0xff7cb600);
		// The header spans the card's width at 40 dp tall; the back image is centred vertically
		// inside it and the title is centred in both directions.
		linearLayout.addView(layoutTop, LayoutParams.MATCH_PARENT, DimensionUtil.dip2px(context, 40));
		// The id is set here, so every screen built with buildFrame reports ID_EXIT for its back
		// image.
		imgExit.setId(ID_EXIT);
		imgExit.setImageDrawable(BitmapCache.getInstance().getDrawable(context, "fanhui_03.png"));
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = DimensionUtil.dip2px(context, 15);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutTop.addView(imgExit, rlp);
		TextView titleTv = new TextView(context);
		titleTv.setText("找回密码");
		titleTv.setTextSize(20);
		titleTv.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp1.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutTop.addView(titleTv, rlp1);
		return linearLayout;
	}

	/**
	 * This is the only wiring for the back image; it replaces any listener set earlier.
	 */
	public void setMbtnListener(OnClickListener listener) {
		imgExit.setOnClickListener(listener);
	}
}
