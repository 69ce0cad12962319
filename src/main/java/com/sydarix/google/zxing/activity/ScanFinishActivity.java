/*
 * Shows a confirmation screen after a QR code scan and, when the user confirms, sends the scanned
 * content to the server. onCreate reads the "result" extra into qrData and builds a vertical
 * layout entirely in code: a close link, an icon with a tip line, then the login and cancel
 * buttons. The login button calls sendLoginInfo, which relies on GetDataImpl.curPlatformInfo and
 * GetDataImpl.mSession already being set by earlier platform login code. Close and cancel both
 * simply finish the activity.
 */
package com.sydarix.google.zxing.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.sydarix.base64res.ResQrcodeIconPC;
import com.zenravex.sdkall.frame.BaseMainRequest;
import com.zenravex.sdkall.frame.GetDataImpl;
import com.zenravex.sdkall.frame.eneity.Args;
import com.zenravex.sdkall.frame.listener.OnFrameHttpResultListener;
import com.zenravex.sdkall.frame.util.BitmapCache;

public class ScanFinishActivity extends Activity {
	LinearLayout wholeLayout;
	
	/** 扫描得到的二维码内容 */
	String qrData = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Both checks are needed because getExtras() is null when the starter attached no extras.
		if(getIntent()!=null && getIntent().getExtras()!=null){
			qrData = getIntent().getExtras().getString("result");
			Toast.makeText(this, qrData, Toast.LENGTH_LONG).show();
		}
		
		// 最外层
		LinearLayout.LayoutParams llpWholeLayout = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		wholeLayout = new LinearLayout(this);
		wholeLayout.setBackgroundColor(Color.parseColor("#eeeeee")); //eeeeee
		wholeLayout.setOrientation(LinearLayout.VERTICAL);
		wholeLayout.setLayoutParams(llpWholeLayout);
		
		// ===========第1行：关闭按钮========================================
		LinearLayout.LayoutParams llpRow1 = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout row1 = new LinearLayout(this);
		row1.setLayoutParams(llpRow1);
		LinearLayout.LayoutParams llpTvClose = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView tvClose = new TextView(this);
		tvClose.setPadding(30, 30, 30, 30);
		tvClose.setLayoutParams(llpTvClose);
		tvClose.setText("关闭");
		tvClose.setTextSize(18);
		tvClose.setTextColor(Color.parseColor("#017AFF"));
		tvClose.setClickable(true); 
		// 设置textview点击效果
		tvClose.setBackgroundDrawable(BitmapCache.getInstance().getDrawableColor(Color.parseColor("#cccccc"), Color.parseColor("#eeeeee")));
		
		row1.addView(tvClose);	
		tvClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		wholeLayout.addView(row1);
		
		// ===========第2行：网页版图标、提示文字========================================
		LinearLayout.LayoutParams llpRow2 = new LayoutParams(
				LayoutParams.MATCH_PARENT, 0,1f);
		LinearLayout row2 = new LinearLayout(this);
		row2.setOrientation(LinearLayout.VERTICAL);
		row2.setGravity(Gravity.CENTER);
		row2.setLayoutParams(llpRow2);
		
		wholeLayout.addView(row2);
		
		// 网页版图标
		LayoutParams llpImgPc = new LayoutParams(256,256);
		ImageView imageViewPC = new ImageView(this);
		imageViewPC.setLayoutParams(llpImgPc);
		// The icon is decoded from an in-code resource class rather than from res/ and is drawn
		// into a fixed 256 by 256 pixel box.
		imageViewPC.setBackgroundDrawable(new BitmapDrawable(new ResQrcodeIconPC().getBitmap()));
		row2.addView(imageViewPC);
		
		// 添加提示文字
		LayoutParams llpTvTip = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llpTvTip.setMargins(0, 10, 0, 0);
		TextView tvTip = new TextView(this);
		tvTip.setLayoutParams(llpTvTip);
		tvTip.setText("网页版游戏登录确认");
		tvTip.setTextColor(Color.parseColor("#444444"));
		tvTip.setTextSize(18);
		row2.addView(tvTip);

