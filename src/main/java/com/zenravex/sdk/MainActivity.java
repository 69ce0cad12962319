/*
 * Demo host activity for the SDK. It builds four buttons with ids 1 to 4, each calling one
 * ZenraVexSDKManager entry point: login, two payments and the user center. Login results come back
 * to mHandler with what 1 and payment results with what 2, and either one is written into
 * textView. The floating view is shown on resume and removed on pause and destroy, and the manager
 * is recycled last.
 */
package com.zenravex.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenravex.sdk.util.Logger;

public class MainActivity extends Activity implements OnClickListener {
	private static String CLASS_NAME = MainActivity.class.getSimpleName();
	
	private ZenraVexSDKManager zenravexSDKManager;
	private TextView textView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Logger.d(CLASS_NAME, "onCreate-------------");
		
		zenravexSDKManager = ZenraVexSDKManager.getInstance(this);
		
		LinearLayout linearLayout = new LinearLayout(this);
		LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearLayout.setBackgroundColor(Color.WHITE);
		
		ScrollView sv = new ScrollView(this);
		// The outer LinearLayout keeps its default horizontal orientation and only wraps the
		// ScrollView, which holds the vertical button column.
		linearLayout.addView(sv,llp);
		
		LinearLayout rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		sv.addView(rootLayout,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		
		Button buttonLogin = new Button(this);
		buttonLogin.setId(1);
		buttonLogin.setOnClickListener(this);
		buttonLogin.setText("登录");
		rootLayout.addView(buttonLogin);
		
		Button buttonCharge = new Button(this);
		buttonCharge.setId(2);
		buttonCharge.setOnClickListener(this);
		buttonCharge.setText("充值");
		rootLayout.addView(buttonCharge);
		
		Button buttonCharge1 = new Button(this);
		buttonCharge1.setId(3);
		buttonCharge1.setOnClickListener(this);
		buttonCharge1.setText("充值一元(不可修改)");
		rootLayout.addView(buttonCharge1);
		

		Button buttonUserCenter = new Button(this);
		buttonUserCenter.setId(4);
		buttonUserCenter.setOnClickListener(this);
		buttonUserCenter.setText("用户中心");
		rootLayout.addView(buttonUserCenter);
		
		textView = new TextView(this);
		rootLayout.addView(textView);
		
		
		setContentView(linearLayout);
		
	}
	
	
	/**
	 * The handler is created as a field, so it binds to the main thread's looper and can update
	 * textView directly.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch(msg.what){
			// Cases 1 and 2 are handled the same way; a message with a null obj leaves the text
			// unchanged.
			case 1:
				if(msg.obj != null){
					textView.setText(msg.obj.toString());
				}
				break;
			case 2:
				if(msg.obj != null){
					textView.setText(msg.obj.toString());
				}
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case 1:
			zenravexSDKManager.showLoginView(mHandler, 1);
			break;
		case 2:
			// Differs from case 3 only in the fifth and sixth arguments (30, 0 versus 1, 1); both
			// report back with what 2.
			zenravexSDKManager.showPaymentView("1", "1", "jone", "", 30, 0, mHandler, 2, "url", "ewm111");
			break;
		case 3:
			zenravexSDKManager.showPaymentView("1", "1", "jone", "", 1, 1, mHandler, 2, "url", "ewm111");
			break;
		case 4:
			zenravexSDKManager.showUserCenter();
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Logger.d(CLASS_NAME, "onResume-------------");
		// Pairing this with onPause keeps the floating view present only while the activity is in
		// the foreground.
		zenravexSDKManager.showFloatView(this,0, 700);
	};
	
	@Override
	protected void onPause() {
		super.onPause();
		Logger.d(CLASS_NAME, "onPause-------------");
		zenravexSDKManager.removeFloatView();
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		Logger.d(CLASS_NAME, "onDestroy-------------");
		
		zenravexSDKManager.removeFloatView();
		// recycle runs after the float view is removed so the manager is released last.
		zenravexSDKManager.recycle();
	}
}
