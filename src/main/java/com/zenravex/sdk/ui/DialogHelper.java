package com.zenravex.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;

/**
 * Progress dialogs shown while a request runs.
 */
public class DialogHelper {

	/**
	 * Shows a spinner with the message (none when empty) and returns the dialog; cancelable lets
	 * the back key cancel it, which calls its OnCancelListener.
	 */
	public static Dialog showProgress(Context context, String message, boolean cancelable) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		int padding = DimensionUtil.dip2px(context, 15);
		layout.setPadding(padding, padding, padding, padding);
		layout.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xe0636363, 0xe0636363, 7, 0));
		layout.addView(new ProgressBar(context));
		if (!TextUtils.isEmpty(message)) {
			TextView text = new TextView(context);
			text.setText(message);
			text.setTextSize(16);
			text.setTextColor(0xffffffff);
			text.setPadding(padding, 0, 0, 0);
			layout.addView(text);
		}
		dialog.setContentView(layout);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}
}
