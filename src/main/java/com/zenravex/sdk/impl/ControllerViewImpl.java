package com.zenravex.sdk.impl;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenravex.sdk.PersonalcenterActivity;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.entity.Notice;
import com.zenravex.sdk.ui.ControllerView;
import com.zenravex.sdk.ui.GameNotcieLayout;
import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;

/**
 * The floating controller: the SDK icon (ControllerView, added to the WindowManager) and the game
 * notice (GameNotcieLayout) shown beside it, with a marker on the icon's side that faces the
 * notice. A tap on the icon opens the user centre of a logged-in user.
 */
public class ControllerViewImpl {

	private static ControllerViewImpl instance;

	private Context mContext;
	public ControllerView controllerView;
	public ImageView imageButton;
	public ImageView imageLeft;
	public ImageView imageRight;
	public GameNotcieLayout noticeLayout;
	private boolean controllerShow = false;

	public static ControllerViewImpl getInstance(Context context) {
		if (instance == null) {
			instance = new ControllerViewImpl(context.getApplicationContext());
		}
		return instance;
	}

	private ControllerViewImpl(Context context) {
		mContext = context;
		controllerView = new ControllerView(context, this);
		controllerView.setOrientation(LinearLayout.HORIZONTAL);
		imageLeft = marker(context);
		controllerView.addView(imageLeft);
		imageButton = new ImageView(context);
		imageButton.setImageDrawable(BitmapCache.getInstance().getDrawable(context, "float_icon.png"));
		controllerView.addView(imageButton);
		imageRight = marker(context);
		controllerView.addView(imageRight);
		noticeLayout = new GameNotcieLayout(context, this);
	}

	private static ImageView marker(Context context) {
		ImageView marker = new ImageView(context);
		marker.setImageDrawable(BitmapCache.getInstance().getDrawable(context, "dian_03.png"));
		marker.setVisibility(View.INVISIBLE);
		return marker;
	}

	/** 悬浮图标点击：登录后打开用户中心 */
	public View.OnClickListener iconOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!ZenraVexAppService.isLogin) {
				return;
			}
			Intent intent = new Intent(mContext, PersonalcenterActivity.class);
			intent.putExtra(PersonalcenterActivityImpl.EXTRA_URL_TYPE, 0);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	};

	/**
	 * Shows the game notice beside the icon (adding the icon first when it is not shown): on its
	 * right when the icon is in the left half of the screen, else on its left.
	 */
	public void addMenuView(Context context, Notice notice) {
		if (!controllerShow) {
			controllerView.addToWindow(0, DimensionUtil.compatibleToHeight(mContext, 300));
			controllerShow = true;
		}
		noticeLayout.setTitle(notice.title);
		noticeLayout.setContent(notice.content);
		WindowManager.LayoutParams icon = controllerView.getWMParams();
		WindowManager.LayoutParams params = noticeLayout.getParams();
		boolean right = icon.x < mContext.getResources().getDisplayMetrics().widthPixels / 2;
		int iconWidth = DimensionUtil.dip2px(mContext, 60);
		params.x = right ? icon.x + iconWidth : Math.max(0, icon.x - DimensionUtil.compatibleToWidth(mContext, 350));
		params.y = icon.y;
		noticeLayout.addToWindow(params);
		noticeLayout.setNoticeShow(true);
		controllerView.setShow(true);
		(right ? imageRight : imageLeft).setVisibility(View.VISIBLE);
	}

	/** Takes the notice and the icon off the screen; nothing happens for what is not shown. */
	public void removeControllerView() {
		if (noticeLayout.getNoticeShow()) {
			noticeLayout.removeNotice();
			noticeLayout.setNoticeShow(false);
			controllerView.setShow(false);
		}
		if (controllerShow) {
			controllerView.removeControllerView();
			controllerShow = false;
		}
	}
}
