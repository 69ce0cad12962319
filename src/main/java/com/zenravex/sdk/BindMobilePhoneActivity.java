/*
 * Runs one Activity through several account screens: binding a phone, changing the bound phone in
 * two steps, unbinding it, and changing the password with an SMS code. Each screen is a view kept
 * on an in-memory stack. Pushing a view makes it the content view, and popping it (Back or a
 * cancel button) shows the one below, or finishes the activity when only one is left. Click
 * handlers check the input, show a progress dialog and start a BindMobileThread, which sends the
 * server's JSON to mHandler with a "what" code that picks how the reply is handled. The password
 * change runs a ModificTask instead. The fields bindCheckPojo, mAuthCodeInfo and mCurrentPhone
 * carry request data and the last code reply between the click handlers and the handler.
 */
package com.zenravex.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.zenravex.sdk.entity.BindCheckPojo;
import com.zenravex.sdkall.frame.eneity.Result;
import com.zenravex.sdk.ui.BindingMobilePhone;
import com.zenravex.sdk.ui.BindingMobilePhoneAbstractView;
import com.zenravex.sdk.ui.BindingMobilePhoneDetailView;
import com.zenravex.sdk.ui.BindingMobilePhoneSelectView;
import com.zenravex.sdk.ui.BindingMobileSuccess;
import com.zenravex.sdk.ui.ChangeBindingMobilePhone;
import com.zenravex.sdk.ui.ChangeBindingSecondeView;
import com.zenravex.sdk.ui.Changepassword;
import com.zenravex.sdk.ui.DialogHelper;
import com.zenravex.sdk.ui.UnBindingMobilePhone;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdkall.frame.util.JsonUtil;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdk.util.RequestId;
import com.zenravex.sdkall.frame.http.network.NetworkImpl;
import com.zenravex.sdk.util.Utils;

import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every screen it creates gets this activity as its click listener, so onClick dispatches on id
 * constants from the screen classes, not on which screen is showing.
 */
public class BindMobilePhoneActivity extends Activity implements View.OnClickListener {

	/**
	 * Used as the log tag for every Logger call in this class.
	 */
	private static String CLASS_NAME = BindMobilePhoneActivity.class.getSimpleName();
	/**
	 * The bottom entry is the screen chosen in onCreate and the top entry is the one shown. The
	 * stack is cleared before a success screen is pushed, so Back then finishes the activity.
	 */
	private Stack<BindingMobilePhoneAbstractView> mViewStack = new Stack<BindingMobilePhoneAbstractView>();
	/**
	 * Always the top of mViewStack after a push or pop. Reply handling and countdown ticks change
	 * the buttons of whatever view this field holds when they run.
	 */
	private BindingMobilePhoneAbstractView mCurrentView;
	private BindingMobilePhoneDetailView mBindingMobilePhoneDetailView;
	private BindingMobilePhoneSelectView mBindingMobilePhoneSelectView;
	private UnBindingMobilePhone mCancleBindingMobile;

	private ChangeBindingSecondeView mChangeSecView;

	private ChangeBindingMobilePhone mChangeView;
	private Changepassword changepassword;
	private BindingMobilePhone bindingMobilePhone;
	private Dialog mDialog;
	/**
	 * These four 300 ms horizontal slides are built in initAnim, which onCreate calls before any
	 * view is pushed.
	 */
	public TranslateAnimation mAnimRightOut;
	public TranslateAnimation mAnimRightIn;
	public TranslateAnimation mAnimLeftOut;
	public TranslateAnimation mAnimLeftIn;
	// 保存获取的验证码信息
	private AuthCodeInfo mAuthCodeInfo;
	// 当前绑定手机号码
	private String mCurrentPhone;
	/**
	 * Read from the intent extra "type". 0 or a missing extra finishes at once; 1 is the menu, 2
	 * change phone, 3 bind, 4 unbind, 5 password change.
	 */
	public int type;
	/**
	 * Request payload shared by the click handlers. Most handlers replace it, but the bind and
	 * password handlers reuse it, so fields set by an earlier request (for example noteVCcode)
	 * stay on it.
	 */
	public BindCheckPojo bindCheckPojo;
	public int mState;

	/**
	 * Holds the last SMS-code reply: the code the server returned, its validity in seconds, the
	 * resend countdown in seconds, and whether checkAuthCode should compare input against the
	 * returned code.
	 */
	class AuthCodeInfo {
		String authCode;
		int validTime;
		int nextTime;
		boolean isValid = true;

