/*
 * Keeps at most one loading dialog in a static field. Showing a new one first dismisses any
 * previous one, and cancleLoadingDialog dismisses it and forgets it. The dialog cannot be
 * cancelled with the back key, so the caller must always end it with cancleLoadingDialog.
 */
package com.zenravex.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.zenravex.sdk.ui.LoadingView;

/**
 * The one loading spinner of the user centre, shown while its menu loads.
 */
public class LoadingDialog {

	private static Dialog dialog;

	public static void showLoadingDialog(Context context) {
		cancleLoadingDialog();
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		LoadingView loadingView = new LoadingView(context);
		loadingView.showprogress();
		dialog.setContentView(loadingView);
		dialog.setCancelable(false);
		dialog.show();
	}

	public static void cancleLoadingDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Cleared even when the dialog was not showing, so a second call does nothing.
		dialog = null;
	}
}
