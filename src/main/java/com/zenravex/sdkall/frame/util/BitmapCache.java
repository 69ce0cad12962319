/*
 * Supplies UI images and state backgrounds. Bitmaps decoded from the douwan_res asset folder or
 * from file paths are kept in one map on a lazily created singleton. Wrappers turn them into
 * plain, nine-patch or pressed/checked StateListDrawables. Colour backgrounds are built as
 * GradientDrawables through the nested SampleViewUtil. Most two-state variants go through
 * stateList, which adds the pressed state before the empty default state.
 */
package com.zenravex.sdkall.frame.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 界面用的图片与背景：assets/douwan_res/ 里的图片（读过的留在内存里），以及代码绘制的按下/常态背景。
 */
public class BitmapCache {

	private static final String RES_DIR = "douwan_res/";

	private static BitmapCache instance;

	/**
	 * Keys are the asset path with the douwan_res/ prefix, or the file path as given, so both
	 * sources share one map. The shown code never removes an entry.
	 */
	private final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	public static BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	/** assets/douwan_res/ 里的图片；没有时为 null */
	public synchronized Bitmap getBitmap(Context context, String name) {
		// On a miss, the asset is decoded and stored. If the open fails, the error is logged and
		// null is returned without storing anything. An undecodable asset stores null, which the
		// next call treats as a miss and reads again.
		Bitmap bitmap = bitmaps.get(RES_DIR + name);
		if (bitmap == null) {
			try {
				InputStream in = context.getAssets().open(RES_DIR + name);
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
				bitmaps.put(RES_DIR + name, bitmap);
			} catch (Exception e) {
				ZenraVexLog.e("no image " + name + " : " + e.getMessage());
			}
		}
		return bitmap;
	}

	/** SD 卡上已下载的图片 */
	public synchronized Bitmap getBitmapForSDCard(Context context, String path) {
		Bitmap bitmap = bitmaps.get(path);
		if (bitmap == null) {
			// Only a successful decode is stored, so a file that is not there yet is tried again
			// on the next call instead of being remembered as absent.
			bitmap = BitmapFactory.decodeFile(path);
			if (bitmap != null) {
				bitmaps.put(path, bitmap);
			}
		}
		return bitmap;
	}

	public Drawable getDrawable(Context context, String name) {
		// A null bitmap from getBitmap still yields a drawable, which then has nothing to draw.
		return new BitmapDrawable(context.getResources(), getBitmap(context, name));
	}

