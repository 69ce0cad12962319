/*
 * Draws a new 64×64 ARGB bitmap on each call. It holds one anti-aliased rounded rectangle from
 * (4,12) to (60,52) with 6-pixel corner radii; the rest stays transparent, since a new bitmap
 * starts with all pixels zero.
 */
package com.sydarix.base64res;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 扫码确认页的网页版（电脑）图标。原图缺失，这里是占位图：代码画的一块纯色圆角矩形。
 */
public class ResQrcodeIconPC {

	public Bitmap getBitmap() {
		Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.parseColor("#546E7A"));
		new Canvas(bitmap).drawRoundRect(new RectF(4, 12, 60, 52), 6, 6, paint);
		return bitmap;
	}
}
