/*
 * Shows a rating on a 0 to 10 scale as five star images, with each point worth half a star. Both
 * constructors draw a default rating of 3.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenravex.sdkall.frame.util.BitmapCache;

public class Rating extends LinearLayout {

	private Context context;

	public Rating(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public Rating(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public void init() {
		setRating(3);
	}

	/**
	 * Values outside 0 to 10 become 0, i.e. five empty stars. Old images are removed first, so
	 * repeated calls replace the row. Example: 7 gives 3 full, 1 half and 5 - 3 - 1 = 1 empty
	 * star.
	 */
	public void setRating(int rating) {
		removeAllViews();
		if (rating < 0 || rating > 10) {
			rating = 0;
		}
		// 星星
		int xing = rating / 2;
		// 半个星星
		int xing2 = rating % 2;
		// 空星星
		int xing1 = 5 - xing - xing2;
		for (int i = 0; i < xing; i++) {
			ImageView iv = new ImageView(context);
			iv.setImageDrawable(BitmapCache.getInstance().getDrawable(context,
					"xing.png"));
			addView(iv);
		}
		for (int i = 0; i < xing2; i++) {
			ImageView iv = new ImageView(context);
			iv.setImageDrawable(BitmapCache.getInstance().getDrawable(context,
					"xing2.png"));
			addView(iv);
		}
		for (int i = 0; i < xing1; i++) {
			ImageView iv = new ImageView(context);
			iv.setImageDrawable(BitmapCache.getInstance().getDrawable(context,
					"xing1.png"));
			addView(iv);
		}
	}
}