		// ===========第3行：登录、取消登录========================================
		LinearLayout.LayoutParams llpRow3 = new LayoutParams(
				LayoutParams.MATCH_PARENT, 0,1f);
		LinearLayout row3 = new LinearLayout(this);
		row3.setGravity(Gravity.CENTER_HORIZONTAL); // 设置居中
		row3.setOrientation(LinearLayout.VERTICAL);
		row3.setLayoutParams(llpRow3);
		
		// 登录按钮
		LayoutParams llpTvLogin = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llpTvLogin.setMargins(0, 20, 0, 0);
		TextView tvLogin = new TextView(this);
		tvLogin.setLayoutParams(llpTvLogin);
		tvLogin.setText("登    录");
		tvLogin.setTextColor(Color.WHITE);
		tvLogin.setClickable(true); 
		// Padding is in raw pixels, not dp, so the button's size changes with screen density.
		tvLogin.setPadding(180, 20, 180, 20);
		
		// 设置ButtonLogin点击效果
		tvLogin.setBackgroundDrawable(BitmapCache.getInstance().getCornerDrawableColor(Color.parseColor("#1976D2"), Color.parseColor("#2196F3")));
		
		row3.addView(tvLogin);
		tvLogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendLoginInfo();
				
			}
		});
		
		// 取消登录按钮
		LayoutParams llpTvCancelLogin = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llpTvCancelLogin.setMargins(0, 50, 0, 0);
		TextView tvCancelLogin = new TextView(this);
		tvCancelLogin.setLayoutParams(llpTvCancelLogin);
		tvCancelLogin.setText("取消登录");
		tvCancelLogin.setPadding(120, 20, 120, 20);
		tvCancelLogin.setClickable(true); 
		tvCancelLogin.setTextColor(Color.parseColor("#555555"));
		
		// 设置取消登录按钮点击效果
		tvCancelLogin.setBackgroundDrawable(BitmapCache.getInstance().getCornerDrawableColor(Color.parseColor("#cccccc"), Color.parseColor("#eeeeee")));
		
		row3.addView(tvCancelLogin);	
		tvCancelLogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		wholeLayout.addView(row3);
		
		
		setContentView(wholeLayout);
	}
	
	/**
	 * 发送登陆信息到服务器端
	 */
	void sendLoginInfo(){
		// 非空判断
		if(GetDataImpl.curPlatformInfo!=null){
			
			// These logs use error level only so they are easy to spot; they do not mean a
			// failure.
			Log.e("sydarix", "sendLoginInfo()  PlatformInfo:"+GetDataImpl.curPlatformInfo.toString());
			Log.e("sydarix", "sendLoginInfo()  qrData:"+qrData);
			Log.e("sydarix", "sendLoginInfo()  productId:"+BaseMainRequest.productId);
			
			Args args = new Args();
			// arg1 carries the raw scanned string and arg2 the session token, the two values the
			// submit call receives besides the platform info.
			args.arg1 = qrData;
			
			// 非空判断
			if(GetDataImpl.mSession!=null){
				args.arg2 = GetDataImpl.mSession.tokenId;
			}else{
				Log.e("sydarix", "sendLoginInfo()  mSession == null !!!  get tokenId fail");
			}
			// Both callbacks only log, so the user gets no feedback on success or failure and the
			// screen stays open.
			GetDataImpl.getIntance(this).submitQrcodeArgs2Server(args, GetDataImpl.curPlatformInfo, new OnFrameHttpResultListener() {
				
				@Override
				public void onSuccess(Object t, int responseCode) {
					Log.e("sydarix", "submitQrcodeArgs2Server success");
				}
				
				@Override
				public void onFail() {
					Log.e("sydarix", "submitQrcodeArgs2Server fail");
				}
			});
		}else{
			Log.e("sydarix", "sendLoginInfo()  GetDataImpl.curPlatformInfo == null  !!!");
			// Without platform info nothing is sent; the user is told to log in to the platform
			// first.
			Toast.makeText(this, "请先登录平台", Toast.LENGTH_LONG).show();
		}
	}
	
}