		@Override
		public String toString() {
			// Used only for debug logging of the parsed reply.
			return new StringBuilder("AuthCodeInfo:").append("[authCode = " + authCode).append(",validTime=" + validTime)
					.append(",nextTime=" + nextTime).append(",isValid=" + isValid).append("]")
					.toString();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载页面转换动画
		initAnim();
		type = getIntent().getIntExtra("type", 0);
		// The "day" extra, which defaults to 7, is only logged and not used elsewhere in this
		// class.
		Logger.d(CLASS_NAME, "day" + getIntent().getIntExtra("day", 7));
		// Created up front so that handlers which reuse the payload find a non-null object.
		bindCheckPojo = new BindCheckPojo();
		if (type == 0) {
			finish();
		} else if (type == 1) {
			// 菜单选择页面
			mBindingMobilePhoneSelectView = new BindingMobilePhoneSelectView(BindMobilePhoneActivity.this);
			mBindingMobilePhoneSelectView.setButtonOnClickListener(this);
			pushView2Stack(mBindingMobilePhoneSelectView);
		} else if (type == 2) {
			// 更换绑定手机号码
			mChangeView = new ChangeBindingMobilePhone(this);
			mChangeView.setButtonOnClickListener(this);
			pushView2Stack(mChangeView);
		} else if (type == 3) {
			// 绑定手机号码
			bindingMobilePhone = new BindingMobilePhone(this);
			bindingMobilePhone.setButtonListern(this);
			pushView2Stack(bindingMobilePhone);
		} else if (type == 4) {
			// 解除绑定
			mCancleBindingMobile = new UnBindingMobilePhone(this);
			mCancleBindingMobile.setButtonOnClickListener(this);
			// Prefills the unbind screen from the session, so ZenraVexAppService.mSession must be
			// set before type 4 is launched.
			mCancleBindingMobile.setCommandText(ZenraVexAppService.mSession.userAccount,
					ZenraVexAppService.mSession.bindMobile);
			pushView2Stack(mCancleBindingMobile);
		} else if (type == 5) {
			changepassword = new Changepassword(this);
			changepassword.setButtonOnClickListener(this);
			pushView2Stack(changepassword);
		}

	}

	/**
	 * Offsets are fractions of the view's own width. For example, LeftOut moves from 0 to -1 (out
	 * to the left) and RightIn moves from +1 to 0 (in from the right). setFillAfter keeps each
	 * view at its end position once the slide finishes.
	 */
	public void initAnim() {
		mAnimLeftOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);

		mAnimLeftOut.setDuration(300);
		mAnimLeftOut.setFillAfter(true);
		mAnimLeftOut.setInterpolator(new LinearInterpolator());
		mAnimRightIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		mAnimRightIn.setDuration(300);
		mAnimRightIn.setFillAfter(true);
		mAnimRightIn.setInterpolator(new LinearInterpolator());
		mAnimRightOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		mAnimRightOut.setDuration(300);
		mAnimRightOut.setFillAfter(true);
		mAnimRightOut.setInterpolator(new LinearInterpolator());
		mAnimLeftIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		mAnimLeftIn.setDuration(300);
		mAnimLeftIn.setFillAfter(true);
		mAnimLeftIn.setInterpolator(new LinearInterpolator());
	}

	/**
	 * @Description: 将页面放入自定义的页面栈中, 并进行页面转换.
	 * @param newView
	 */
	protected void pushView2Stack(BindingMobilePhoneAbstractView newView) {
		// Clears focus on the previous top view so focus moves to the new screen. Views below the
		// top stay alive only as stack entries.
		int n = mViewStack.size();
		if (n > 0) {
			BindingMobilePhoneAbstractView view = mViewStack.peek();
			view.clearFocus();
		}
		mViewStack.push(newView);
		mCurrentView = newView;
		// setContentView replaces the whole window content, so only the top view is attached at
		// any time.
		setContentView(newView);
		newView.requestFocus();
		n = mViewStack.size();
	}

