/*
 * Builds the phone-bill charge confirmation screen inside the inherited mSubject container. It
 * holds a title row naming the chosen payment way, the channel message from NoteChannels.showMsg
 * rendered as HTML, confirm and cancel buttons, a user-agreement link and a tips box with the
 * tuishu text. Clicks on the buttons and the agreement text all come to this class and are
 * forwarded unchanged to the listener set through setserviceClickListen, which tells them apart by
 * view id. Until such a listener is set, those clicks do nothing.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdk.entity.NoteChannels;
import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;

public class SMSChannelChargeLayout extends ChargeAbstractLayout implements View.OnClickListener {

    /**
     * View ids given to the confirm and cancel buttons so the external listener can identify them.
     */
    public final static int SMS_CHARGE = 10001;
    public final static int SMS_CANCLE = 10002;
   
    private LinearLayout.LayoutParams lp;
    private Button btnCharge,btnCancle;
    private TextView txtservice;
    private Context mContext;
    private NoteChannels mNoteChannels;
    /**
     * Receiver for all forwarded clicks; null until setserviceClickListen is given a non-null
     * listener.
     */
    private View.OnClickListener btnOnClickListener;
    
    /**
     * Fields are assigned before initUI because it reads mNoteChannels and mContext.
     */
    public SMSChannelChargeLayout(NoteChannels mNoteChannels,Context mContext,String tuishu) {
        super(mContext);
        this.mContext = mContext;
        this.mNoteChannels = mNoteChannels;
        this.initUI(tuishu);
    }

    /**
     * Sizes are converted from dp. lp gives outer blocks 25dp side and 10dp top/bottom margins,
     * while imgLayout gives 5dp vertical and 10dp horizontal margins and is shared by the icon,
     * the message, the confirm button and the button row.
     */
    public void initUI(String tuishu) {

        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int padLeftRight = DimensionUtil.dip2px(mActivity,25);
        int padTopBottom = DimensionUtil.dip2px(mActivity, 10);
        int margin = DimensionUtil.dip2px(mActivity, 5);
        int padPayWay = DimensionUtil.dip2px(mActivity, 10);
        
        lp.setMargins(padLeftRight, padTopBottom, padLeftRight, padTopBottom);
        LinearLayout.LayoutParams imgLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        imgLayout.topMargin = margin;
        imgLayout.bottomMargin = margin;
        imgLayout.leftMargin = padPayWay;
        imgLayout.rightMargin = padPayWay;

        LinearLayout payTypeTitle = new LinearLayout(mActivity);
        payTypeTitle.setGravity(Gravity.CENTER_VERTICAL);
        payTypeTitle.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mActivity, "chargebackgrd.9.png"));
        payTypeTitle.setOrientation(LinearLayout.HORIZONTAL);

        ImageView selectimg = new ImageView(mActivity);
        selectimg.setImageDrawable(BitmapCache.getInstance().getDrawable(mActivity, "select.png"));
        payTypeTitle.addView(selectimg, imgLayout);
        TextView tView = new TextView(mActivity);
        tView.setTextSize(18);
        tView.setTextColor(Color.BLACK);
        tView.setText(Html.fromHtml("您已选择 <font color='#f97b00'>\"话费支付\"</font> 支付"));
        payTypeTitle.addView(tView);
        mSubject.addView(payTypeTitle, lp);

        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);

        // 显示充值信息
        TextView textView = new TextView(mContext);
        textView.setTextSize(16);
        // showMsg is parsed as HTML, so any markup in it is rendered rather than shown as text.
        textView.setText(Html.fromHtml(mNoteChannels.showMsg));
        layout.addView(textView, imgLayout);

        // 确定，取消按钮
        LinearLayout layout2 = new LinearLayout(mContext);
        layout2.setOrientation(LinearLayout.HORIZONTAL);
        layout2.setGravity(Gravity.CENTER);

        btnCharge = new Button(mContext);
        btnCharge.setId(SMS_CHARGE);
        btnCharge.setText("确 定");
        btnCharge.setPadding(DimensionUtil.dip2px(mContext, 20), DimensionUtil.dip2px(mContext, 8), DimensionUtil.dip2px(mContext, 20),
        		DimensionUtil.dip2px(mContext, 8));
        btnCharge.setTextSize(16);
        btnCharge.setTextColor(Color.WHITE);
        // Both buttons take state-list backgrounds from BitmapCache, each built from its own pair
        // of colors.
        btnCharge.setBackgroundDrawable(BitmapCache.getInstance().getStateListDrawableColor(0xffff7e00,0xffe27000, 7, 0));
        btnCharge.setOnClickListener(this);
        layout2.addView(btnCharge, imgLayout);

        LinearLayout.LayoutParams lpbtn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the cancel button take the leftover row width, 30dp to the right of
        // confirm.
        lpbtn.weight = 1;
        lpbtn.leftMargin = DimensionUtil.dip2px(mContext, 30);
        btnCancle = new Button(mContext);
        btnCancle.setId(SMS_CANCLE);
        btnCancle.setText("取 消");
        btnCancle.setPadding(DimensionUtil.dip2px(mContext, 20), DimensionUtil.dip2px(mContext, 8), DimensionUtil.dip2px(mContext, 20),
        		DimensionUtil.dip2px(mContext, 8));
        btnCancle.setTextSize(16);
        btnCancle.setTextColor(Color.WHITE);
        btnCancle.setOnClickListener(this);
        layout2.addView(btnCancle, lpbtn);
        btnCancle.setBackgroundDrawable(BitmapCache.getInstance().getStateListDrawableColor(0xffbebebe,0xff969696, 7, 0));
        layout.addView(layout2, imgLayout);

        LinearLayout userService = new LinearLayout(mActivity);
        userService.setOrientation(LinearLayout.HORIZONTAL);
        
        ImageView check = new ImageView(mActivity);
        check.setImageDrawable(BitmapCache.getInstance().getDrawable(mActivity, "login_check_pressed.png"));
        userService.addView(check);

        txtservice = new TextView(mActivity);
        txtservice.setPadding(DimensionUtil.dip2px(mActivity, 10), 0, 0, 0);
        txtservice.setText("示例用户协议");
        txtservice.setOnClickListener(this);
        // Id 120 marks the agreement text for the external listener.
        txtservice.setId(120);
        txtservice.setTextColor(Color.RED);
        userService.addView(txtservice);
        
        // The order of these addView calls fixes the on-screen order: title row, message with
        // buttons, agreement row, tips.
        mSubject.addView(layout, lp); 
        mSubject.addView(userService, lp);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int topMangin = DimensionUtil.dip2px(mActivity, 5);
        // The tips title and content get 10dp side and 5dp vertical margins.
        lp2.setMargins(padTopBottom, topMangin, padTopBottom, topMangin);
        LinearLayout tips = new LinearLayout(mActivity);
        tips.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mActivity, "chargebackgrd.9.png"));
        tips.setOrientation(LinearLayout.VERTICAL);

        TextView tipsTitle = new TextView(mActivity);
        tipsTitle.setText("温馨提示");
        tipsTitle.setTextSize(18);
        tipsTitle.setTextColor(Color.BLACK);
        tips.addView(tipsTitle, lp2);

        TextView tipscontent = new TextView(mActivity);
        tipscontent.setTextColor(Color.BLACK);
        tipscontent.setText(tuishu);
        tips.addView(tipscontent, lp2);

        mSubject.addView(tips, lp);

    }
    
    /**
     * A null argument is ignored and keeps any earlier listener, so this method cannot clear the
     * listener.
     */
    public void setserviceClickListen(View.OnClickListener listener)
    {
    	if(listener != null )
    	{
    		btnOnClickListener = listener;
    	}
    }

	/**
	 * Passes the clicked view on unchanged; the listener decides the action from v.getId().
	 */
	@Override
	public void onClick(View v) {
		if(btnOnClickListener!= null)
		{
			btnOnClickListener.onClick(v);
		}
		
	}
}
