/*
 * Presents a small borderless popup with a cancel/done title bar above a list of amounts, and
 * hands the chosen amount to a charge view. Each constructor stores the context and an optional
 * target view before calling initUI, which builds the whole view tree, so listView exists once
 * construction returns. setMoneyAdapter must be called afterwards to fill the list. Tapping a row
 * marks it selected and records its adapter item in the shared money field. Pressing done pushes
 * that string into whichever charge view was supplied, if any, and then closes the dialog.
 */
package com.zenravex.sdk.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.adapter.MoneyListAdapter;
import com.zenravex.sdk.ui.ChargeViewCar;
import com.zenravex.sdk.ui.ChargeViewNoCar;
import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;
import com.zenravex.sdk.util.Logger;

public class MoneyDialog extends Dialog {
	public Context mContext;
	public ListView listView;
	/**
	 * Holds the adapter item of the last tapped row. It stays null until a row is tapped, and done
	 * then updates no view.
	 */
	public String money;
	public ChargeViewNoCar chargeViewNoCar;
	public ChargeViewCar chargeViewCar;
	
	/**
	 * With no charge view, done only closes the dialog.
	 */
	public MoneyDialog(Context context) {
		super(context);
		this.mContext = context;
		initUI();
	}

	public MoneyDialog(Context context, ChargeViewNoCar chargeViewNoCar) {
		super(context);
		this.mContext = context;
		this.chargeViewNoCar = chargeViewNoCar;
		initUI();
	}
	
	public MoneyDialog(Context context, ChargeViewCar chargeViewCar) {
		super(context);
		this.mContext = context;
		this.chargeViewCar = chargeViewCar;
		initUI();
	}

	@SuppressLint("NewApi")
	public void initUI() {
		// requestFeature has to run before any content is added, or Android throws, which is why
		// it is the first step.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		LinearLayout content = new LinearLayout(mContext);
		content.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xe0636363, 0xe0636363, 7, 0));
		content.setOrientation(LinearLayout.VERTICAL);
		LayoutParams llp = new LayoutParams(DimensionUtil.dip2px(mContext, 250), DimensionUtil.dip2px(mContext, 250));
		addContentView(content, llp);

		RelativeLayout titleLayout = new RelativeLayout(mContext);
		titleLayout.setPadding(DimensionUtil.dip2px(mContext, 10), DimensionUtil.dip2px(mContext, 10), DimensionUtil.dip2px(mContext, 10), DimensionUtil.dip2px(mContext, 10));
		titleLayout.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xe0484848, 0xe0484848, 1, 0));
		LayoutParams llp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		content.addView(titleLayout, llp1);

		TextView cancle = new TextView(mContext);
		// Ids 1 and 2 are the only values DialogOnClickListener switches on to tell cancel from
		// done, so changing either here means changing the switch too.
		cancle.setId(1);
		cancle.setOnClickListener(new DialogOnClickListener());
		cancle.setText("取消");
		cancle.setTextSize(18);
		cancle.setTextColor(0xff00a5e3);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		titleLayout.addView(cancle, rlp);

		TextView finish = new TextView(mContext);
		finish.setId(2);
		finish.setOnClickListener(new DialogOnClickListener());
		finish.setText("完成");
		finish.setTextSize(18);
		finish.setTextColor(0xff00a5e3);
		RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		titleLayout.addView(finish, rlp1);

		listView = new ListView(mContext);
		// With a transparent selector the only visible selection is the image swap done in
		// MoneyOnItemClickListener.
		listView.setSelector(android.R.color.transparent);
		listView.setOnItemClickListener(new MoneyOnItemClickListener());
		LayoutParams llp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		content.addView(listView, llp2);
	}

	/**
	 * The adapter's getItem must return a String and its rows must be MoneyListAdapter.MoneyView,
	 * because onItemClick casts both.
	 */
	public void setMoneyAdapter(MoneyListAdapter moneyAdapter) {
		listView.setAdapter(moneyAdapter);
	}

	class MoneyOnItemClickListener implements AdapterView.OnItemClickListener {
		/**
		 * A single listener instance is attached in initUI, so this field keeps the previously
		 * selected row for the dialog's lifetime. That lets each tap reset it, keeping at most one
		 * row showing the selected image.
		 */
		public MoneyListAdapter.MoneyView tempMoneyView;

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// On the first tap nothing was selected yet, so there is nothing to reset.
			if (tempMoneyView != null) {
				tempMoneyView.setImageView("charge_money_unselect.png");
			}
			MoneyListAdapter.MoneyView moneyView = (MoneyListAdapter.MoneyView) view;
			moneyView.setImageView("charge_money_select.png");
			tempMoneyView = moneyView;
			// For example, tapping position 2 stores adapter.getItem(2) as the amount that done
			// will pass on.
			money = (String) parent.getAdapter().getItem(position);
			Logger.d("MoneyDialog", "onItemClick-----" + money);
		}
	}

	class DialogOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Ids other than the two set in initUI fall through and do nothing.
			switch (v.getId()) {
			case 1:
				if (isShowing()) {
					cancel();
				}
				break;
			case 2:
				// A null or empty amount leaves both charge views untouched, but the dialog still
				// closes below.
				if (chargeViewNoCar != null && !TextUtils.isEmpty(money)) {
					chargeViewNoCar.setChargeMoney(money);
				}
				if (chargeViewCar != null && !TextUtils.isEmpty(money)){
					chargeViewCar.setChargeMoney(money);
				}
				// cancel is called only while the dialog is showing.
				if (isShowing()) {
					cancel();
				}
				break;
			}
		}

	}
}
