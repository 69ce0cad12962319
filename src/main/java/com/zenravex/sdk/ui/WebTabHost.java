/*
 * Builds a full-screen vertical layout whose upper area is an empty FrameLayout and whose bottom
 * strip is a RadioGroup of five icon tabs, and keeps the tab icons in step with the selection. The
 * constructor creates every view once. This host registers itself as the group's listener, so each
 * change reaches onCheckedChanged, which swaps every tab's top icon between its normal and press
 * image and then passes the event on to the listener given through setOnCheckedChangeListener.
 * mFrameLayout and mRadioGroup are public fields, and the forwarded callback carries the tab IDs 1
 * to 5.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;

public class WebTabHost extends LinearLayout implements
		RadioGroup.OnCheckedChangeListener {

	/**
	 * Children are added in order: the content frame first, then the tab bar, so the bar sits
	 * below the frame. The BitmapCache instance is fetched before any drawable lookup that needs
	 * it.
	 */
	public WebTabHost(Context context) {
		super(context);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		mFrameLayout = new FrameLayout(context);
		mFrameLayout.setId(100);
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		// Weight 1 on the frame, with the bar wrapping its own height, makes the frame take
		// whatever height the bar leaves, which keeps the bar at the bottom.
		lp.weight = 1;
		this.addView(mFrameLayout, lp);

		// Kept in a field because onCheckedChanged looks up the press and normal images again on
		// every selection change.
		bCache = BitmapCache.getInstance();

		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER);
		lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layout.setBackgroundDrawable(bCache.getDrawable(context, "tab_bg.jpg"));
		this.addView(layout, lp);

		mRadioGroup = new RadioGroup(context);
		mRadioGroup.setGravity(Gravity.CENTER);
		lp = new LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		mRadioGroup.setOrientation(LinearLayout.HORIZONTAL);
		// Registering this host is what drives the icon swap and the forwarding; replacing the
		// listener on the public mRadioGroup would skip both.
		mRadioGroup.setOnCheckedChangeListener(this);
		layout.addView(mRadioGroup, lp);
		

		// All five tabs follow the same recipe. Their IDs are not in row order: account is 1,
		// customer 2, vip 5, gift 3 and game 4. These IDs are what onCheckedChanged branches on
		// and what the forwarded listener receives.
		account = new RadioButton(context);
		account.setId(1);
		// A transparent button drawable hides the radio indicator, so each tab shows only its
		// background, top icon and text.
		account.setButtonDrawable(android.R.color.transparent);
		// Padding is 5dp on top and 2dp on the other sides, converted to pixels for the screen
		// density by dip2px.
		account.setPadding(DimensionUtil.dip2px(getContext(), 2),
				DimensionUtil.dip2px(getContext(), 5),
				DimensionUtil.dip2px(getContext(), 2),
				DimensionUtil.dip2px(getContext(), 2));
		account.setText("帐号管理");
		// The icon goes in the top compound slot, above the text. It starts as the normal image
		// because no tab is checked at creation, and onCheckedChanged replaces this slot later.
		account
				.setCompoundDrawablesWithIntrinsicBounds(
						null,
						bCache.getDrawable(context, "tab_user_normal.png"),
						null, null);
		account.setBackgroundDrawable(BitmapCache.getStateListPatchDrawable(
				context, "tab_bg_pre.png", null, false));
		account.setTextColor(Color.WHITE);
		account.setTextSize(12);
		account.setGravity(Gravity.CENTER);
		RadioGroup.LayoutParams rlp = new RadioGroup.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		// Each of the five tabs gets weight 1, so the row width is split into equal fifths.
		rlp.weight = 1;
		mRadioGroup.addView(account, rlp);

		customer = new RadioButton(context);
		customer.setId(2);
		customer.setButtonDrawable(android.R.color.transparent);
		customer.setPadding(DimensionUtil.dip2px(getContext(), 2),
				DimensionUtil.dip2px(getContext(), 5),
				DimensionUtil.dip2px(getContext(), 2),
				DimensionUtil.dip2px(getContext(), 2));
		customer.setText("在线客服");
		customer
				.setCompoundDrawablesWithIntrinsicBounds(null, bCache
						.getDrawable(context, "tab_kf_normal.png"), null, null);
		customer.setBackgroundDrawable(BitmapCache.getStateListPatchDrawable(
				context, "tab_bg_pre.png", null, false));
		customer.setTextColor(Color.WHITE);
		customer.setTextSize(12);
		customer.setGravity(Gravity.CENTER);
		rlp = new RadioGroup.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		rlp.weight = 1;
		mRadioGroup.addView(customer, rlp);

		vip = new RadioButton(context);
		// ID 5 even though this is the third tab in the row; onCheckedChanged matches it in its
		// last branch.
		vip.setId(5);
		vip.setButtonDrawable(android.R.color.transparent);
		vip.setPadding(DimensionUtil.dip2px(getContext(), 2),
				DimensionUtil.dip2px(getContext(), 5),
				DimensionUtil.dip2px(getContext(), 2),
				DimensionUtil.dip2px(getContext(), 2));
		vip.setCompoundDrawablesWithIntrinsicBounds(null, bCache.getDrawable(
				context, "tab_vip_normal.png"), null, null);
		vip.setBackgroundDrawable(BitmapCache.getStateListPatchDrawable(
				context, "tab_bg_pre.png", null, false));
		vip.setTextColor(Color.WHITE);
		vip.setText("VIP客服");
		vip.setTextSize(12);
		vip.setGravity(Gravity.CENTER);
		rlp = new RadioGroup.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		rlp.weight = 1;
		mRadioGroup.addView(vip, rlp);

		gift = new RadioButton(context);
		gift.setId(3);
		gift.setText("礼包中心");
		gift.setButtonDrawable(android.R.color.transparent);
		gift.setPadding(DimensionUtil.dip2px(getContext(), 2),
				DimensionUtil.dip2px(getContext(), 5),
				DimensionUtil.dip2px(getContext(), 2),
				DimensionUtil.dip2px(getContext(), 2));
		gift
				.setCompoundDrawablesWithIntrinsicBounds(null, bCache
						.getDrawable(context, "tab_gift_normal.png"), null,
						null);
		gift.setBackgroundDrawable(BitmapCache.getStateListPatchDrawable(
				context, "tab_bg_pre.png", null, false));
		gift.setTextColor(Color.WHITE);
		gift.setTextSize(12);
		gift.setGravity(Gravity.CENTER);
		rlp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		rlp.weight = 1;
		mRadioGroup.addView(gift, rlp);

		game = new RadioButton(context);
		game.setId(4);
		game.setButtonDrawable(android.R.color.transparent);
		game.setPadding(DimensionUtil.dip2px(getContext(), 2),
				DimensionUtil.dip2px(getContext(), 5),
				DimensionUtil.dip2px(getContext(), 2),
				DimensionUtil.dip2px(getContext(), 2));
		game.setText("游戏中心");
		game
				.setCompoundDrawablesWithIntrinsicBounds(null, bCache
						.getDrawable(context, "tab_game_normal.png"), null,
						null);
		game.setBackgroundDrawable(BitmapCache.getStateListPatchDrawable(
				context, "tab_bg_pre.png", null, false));
		game.setTextColor(Color.WHITE);
		game.setTextSize(12);
		game.setGravity(Gravity.CENTER);
		rlp = new RadioGroup.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		rlp.weight = 1;
		mRadioGroup.addView(game, rlp);

	}

	public FrameLayout mFrameLayout;
	public RadioGroup mRadioGroup;
	private RadioButton account, customer, vip, gift, game;
	private BitmapCache bCache;
	/**
	 * Stays null until setOnCheckedChangeListener is called; while it is null, selection changes
	 * still update the icons but are not forwarded.
	 */
	private RadioGroup.OnCheckedChangeListener mChangeListener;
	private HorizontalScrollView scrollView;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only the group built in the constructor is handled; an event from any other group is
		// ignored and not forwarded.
		if (group == mRadioGroup) {
			if (checkedId == 1) {
				account
						.setCompoundDrawablesWithIntrinsicBounds(
								null,
								bCache
										.getDrawable(getContext(),
												"tab_user_press.png"), null,
								null);
				customer.setCompoundDrawablesWithIntrinsicBounds(null,
						bCache.getDrawable(getContext(), "tab_kf_normal.png"),
						null, null);
				gift.setCompoundDrawablesWithIntrinsicBounds(null, bCache
						.getDrawable(getContext(), "tab_gift_normal.png"),
						null, null);
				game.setCompoundDrawablesWithIntrinsicBounds(null, bCache
						.getDrawable(getContext(), "tab_game_normal.png"),
						null, null);
				vip
						.setCompoundDrawablesWithIntrinsicBounds(
								null,
								bCache
										.getDrawable(getContext(),
												"tab_vip_normal.png"), null,
								null);

			} else if (checkedId == 2) {
				account
						.setCompoundDrawablesWithIntrinsicBounds(
								null,
								bCache
										.getDrawable(getContext(),
												"tab_user_normal.png"), null,
								null);
				customer
						.setCompoundDrawablesWithIntrinsicBounds(
								null,
								bCache
										.getDrawable(getContext(),
												"tab_kf_press.png"), null,
								null);
				gift.setCompoundDrawablesWithIntrinsicBounds(null, bCache
						.getDrawable(getContext(), "tab_gift_normal.png"),
						null, null);
				game.setCompoundDrawablesWithIntrinsicBounds(null, bCache
						.getDrawable(getContext(), "tab_game_normal.png"),
						null, null);
				vip
						.setCompoundDrawablesWithIntrinsicBounds(
								null,
								bCache
										.getDrawable(getContext(),
												"tab_vip_normal.png"), null,
								null);
			} else if (checkedId == 3) {
				account
						.setCompoundDrawablesWithIntrinsicBounds(
								null,
								bCache
										.getDrawable(getContext(),
												"tab_user_normal.png"), null,
								null);
				customer.setCompoundDrawablesWithIntrinsicBounds(null,
						bCache.getDrawable(getContext(), "tab_kf_normal.png"),
						null, null);
				gift.setCompoundDrawablesWithIntrinsicBounds(null, bCache
						.getDrawable(getContext(), "tab_gift_press.png"), null,
						null);
				game.setCompoundDrawablesWithIntrinsicBounds(null, bCache
						.getDrawable(getContext(), "tab_game_normal.png"),
						null, null);
				vip
						.setCompoundDrawablesWithIntrinsicBounds(
								null,
								bCache
										.getDrawable(getContext(),
												"tab_vip_normal.png"), null,
								null);
			}
			// These are separate ifs rather than else-ifs, but the IDs are distinct values, so at
			// most one branch runs per call.
			if (checkedId == 4) {
				account
						.setCompoundDrawablesWithIntrinsicBounds(
								null,
								bCache
										.getDrawable(getContext(),
												"tab_user_normal.png"), null,
								null);
				customer.setCompoundDrawablesWithIntrinsicBounds(null,
						bCache.getDrawable(getContext(), "tab_kf_normal.png"),
						null, null);
				gift.setCompoundDrawablesWithIntrinsicBounds(null, bCache
						.getDrawable(getContext(), "tab_gift_normal.png"),
						null, null);
				game.setCompoundDrawablesWithIntrinsicBounds(null, bCache
						.getDrawable(getContext(), "tab_game_press.png"),
						null, null);
				vip
						.setCompoundDrawablesWithIntrinsicBounds(
								null,
								bCache
										.getDrawable(getContext(),
												"tab_vip_normal.png"), null,
								null);
			}
			if (checkedId == 5) {
				account
						.setCompoundDrawablesWithIntrinsicBounds(
								null,
								bCache
										.getDrawable(getContext(),
												"tab_user_normal.png"), null,
								null);
				customer.setCompoundDrawablesWithIntrinsicBounds(null,
						bCache.getDrawable(getContext(), "tab_kf_normal.png"),
						null, null);
				gift.setCompoundDrawablesWithIntrinsicBounds(null, bCache
						.getDrawable(getContext(), "tab_gift_normal.png"),
						null, null);
				game.setCompoundDrawablesWithIntrinsicBounds(null, bCache
						.getDrawable(getContext(), "tab_game_normal.png"),
						null, null);
				vip.setCompoundDrawablesWithIntrinsicBounds(null, bCache
						.getDrawable(getContext(), "tab_vip_press.png"), null,
						null);
			}
			// Forwarding happens after the icons are updated, so the outside listener sees the new
			// icon state.
			if (mChangeListener != null)
				mChangeListener.onCheckedChanged(group, checkedId);
		}
	}

	/**
	 * Only one listener is kept: a new one replaces the old, and passing null stops forwarding.
	 */
	public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
		mChangeListener = listener;
	}
}
