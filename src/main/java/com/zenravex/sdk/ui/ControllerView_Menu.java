/*
 * Provides a floating, horizontally scrolling menu of actions in its own overlay window. Each
 * Action becomes a white-labelled TextView with its drawable above the text and the action stored
 * as the view's tag. A tap goes first to the listener set through setOnClickListener and then to
 * the action's performAction. show places a 1 dp divider on the left or right of the scroll area,
 * and actions can be appended, inserted, or removed by index or by identity.
 */
package com.zenravex.sdk.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdkall.frame.util.DimensionUtil;
import com.zenravex.sdk.util.Logger;

import java.util.LinkedList;

public	class ControllerView_Menu extends LinearLayout implements View.OnClickListener {
	
	/**
	 * An action represents a clickable icon(图标) inside the menu.
	 * Each action has a drawable and a label.
	 */
    public static interface Action {
    	Drawable getDrawable();
    	String getTitle();
    	void performAction(View view);    	
    }
    
    /**
     * An abstract implementation of an action which implement methods for drawable
     * and label management.
     */
    public static abstract class AbstractAction implements Action {
    	private Drawable mDrawable;
    	private String mTitle;
    	
    	public AbstractAction(Drawable drawable, String title) {
    		mDrawable = drawable;
    		mTitle = title;
    	}
    	
		public Drawable getDrawable() {
			return mDrawable;
		}
		
		public String getTitle() {
			return mTitle;
		}
    }
    
    /**
     * IntentAction is an action that is performed(执行) whenever the user
     * clicks on it to start an intent.
     */
    public static class IntentAction extends AbstractAction {
    	private Intent mIntent;
    	
    	public IntentAction(Intent intent, Drawable drawable, String title) {
    		super(drawable, title);
    		mIntent = intent;
    	}
    	
		/**
		 * Starts the stored intent from the tapped view's context; if no activity handles it, the
		 * error is swallowed and printed only when Logger.DEBUG is set.
		 */
		public void performAction(View view) {
			try {
				view.getContext().startActivity(mIntent);
			} catch (ActivityNotFoundException e) {
				if(Logger.DEBUG)
					e.printStackTrace();
			}
		}
    }
    
    public class ActionList extends LinkedList<Action> {
    };

    private WindowManager wm;
	private WindowManager.LayoutParams params = new WindowManager.LayoutParams();
	private LinearLayout mActionsView;
	private LinearLayout.LayoutParams dividerParams;
	private HorizontalScrollView scrollView;
	private View divider;

	public ControllerView_Menu(Context cotnext) {
		super(cotnext);
		wm = (WindowManager) cotnext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		this.setGravity(Gravity.CENTER);

		// Default overlay params returned by getParams; addToWindow replaces them with the
		// caller's own.
		params.width = LayoutParams.WRAP_CONTENT;
		params.height = LayoutParams.WRAP_CONTENT;
		params.type = WindowManager.LayoutParams.TYPE_PHONE;
		// 不获取焦点,不影响后面的事件,比如元素和点击
		// 一般要设置FLAG_NOT_TOUCH_MODAL
		// 否则就只能单击本窗口了
		params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		// 设置显示在左上角
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.format = PixelFormat.RGBA_8888;
		
		mActionsView = new LinearLayout(cotnext);
		mActionsView.setOrientation(LinearLayout.HORIZONTAL);
		mActionsView.setPadding(DimensionUtil.dip2px(cotnext, 5), DimensionUtil.dip2px(cotnext, 2),
				DimensionUtil.dip2px(cotnext, 5), DimensionUtil.dip2px(cotnext, 2));
		mActionsView.setGravity(Gravity.CENTER);
		scrollView = new HorizontalScrollView(cotnext);
		scrollView.addView(mActionsView);
		scrollView.setHorizontalScrollBarEnabled(false);
		divider = new View(cotnext);
		divider.setBackgroundColor(0x80ffffff);
		// The divider is 1 dp wide and as tall as the menu; the same params object is reused by
		// every call to show.
		dividerParams = new LinearLayout.LayoutParams(DimensionUtil.dip2px(cotnext, 1),LayoutParams.MATCH_PARENT);
	}
	
