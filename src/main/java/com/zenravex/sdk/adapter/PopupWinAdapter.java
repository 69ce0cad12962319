/*
 * Backs the dropdown of saved login sessions under the login form, with one row per Session
 * showing its account and a delete icon. Tapping the icon removes the session from TSession
 * storage and from the list, then refills the form's account and password from the first remaining
 * session, or clears them when none remain. When exactly one session remains, the dropdown arrow
 * is hidden and the popup window held by LoginActivityImpl is dismissed. The adapter keeps the
 * caller's list object rather than a copy, so removals change the caller's list as well.
 */
package com.zenravex.sdk.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdk.entity.Session;
import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.ui.LoginLayout;
import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;
import com.zenravex.sdk.util.TSession;

import java.util.List;

public class PopupWinAdapter extends BaseAdapter {

	private List<Session> list;
	private LoginActivityImpl loginActivityImpl;
	private LoginLayout loginLayout;
	/**
	 * Holds the row most recently returned by getView and is overwritten on each call; every row's
	 * listener is attached to that row's own Popup.
	 */
	private Popup popup;

	public PopupWinAdapter(List<Session> list, LoginActivityImpl loginActivityImpl, LoginLayout loginLayout) {

		super();
		this.list = list;
		this.loginActivityImpl = loginActivityImpl;
		this.loginLayout = loginLayout;

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// New rows are built on LoginActivityImpl.mActivity, not on the parent's context.
			convertView = new Popup(LoginActivityImpl.mActivity);
		}

		popup = (Popup) convertView;

		 popup.txtaccount.setText(list.get(position).userAccount);

		// The listener is set again on each getView call and replaces the one from the row's
		// earlier position, so a recycled row deletes the entry it now shows.
		popup.delimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The account is read before list.remove, so the stored session and the in-memory
				// entry that get removed are the same one.
				String userAccount = list.get(position).userAccount;
				TSession.getInstance(LoginActivityImpl.mActivity).removeSessionByAccountId(userAccount);
				list.remove(position);
				// If two or more entries are left, for example after deleting one of three, the
				// form takes entry 0 and the dropdown stays open. If exactly one is left, the form
				// takes that entry, the arrow is hidden and the popup is closed, because there is
				// nothing else to choose.
				if (list.size() > 1) {
					loginLayout.setEditAccount(list.get(0).userAccount);
					loginLayout.setEditPwd(list.get(0).password);
				} else if (list.size() == 1) {
					loginLayout.setEditAccount(list.get(0).userAccount);
					loginLayout.setEditPwd(list.get(0).password);
					 loginLayout.idownView.setVisibility(View.GONE);
					loginActivityImpl.pWindow.dismiss();
				} else {

					// If no entries are left, both fields are blanked and the popup is not
					// dismissed on this path.
					loginLayout.setEditAccount("");
					loginLayout.setEditPwd("");
				}

				// Redraws the rows after the list has shrunk.
				notifyDataSetChanged();

			}
		});

		return convertView;
	}

	/**
	 * A row view made of a horizontal inner layout. The account text has weight 1 and takes the
	 * remaining width, then comes the delete icon with a 13dp right margin, and the outer
	 * background is a two-colour drawable from BitmapCache.
	 */
	class Popup extends LinearLayout {

		TextView txtaccount;
		ImageView delimg;

		public Popup(Context context) {
			super(context);
			init(context);
		}

		public void init(Context context) {

			LinearLayout linear = new LinearLayout(context);
			linear.setOrientation(LinearLayout.HORIZONTAL);
			linear.setGravity(Gravity.CENTER_VERTICAL);
			txtaccount = new TextView(context);
			txtaccount.setTextSize(16);
			LinearLayout.LayoutParams linearlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			linearlp.leftMargin = DimensionUtil.dip2px(context, 5);
			linearlp.topMargin = DimensionUtil.dip2px(context, 5);
			linearlp.bottomMargin = DimensionUtil.dip2px(context, 5);
			linearlp.weight = 1;
			linear.addView(txtaccount, linearlp);

			delimg = new ImageView(context);
			delimg.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(context, "login_delete.png"));
			LinearLayout.LayoutParams delp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			 delp.rightMargin = DimensionUtil.dip2px(context, 13);
			linear.addView(delimg, delp);

			this.setGravity(Gravity.CENTER_VERTICAL);
			this.setBackgroundDrawable(BitmapCache.getInstance().getDrawableColor(0xffadadad, 0xfff6f6f6));
			addView(linear, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
	}

}
