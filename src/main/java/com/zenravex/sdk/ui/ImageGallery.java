/*
 * A Gallery that paints a row of page-indicator dots over its items and turns each fling into a
 * single move of one item. The dots are painted after the Gallery's own content, so they appear on
 * top of it.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.zenravex.sdkall.frame.util.BitmapCache;

public class ImageGallery  extends Gallery{
	private Bitmap spot_default;
	private Bitmap spot_light;
	
	public ImageGallery(Context context) {
		super(context);
		spot_default = BitmapCache.getInstance().getBitmap(context, "dian_05.png");
		spot_light = BitmapCache.getInstance().getBitmap(context, "dian_03.png");
	}
	
	public void draw(Canvas canvas) {
		super.draw(canvas);
		drawSpots(canvas);
	}
	
	private void drawSpots(Canvas canvas) {
		final int count = this.getAdapter().getCount();
		if (count > 0 && spot_default!=null && spot_light!=null) {
			final int spot_width = spot_default.getWidth();
			final int spot_height = spot_default.getHeight();
			final int spot_margin = 10;
			final int selected_index = this.getSelectedItemPosition();
			// The dots are centred across the width. For example, with width 300, 3 dots of 10px
			// and margin 10: (300-30-20)/2 = 125, so the dots sit at x=125, 145 and 165.
			int offx = (this.getWidth() - spot_width*count - (count-1)*spot_margin)/2 ;
			// The dots sit one margin (10px) above the bottom edge.
			int offy = this.getHeight() - spot_height - spot_margin;
			for (int i=0; i<count; i++) { 
				if (i != selected_index) {
					canvas.drawBitmap(spot_default, offx, offy, null);
				} else {
					canvas.drawBitmap(spot_light, offx, offy, null);
				}
				offx += (spot_width+spot_margin);
			}
		}
	}

	
	/**
	 * Replacing the fling with a single DPAD key press moves exactly one item per swipe, instead
	 * of letting momentum carry the Gallery.
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		int kEvent;
		if (isScrollingLeft(e1, e2)){
			kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
		}else{
			kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		onKeyDown(kEvent, null);
		return true;
	}
	
	//某方向上的滑动事件
	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
		// True when the finger moved right. That maps to DPAD_LEFT, which brings in the previous
		// item.
		return e2.getX() > e1.getX();
	}
}
