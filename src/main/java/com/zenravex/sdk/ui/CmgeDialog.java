/*
 * Shows CmgeDailogView as a title-less dialog over a transparent window background and listens to
 * both of its buttons, told apart by ids 1 and 2; either one dismisses the dialog.
 */
package com.zenravex.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

class CmgeDialog extends Dialog implements View.OnClickListener {
	
	public CmgeDialog(Activity activity) {
		super(activity);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		CmgeDailogView view = new CmgeDailogView(activity);
		view.cancle.setOnClickListener(this);
		view.confirm.setOnClickListener(this);
		setContentView(view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 1:
			StringBuffer url = new StringBuffer("");
			dismiss();
			break;
		case 2:
			dismiss();
			break;
		}
	}
}
