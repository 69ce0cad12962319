/*
 * Converts sizes between dp and px using the display density, rounding to the nearest integer. It
 * also scales design sizes by the screen's short side over 480 or its long side over 800, so the
 * results do not depend on orientation.
 */
package com.zenravex.sdkall.frame.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 尺寸换算：dp 与 px，以及按 480x800 的设计稿随屏幕缩放。
 */
public class DimensionUtil {

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/** 设计稿宽 480 上的尺寸换成屏幕短边上的 px */
	public static int compatibleToWidth(Context context, int value) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Example: value 240 on a 1080x1920 screen gives 240*1080/480 = 540. The multiplication
		// runs first, so integer division truncates only once, at the end.
		return value * Math.min(dm.widthPixels, dm.heightPixels) / 480;
	}

	/** 设计稿高 800 上的尺寸换成屏幕长边上的 px */
	public static int compatibleToHeight(Context context, int value) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return value * Math.max(dm.widthPixels, dm.heightPixels) / 800;
	}
}