	/** .9.png：带点九信息时按点九拉伸，否则整张拉伸 */
	public Drawable getNinePatchDrawable(Context context, String name) {
		Bitmap bitmap = getBitmap(context, name);
		// For a plain image or a missing bitmap, there is no valid chunk and isNinePatchChunk
		// fails, so the whole-image stretch is used instead.
		if (bitmap != null && NinePatch.isNinePatchChunk(bitmap.getNinePatchChunk())) {
			// The empty Rect gives the drawable no padding around its content.
			return new NinePatchDrawable(context.getResources(), bitmap, bitmap.getNinePatchChunk(), new Rect(), null);
		}
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/** 按下时 pressedName，常态 normalName 的点九背景 */
	public StateListDrawable getStateListtNinePatchDrawable(Context context, String pressedName, String normalName) {
		return stateList(getNinePatchDrawable(context, pressedName), getNinePatchDrawable(context, normalName));
	}

	/**
	 * 按下或选中时 checkedName，常态 normalName（null 为无背景）。
	 * @param isNinePatch 图片是否为点九图
	 */
	public static StateListDrawable getStateListPatchDrawable(Context context, String checkedName, String normalName,
			boolean isNinePatch) {
		BitmapCache cache = getInstance();
		Drawable checked = isNinePatch ? cache.getNinePatchDrawable(context, checkedName) : cache.getDrawable(context, checkedName);
		// When normalName is null, no default state is added, so the drawable shows nothing unless
		// the view is pressed or checked.
		Drawable normal = normalName == null ? null
				: isNinePatch ? cache.getNinePatchDrawable(context, normalName) : cache.getDrawable(context, normalName);
		StateListDrawable drawable = new StateListDrawable();
		// StateListDrawable uses the first matching state set. Pressed and checked both show the
		// checked image, and the empty set added last matches every other state.
		drawable.addState(new int[] { android.R.attr.state_pressed }, checked);
		drawable.addState(new int[] { android.R.attr.state_checked }, checked);
		if (normal != null) {
			drawable.addState(new int[] {}, normal);
		}
		return drawable;
	}

	/**
	 * @param normalColor 常态颜色
	 * @param pressedColor 按下时颜色
	 * @param radius 圆角（px）
	 * @param strokeColor 边框颜色，0 为无边框
	 */
	public static StateListDrawable getStateListDrawableColor(int normalColor, int pressedColor, int radius, int strokeColor) {
		// Both states share the radius and the stroke; only the fill colour differs.
		return stateList(SampleViewUtil.getCorner(pressedColor, radius, strokeColor),
				SampleViewUtil.getCorner(normalColor, radius, strokeColor));
	}

	/** 同 getStateListDrawableColor，圆角以 dp 计 */
	public StateListDrawable getStateCornerListDrawable(Context context, int normalColor, int pressedColor, int radiusDp) {
		// Example: radiusDp 4 on a screen with density 2 gives (int)(4*2+0.5) = 8 px, with no
		// border.
		return getStateListDrawableColor(normalColor, pressedColor, DimensionUtil.dip2px(context, radiusDp), 0);
	}

	/** 自上而下渐变的圆角背景（圆角以 dp 计），按下时渐变反向 */
	public static StateListDrawable getGradientCornerListDrawable(Context context, int topColor, int bottomColor, int radiusDp) {
		int radius = DimensionUtil.dip2px(context, radiusDp);
		GradientDrawable normal = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { topColor, bottomColor });
		normal.setCornerRadius(radius);
		// The pressed state keeps the same two colours but runs BOTTOM_TOP, so the bottom colour
		// appears at the top and the gradient looks flipped.
		GradientDrawable pressed = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] { topColor, bottomColor });
		pressed.setCornerRadius(radius);
		return stateList(pressed, normal);
	}

	/** 直角的按下/常态背景 */
	public StateListDrawable getDrawableColor(int pressedColor, int normalColor) {
		return stateList(SampleViewUtil.getCorner(pressedColor, 0, 0), SampleViewUtil.getCorner(normalColor, 0, 0));
	}

	/** 圆角的按下/常态背景 */
	public StateListDrawable getCornerDrawableColor(int pressedColor, int normalColor) {
		// The radius is a fixed 10 px, not scaled by density, and there is no border.
		return stateList(SampleViewUtil.getCorner(pressedColor, 10, 0), SampleViewUtil.getCorner(normalColor, 10, 0));
	}

	private static StateListDrawable stateList(Drawable pressed, Drawable normal) {
		StateListDrawable drawable = new StateListDrawable();
		// Order matters here. The empty state set matches everything, so if it were added first it
		// would hide the pressed state.
		drawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
		drawable.addState(new int[] {}, normal);
		return drawable;
	}

	/** 纯色圆角背景 */
	public static class SampleViewUtil {

		/**
		 * @param radius 圆角（px）
		 * @param strokeColor 边框颜色，0 为无边框
		 */
		public static GradientDrawable getCorner(int color, int radius, int strokeColor) {
			GradientDrawable drawable = new GradientDrawable();
			drawable.setColor(color);
			drawable.setCornerRadius(radius);
			// A strokeColor of 0 means no stroke, so fully transparent black cannot be chosen as a
			// border colour. Any other colour gets a fixed 1 px border.
			if (strokeColor != 0) {
				drawable.setStroke(1, strokeColor);
			}
			return drawable;
		}
	}
}
