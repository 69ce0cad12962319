/*
 * Builds a vertical, horizontally centred help panel that tells users without a bound phone how to
 * reach support: an explanatory message, a hotline row, a QQ row and a closing note. All rows are
 * created once in the constructor. The phone and QQ strings come from the static
 * ZenraVexAppService.baseData, so that object must be populated before this layout is constructed.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.util.Linkify;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdkall.frame.util.DimensionUtil;

public class RetrievePassComplanLayout extends LinearLayout {

    private static String CLASS_NAME = RetrievePassComplanLayout.class
            .getSimpleName();
    private int screenWidth = getResources().getDisplayMetrics().widthPixels;

    public RetrievePassComplanLayout(Context context) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        //第一行显示文字

        LinearLayout notBindingLayout = new LinearLayout(context);
        notBindingLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Side margins of 20dp keep the wrapping message text off the panel edges.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DimensionUtil.dip2px(context, 20);
        lp.rightMargin= DimensionUtil.dip2px(context, 20);
        notBindingLayout
                .setPadding(0, DimensionUtil.dip2px(context, 10), 0, 0);

        TextView showNotBing = new TextView(context);
        showNotBing.setTextColor(0xff525252);
        showNotBing.setTextSize(18);
        showNotBing.setText("亲爱的示例平台用户，若您的帐号未绑定手机，请通过以下方式联系我们客服进行帐号申诉。");

        notBindingLayout.addView(showNotBing);
        this.addView(notBindingLayout, lp);
      //第二行显示电话号码
       
        
        LinearLayout servicerLayout =new LinearLayout(context);
        servicerLayout.setOrientation(LinearLayout.HORIZONTAL);
        // lp1 is shared by the hotline and QQ rows, so both use the same wrap-content params with
        // no margins.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        this.addView(servicerLayout,lp1);
        
        TextView phoneTextView=new TextView(context);
        phoneTextView.setTextSize(18);
        phoneTextView.setText("客服热线：");
        // The label and the number both get 20dp top padding at the same text size, which keeps
        // them level within the row.
        phoneTextView.setPadding(0, DimensionUtil.dip2px(context, 20), 0, 0);
        phoneTextView.setTextColor(0xff525252);
        
        servicerLayout.addView(phoneTextView);
        
        TextView servicerPhone  =new TextView(context);
        servicerPhone.setTextSize(18);
        // The mask takes effect when text is set, so it has to come before setText; it turns a
        // recognised phone number into a tap-to-dial link.
        servicerPhone.setAutoLinkMask(Linkify.PHONE_NUMBERS);
        // The support phone and QQ values are read from ZenraVexAppService.baseData once, at
        // construction. Later changes to baseData do not update these views.
        servicerPhone.setText(ZenraVexAppService.baseData.gameKFTel);  
        servicerPhone.setPadding(0, DimensionUtil.dip2px(context, 20), 0, 0);
               
        servicerLayout.addView(servicerPhone);
        
        LinearLayout servicerQQLayout=new LinearLayout(context);
        servicerQQLayout.setOrientation(LinearLayout.HORIZONTAL);
        
        TextView servicer=new TextView(context);
        servicer.setTextSize(18);
        // setTextColor is called twice on this view; the later 0xff525252 is the colour actually
        // shown.
        servicer.setTextColor( Color.BLACK);
        servicer.setPadding(0, DimensionUtil.dip2px(context, 5), 0, 0);
        servicer.setText("客服 Q Q：");
        servicer.setTextColor(0xff525252);
        servicerQQLayout.addView(servicer);
        TextView servicerQQ=new TextView(context);
        servicerQQ.setTextSize(18);
        // Likewise the later 0xff5251f7 replaces the black, so the QQ number shows in that colour;
        // unlike the phone number, it gets no autolink.
        servicerQQ.setTextColor( Color.BLACK);
        servicerQQ.setPadding(0, DimensionUtil.dip2px(context, 5), 0, 0);
        servicerQQ.setText(ZenraVexAppService.baseData.gameKFQQ);
        servicerQQ.setTextColor(0xff5251f7);
        servicerQQLayout.addView(servicerQQ);
        
        this.addView(servicerQQLayout,lp1);
        
       
        // Top padding of 30dp separates the closing note from the contact rows above it.
        LinearLayout chargeLayout = new LinearLayout(context);
        chargeLayout.setOrientation(LinearLayout.HORIZONTAL);
        chargeLayout
                .setPadding(0, DimensionUtil.dip2px(context, 30), 0, 0);

        TextView textView = new TextView(context);
        textView.setTextColor(0xff888888);
        textView.setTextSize(16);
        textView.setText("绑定手机保障帐号安全，享受更多贴心服务！");

        chargeLayout.addView(textView);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.leftMargin = DimensionUtil.dip2px(context, 20);
        lp2.rightMargin = DimensionUtil.dip2px(context, 20);
        this.addView(chargeLayout, lp2);
    }

}
