/*
 * Builds a call-customer-service dialog in code: a title, a question showing the phone number, and
 * two equal buttons that share one click handler. The handler tells the buttons apart by the view
 * ids set on them. The call button starts the dialer with a tel: URI, and both buttons then
 * dismiss the dialog. ACTION_DIAL only opens the dialer with the number filled in; the user still
 * has to place the call.
 */
package com.zenravex.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdk.util.Constants;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;

/**
 * 客服电话: offers a call to Constants.Customer_Constants.CUSTOMER_PHONE (the number the online
 * request set); 呼叫 opens the dialer with it.
 */
public class CallCustomDialog extends Dialog implements View.OnClickListener {

	/**
	 * View ids given to the two buttons so onClick can tell them apart; they only need to differ
	 * from each other within this layout.
	 */
	public static final int ID_CALL = 1;
	public static final int ID_CANCLE = 2;

	/**
	 * Kept so onClick can start the dialer activity.
	 */
	private Context mContext;

	public CallCustomDialog(Context context) {
		super(context);
		mContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		int padding = DimensionUtil.dip2px(context, 15);
		layout.setPadding(padding, padding, padding, padding);
		layout.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xfff8f8f8, 0xfff8f8f8, 7, 0));

		TextView title = new TextView(context);
		title.setText("客服电话");
		title.setTextSize(18);
		title.setTextColor(0xff7cb600);
		layout.addView(title);
		TextView phone = new TextView(context);
		// The number is read once, here at construction, so a later change to the constant shows
		// only in a newly built dialog.
		phone.setText("是否拨打客服电话：" + Constants.Customer_Constants.CUSTOMER_PHONE);
		phone.setTextSize(16);
		phone.setTextColor(0xff5c5c5c);
		phone.setPadding(0, padding, 0, padding);
		layout.addView(phone);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setGravity(Gravity.CENTER);
		layout.addView(buttons);
		// One LayoutParams object is shared by both buttons: 100dp wide, with half the padding on
		// each side, so the gap between the buttons is about the full padding. For example,
		// padding 45 px gives 22 px per side and a 44 px gap.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(DimensionUtil.dip2px(context, 100),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.leftMargin = padding / 2;
		llp.rightMargin = padding / 2;
		Button call = new Button(context);
		call.setId(ID_CALL);
		call.setText("呼 叫");
		call.setTextColor(Color.WHITE);
		call.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xffff7e00, 0xffe27000, 7, 0));
		call.setOnClickListener(this);
		buttons.addView(call, llp);
		Button cancle = new Button(context);
		cancle.setId(ID_CANCLE);
		cancle.setText("取 消");
		cancle.setTextColor(Color.WHITE);
		cancle.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xffbebebe, 0xff969696, 7, 0));
		cancle.setOnClickListener(this);
		buttons.addView(cancle, llp);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ID_CALL) {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constants.Customer_Constants.CUSTOMER_PHONE));
			// NEW_TASK lets startActivity work when the context passed in is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// If no app handles ACTION_DIAL, startActivity throws ActivityNotFoundException; it is
			// logged and the dialog still closes.
			try {
				mContext.startActivity(intent);
			} catch (Exception e) {
				Logger.d("CallCustomDialog", e);
			}
		}
		// Reached for both buttons, so call and cancel both close the dialog.
		dismiss();
	}
}
