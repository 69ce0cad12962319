/*
 * Builds the rows of a list of payment amounts, one row per string that Utils.payMoneyList derives
 * from a PayChannelList. The constructor builds the amount list once, and getCount, getItem and
 * getView all read that same list, so later changes to the channel list do not show up. getView
 * reuses a recycled MoneyView when it is given one and only resets its text. Each row shows the
 * amount with a 元 suffix on the left and an image on the right, which setImageView can swap by
 * asset name.
 */
package com.zenravex.sdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.entity.PayChannelList;
import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;
import com.zenravex.sdk.util.Utils;

import java.util.List;

@SuppressLint("NewApi")
public class MoneyListAdapter extends BaseAdapter {

	public Context mContext;
	public List<String> moneyList;

	public MoneyListAdapter(Context context, PayChannelList payChannelList) {
		mContext = context;
		moneyList = Utils.payMoneyList(payChannelList);
	}

	@Override
	public int getCount() {
		return moneyList.size();
	}

	@Override
	public Object getItem(int position) {
		return moneyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, since the amounts carry no id of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast relies on every recycled view having come from this adapter, which holds
		// because getView only returns MoneyView instances.
		MoneyView moneyView = (MoneyView) convertView;
		if (moneyView == null)
			moneyView = new MoneyView(mContext);
		// Only the text is reset here, so an image set through setImageView on a row stays on that
		// row when it is reused for another position.
		moneyView.setTextView(moneyList.get(position));
		return moneyView;
	}

	public class MoneyView extends LinearLayout {

		public Context mContext;
		public TextView textView;
		public ImageView imageView;

		public MoneyView(Context context) {
			super(context);
			mContext = context;
			initUI();
		}

		@SuppressLint("NewApi")
		public void initUI() {
			RelativeLayout relativeLayout = new RelativeLayout(mContext);
			relativeLayout.setPadding(DimensionUtil.dip2px(mContext, 10),
					DimensionUtil.dip2px(mContext, 10), DimensionUtil.dip2px(
							mContext, 10), DimensionUtil.dip2px(mContext, 10));
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			addView(relativeLayout, llp);

			textView = new TextView(mContext);
			textView.setTextColor(Color.WHITE);
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			relativeLayout.addView(textView, rlp);

			imageView = new ImageView(mContext);
			imageView.setBackgroundDrawable(BitmapCache.getInstance()
					.getDrawable(mContext, "charge_money_unselect.png"));
			RelativeLayout.LayoutParams imagerlp = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			imagerlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			relativeLayout.addView(imageView, imagerlp);
		}

		public void setTextView(String string) {
			// For the string "100" the row reads "100元".
			textView.setText(string + "元");
		}

		/**
		 * path names a drawable asset loaded through the shared BitmapCache, the same way the
		 * default "charge_money_unselect.png" is loaded.
		 */
		public void setImageView(String path) {
			imageView.setBackgroundDrawable(BitmapCache.getInstance()
					.getDrawable(mContext, path));
		}

	}
}
