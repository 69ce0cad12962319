/*
 * Shows a game notice as a floating overlay window, managed directly through WindowManager. It is
 * a fixed-size card with a green title bar, a close button and scrollable body text. The view
 * keeps its own WindowManager.LayoutParams, which addToWindow replaces with the caller's.
 * updataPostion shifts x and y by deltas, but only while the noticeShow flag is true. The flag
 * starts false and changes only through setNoticeShow, so callers set it after adding the view.
 * Closing removes the window, hides the controller's two side images, marks the controller view as
 * not shown and clears the flag.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenravex.sdk.impl.ControllerViewImpl;
import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;

/**
 * 游戏公告界面
 */
public class GameNotcieLayout extends LinearLayout{
	private TextView titleText;
	private TextView textView;
	/**
	 * Gates updataPostion and is changed only by setNoticeShow.
	 */
	private boolean noticeShow = false;
	
	private WindowManager.LayoutParams params = new WindowManager.LayoutParams();
	public WindowManager wm;
	public Context mContext;
	private ControllerViewImpl controllerViewImpl;
	
	public GameNotcieLayout(Context context,ControllerViewImpl controllerViewImpl) {
		super(context);
		mContext = context;
		this.controllerViewImpl = controllerViewImpl;
		// Obtained once here and used for every add, update and remove of this view.
		wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		params.width = LayoutParams.WRAP_CONTENT;
		params.height = LayoutParams.WRAP_CONTENT;
		// TYPE_PHONE puts the notice in a system overlay window, above the app's own windows.
		params.type = WindowManager.LayoutParams.TYPE_PHONE;
		// With LEFT|TOP gravity, params.x and params.y are pixel offsets from the top-left corner.
		params.gravity = Gravity.LEFT | Gravity.TOP;
		// Touches outside the notice reach the windows behind it, and the notice never takes key
		// focus.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
		| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.format = PixelFormat.RGBA_8888;
		
		initUI();
	}
	
	
	/**
	 * Returns the live object rather than a copy, so changes to it show up at the next
	 * updateViewLayout.
	 */
	public WindowManager.LayoutParams getParams() {
		return params;
	}


	public void initUI(){
		RelativeLayout relativeLayout = new RelativeLayout(mContext);
		relativeLayout.setId(2);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DimensionUtil.compatibleToWidth(mContext, 350),DimensionUtil.compatibleToWidth(mContext, 300));
		// The card's size comes only from these params, because the RelativeLayout matches it with
		// its content.
		addView(relativeLayout,lp);
		
		LinearLayout content = new LinearLayout(mContext);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xfff8f8f8, 0xfff8f8f8, 7, 0));
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		relativeLayout.addView(content, rlp);
		
		
		RelativeLayout titleLayout = new RelativeLayout(mContext);
		titleLayout.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xff7cb600, 0xff7cb600, 1, 0));
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		content.addView(titleLayout,lp1);
		titleText = new TextView(mContext);
		titleText.setTextSize(18);
		titleText.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp1.topMargin = DimensionUtil.dip2px(mContext, 5);
		rlp1.bottomMargin = DimensionUtil.dip2px(mContext, 5);
		rlp1.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleLayout.addView(titleText, rlp1);
		
		ImageView imageView = new ImageView(mContext);
		imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mContext, "game_notice_close.png"));
		imageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The window is removed first, and only then are the controller's view state and
				// this flag reset.
				removeNotice();
				controllerViewImpl.controllerView.setShow(false);
				setNoticeShow(false);
			}
		});
		RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rlp2.rightMargin = DimensionUtil.dip2px(mContext, 10);
            rlp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rlp2.addRule(RelativeLayout.CENTER_VERTICAL);
		titleLayout.addView(imageView, rlp2);
		
		
		
		LinearLayout agreementLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp2.bottomMargin = DimensionUtil.dip2px(mContext, 5);
		lp2.leftMargin = DimensionUtil.dip2px(mContext, 5);
		lp2.rightMargin = DimensionUtil.dip2px(mContext, 5);
		content.addView(agreementLayout, lp2);
		
		
		ScrollView scroller = new ScrollView(mContext);
		// The body text scrolls inside the fixed-height card when the notice is longer than the
		// space available.
		agreementLayout.addView(scroller, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		textView = new TextView(mContext);
		textView.setTextSize(16);
		scroller.addView(textView,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
	
	}	
	
	/**
	 * 游戏公告移动
	 * @param dx :x轴的偏移量
	 * @param dy :y轴的偏移量
	 */
	public void updataPostion(int dx,int dy){
		// Does nothing until setNoticeShow(true). For example, with x=100 and dx=-20 the new x is
		// 80, which moves the notice 20px to the left.
		if(getNoticeShow()){
			params.x = params.x + dx;
			params.y = params.y + dy;
			wm.updateViewLayout(this, params);
		}
	}
	
	public void setTitle(String title){
		titleText.setText(title);
	}
	
	public void setContent(String content){
		textView.setText(content);
	}
	
	
	/**
	 * Later moves change the caller's params object, because it replaces the one built in the
	 * constructor.
	 */
	public void addToWindow(WindowManager.LayoutParams layoutParams){
		params = layoutParams;
		wm.addView(this, params);
	}
	
	/**
	 * Must be called only while the view is attached to wm. It also hides the controller's left
	 * and right images.
	 */
	public void removeNotice(){
		wm.removeView(this);
		controllerViewImpl.imageLeft.setVisibility(View.INVISIBLE);
		controllerViewImpl.imageRight.setVisibility(View.INVISIBLE);
	}
	
	
	public boolean getNoticeShow() {
		return noticeShow;
	}


	public void setNoticeShow(boolean isShow) {
		this.noticeShow = isShow;
	}
	
	
}