	public WindowManager.LayoutParams getParams() {
		return params;
	}
	
    /**
     * Clears the children first because divider and scrollView are reused, and adding a view that
     * already has a parent throws. With isLeft the divider goes before the scroll area, otherwise
     * after it.
     */
    public void show(boolean isLeft) {
    	removeAllViews();
    	if (isLeft) {
    		dividerParams.rightMargin = 0;
    		addView(divider, dividerParams);
    		addView(scrollView);
    	} else {
    		dividerParams.leftMargin = 0;
			addView(scrollView);
    		addView(divider, dividerParams);
    	}
    }
    
    public void addToWindow(WindowManager.LayoutParams params) {
		this.params = params;
		wm.addView(this, this.params);
	} 
    
    public void removeMenuView(){
    	wm.removeView(this);
    }
	
	/**
	 * Add action to the menu view
	 * @param action {@link Action}
	 */
    public void addAction(Action action) {
    	// Appending is inserting at the current child count: with three actions shown, the new one
    	// goes to index 3.
    	final int index = mActionsView.getChildCount();
    	addAction(action, index);
    }
    public void addAction(Action action, int index) {
		mActionsView.addView(inflateAction(action), index);
    }
    
    private OnClickListener onClickListener;
    /**
     * Overrides View.setOnClickListener: the listener is kept for action taps instead of being set
     * on the menu, so taps on the menu background are not reported.
     */
    public void setOnClickListener(OnClickListener l) {
    	onClickListener = l;
    }
    
    /*
     * Add a list of actions to the menu view
     * @param actionList List of action
     */
    public void addActions(ActionList actionList) {
    	// Actions are appended in list order after any already shown.
    	final int size = actionList.size();
    	for (int i = 0; i < size; i++)
    		addAction(actionList.get(i));
    }
    
    public void removeAllActions() {
    	mActionsView.removeAllViews();
    }
    
    public void removeActionAt(int index) {
    	mActionsView.removeViewAt(index);
    }
    
    //删除标记为该Action的view
    public void removeAction(Action action) {
    	final int size = mActionsView.getChildCount();
    	// Walks backwards so that removing a child does not shift the ones still to be checked;
    	// every view whose tag equals the action is removed, so duplicates all go.
    	for (int i = size - 1; i >= 0; i--) {
    		View body = mActionsView.getChildAt(i);
    		if (body != null) {
        		Object obj = body.getTag();
        		if (obj instanceof Action && obj.equals(action)) {
        			mActionsView.removeView(body);
        		}
    		}
    	}
    }
    /**
     * The last inflated view whose trimmed title is "VIP客服"; null until such an action is added.
     */
    public TextView vipView;
    //由action生成view(包括draw和label)
    private TextView inflateAction(Action action) {
    	TextView pad = new TextView(getContext());
    	pad.setPadding(DimensionUtil.dip2px(getContext(), 3), 0, DimensionUtil.dip2px(getContext(), 3), 0);
    	pad.setText(action.getTitle());
    	pad.setTextSize(12);
    	// The tag links the view back to its action for onClick and removeAction.
    	pad.setTag(action);
    	pad.setTextColor(Color.WHITE);
    	// The drawable is drawn above the text at its intrinsic size.
    	pad.setCompoundDrawablesWithIntrinsicBounds(null, action.getDrawable(), null, null);
		if (!TextUtils.isEmpty(action.getTitle())
				&& "VIP客服".equals(action.getTitle().trim())) {
			vipView = pad ;
			vipView.setVisibility(VISIBLE);
		}
    	pad.setOnClickListener(this);
    	return pad;
    }

    /**
     * The external listener runs before the action, and both receive the tapped TextView.
     */
    public void onClick(View view) {
	    if (onClickListener != null)
	    	onClickListener.onClick(view);
	    
		final Object obj = view.getTag();
		if (obj instanceof Action) {
			final Action action = (Action) obj;
			action.performAction(view);
		}
	}
}