	/**
	 * 弹出最上层页面, 进行页面转换并显示出下一个页面.
	 *
	 * @return
	 */
	private View popViewFromStack() {
		int n = mViewStack.size();
		// Requiring more than one entry means the bottom screen is never popped; Back on it
		// finishes the activity and returns null.
		if (n > 1) {
			BindingMobilePhoneAbstractView view = mViewStack.pop();
			view.clearFocus();
			mCurrentView = mViewStack.peek();

			setContentView(mCurrentView);
			mCurrentView.requestFocus();
			// Resets the code state. With nextTime at 0, a pending countdown tick drops it below 1
			// and stops rescheduling. With authCode empty, checkAuthCode skips its local
			// comparison.
			if (mAuthCodeInfo != null) {
				mAuthCodeInfo.nextTime = 0;
				mAuthCodeInfo.authCode = "";
				mCurrentView.setButtonEnabled(true);
				mCurrentView.setButtonText("获取验证码");
			}
			return mCurrentView;

		} else {
			finish();
			return null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here: it either pops a screen or finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			popViewFromStack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case BindingMobilePhone.CANCAL_BIND:
			// 返回按钮;
			popViewFromStack();
			break;
		// Password screen, code request. edit2 holds the new password and edit the old one.
		// Utils.validPassWord returns a pair of (valid, message to show).
		case Changepassword.OBTAIN_CAPTCHA_ID:
			if (!NetworkImpl.isNetworkConnected(this)) {
				Utils.toastInfo(this, "网络连接失败，请检查网络设置");
				return;
			}
			String paasswordNew = changepassword.edit2.getText().toString();
			String password2 = changepassword.edit.getText().toString();
			// This runs before the empty check, so when both fields are empty the user sees the
			// "same as old password" message.
			if (paasswordNew.equals(password2)) {
				Utils.toastInfo(this, "新密码不能与旧密码相同");
				return;
			}
			if (paasswordNew == null || paasswordNew.length() == 0) {
				Utils.toastInfo(this, "请输入密码");
				return;
			}
			Pair<Boolean, String> validPW = Utils.validPassWord(paasswordNew);
			if (!validPW.first) {
				Utils.toastInfo(this, validPW.second);
				return;
			}
			// 获取验证码
			changepassword.setButtonEnabled(false);
			// Locks the new-password field while the code request is in flight.
			changepassword.edit2.setFocusable(false);
			mDialog = DialogHelper.showProgress(this, "正在获取中...", true);
			// If the user cancels the dialog, the button is enabled again. The thread keeps
			// running, but mHandler drops its reply because the dialog is no longer showing.
			mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// 解禁加载按钮
					if (mCurrentView != null) {
						changepassword.setButtonEnabled(true);
					}
				}
			});
			// A fresh payload carrying only the phone; noteVCtype keeps its default.
			bindCheckPojo = new BindCheckPojo();
			bindCheckPojo.tel = changepassword.mPhoneNum.getText().toString();
			// what 1 sends the reply to the code-reply branch of mHandler, which starts the resend
			// countdown.
			new BindMobileThread(bindCheckPojo, RequestId.ID_MOBILE_PHONE_CAPTCHA, 1).start();

			break;
		case Changepassword.SUBMIT_ID:
			// 提交
			if (!NetworkImpl.isNetworkConnected(this)) {
				Utils.toastInfo(this, "网络连接失败，请检查网络设置");
				return;
			}
			String paasswordNew1 = changepassword.edit2.getText().toString();
			String password = changepassword.edit.getText().toString();
			if (paasswordNew1.equals(password)) {
				Utils.toastInfo(this, "新密码不能与旧密码相同");
				return;
			}
			Pair<Boolean, String> validPW1 = Utils.validPassWord(paasswordNew1);
			if (!validPW1.first) {
				Utils.toastInfo(this, validPW1.second);
				return;
			}

			// When layout2 is hidden, no code is asked for, and the payload left by the code
			// request is sent unchanged.
			if (changepassword.layout2.getVisibility() == View.GONE) {
				new ModificTask(paasswordNew1, BindMobilePhoneActivity.this, bindCheckPojo).execute();
			} else {
				Editable authcode = changepassword.mAuthCode.getText();
				if (checkAuthCode(authcode)) {
					// 提交验证
					if (ZenraVexAppService.mSession != null && ZenraVexAppService.mSession.bindMobile == null)
						ZenraVexAppService.mSession.bindMobile = "";
					if (bindCheckPojo == null) {
						bindCheckPojo = new BindCheckPojo();
					}
					bindCheckPojo.noteVCcode = authcode.toString();
					new ModificTask(paasswordNew1, BindMobilePhoneActivity.this, bindCheckPojo).execute();
				}
			}
			break;
		case BindingMobilePhoneSelectView.DETAIL_ID:
			mBindingMobilePhoneDetailView = new BindingMobilePhoneDetailView(BindMobilePhoneActivity.this);
			mBindingMobilePhoneDetailView.setButtonOnClickListener(BindMobilePhoneActivity.this);
			pushView2Stack(mBindingMobilePhoneDetailView);
			break;
		case BindingMobilePhoneSelectView.CLOSE_ID:
			// 关闭
			finish();
			break;
		case BindingMobilePhone.OBTAIN_CAPTCHA_ID:
			// 获取验证码
			Editable textPhoneNum = bindingMobilePhone.mPhoneNum.getText();
			if (!checkoutPhoneNum(textPhoneNum))
				return;
			if (!NetworkImpl.isNetworkConnected(this)) {
				Utils.toastInfo(this, "网络连接失败，请检查网络设置");
				return;
			}
			// 禁用加载按钮
			bindingMobilePhone.setButtonEnabled(false);
			mDialog = DialogHelper.showProgress(this, "正在获取中...", true);
			mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// 解禁加载按钮
					if (mCurrentView != null) {
						mCurrentView.setButtonEnabled(true);
					}
				}
			});
			if (bindCheckPojo == null) {
				bindCheckPojo = new BindCheckPojo();
			}
			bindCheckPojo.tel = textPhoneNum.toString();
			bindCheckPojo.noteVCtype = 1;
			new BindMobileThread(bindCheckPojo, RequestId.ID_MOBILE_PHONE_CAPTCHA, 1).start();
			break;
		case BindingMobilePhone.SUBMIT_ID: {
			// 快速绑定
			Editable pNumText = bindingMobilePhone.mPhoneNum.getText();
			Editable authCodeText = bindingMobilePhone.mAuthCode.getText();
			if (!checkoutPhoneNum(pNumText)) {
				return;
			}
			if (!NetworkImpl.isNetworkConnected(this)) {
				Utils.toastInfo(this, "网络连接失败，请检查网络设置");
				return;
			}
			// Saved so that the success branch for what 2 can store this number in the session.
			mCurrentPhone = bindingMobilePhone.mPhoneNum.getText().toString();
			// This dialog has no cancel listener, because submit handlers do not disable their
			// button.
			mDialog = DialogHelper.showProgress(this, "", true);
			if (bindCheckPojo == null) {
				bindCheckPojo = new BindCheckPojo();
			}
			bindCheckPojo.tel = pNumText.toString();
			bindCheckPojo.noteVCcode = authCodeText.toString();
			bindCheckPojo.noteVCtype = 1;
			// what 2: on success the session's bound phone becomes mCurrentPhone.
			new BindMobileThread(bindCheckPojo, RequestId.ID_BINDING_MOBILE_PHONE, 2).start();
		}
			break;
		case ChangeBindingMobilePhone.OBTAIN_CAPTCHA_CHANGE_ID: {
			// 获取验证码
			Editable curePhoneNum = mChangeView.mPhoneNum.getText();
			if (!NetworkImpl.isNetworkConnected(this)) {
				Utils.toastInfo(BindMobilePhoneActivity.this, "网络连接失败，请检查网络设置");
				return;
			}
			mCurrentView.setButtonEnabled(false);
			mDialog = DialogHelper.showProgress(this, "正在获取中...", true);
			mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// 解禁加载按钮
					if (mCurrentView != null) {
						mCurrentView.setButtonEnabled(true);
					}
				}
			});
			bindCheckPojo = new BindCheckPojo();
			bindCheckPojo.tel = curePhoneNum.toString();
			bindCheckPojo.noteVCtype = 2;
			new BindMobileThread(bindCheckPojo, RequestId.ID_MOBILE_PHONE_CAPTCHA, 1).start();
			Logger.d(CLASS_NAME, "phone" + mChangeView.mPhoneNum.getText());
		}
			break;
		case ChangeBindingMobilePhone.TIJIAN_CAPTCHA_CHANGE_ID:
			// 提交
			Editable phone = mChangeView.mPhoneNum.getText();
			Editable authCodeText = mChangeView.mAuthCode.getText();
			if (!checkoutPhoneNum(phone))
				return;
			if (!NetworkImpl.isNetworkConnected(BindMobilePhoneActivity.this)) {
				Utils.toastInfo(this, "网络连接失败，请检查网络设置");
				return;
			}
			mDialog = DialogHelper.showProgress(this, "", true);
			bindCheckPojo = new BindCheckPojo();
			bindCheckPojo.tel = phone.toString().trim();
			bindCheckPojo.noteVCcode = authCodeText.toString();
			bindCheckPojo.noteVCtype = 2;
			new BindMobileThread(bindCheckPojo, RequestId.ID_REPLACEMENT_MOBILE_PHONE, 3).start();
			break;
		case ChangeBindingSecondeView.OBTAIN_CAPTCHA_CHANGE_ID: {
			// 获取验证码,第二页
			final Editable bindPhone = mChangeSecView.mPhoneNum.getText();
			if (!checkoutPhoneNum(bindPhone))
				return;
			if (!NetworkImpl.isNetworkConnected(BindMobilePhoneActivity.this)) {
				Utils.toastInfo(this, "网络连接失败，请检查网络设置");
				return;
			}
			// 禁用加载按钮
			mChangeSecView.setButtonEnabled(false);
			mDialog = DialogHelper.showProgress(this, "正在获取中...", true);
			mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// 解禁加载按钮
					if (mCurrentView != null) {
						mCurrentView.setButtonEnabled(true);
					}
				}
			});
			bindCheckPojo = new BindCheckPojo();
			bindCheckPojo.noteVCtype = 1;
			bindCheckPojo.tel = bindPhone.toString().trim();
			new BindMobileThread(bindCheckPojo, RequestId.ID_MOBILE_PHONE_CAPTCHA, 1).start();
		}
			break;
		case ChangeBindingSecondeView.TIJIAN_CAPTCHA_CHANGE_ID:
			// 提交信息第二页
			final Editable bindPhone = mChangeSecView.mPhoneNum.getText();
			final Editable authCodeText1 = mChangeSecView.mAuthCode.getText();
			if (!checkoutPhoneNum(bindPhone))
				return;
			if (!NetworkImpl.isNetworkConnected(BindMobilePhoneActivity.this)) {
				Utils.toastInfo(this, "网络连接失败，请检查网络设置");
				return;
			}
			mDialog = DialogHelper.showProgress(this, "", true);
			bindCheckPojo = new BindCheckPojo();
			mCurrentPhone = bindPhone.toString().trim();
			bindCheckPojo.tel = mCurrentPhone;
			bindCheckPojo.noteVCcode = authCodeText1.toString().trim();
			bindCheckPojo.noteVCtype = 1;
			new BindMobileThread(bindCheckPojo, RequestId.ID_REPLACEMENT_MOBILE_PHONE, 2).start();
			break;
		case UnBindingMobilePhone.CANCALE_BINGING_ID: {
			// 提交代码
			if (!NetworkImpl.isNetworkConnected(BindMobilePhoneActivity.this)) {
				Utils.toastInfo(this, "网络连接失败，请检查网络设置");
				return;
			}
			Editable autho = mCancleBindingMobile.mAuthCode.getText();
			mCurrentPhone = mCancleBindingMobile.mPhoneNum.getText().toString();
			mDialog = DialogHelper.showProgress(this, "", true);
			bindCheckPojo = new BindCheckPojo();
			bindCheckPojo.noteVCcode = autho.toString().trim();
			bindCheckPojo.tel = mCurrentPhone;
			bindCheckPojo.noteVCtype = 2;
			new BindMobileThread(bindCheckPojo, RequestId.ID_REMOVE_BIND, 50001).start();
		}
			break;
		case UnBindingMobilePhone.NO_CANCLE_BINDING_ID:
			popViewFromStack();
			break;
		case UnBindingMobilePhone.OBTAIN_CAPTCHA_ID:
			// 点击获取验证码
			if (!NetworkImpl.isNetworkConnected(this)) {
				Utils.toastInfo(BindMobilePhoneActivity.this, "网络连接失败，请检查网络设置");
				return;
			}
			mCurrentView.setButtonEnabled(false);
			mDialog = DialogHelper.showProgress(this, "正在获取中...", true);
			mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// 解禁加载按钮
					if (mCurrentView != null) {
						mCurrentView.setButtonEnabled(true);
					}
				}
			});
			bindCheckPojo = new BindCheckPojo();
			bindCheckPojo.tel = mCancleBindingMobile.mPhoneNum.getText().toString().trim();
			new BindMobileThread(bindCheckPojo, RequestId.ID_MOBILE_PHONE_CAPTCHA, 1).start();
			Logger.d(CLASS_NAME, "phone" + mCancleBindingMobile.mPhoneNum.getText());

			break;
		default:
			break;
		}
	}

	/**
	 * @Description: 判断验证码
	 * @param editable
	 * @return
	 */
	private boolean checkAuthCode(Editable editable) {
		// An empty code fails first. Then the length must be 4 to 6 inclusive, so "12345" passes
		// and "123" fails.
		if (TextUtils.isEmpty(editable)) {
			Utils.toastInfo(this, "验证码不能为空");
			return false;
		}
		int len = editable.toString().length();
		if (len < 4 || len > 6) {
			Utils.toastInfo(this, "请输入4—6位的验证码");
			return false;
		}
		// The comparison runs only if a returned code exists and is marked valid. For example,
		// returned "4821" and typed "4812" is rejected. The length test above uses the untrimmed
		// text, while this comparison trims it.
		if (mAuthCodeInfo != null) {
			if (!TextUtils.isEmpty(mAuthCodeInfo.authCode) && mAuthCodeInfo.isValid
					&& !mAuthCodeInfo.authCode.equals(editable.toString().trim())) {
				Utils.toastInfo(this, "输入的验证码不正确");
				return false;
			}
		}
		return true;
	}

	/**
	 * 判断输入手机号有效性
	 * 
	 * @param editable
	 **/
	private boolean checkoutPhoneNum(Editable editable) {
		// matches() needs the whole input to fit, so the number must be exactly 11 digits starting
		// with 1. "13800000000" passes, while a 12-digit number or one with a leading space fails.
		if (TextUtils.isEmpty(editable)) {
			Utils.toastInfo(this, "请输入手机号");
			return false;
		} else {
			String ereg = "^1\\d{10}";
			Pattern p = Pattern.compile(ereg);
			Matcher m = p.matcher(editable);
			if (!m.matches()) {
				Utils.toastInfo(this, "手机号码格式不正确");
				return false;
			}
		}
		return true;
	}

	/**
	 * Makes the blocking network call off the UI thread and hands the raw JSON, which may be null,
	 * to mHandler. It keeps its own reference to the payload, so later reassignment of the field
	 * does not change what it sends.
	 */
	class BindMobileThread extends Thread {

		private BindCheckPojo bindCheckPojo;
		private int requestId;
		private int what;

		public BindMobileThread(BindCheckPojo bindCheckPojo, int requestCode, int what) {
			this.bindCheckPojo = bindCheckPojo;
			this.requestId = requestCode;
			this.what = what;
		}

		@Override
		public void run() {
			String json = GetDataImpl.getInstance(BindMobilePhoneActivity.this).getMobilePhoneMSMS(requestId,
					bindCheckPojo);
			Logger.d(CLASS_NAME, "BindMobileThread json -> " + json);
			// The what code picks the reply branch: 1 code reply, 2 bind, 3 change step one, 50001
			// unbind.
			Message msg = mHandler.obtainMessage(what, json);
			msg.sendToTarget();
		}

	}

	/**
	 * Created when the activity is constructed, so it is bound to the main looper and runs its
	 * branches on the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The progress dialog acts as an in-flight flag: a reply that arrives after the dialog
			// was cancelled or dismissed is discarded without being parsed.
			if (mDialog != null && mDialog.isShowing()) {
				hideDialog();
			} else {
				return;
			}
			String json = (String) msg.obj;
			// A null Result is treated as a network failure in every branch.
			Result result = JsonUtil.parseJSonObject(Result.class, json);
			Logger.d(CLASS_NAME, "json--->" + json);
			switch (msg.what) {
			case 1: {
				// 获取验证码
				BindCheckPojo bindCheckPojo = JsonUtil.parseJSonObject(BindCheckPojo.class, json);
				if (result == null) {
					mCurrentView.setButtonEnabled(true);
					Utils.toastInfo(BindMobilePhoneActivity.this, "网络繁忙，请重试");
					return;
				}
				if (result.resultCode != 0) {
					mCurrentView.setButtonEnabled(true);
					Utils.toastInfo(BindMobilePhoneActivity.this,
							TextUtils.isEmpty(result.resultDescr) ? "请重试" : result.resultDescr);
					return;
				}
				mAuthCodeInfo = parseData(bindCheckPojo);
				Logger.d(CLASS_NAME, "mAuthCodeInfo---->" + mAuthCodeInfo);
				if (mAuthCodeInfo != null) {
					Utils.toastInfo(BindMobilePhoneActivity.this, "您的验证码已经发出，请注意查收信息!");
					mAuthCodeInfo.isValid = true;
					// Example: validTime 150 gives 150/60 = 2 and 150%60 = 30, so the text reads
					// "2分钟30秒内有效". For 120 the seconds part is dropped.
					int seconds = mAuthCodeInfo.validTime % 60;
					mCurrentView.setValidTime(mAuthCodeInfo.validTime / 60 + "分钟"
							+ ((seconds == 0) ? "" : (seconds + "秒")) + "内有效");
					mCurrentView.setButtonText(mAuthCodeInfo.nextTime + "秒可再获取");
					// Ticks once a second. For nextTime 60 the button shows 60, then 59 a second
					// later, and so on; when the count reaches 0 it resets and enables the button.
					// The tick reads the fields at run time, so a later code reply or screen
					// change affects what it updates.
					mCurrentView.postDelayed(new Runnable() {

						@Override
						public void run() {
							mAuthCodeInfo.nextTime--;
							if (mAuthCodeInfo.nextTime <= 0) {
								mCurrentView.setButtonText("获取验证码");
								mCurrentView.setButtonEnabled(true);
							} else {
								mCurrentView.setButtonText(mAuthCodeInfo.nextTime + "秒可再获取");
								mCurrentView.postDelayed(this, 1000);
							}
						}
					}, 1000);

				} else {
					// parseData returns null when the reply has no code fields, so the button is
					// simply enabled again.
					mCurrentView.setButtonEnabled(true);
					return;
				}

			}
				break;
			case 2: {
				// 快速绑定
				if (result == null) {
					Utils.toastInfo(BindMobilePhoneActivity.this, "网络繁忙，请重试");
					return;
				}
				if (result.resultCode != 0) {
					Utils.toastInfo(BindMobilePhoneActivity.this,
							TextUtils.isEmpty(result.resultDescr) ? "绑定手机失败" : result.resultDescr);
				} else {
					// This relies on ZenraVexAppService.mSession being non-null.
					ZenraVexAppService.mSession.bindMobile = mCurrentPhone;
					// A non-empty description leads to a success screen that becomes the only view
					// on the stack. The description goes through Utils.ToDBC and is rendered as
					// HTML. Without a description, a toast is shown and the activity finishes.
					if (!TextUtils.isEmpty(result.resultDescr)) {
						mViewStack.clear();
						BindingMobileSuccess succBindingView = new BindingMobileSuccess(BindMobilePhoneActivity.this);
						succBindingView.setButtonOnClickListener(BindMobilePhoneActivity.this);
						succBindingView.mSuccPrompt.setText(TextUtils.isEmpty(result.resultDescr) ? null
								: Html.fromHtml(Utils.ToDBC(result.resultDescr)));
						pushView2Stack(succBindingView);
					} else {
						Utils.toastInfo(BindMobilePhoneActivity.this, "绑定成功");
						finish();
					}

				}
			}
				break;
			case 3: {
				// 更换绑定手机号码
				if (result == null) {
					Utils.toastInfo(BindMobilePhoneActivity.this, "网络繁忙，请重试");
					return;
				}
				if (result.resultCode != 0) {
					// Shows the server description as the toast, whatever its content.
					Utils.toastInfo(BindMobilePhoneActivity.this, result.resultDescr);
					return;
				}
				// Stops the step-one countdown before the next screen is shown.
				if (mAuthCodeInfo != null) {
					mAuthCodeInfo.nextTime = 0;
				}
				// The second screen is reused across visits. Its listener and button state are
				// reset each time it is pushed.
				if (mChangeSecView == null) {
					mChangeSecView = new ChangeBindingSecondeView(BindMobilePhoneActivity.this);
				}
				mChangeSecView.setButtonOnClickListener(BindMobilePhoneActivity.this);
				pushView2Stack(mChangeSecView);
				mChangeSecView.setButtonEnabled(true);
				mChangeSecView.setButtonText("获取验证码");
			}
				break;
			// Both success paths clear the session's bound phone. They differ only in showing a
			// success screen or a toast and finishing.
			case 50001: {
				// 提交解绑
				if (result == null) {
					Utils.toastInfo(BindMobilePhoneActivity.this, "网络繁忙，请重试");
					return;
				}
				if (result.resultCode != 0) {
					Utils.toastInfo(BindMobilePhoneActivity.this, result.resultDescr);
					return;
				}
				if (!TextUtils.isEmpty(result.resultDescr)) {
					ZenraVexAppService.mSession.bindMobile = null;
					mViewStack.clear();
					BindingMobileSuccess succBindingView = new BindingMobileSuccess(BindMobilePhoneActivity.this);
					succBindingView.setButtonOnClickListener(BindMobilePhoneActivity.this);
					succBindingView.titleText.setText("解除绑定成功");
					succBindingView.mSuccPrompt.setText(TextUtils.isEmpty(result.resultDescr) ? null
							: Html.fromHtml(Utils.ToDBC(result.resultDescr)));
					pushView2Stack(succBindingView);
				} else {
					ZenraVexAppService.mSession.bindMobile = null;
					Utils.toastInfo(BindMobilePhoneActivity.this, "解除绑定成功");
					finish();
				}
			}
				break;
			default:
				break;
			}

		}

	};

	/**
	 * Safe to call repeatedly: it dismisses only a dialog that is still showing.
	 */
	private void hideDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	/**
	 * @param bindCheckPojo
	 * @return
	 * @Description: 将bindCheckPojo转成验证码信息;
	 */
	private AuthCodeInfo parseData(BindCheckPojo bindCheckPojo) {
		// Maps noteVCcode to authCode, noteVCtime to validTime and noteVCInterval to nextTime. A
		// null payload gives null, which callers treat as "no code info".
		AuthCodeInfo info;
		if (bindCheckPojo != null) {
			info = new AuthCodeInfo();
			info.authCode = bindCheckPojo.noteVCcode;
			info.validTime = bindCheckPojo.noteVCtime;
			info.nextTime = bindCheckPojo.noteVCInterval;
		} else {
			info = null;
		}

		return info;
	}

	/**
	 * 修改密码
	 */
	class ModificTask extends AsyncTask<Void, Void, com.zenravex.sdkall.frame.eneity.Result> {

		/**
		 * The progress dialog is shown in the constructor, so the task must be created on the UI
		 * thread, as onClick does.
		 */
		private Dialog myDialog;
		private String password;
		private Context mContext;
		private BindCheckPojo bindCheckPojo;

		/**
		 * password is the new password. The payload carries the phone and, when the code row is
		 * visible, the entered code.
		 */
		public ModificTask(String password, Context context, BindCheckPojo bindCheckPojo) {
			mContext = context;
			this.password = password;
			this.bindCheckPojo = bindCheckPojo;
			myDialog = DialogHelper.showProgress(context, "正在提交...", false);
		}

		@Override
		protected com.zenravex.sdkall.frame.eneity.Result doInBackground(Void... params) {

			// Blocking server call that returns a Result, which is null on failure.
			com.zenravex.sdkall.frame.eneity.Result result = GetDataImpl.getInstance(mContext).modifyPassword(password, bindCheckPojo);
			myDialog.dismiss();
			return result;
		}

		@Override
		protected void onPostExecute(com.zenravex.sdkall.frame.eneity.Result result) {
			// On a 0 result code, the new-password field is cleared and the activity finishes.
			// Otherwise the server description is shown, or a generic failure message when there
			// is no result.
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.cancel();
			}
			if (result != null) {
				if (result.resultCode == 0) {
					Utils.toastInfo(mContext, "修改成功");
					changepassword.edit2.setText("");
					changepassword.edit2.setHint("新密码");
					finish();
				} else {
					Utils.toastInfo(mContext, result.resultDescr);
				}
			} else {
				Utils.toastInfo(mContext, "修改密码失败");
			}
			super.onPostExecute(result);

		}

	}

	@Override
	protected void onDestroy() {
		// Only logs; nothing else is released here.
		super.onDestroy();
		Logger.d(CLASS_NAME, "BindMobilePhoneActivity destroy");
	}
}
