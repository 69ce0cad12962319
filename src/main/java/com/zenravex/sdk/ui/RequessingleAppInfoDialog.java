/*
 * Shows a borderless dialog with no title whose only content is a spinning progress bar, used as a
 * waiting indicator.
 */
package com.zenravex.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class RequessingleAppInfoDialog extends Dialog {

	public RequessingleAppInfoDialog(Context context) {
		super(context);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Must run before setContentView, because a window rejects feature requests once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout loadingRequesLayout = new LinearLayout(context);
        ProgressBar bar = new ProgressBar(context);
        loadingRequesLayout.addView(bar,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(loadingRequesLayout);
		
	} 
}
