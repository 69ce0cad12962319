/*
 * Builds a modal loading dialog entirely in code: a centred horizontal row with a spinner and
 * white message text, over a transparent window, with a background drawable from BitmapCache. The
 * constructor assembles the whole view once. showDialog then sets the text and shows the dialog,
 * and neither the back key nor outside touches close it.
 */
package com.zenravex.sdkall.frame.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;

public class SDKDialog extends Dialog {

    /**
     * Public so callers can change the text while the dialog is showing; showDialog overwrites it
     * on each call.
     */
    public TextView message_tv;

    private Context mContext;

    public SDKDialog(Context context) {
        super(context);
        Log.d("joy", "SDKDialog [37] " );
        mContext = context;
        init();
    }

    private void init() {

    	Log.d("joy", "SDKDialog [45] " );

        int margin = DimensionUtil.dip2px(mContext, 30);

        // Window features must be requested before content is set, so this step comes before
        // setContentView below.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background leaves only the content's own drawable visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Log.d("joy", "SDKDialog [50] " );
        LinearLayout contentView = new LinearLayout(getContext());
        contentView.setOrientation(LinearLayout.HORIZONTAL);
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(margin, margin, margin, margin);
        BitmapCache.getInstance();
        contentView.setBackgroundDrawable(BitmapCache
                .getStateListDrawableColor(0x77333333, 0x77333333, 7, 0));
        
        Log.d("joy", "SDKDialog [57] " );
        ProgressBar progressBar = new ProgressBar(getContext());
        message_tv = new TextView(getContext());
        message_tv.setTextSize(18);
        message_tv.setTextColor(Color.WHITE);

        Log.d("joy", "SDKDialog [63] " );
        LinearLayout.LayoutParams pb_LayoutParams = new LinearLayout.LayoutParams(
                DimensionUtil.dip2px(getContext(), 25), DimensionUtil.dip2px(getContext(), 25));
        contentView.addView(progressBar, pb_LayoutParams);

        LinearLayout.LayoutParams tv_LayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv_LayoutParams.leftMargin = DimensionUtil.dip2px(getContext(), 10);
        contentView.addView(message_tv, tv_LayoutParams);

        Log.d("joy", "SDKDialog [70] " );
        // The content fills the window, and the centre gravity set above keeps the spinner and
        // text in the middle.
        setContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setCanceledOnTouchOutside(false);
        
        Log.d("joy", "SDKDialog [73] " );
    }

    /**
     * The text is set before show, so the message is in place when the dialog first appears.
     */
    public void showDialog(String message) {
        message_tv.setText(message);
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void cancel() {
        super.cancel();
        // Only init reads mContext, and init ran in the constructor, so clearing the field here
        // does not affect later showDialog calls.
        mContext = null;
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns false and is left unhandled here; every other key returns true without
        // calling super, so it counts as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }
}
