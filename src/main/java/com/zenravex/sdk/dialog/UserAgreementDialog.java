/*
 * Shows a 300 by 250 dp dialog with a title bar and a close image, whose body depends on the type
 * passed in. Type 2 gets a scrollable plain TextView for notice text, and any other type gets a
 * JavaScript-enabled WebView. initUI builds everything during construction, and callers then fill
 * it with setTitle plus either setcontent (type 2) or setLoadUrl (other types). Each setter
 * touches only the view made for its type, and the other type's field stays null. Closing a type 2
 * dialog while the shared notice in ZenraVexAppService has importance 1 also calls MyApplication
 * exit.
 */
package com.zenravex.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.ui.WebViewPage;
import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdk.util.MyApplication;

public class UserAgreementDialog extends Dialog{
    /**
     * Chosen once in the constructor. It decides both the body built in initUI and what the close
     * button does.
     */
    private int type;
    private  WebView webView;
    private Activity mActivity;
    private TextView textView;
    private String mUrl;
    private TextView titleText;
    public WebViewPage webViewPage;

	public UserAgreementDialog(Activity context,int type) {
        super(context);
        this.mActivity=context;
        this.type=type;
        initUI();
	}
	
	public void initUI() {
		// The title feature must be requested before setContentView, so this comes first.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		RelativeLayout relativeLayout=new RelativeLayout(mActivity);
		relativeLayout.setId(2);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(DimensionUtil.dip2px(mActivity,300), DimensionUtil.dip2px(mActivity,250));
		// The root's fixed size bounds the dialog, so long text or pages scroll inside it instead
		// of growing it.
		setContentView(relativeLayout,lp);
		
		LinearLayout content=new LinearLayout(mActivity);
		content.setOrientation(LinearLayout.VERTICAL);
		BitmapCache.getInstance();
		content.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xffffffff, 0xffffffff, 7, 0));
		RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		relativeLayout.addView(content, rlp);
		
		RelativeLayout titleLayout=new RelativeLayout(mActivity);
		BitmapCache.getInstance();
		titleLayout.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xff7cb600, 0xff7cb600, 1, 0));
		LinearLayout.LayoutParams lp1=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		content.addView(titleLayout, lp1);
		
		titleText=new TextView(mActivity);
		titleText.setTextSize(18);
		titleText.setTextColor(0xffffffff);
		RelativeLayout.LayoutParams rlp1=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp1.topMargin=DimensionUtil.dip2px(mActivity, 5);
		rlp1.bottomMargin=DimensionUtil.dip2px(mActivity, 5);
		rlp1.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleLayout.addView(titleText, rlp1);
		
		
		ImageView imageView=new ImageView(mActivity);
		imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "game_notice_close.png"));
		imageView.setOnClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The dialog is cancelled first, and then the exit check runs.
						cancel();
						// ZenraVexAppService.notice is read at click time, not at construction, so
						// its current importance decides whether the app exits.
						if(type==2&&ZenraVexAppService.notice.importance==1){
							Logger.d("UserAgreementDialog","关闭整个程序------------------");
							MyApplication.getInstance().exit();
						}
					}
				}
				);
		
		RelativeLayout.LayoutParams rlp2=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp2.rightMargin=DimensionUtil.dip2px(mActivity, 10);
		rlp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp2.addRule(RelativeLayout.CENTER_VERTICAL);
		titleLayout.addView(imageView, rlp2);
		
		LinearLayout agreementLayout=new LinearLayout(mActivity);
		LinearLayout.LayoutParams lp2=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		agreementLayout.setPadding(DimensionUtil.dip2px(mActivity, 5), 0, DimensionUtil.dip2px(mActivity, 5), DimensionUtil.dip2px(mActivity, 5));
		content.addView(agreementLayout, lp2);
		
		if(type==2){//显示公告内容
			ScrollView scroller=new ScrollView(mActivity);
			// Wrapping the TextView in a ScrollView lets a notice longer than the fixed 250 dp
			// height scroll.
			agreementLayout.addView(scroller,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			textView=new TextView(mActivity);
			textView.setTextSize(16);
			scroller.addView(textView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}else{
			webView=new WebView(mActivity);
			// JavaScript is enabled, so pages loaded through setLoadUrl can run scripts.
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			agreementLayout.addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
	}
	
	/**
	 * Only valid for type 2. For other types textView is never created, and this call throws
	 * NullPointerException.
	 */
	public void setcontent(String content){
		textView.setText(content);
	}
	
	public void setTitle(String title){
		titleText.setText(title);
	}
	
	/**
	 * Only valid for types other than 2, since webView is created only in that branch.
	 */
	public void setLoadUrl(String url){
		webView.loadUrl(url);
	}

}
