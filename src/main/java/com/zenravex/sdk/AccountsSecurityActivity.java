/*
 * Lets the user bind, change or unbind the account's phone number. onCreate picks the bind view
 * when ZenraVexAppService.mSession.bindMobile is null or empty, otherwise the security view, and
 * every view routes its button clicks here by id (100 to 106). Each request goes through
 * GetDataImpl.getMobilePhoneMSMS, which returns a JSON string read in place: r.a equal to 0 means
 * success, r.b is the message and d.f the resend wait in seconds. A successful bind or unbind
 * updates bindMobile and swaps the content view, and the two timers lock the send-code button
 * during the wait.
 */
package com.zenravex.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.zenravex.sdk.entity.BindCheckPojo;
import com.zenravex.sdk.ui.AccountSecurityBindView;
import com.zenravex.sdk.ui.AccountSecurityChangeView;
import com.zenravex.sdk.ui.AccountSecurityView;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.RequestId;

import org.json.JSONObject;

public class AccountsSecurityActivity extends Activity implements OnClickListener{

	private AccountSecurityView accountsSecurityView;
	private AccountSecurityBindView bindView;
	private AccountSecurityChangeView changeView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ZenraVexAppService.mSession must be non-null before this activity starts, since it is
		// dereferenced without a check.
		if(ZenraVexAppService.mSession.bindMobile == null || ZenraVexAppService.mSession.bindMobile.equals("")){
			bindView = new AccountSecurityBindView(this);
			bindView.setButtonOnClickListener(this);
			AccountsSecurityActivity.this.setContentView(bindView);
		}else{
			accountsSecurityView = new AccountSecurityView(this);
			accountsSecurityView.setButtonOnClickListener(this);
			AccountsSecurityActivity.this.setContentView(accountsSecurityView);
		}
	}

	@Override
	public void onClick(View v) {
		// 按钮id由各界面类设置
		switch (v.getId()) {
		case 101:
			// changeView is only ever created here, so ids 105 and 106 depend on this step having
			// run first.
			changeView = new AccountSecurityChangeView(this);
			changeView.setButtonOnClickListener(this);
			this.setContentView(changeView);
			break;
		case 102:
			// Only the length is checked: any 11 characters pass, digits or not.
			if(bindView.getPhoneNum().length()==11){
				BindCheckPojo  bindCheckPojo = new BindCheckPojo();
				bindCheckPojo.tel=bindView.getPhoneNum();
				// This activity uses code type 1 for the bind flow and type 2 for the change and
				// unbind flow.
				bindCheckPojo.noteVCtype=1;
				// The response comes back as a return value, so the request has finished before
				// parsing starts.
				String jsonStr = GetDataImpl.getInstance(this).getMobilePhoneMSMS(RequestId.ID_MOBILE_PHONE_CAPTCHA, bindCheckPojo);
				try{
					JSONObject json = new JSONObject(jsonStr);
					JSONObject d = json.getJSONObject("d");
					JSONObject r = json.getJSONObject("r");
					// When a is not 0 nothing is shown. For example, with f equal to 60 the timer
					// runs 60000 ms, ticking every 1000 ms.
					if(r.getInt("a")==0){
						Toast.makeText(this, r.getString("b"), Toast.LENGTH_SHORT).show();
						TimerBind timerBind = new TimerBind(d.getInt("f")*1000,1000);
						timerBind.start();
					}
				}catch (Exception e) {
					Toast.makeText(this, "网络请求错误", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(this, "手机号输入错误", Toast.LENGTH_SHORT).show();
			}
			break;
		case 103:
			// The phone number is read again from the field at submit time, so editing it after
			// requesting the code sends the new number.
			if(!bindView.getCode().equals("")){
				BindCheckPojo  bindCheckPojo = new BindCheckPojo();
				bindCheckPojo.tel=bindView.getPhoneNum();
				bindCheckPojo.noteVCcode=bindView.getCode();
				bindCheckPojo.noteVCtype=1;
				String jsonStr = GetDataImpl.getInstance(this).getMobilePhoneMSMS(RequestId.ID_BINDING_MOBILE_PHONE, bindCheckPojo);
				try{
					JSONObject json = new JSONObject(jsonStr);
					JSONObject r = json.getJSONObject("r");
					if(r.getInt("a")==0){
						Toast.makeText(this, Html.fromHtml(r.getString("b")), Toast.LENGTH_SHORT).show();
						// Updating the in-memory session makes the next onCreate open the security
						// view instead of the bind view.
						ZenraVexAppService.mSession.bindMobile = bindView.getPhoneNum();
						accountsSecurityView = new AccountSecurityView(this);
						accountsSecurityView.setButtonOnClickListener(this);
						AccountsSecurityActivity.this.setContentView(accountsSecurityView);
					}
				}catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, "网络请求错误", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
			}
			break;
		case 104:
			finish();
			break;
		case 105:
			BindCheckPojo  bindCheckPojo2 = new BindCheckPojo();
			// The code is requested for the number already bound, not for any typed input.
			bindCheckPojo2.tel=ZenraVexAppService.mSession.bindMobile;
			bindCheckPojo2.noteVCtype=2;
			String jsonStr2 = GetDataImpl.getInstance(this).getMobilePhoneMSMS(RequestId.ID_MOBILE_PHONE_CAPTCHA, bindCheckPojo2);
			try{
				JSONObject json = new JSONObject(jsonStr2);
				JSONObject d = json.getJSONObject("d");
				JSONObject r = json.getJSONObject("r");
				if(r.getInt("a")==0){
					Toast.makeText(this, r.getString("b"), Toast.LENGTH_SHORT).show();
					TimerChange timerChange = new TimerChange(d.getInt("f")*1000,1000);
					timerChange.start();
				}
			}catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "网络请求错误", Toast.LENGTH_SHORT).show();
			}
			break;
		case 106:
			if(!changeView.getCode().equals("")){
				BindCheckPojo  bindCheckPojo3 = new BindCheckPojo();
				bindCheckPojo3.tel=ZenraVexAppService.mSession.bindMobile;
				bindCheckPojo3.noteVCcode=changeView.getCode();
				bindCheckPojo3.noteVCtype=2;
				String jsonStr3 = GetDataImpl.getInstance(this).getMobilePhoneMSMS(RequestId.ID_REMOVE_BIND, bindCheckPojo3);
				try{
					JSONObject json = new JSONObject(jsonStr3);
					JSONObject r = json.getJSONObject("r");
					if(r.getInt("a")==0){
						Toast.makeText(this, Html.fromHtml(r.getString("b")), Toast.LENGTH_SHORT).show();
						// Resetting to "" matches the empty check in onCreate, so the account
						// counts as unbound again.
						ZenraVexAppService.mSession.bindMobile="";
						bindView = new AccountSecurityBindView(this);
						bindView.setButtonOnClickListener(this);
						AccountsSecurityActivity.this.setContentView(bindView);
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				Toast.makeText(this, "验证码输入错误", Toast.LENGTH_SHORT).show();
			}
			break;
		case 100:
			finish();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 绑定手机
	 *
	 */
	class TimerBind extends CountDownTimer {

		public TimerBind(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			bindView.setButtonClickable(true);
			bindView.setButtonText("获取验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			bindView.setButtonClickable(false);
			bindView.setButtonText(millisUntilFinished /1000+"秒");
		}
	}
	
	/**
	 * 手机换绑
	 *
	 */
	class TimerChange extends CountDownTimer {

		public TimerChange(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			changeView.setButtonClickable(true);
			changeView.setButtonText("获取验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			changeView.setButtonClickable(false);
			changeView.setButtonText(millisUntilFinished /1000+"秒");
		}
	}
	
}
