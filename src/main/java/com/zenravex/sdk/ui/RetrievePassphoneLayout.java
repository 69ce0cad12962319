/*
 * Builds the phone-recovery page as a vertical column: the SMS instruction text, a tappable send
 * line, service hotline and QQ rows, and a note on charges. setCommandText must run before a tap
 * can do anything, because it stores the destination number and message body that onClick needs
 * and fills both instruction TextViews. A tap on the send line opens the device's SMS composer,
 * prefilled through an smsto: intent. If that cannot start, a toast repeats the same instructions
 * instead.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdkall.frame.util.DimensionUtil;

public class RetrievePassphoneLayout extends LinearLayout implements View.OnClickListener{
	
	public LinearLayout complainLayout,phoneLayout;
	private TextView sendtext;
	protected int weight;
	/**
	 * Reused params slot: each assignment replaces it, and each addView keeps whichever object it
	 * held at that moment.
	 */
	private LinearLayout.LayoutParams lp;
	private TextView showText,notSend;
	private String purpose,comand;
	private Context mContext;
	private TextView sendDestination;
	private static String CLASS_NAME = RetrievePassphoneLayout.class
			.getSimpleName();

	public RetrievePassphoneLayout(Context context) {
		super(context);
		mContext = context;
		// Screen width in pixels, read once at construction.
		this.weight = this.getResources().getDisplayMetrics().widthPixels;
        this.setOrientation(VERTICAL);
       LinearLayout ll = new LinearLayout(context);
         ll.setGravity(Gravity.CENTER_HORIZONTAL);
        ll.setOrientation(LinearLayout.VERTICAL);
		// The outer column gets 20dp side margins; lp is then reassigned for the inner rows.
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = DimensionUtil.dip2px(context, 20);
		lp.rightMargin = DimensionUtil.dip2px(context, 20);
        this.addView(ll,lp);
      
		LinearLayout sendmessageLayout = new LinearLayout(context);
		sendmessageLayout.setOrientation(LinearLayout.HORIZONTAL);
		sendmessageLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.topMargin = DimensionUtil.dip2px(context, 1);
		ll.addView(sendmessageLayout, lp);
		
		showText = new TextView(mContext);
		showText.setTextSize(18);
		sendmessageLayout.addView(showText);
		LinearLayout writeMessageLayout = new LinearLayout(context);
		writeMessageLayout.setOrientation(LinearLayout.HORIZONTAL);
		writeMessageLayout.setPadding(0, DimensionUtil.dip2px(mContext, 5), 0, 0);
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.addView(writeMessageLayout, lp);
		
		notSend = new TextView(context);
		notSend.setTextSize(18);
		// Id 15 is how onClick recognises this line; the layout itself is the click listener.
		notSend.setId(15);
	    notSend.setOnClickListener(this);
		writeMessageLayout.addView(notSend, lp);

		LinearLayout servicerLayout = new LinearLayout(context);
		servicerLayout.setOrientation(LinearLayout.HORIZONTAL);
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.addView(servicerLayout, lp);
		
		TextView phoneTextView = new TextView(mContext);
		phoneTextView.setTextSize(18);
		phoneTextView.setText("客服热线：");
		phoneTextView.setPadding(0, 
				DimensionUtil.dip2px(context, 15), 0, 0);
		phoneTextView.setTextColor(0xff525252);
		servicerLayout.addView(phoneTextView);
		
		TextView servicerPhone = new TextView(context);
		servicerPhone.setTextSize(18);
		// Lets the hotline number render as a dialable link.
		servicerPhone.setAutoLinkMask( Linkify.PHONE_NUMBERS  );  
		// ZenraVexAppService.baseData must be non-null when this constructor runs, because its
		// service phone and QQ are read directly.
		servicerPhone.setText(ZenraVexAppService.baseData.gameKFTel);
		servicerLayout.addView(servicerPhone);
		
		LinearLayout servicerQQLayout = new LinearLayout(context);
		servicerQQLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Reuses the wrap-content params last assigned for servicerLayout.
		ll.addView(servicerQQLayout, lp);
		
		TextView servicer = new TextView(mContext);
		servicer.setTextSize(18);
		servicer.setPadding(0, DimensionUtil.dip2px(context, 5), 0, 0);
		servicer.setText("客服 Q Q："); 
		servicer.setTextColor(0xff525252);
		servicerQQLayout.addView(servicer);
		
		TextView servicerQQ = new TextView(context);
		servicerQQ.setTextSize(18);
		servicerQQ.setTextColor(0xff000000);
		servicerQQ.setPadding(0, DimensionUtil.dip2px(context, 5),0, 0);
		servicerQQ.setText(ZenraVexAppService.baseData.gameKFQQ);
		servicerQQ.setTextColor(0xff5251f7);
		servicerQQLayout.addView(servicerQQ);
		LinearLayout chargeLayout = new LinearLayout(context);
		chargeLayout.setOrientation(LinearLayout.HORIZONTAL);
		chargeLayout.setPadding(0,  DimensionUtil.dip2px(mContext, 10), 0, 0);
        TextView textView = new TextView(context);
        textView.setTextColor(Color.GRAY);  
        textView.setTextSize(16);
        textView.setText("发送短信由运营商收取通信费，示例游戏不收取任何费用。");
        chargeLayout.addView(textView, LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.addView(chargeLayout, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * Stores command as the SMS destination and sent as the message body, then renders both in red
	 * within grey HTML text. Example: command "12345" and sent "CZ" display CZ and 12345 in red,
	 * and a later tap opens smsto:12345 with CZ as the body.
	 */
	public void setCommandText(String command,String sent)
	{
		this.comand = command;
		this.purpose = sent;
		notSend.setText(Html.fromHtml("<font color='#525252'>"+ "若您的帐号绑定的是本手机，请直接点击"+"</font>"+
				"<font color='#05251f7'>"+ "【发送】"+"</font>"));	
		showText.setText(Html.fromHtml("<font color='#525252'>"+ "您可以使用绑定手机编辑短信"+"</font>"+
				"<font color='#ff0000'>"+ sent+"</font>" +
				"<font color='#525252'>"+ "发送到"+"</font>"+
				"<font color='#ff0000'>"+ command +"</font>"+
				"<font color='#525252'>"+  "找回密码"+"</font>"));
		
	}
	public void setSendDesText(String text)
	{
		sendtext.setText(text);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 15:
			// Both strings must be non-empty, so a tap before setCommandText, or with an empty
			// value, does nothing.
			if(!TextUtils.isEmpty(purpose)&&!TextUtils.isEmpty(comand))
			   bangSendMessage(mContext, purpose, comand);
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * number becomes the smsto: URI target and body goes into the sms_body extra, so the user's
	 * messaging app opens with the text filled in rather than sending the SMS directly.
	 */
	public void bangSendMessage(Context context,String body,String number) {
		
		Uri smsToUri = Uri.parse("smsto:"+number);
		Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
		intent.putExtra("sms_body",body);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			Toast toast = Toast.makeText(context, "请使用绑定帐号的手机编写"+body+"发送到"+number,2000);
            toast.show();
		}
		
		
	}

}
