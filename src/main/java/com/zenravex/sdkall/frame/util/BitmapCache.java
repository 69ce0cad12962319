package com.zenravex.sdkall.frame.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 代码绘制的背景：按下与常态两种颜色的 StateListDrawable。
 */
public class BitmapCache {

	private static BitmapCache instance;

	public static BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	/**
	 * @param normalColor 常态颜色
	 * @param pressedColor 按下时颜色
	 * @param radius 圆角（px）
	 * @param strokeColor 边框颜色，0 为无边框
	 */
	public static StateListDrawable getStateListDrawableColor(int normalColor, int pressedColor, int radius, int strokeColor) {
		return stateList(corner(pressedColor, radius, strokeColor), corner(normalColor, radius, strokeColor));
	}

	/** 直角的按下/常态背景 */
	public StateListDrawable getDrawableColor(int pressedColor, int normalColor) {
		return stateList(corner(pressedColor, 0, 0), corner(normalColor, 0, 0));
	}

	/** 圆角的按下/常态背景 */
	public StateListDrawable getCornerDrawableColor(int pressedColor, int normalColor) {
		return stateList(corner(pressedColor, 10, 0), corner(normalColor, 10, 0));
	}

	private static GradientDrawable corner(int color, int radius, int strokeColor) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setCornerRadius(radius);
		if (strokeColor != 0) {
			drawable.setStroke(1, strokeColor);
		}
		return drawable;
	}

	private static StateListDrawable stateList(Drawable pressed, Drawable normal) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
		drawable.addState(new int[] {}, normal);
		return drawable;
	}
}
