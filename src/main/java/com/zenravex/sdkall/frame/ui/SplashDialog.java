/*
 * Full-screen black dialog that the user cannot cancel and that plays a list of asset images as a
 * slideshow. show() starts the chain. Each showNext step decodes the next asset into the single
 * ImageView, advances index and reposts itself on the handler after time milliseconds. When the
 * list runs out, the step dismisses the dialog.
 */
package com.zenravex.sdkall.frame.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zenravex.sdkall.frame.util.ZenraVexLog;

import java.io.InputStream;
import java.util.List;

/**
 * 全屏闪屏：依次显示 assets 里的每张图片 time 毫秒，显示完后关闭。
 */
public class SplashDialog extends Dialog {

	private final List<String> pics;
	private final int time;
	private final ImageView imageView;
	private final Handler handler = new Handler();
	/**
	 * Position of the next picture. It only grows, so one dialog instance plays its list once.
	 */
	private int index;

	public SplashDialog(Context context, List<String> pics, int time) {
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		this.pics = pics;
		this.time = time;
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		setContentView(imageView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setCancelable(false);
	}

	@Override
	public void show() {
		super.show();
		showNext();
	}

	private void showNext() {
		// An empty list dismisses at once. With two pictures and time 1000, picture 0 shows at
		// show(), picture 1 at 1000 ms, and at 2000 ms index is 2 and the dialog closes.
		if (index >= pics.size()) {
			dismiss();
			return;
		}
		try {
			InputStream in = getContext().getAssets().open(pics.get(index));
			imageView.setImageBitmap(BitmapFactory.decodeStream(in));
			in.close();
		} catch (Exception e) {
			ZenraVexLog.d("splash " + pics.get(index) + " : " + e.getMessage());
		}
		index++;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showNext();
			}
		}, time);
	}
}
