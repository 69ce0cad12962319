/*
 * Requests a phone verification code for the find-password screen, then locks the code button for
 * a countdown. doInBackground returns the raw JSON. onPostExecute parses it as a Result and, when
 * resultCode is 0, parses the same JSON again as a BindCheckPojo and starts GetAuthTimer. While
 * the timer runs, the button has no click handler, shows the remaining seconds and turns grey.
 * When the timer finishes, loginImpl handles clicks again and the button gets back its label and
 * orange background.
 */
package com.zenravex.sdk.asyncTask;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.CountDownTimer;

import com.zenravex.sdk.entity.BindCheckPojo;
import com.zenravex.sdkall.frame.eneity.Result;
import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.RequestId;
import com.zenravex.sdkall.frame.util.JsonUtil;

/**
 * 获取验证码
 * 
 */
public class GetAuthcodeTask extends AsyncTask<Void, Void, String> {

	private LoginActivityImpl loginImpl;
	private BindCheckPojo bindCheckPojo;

	public GetAuthcodeTask(LoginActivityImpl loginImpl, BindCheckPojo bindCheckPojo) {
		this.loginImpl = loginImpl;
		this.bindCheckPojo = bindCheckPojo;
	}

	@Override
	protected String doInBackground(Void... params) {
		return GetDataImpl.getInstance(LoginActivityImpl.mActivity).getMobilePhoneMSMS(RequestId.ID_MOBILE_PHONE_CAPTCHA, bindCheckPojo);
	}

	@Override
	protected void onPostExecute(String json) {
		super.onPostExecute(json);
		loginImpl.hideDialog();

		// A null reply leaves loginImpl.bindCheckPojo untouched and starts no countdown.
		if (json != null) {
			Result result = JsonUtil.parseJSonObject(Result.class, json);
			if (result != null && result.resultCode == 0) {
				// 保存绑定信息
				bindCheckPojo = JsonUtil.parseJSonObject(BindCheckPojo.class, json);
				// The timer runs for 90000 ms with a 1000 ms interval, so the first tick shows
				// about 90 (90000 / 1000) and the count drops by one roughly each second.
				new GetAuthTimer(90000, 1000).start();
			}
			// On a nonzero code, the pojo passed to the constructor is stored back unchanged; only
			// a success replaces it with the server's parsed copy.
			loginImpl.bindCheckPojo = bindCheckPojo;
		}
	}

	class GetAuthTimer extends CountDownTimer {

		public GetAuthTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Clearing the listener on each tick keeps the button unclickable for the whole
			// countdown.
			loginImpl.findPassword.authBtn.setOnClickListener(null);
			loginImpl.findPassword.authBtn.setText(millisUntilFinished / 1000 + "秒后获取");
			loginImpl.findPassword.authBtn.setBackgroundDrawable(BitmapCache.getInstance().getStateCornerListDrawable(LoginActivityImpl.mActivity, Color.GRAY, Color.GRAY, 7));
		}

		@Override
		public void onFinish() {
			// Giving loginImpl back as the click listener re-enables the button; this requires
			// LoginActivityImpl to implement View.OnClickListener.
			loginImpl.findPassword.authBtn.setOnClickListener(loginImpl);
			loginImpl.findPassword.authBtn.setText("获取验证码");
			loginImpl.findPassword.authBtn.setBackgroundDrawable(BitmapCache.getInstance().getStateCornerListDrawable(LoginActivityImpl.mActivity, 0xffff7e00, 0xffe27000, 7));

		}
	}

}
