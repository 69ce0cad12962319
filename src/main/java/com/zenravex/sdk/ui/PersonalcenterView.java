/*
 * Builds the personal centre screen as a vertical stack: a header bar with a centred logo and a
 * back image, a divider line, and a content area. The content area holds the player's account row
 * above a PersonalcenterViewPage. The account row reads the user account and bound mobile from
 * ZenraVexAppService.mSession, and updatePhone later refreshes the phone text and asks the page to
 * refresh its own views. Clicks go through one external listener, which setButtonClickListener
 * stores for the back image and also hands to the page.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;
import com.zenravex.sdk.util.Utils;

public class PersonalcenterView extends LinearLayout implements View.OnClickListener{
	/**
	 * Created in init during construction, so it is non-null once the constructor returns;
	 * setButtonClickListener relies on that.
	 */
	public PersonalcenterViewPage mPage;
	public View userview;

	private Context mContext;
	/**
	 * Kept as a field so updatePhone can rewrite the bound number after the view is built.
	 */
	TextView bingdingPhone;

	/**
	 * Not read by this class except to pass it on to PersonalcenterViewPage.
	 */
	private int tpye;

	/**
	 * Null until setButtonClickListener is called; onClick checks for that.
	 */
	private View.OnClickListener butttonClickListener;

	public PersonalcenterView(Context context,int tpye) {
		super(context);
		mContext =context;
		this.tpye = tpye;
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(0xFFEFEFEF);
		init();
	}

	private void init(){

		RelativeLayout rl = new RelativeLayout(mContext);
		rl.setId(1);
		rl.setPadding(0, DimensionUtil.dip2px(mContext, 10), 0, DimensionUtil.dip2px(mContext, 10));
		LinearLayout ll = new LinearLayout(mContext);
		ll.setGravity(Gravity.CENTER);
		ll.setPadding(0, DimensionUtil.dip2px(mContext, 5), 0, DimensionUtil.dip2px(mContext, 5));
		rl.setId(1);
		rl.setBackgroundColor(0xfffcfcfc);



		LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(rl, llp);



		//**********************logo*************************//

		LinearLayout logoLayout = new LinearLayout(mContext);
		logoLayout.setGravity(Gravity.CENTER);
		ImageView cmgeLogo = new ImageView(mContext);
		cmgeLogo.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mContext, "mx_logo.png"));
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		logoLayout.addView(cmgeLogo,lp);
		ll.addView(logoLayout);

		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Centres the logo block in the header independently of the back image placed at its left
		// edge.
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		rl.addView(ll, rlp);


		ImageView exit = new ImageView(mContext);
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		exit.setImageDrawable(Utils.getStateListDrawable(mContext, "fanhui2_03.png","fanhui_03.png"));
		rlp .addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.leftMargin = DimensionUtil.dip2px(mContext, 15);
		// Id 15 lets the shared listener tell a tap on the back image apart from other views,
		// since onClick forwards the tapped view itself.
		exit.setId(15);
		exit.setOnClickListener(this);

		rl.addView(exit,rlp);

		//*******************分割线*************************//
		ImageView titleLine = new ImageView(mContext);
		titleLine.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mContext, "titleline.9.png"));
		llp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(titleLine,llp);

		//******************************底部中间view*************************//

		LinearLayout content = new LinearLayout(mContext);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(0xFFEFEFEF);
		addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));


		// The user row is added to content before mPage, so the account details sit above the
		// page.
		userview = userView();
		userview.setPadding(DimensionUtil.dip2px(mContext, 20), DimensionUtil.dip2px(mContext, 8), DimensionUtil.dip2px(mContext, 20), DimensionUtil.dip2px(mContext, 8));
		content.addView(userview, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		mPage = new PersonalcenterViewPage(mContext,tpye);
		content.addView(mPage, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);

	}

	public View userView(){
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		//****************玩家账户信息 *********************//
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		//头像
		ImageView view = new ImageView(mContext);
		view.setImageDrawable(BitmapCache.getInstance().getDrawable(mContext, "phead.png"));
		view.setScaleType(ImageView.ScaleType.FIT_CENTER) ;
		layout.addView(view, lp);

		//用户信息
		LinearLayout infoLayout = new LinearLayout(mContext);
		infoLayout.setOrientation(LinearLayout.VERTICAL);
		// 玩家名称
		LinearLayout gamerlLayout = new LinearLayout(mContext);
		gamerlLayout.setOrientation(LinearLayout.HORIZONTAL);
		TextView tplay = new TextView(mContext);
		tplay.setText("  玩家：  ");
		tplay.setTextSize(15);
		tplay.setTextColor(0xFF4E4D4D);
		gamerlLayout.addView(tplay);

		TextView tplayName = new TextView(mContext);
		// ZenraVexAppService.mSession must already be set when this view is built. Here it is read
		// without the null check used in updatePhone().
		tplayName.setText(ZenraVexAppService.mSession.userAccount);
		// With a single line, horizontal scrolling and an END ellipsis, a long account name is cut
		// off with an ellipsis instead of wrapping onto more lines.
		tplayName.setSingleLine(true);
		tplayName.setHorizontallyScrolling(true);
		tplayName.setEllipsize(TextUtils.TruncateAt.END);
		tplayName.setTextSize(15);
		tplayName.setTextColor(0xFF048CD1);
		gamerlLayout.addView(tplayName);
		//手机号
		LinearLayout phoneLayout = new LinearLayout(mContext);
		phoneLayout.setOrientation(LinearLayout.HORIZONTAL);
		TextView phoneLabel = new TextView(mContext);
		phoneLabel.setText("  手机： ");
		phoneLabel.setTextSize(15);
		phoneLabel.setTextColor(0xFF4E4D4D);
		phoneLayout.addView(phoneLabel);
		bingdingPhone = new TextView(mContext);
		// Initial value only; updatePhone rewrites it from the session whenever it is called.
		bingdingPhone.setText(ZenraVexAppService.mSession.bindMobile);
		bingdingPhone.setTextSize(15);
		bingdingPhone.setTextColor(0xFFFF0000);
		phoneLayout.addView(bingdingPhone);

		//添加到用户信息框中
		infoLayout.addView(gamerlLayout);
		infoLayout.addView(phoneLayout);
		//添加基本信息到用户view中
		layout.addView(infoLayout, lp);

		return layout;
	}


	/**
	 * Skips the phone text when either the label or the session is missing, but still refreshes
	 * the page on its own, so the page is refreshed even when mSession is null.
	 */
	public void updatePhone() {
		if (bingdingPhone != null && ZenraVexAppService.mSession != null) {
			bingdingPhone.setText(ZenraVexAppService.mSession.bindMobile);
		}
		if (mPage != null) {
			mPage.updatePersonalManageView();
		}
	}

	/**
	 * Must be called after construction, since mPage is used here without a null check. Calling it
	 * again replaces the listener for both the back image and the page.
	 */
	public void setButtonClickListener(View.OnClickListener buttOnClickListener) {
		this.butttonClickListener = buttOnClickListener;
		mPage.setPersonalcenteOnClickListenerl(buttOnClickListener);
	}

	@Override
	public void onClick(View v) {
		// Without a listener, taps on the back image do nothing.
		if(butttonClickListener !=null){
			butttonClickListener.onClick(v);
		}
	}
}
