/*
 * Makes a draggable floating view in its own overlay window, placed by addToWindow at an offset
 * from the top-left. Touches are watched in onInterceptTouchEvent. A press records the finger's
 * offset inside the view, each move shifts the window so that point stays under the finger, and a
 * release within 5 px of the press point triggers the icon click of the ControllerViewImpl given
 * to the constructor. Dragging stops while isShow is true, and the window params are shared with
 * callers through getWMParams and setWMParams.
 */
package com.zenravex.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zenravex.sdk.impl.ControllerViewImpl;
import com.zenravex.sdk.util.Logger;

import java.lang.reflect.Field;

public class ControllerView extends LinearLayout {
	WindowManager wm;
	private float x;
	private float y;
	/**
	 * Status bar height subtracted from raw y; it stays 0 until initStatusBaHeight finds a value.
	 */
	private int tool_bar_high = 0;
	private WindowManager.LayoutParams params = new WindowManager.LayoutParams();
	/**
	 * Finger offset inside the view at press time, reset to 0 after each release.
	 */
	private int startX = 0;
	private int startY = 0;
	private boolean isShow = false;
	private float mTouchY;
	private float mTouchX;
	public ControllerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}
	private ControllerViewImpl mControllerImpl;
	public ControllerView(Context context,ControllerViewImpl mControllerImpl) {
		super(context);
		this.mControllerImpl = mControllerImpl;
		wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}
	
	/**
	 * Overlay window that takes no focus and lets touches outside it pass to the windows behind;
	 * with LEFT|TOP gravity, x and y are pixel offsets from the top-left corner.
	 */
	public void addToWindow(int x,int y) {
		params.width = LayoutParams.WRAP_CONTENT;
		params.height = LayoutParams.WRAP_CONTENT;
		params.type = WindowManager.LayoutParams.TYPE_PHONE;
		params.flags =WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.format = PixelFormat.RGBA_8888;
		params.x = x;
		params.y = y;
		wm.addView(this, params);
	}
	

	public void removeControllerView(){
		wm.removeView(this);
	}
	

	public boolean onInterceptTouchEvent(MotionEvent ev){
		
		try {
			// While isShow is true the view neither moves nor reports clicks.
			if(!isShow){
				x =ev.getRawX();
				y = ev.getRawY() - tool_bar_high;
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startX = (int)ev.getX();
					startY = (int)ev.getY();
					mTouchX=x;
					mTouchY=y;
					
					Logger.d("controllerView","startX--->"+startX);
					break;
				case MotionEvent.ACTION_MOVE:
					updatePosition(false);
					break;
				case MotionEvent.ACTION_UP:
					updatePosition(true);
					// a release close to the press point counts as a click on the icon
					if(Math.abs(x-mTouchX)<5 && Math.abs(y-mTouchY)<5){
						mControllerImpl.iconOnClick.onClick(mControllerImpl.imageButton);
					}
					Logger.d("controllerView","params.x--->"+params.x);
					Logger.d("controllerView","params.y--->"+params.y);
					startY = 0;
					startX = 0;
					break;
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		// Always returns false, so child views still receive each event after it is observed here.
		return false;
	}
	

	private LayoutChangeListener layoutListener;
	

	public void setLayoutChangeListener(LayoutChangeListener lsn) {
		layoutListener = lsn;
	}
	

	public interface LayoutChangeListener {
		public void layout(WindowManager.LayoutParams param);

		public void layout(int x, int y);
	}

	//更新view浮动位置
	public void updatePosition(boolean check) {

		// Keeps the press point under the finger: with the finger 20 px into the view and raw x at
		// 300, the window's left edge moves to 280.
		params.x = (int)(x - startX);
		params.y = (int)(y - startY);
		wm.updateViewLayout(this, params);
	}
	

	public WindowManager.LayoutParams getWMParams() {
		return params;
	}
	

	/**
	 * Replaces the shared params and applies them at once, so the view must already have been
	 * added by addToWindow.
	 */
	public void setWMParams(WindowManager.LayoutParams params) {
		this.params = params;
		wm.updateViewLayout(this, this.params);
	}
	
	//初始化状态栏高度
	public void initStatusBaHeight(Context context) {
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			WindowManager.LayoutParams attrs = activity.getWindow()
					.getAttributes();
			// A fullscreen activity shows no status bar, so no vertical offset is needed.
			if ((attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
				tool_bar_high = 0;
			} else {
				try {
					// Looks up the status bar dimension id in the platform's internal resources by
					// reflection; if any step fails, the height keeps its previous value.
					Class<?> c = Class.forName("com.android.internal.R$dimen");
					Object obj = c.newInstance();
					Field field = c.getField("status_bar_height");
					int statusBarHeightId = Integer.parseInt(field.get(obj).toString());
					tool_bar_high = context.getResources()
							.getDimensionPixelSize(statusBarHeightId);
				} catch (Exception e) {

				}
			}
		}
	}
	public void setShow(boolean isShow){
		this.isShow = isShow;
	}
	public boolean isShow(){
		return isShow;
	}
}
