/*
 * Shows a title-less dialog over an Activity with one line of text and a single confirm button.
 * The constructor builds a vertical LinearLayout with a nine-patch background and a button
 * drawable, both fetched from BitmapCache, then installs it as the content view. The back key is
 * swallowed, so the confirm button is the only way out. Pressing it cancels the dialog and also
 * finishes the host activity.
 */
package com.zenravex.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;

class CustomDialog extends Dialog {

	private LinearLayout layout;
	private StateListDrawable stateListDrawable;
	public Activity activity;
	private Drawable drawable;

	CustomDialog(Activity activity, String text) {
		super(activity);
		this.activity = activity;
		// Makes the window background fully transparent so only the layout's nine-patch background
		// is visible around the content.
		getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		// Android requires requestWindowFeature to be called before setContentView, which happens
		// only at the end of this constructor.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		// Fields start out null, so each new dialog asks the shared BitmapCache for the
		// background.
		if (drawable == null) {
			drawable = BitmapCache.getInstance().getNinePatchDrawable(this.activity, "chargebackgrd.9.png");
		}
		layout.setBackgroundDrawable(drawable);
		// The same 10dp value, converted once to pixels, pads all four sides of the card.
		int textViewPadding = DimensionUtil.dip2px(activity, 10);
		layout.setPadding(textViewPadding, textViewPadding, textViewPadding, textViewPadding);
		TextView textView = new TextView(activity);
		textView.setTextColor(0xff000000);
		textView.setTextSize(16);
		textView.setText(text);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = DimensionUtil.dip2px(activity, 5);
		params.rightMargin = DimensionUtil.dip2px(activity, 15);
		params.leftMargin = DimensionUtil.dip2px(activity, 15);
		params.topMargin = DimensionUtil.dip2px(activity, 5);
		layout.addView(textView, params);
		Button confirmButton = new Button(activity);

		// Two colours and a corner value of 7 go to the cache's gradient list drawable, which
		// becomes the confirm button's background.
		if (stateListDrawable == null) {
			stateListDrawable = BitmapCache.getInstance().getGradientCornerListDrawable(this.activity, 0xffff7e00, 0xffe27000, 7);
		}

		confirmButton.setBackgroundDrawable(stateListDrawable);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		confirmButton.setText("确  定");
		confirmButton.setTextColor(android.graphics.Color.WHITE);
		confirmButton.setTextSize(18);
		params.gravity = Gravity.CENTER;
		params.topMargin = DimensionUtil.dip2px(activity, 13);
		params.bottomMargin = DimensionUtil.dip2px(activity, 10);
		confirmButton.setPadding(DimensionUtil.dip2px(activity, 20), DimensionUtil.dip2px(activity, 5), DimensionUtil.dip2px(activity, 20), DimensionUtil.dip2px(activity, 5));
		layout.addView(confirmButton, params);
		confirmButton.setOnClickListener(new CloseListener());
		setContentView(layout);
	}

	/**
	 * Leaving this empty means the back key neither dismisses the dialog nor finishes the
	 * activity, so only CloseListener can close it.
	 */
	@Override
	public void onBackPressed() {
		// 按返回去，什么都不做
	}

	/**
	 * Cancels the dialog first and then finishes the activity. The public activity field is
	 * null-checked because other code can clear it.
	 */
	class CloseListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			CustomDialog.this.cancel();
			if (activity != null) {
				activity.finish();
			}
		}
	}
}
