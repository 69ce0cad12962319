/*
 * Runs the SDK's login screens inside a host Activity and reports the result to the game. The
 * static start() stores the game's Handler and message code, then launches LoginActivity, and
 * onCreate moves them into instance fields. The login, register, password-recovery and user-center
 * layouts are pushed onto and popped off a view stack that sets the Activity content, and all
 * their button clicks arrive in one onClick switch. Network work runs as AsyncTasks through an
 * executor while an AutoLoginDialog is shown, and cancelling that dialog cancels the task. The
 * result reaches the game as a LoginCallbackInfo message from sendCallbackInfo, after a login or
 * when the bottom layout is popped.
 */
package com.zenravex.sdk.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.zenravex.sdk.BindMobilePhoneActivity;
import com.zenravex.sdk.LoginActivity;
import com.zenravex.sdk.LoginCallbackInfo;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.adapter.PopupWinAdapter;
import com.zenravex.sdk.asyncTask.FindPasswordResetTask;
import com.zenravex.sdk.asyncTask.GetAuthcodeTask;
import com.zenravex.sdk.asyncTask.GetLoginNoticeTask;
import com.zenravex.sdk.asyncTask.IsBindPhoneTask;
import com.zenravex.sdk.asyncTask.LoginAsyncTask;
import com.zenravex.sdk.asyncTask.QuickLoginAsyncTask;
import com.zenravex.sdk.asyncTask.RegisterAsyncTask;
import com.zenravex.sdk.common.executor.AsyncTaskExecInterface;
import com.zenravex.sdk.common.executor.AsyncTaskExecManager;
import com.zenravex.sdk.dialog.AutoLoginDialog;
import com.zenravex.sdk.dialog.UserAgreementDialog;
import com.zenravex.sdk.entity.BindCheckPojo;
import com.zenravex.sdk.entity.Notice;
import com.zenravex.sdkall.frame.eneity.Result;
import com.zenravex.sdk.entity.Session;
import com.zenravex.sdk.interfaces.IActivity;
import com.zenravex.sdk.ui.DialogHelper;
import com.zenravex.sdk.ui.EditPwdLayoutInSafeCenter;
import com.zenravex.sdk.ui.FindPasswordBind;
import com.zenravex.sdk.ui.FindPasswordUnbind;
import com.zenravex.sdk.ui.ForgetPwdLayout;
import com.zenravex.sdk.ui.LoginLayout;
import com.zenravex.sdk.ui.RegistLayout;
import com.zenravex.sdk.ui.RetrievePassWordLayout;
import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdk.util.MyApplication;
import com.zenravex.sdkall.frame.http.network.NetworkImpl;
import com.zenravex.sdkall.frame.util.SharedPreferencesUtils;
import com.zenravex.sdk.util.TSession;
import com.zenravex.sdk.util.UserCenterLayout;
import com.zenravex.sdk.util.Utils;

import java.util.List;
import java.util.Stack;

/**
 * 
 * @描述: 用户登录注册实现
 */
public class LoginActivityImpl implements IActivity, View.OnClickListener {

	/**
	 * Both fields are static, so every new instance and every start() call overwrites them for all
	 * readers. mContext is set only by start(), and the toasts in onClick that use it rely on
	 * start() having run.
	 */
	public static Activity mActivity;
	public static Context mContext;
	private String CLASS_NAME = LoginActivityImpl.class.getSimpleName();
	/** 登录界面 */
	public LoginLayout loginLayout;
	/** 注册布局 */
	public RegistLayout registLayout;
	/** 找回密码布局 */
	public ForgetPwdLayout forgetpwdLayout;
	/**
	 * Assigned by findPassword() only when the account has a bound phone; case ID_RESET reads its
	 * authEdit and pwsEdit.
	 */
	public FindPasswordBind findPassword;
	/** 控制布局的切换 */
	private Stack<View> mViewStack = new Stack<View>();
	/** 当前的布局 */
	private View mCurrentView;
	/**
	 * The exit view id of the find-password screens (their ID_EXIT), handled in onClick.
	 */
	public static final int ID_LOGIN_EXIT = 10001;
	/** 自动登录 */
	public AutoLoginDialog autoDialog;
	/** 帐号 */
	public String mUserAccount;
	/** 密码 */
	public String mPassword;
	/** 下拉框显示控制 */
	private boolean showWindon = true;
	/** 下拉框显示列表数据 */
	private PopupWinAdapter adapter;
	/**
	 * A new window is built on each showPopupwindow call, and dismissPopupWin closes it.
	 */
	public PopupWindow pWindow;
	/** 服务器绑定信息 */
	public BindCheckPojo bindCheckPojo;
	// 自动登录计时器
	private AutoCountdown autoCountdown;
	/**
	 * Built in onCreate. startTask, the notice task and AutoCountdown all run tasks through it, so
	 * none of them may run before onCreate.
	 */
	private AsyncTaskExecInterface mAsyncTaskExecInterface;
	/** 静态变量加载 */
	private static Handler mCallback;
	/** 登录界面是跳往安全中间界面 */
	public boolean isShowSafeCenterAfterLogin = false;
	/**
	 * Pushed by onPostLogin only after a successful login that was started from the safe-center
	 * button.
	 */
	public UserCenterLayout usercenterLayout;
	/** 找回密码界面 */
	private RetrievePassWordLayout retrievePasswordLayout;

	/**
	 * Set only by AutoLogin. onPause and the dialog's cancel listener test it before touching it.
	 */
	private GetLoginNoticeTask getNoticetask;
	/**
	 * Only autoLogin() stores a task here. Tasks started from onClick go through startTask and are
	 * not kept, so onPause cannot cancel them by reference.
	 */
	private LoginAsyncTask loginTask;
	private QuickLoginAsyncTask quickTask;

	/**
	 * The message code, handler and result object are copied in onCreate. lbi starts at status -2,
	 * and that status is sent if the user leaves before any login result arrives.
	 */
	private int mWhatCallback;
	private Handler mHandlerCallBack;
	private LoginCallbackInfo lbi;



	/**
	 * Only stores the Activity. The layouts, executor and callback are set up later, in onCreate.
	 */
	public LoginActivityImpl(Activity activity) {
		mActivity = activity;
	}


	/**
	 * The handler waits in a static field until the launched Activity's onCreate takes it and
	 * clears it, so a second start() before then replaces the first callback.
	 */
	public static void start(Context ctx, Handler callback, int what) {
		mCallback = callback;
		mContext = ctx;
		Intent intent = new Intent();
		intent.putExtra("what", what);
		intent.addCategory(Intent.CATEGORY_HOME);
		// FLAG_ACTIVITY_NEW_TASK lets ctx be a non-Activity context such as an Application.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(ctx, LoginActivity.class);
		ctx.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().addActivity(mActivity);
		// Without the "what" extra the code defaults to 0, and that becomes message.what in
		// sendCallbackInfo.
		mWhatCallback = mActivity.getIntent().getIntExtra("what", 0);
		mHandlerCallBack = mCallback;
		// Clearing the static field means a later launch without start() gets a null handler, so
		// sendCallbackInfo sends nothing.
		mCallback = null;
		lbi = new LoginCallbackInfo();
		lbi.statusCode = -2;
		loginLayout = new LoginLayout(mActivity);
		loginLayout.setmButtoClickListener(this);
		// 密码输入框的显示与隐藏代码
		Utils.inputPswShowDelete(loginLayout.delPassword,
				loginLayout.editPwd);
		// The login layout is the bottom of the stack. popViewFromStack never removes it and
		// finishes the Activity instead.
		pushView2Stack(loginLayout);
		
		// 初始化Task执行类
		mAsyncTaskExecInterface = new AsyncTaskExecManager().build();
		
		// Prefills the fields from the current session so the user can log in again without
		// typing.
		if (ZenraVexAppService.mSession != null) {
			mUserAccount = ZenraVexAppService.mSession.userAccount;
			mPassword = ZenraVexAppService.mSession.password;
			loginLayout.setEditAccount(mUserAccount);
			loginLayout.setEditPwd(mPassword);
			// 连接不上网络时提示
			if (!NetworkImpl.isNetworkConnected(mActivity)) {
				Utils.toastInfo(mActivity, "网络连接失败，请检查网络设置");
			}
		}
		
	}
	
	// 登录时是否是自动登录
	public void AutoLogin(boolean isAuto) {
		/** 自动登录 */
		if (isAuto && loginLayout.ischeck2) {
			// The login notice (type 1) is fetched first while the dialog shows the account; the
			// notice task then shows it or schedules the login through autoLogin().
			autoDialog = new AutoLoginDialog(mActivity,
					mUserAccount);
			showDialog();
			// 调取公告接口
			final Notice notice = new Notice();
			notice.type = 1;
			getNoticetask = new GetLoginNoticeTask(this,notice);
			mAsyncTaskExecInterface.execute(getNoticetask);
			// The login content stays hidden while the dialog is up. It comes back on cancel, in
			// showNotice, or in onPostLogin after a failure.
			loginLayout.content.setVisibility(View.GONE);
			// 公告取消
			autoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					loginLayout.content.setVisibility(View.VISIBLE);
					// 如果公告是个取消状态
					if (!getNoticetask.isCancelled()) {
						// 取消异步线程
						getNoticetask.cancel(true);
						// 取消自动登录请求
						if(autoCountdown != null){
							// Stopping the two-second countdown from autoLogin() keeps a login
							// that was already scheduled from firing after the user has backed
							// out.
							autoCountdown.cancel();
						}
					}
				}
			});
		}
	}
	
	// 启动异步线程
	private <T> void startTask(final AsyncTask<T, ?, ?> task, String text, T... params){
		// Each call replaces autoDialog with a new dialog, so hideDialog only reaches the one for
		// the most recent task.
		autoDialog = new AutoLoginDialog(mActivity);
		// 启动线程
		mAsyncTaskExecInterface.execute(task, params);
		// 取消按钮
		autoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// The listener runs for a back press, an outside touch and hideDialog, because
				// hideDialog calls cancel(). A running task is cancelled with interruption.
				if (!task.isCancelled()) {
					task.cancel(true);
				}
			}
		});
		// The dialog is shown after execute, so the task is already running while the dialog
		// appears.
		showDialog();
	}
	

	@Override
	public void pushView2Stack(View newView) {

		// Only the previous top view loses focus. Views lower in the stack are not attached to the
		// window.
		if (mViewStack.size() > 0) {
			View curView = mViewStack.peek();
			curView.clearFocus();
		}
		mViewStack.push(newView);

		mCurrentView = newView;
		// setContentView swaps the whole content, so only the top layout is on screen at a time.
		mActivity.setContentView(newView);
		newView.requestFocus();
	}

	@Override
	public void popViewFromStack() {
		InputMethodManager imm = (InputMethodManager) mActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden before the swap, while the departing view still holds focus and
		// its window token.
		if (imm.isActive() && mActivity.getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(mActivity.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// With one layout left, the result held by lbi is sent before finishing: for example -2 if
		// no login was tried, or -1 after a failed one.
		if (mViewStack.size() > 1) {
			View v = mViewStack.pop();
			v.clearFocus();
			View oldView = mViewStack.peek();
			mCurrentView = oldView;
			mActivity.setContentView(oldView);
			oldView.requestFocus();
		} else {
			sendCallbackInfo();
			mActivity.finish();
		}
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back consumes the key and pops one layout; popViewFromStack reports and finishes from
			// the bottom one. The login layout that a finished login hid is not shown again.
			popViewFromStack();
			result = true;
			// Example: the stack holds the login layout (left invisible by onPostLogin) and the
			// user center. Back pops to the login layout, which is not visible, so the Activity
			// finishes.
			if (mCurrentView.getVisibility() != View.VISIBLE) {
				mActivity.finish();
			}
			break;
		default:
			break;
		}
		return result;
	}
	

	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 隐藏软键盘代码
			InputMethodManager imm = (InputMethodManager) mActivity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive() && mActivity.getCurrentFocus() != null) {
				Logger.d("loginActivityImpl", "onTouchEvent---------");
				imm.hideSoftInputFromWindow(mActivity.getCurrentFocus()
						.getWindowToken(), 0);
			}

		}
		// Every touch that reaches the Activity is reported as consumed, whether or not it was a
		// down event.
		return true;
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onPause() {
		if (getNoticetask != null) {
			// 如果公告是个取消状态
			if (!getNoticetask.isCancelled()) {
				// hideDialog cancels the dialog, and its listener then cancels the notice task and
				// the countdown.
				hideDialog();
				Logger.d(CLASS_NAME, "getNoticetask cancel--------->");
			}
		}
		// 取消quick登录
		if (quickTask != null) {
			if (!quickTask.isCancelled()) {
				quickTask.cancel(true);
				Logger.d(CLASS_NAME, "quickTask cancel--------->");
			}
		}
		// 取消登录
		if (loginTask != null) {
			if (!loginTask.isCancelled()) {
				loginTask.cancel(true);
				Logger.d(CLASS_NAME, "loginTask cancel--------->");
			}
		}
	}

	@Override
	public void onResume() {

	}
	
	/** 当窗口焦点改变时 */
	public void onWindowFocusChanged() {
		
		// Leaves showWindon true, so after focus returns the next arrow click opens the account
		// list rather than dismissing it.
		while (!showWindon) {
			showWindon = true;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case LoginLayout.ID_STARTLOGIN: {// 登陆界面中的登陆按钮
			String userAccount = loginLayout.getUserAccount();
			String password = loginLayout.getPassword();
			if (checkAccountAndPwd(userAccount, password)) {
				// The task reads the account and password from the layout itself. The strings here
				// are used only for validation.
				LoginAsyncTask task = new LoginAsyncTask(this,loginLayout);
				startTask(task, "正在登录...");
			}
			break;
		}
		case LoginLayout.ID_FORGETPASSWOR:// 登陆界面中忘记密码按钮
			// 如果帐号为空
			if(TextUtils.isEmpty(loginLayout.getUserAccount())){
				Toast.makeText(mContext, "请输入帐号", Toast.LENGTH_SHORT).show();
				break;
			}
			// 网络是否可以连接
			if (NetworkImpl.isNetworkConnected(mActivity)) {
				// 检查帐号绑定情况
				startTask(new IsBindPhoneTask(this, loginLayout.getUserAccount()), "");
			} else {
				Utils.toastInfo(mActivity, "网络连接失败，请检查网络设置");
			}
			break;
		case LoginLayout.ID_TOREGET:// 登录界面中的注册按钮
			loginLayout.clearFocus();
			registLayout = new RegistLayout(mActivity);
			registLayout.setMbtnListener(this);
			Utils.inputPswShowDelete(registLayout.delAccount, registLayout.editAccount);
			pushView2Stack(registLayout);
			break;
		// showWindon toggles the list: when true, a click opens it and sets the flag to false.
		// When false, a click dismisses it, and dismissPopupWin sets the flag back to true.
		case LoginLayout.ID_ACCOUNTLIST:// 登陆界面的箭头下拉框按钮
			if (showWindon) {
				showPopupwindow();
				showWindon = false;
			} else {
				dismissPopupWin();
			}
			break;
		case LoginLayout.ID_USERSERVICE:// 登陆界面用户协议
		case RegistLayout.ID_USERSERVICE:// 注册界面中的用户协议
			UserAgreementDialog agreementDialog = new UserAgreementDialog(mActivity,1);
			agreementDialog.setCanceledOnTouchOutside(true);
			agreementDialog.setTitle("用户协议");
			agreementDialog.setLoadUrl("http://sdk.example/protocol.html");
			agreementDialog.show();
			break;
		case LoginLayout.ID_SAFE_CENTER: {// 直接到安全中心的登陆按钮
			// 记录到安全中心登陆，登陆成功会跳转到安全中心 、
			isShowSafeCenterAfterLogin =  true;
			String accountLogin = loginLayout.getUserAccount();
			String passwordLogin = loginLayout.getPassword();
			if (checkAccountAndPwd(accountLogin, passwordLogin)) {
				LoginAsyncTask task = new LoginAsyncTask(this,loginLayout);
				startTask(task, "正在登录...");
			}
			break;
		}
		case RegistLayout.ID_REGIST:
			// Registration goes ahead only when the stored "isReadService" flag in the "service"
			// preferences is true.
			if (!SharedPreferencesUtils.getBoolean(mActivity, "service", "isReadService")) {
				Toast.makeText(mActivity, "请勾选服务协议", Toast.LENGTH_SHORT).show();
				break;
			}
			if (!NetworkImpl.isNetworkConnected(mActivity)) {
				Utils.toastInfo(mActivity, "网络连接失败，请检查网络设置");
				break;
			}
			String userAdccount = registLayout.getUserAccount();
			String userPassword = registLayout.getPassword();
			// 检测注册帐号和密码
			if (checkAccountAndPwd(userAdccount, userPassword) && checkRegisteAndAccount(userAdccount)) {
				RegisterAsyncTask registerAsyncTask = new RegisterAsyncTask(this,userAdccount, userPassword);
				startTask(registerAsyncTask, "正在注册...");
			}
			break;
		case RegistLayout.ID_EXIT:
			popViewFromStack();
			break;
		case RegistLayout.ID_FASTREGIST:// 快速注册
			if (!SharedPreferencesUtils.getBoolean(mActivity, "service", "isReadService")) {
				Toast.makeText(mActivity, "请勾选服务协议", Toast.LENGTH_SHORT).show();
				break;
			}
			if (!NetworkImpl.isNetworkConnected(mActivity)) {
				Utils.toastInfo(mActivity, "网络连接失败，请检查网络设置");
				break;
			}
			QuickLoginAsyncTask quickLoginAsyncTask = new QuickLoginAsyncTask(this);
			// Quick registration needs no typed fields, only the agreement flag and a connection.
			startTask(quickLoginAsyncTask, "正在注册...");
			break;
		case UserCenterLayout.ID_CHANGE_PWD:
			EditPwdLayoutInSafeCenter editPwdLayout = new EditPwdLayoutInSafeCenter(mActivity, this);
			pushView2Stack(editPwdLayout);
			break;
		case UserCenterLayout.ID_BIND_MOBILE:
			Intent intent = new Intent(mContext, BindMobilePhoneActivity.class);
			// A bound phone number opens the bind screen with type 4. An empty or null number
			// opens it with type 3.
			if(ZenraVexAppService.mSession.bindMobile!=null&&!"".equals(ZenraVexAppService.mSession.bindMobile)){
				//解绑新手机
				intent.putExtra("type", 4);
			}else{
				//直接绑定手机
				intent.putExtra("type", 3);
			}
			mActivity.startActivity(intent);
			break;
		case UserCenterLayout.ID_FORGET_PWD:
			// 检查帐号绑定情况
			startTask(new IsBindPhoneTask(this, ZenraVexAppService.mSession.userAccount), "");
			break;
		case UserCenterLayout.ID_EXIT:
			popViewFromStack();
			isShowSafeCenterAfterLogin = false;
			// A fresh login layout is pushed on top of the old one. Example: [login, userCenter]
			// becomes [login] after the pop, then [login, newLogin]. Back from newLogin then
			// reaches the hidden old layout, and onKeyDown finishes the Activity.
			loginLayout = new LoginLayout(mActivity);
			loginLayout.setmButtoClickListener(this);
			// 密码输入框的显示与隐藏代码
			Utils.inputPswShowDelete(loginLayout.delPassword,loginLayout.editPwd);
			pushView2Stack(loginLayout);
			
			if (ZenraVexAppService.mSession != null) {
				mUserAccount = ZenraVexAppService.mSession.userAccount;
				mPassword = ZenraVexAppService.mSession.password;
				loginLayout.setEditAccount(mUserAccount);
				loginLayout.setEditPwd(mPassword);
			}
			break;
			
		case UserCenterLayout.ID_CHANGE_BIDING:
			// Type 2 is sent only when a phone is bound. Otherwise a toast asks the user to bind
			// one first.
			if(ZenraVexAppService.mSession.bindMobile!=null&&!"".equals(ZenraVexAppService.mSession.bindMobile)){
				Intent intent2 = new Intent(mContext, BindMobilePhoneActivity.class);
				//修改绑定手机
				intent2.putExtra("type", 2);
				mActivity.startActivity(intent2);
			}else{
				Toast.makeText(mActivity, "您还未绑定手机,请先绑定手机", Toast.LENGTH_SHORT).show();
			}
			break;
		case ForgetPwdLayout.ID_EXIT:
			// 找回密码返回按钮
			popViewFromStack();
			break;
		case ForgetPwdLayout.ID_FIND_PWD:
			// 如果帐号为空
			if(TextUtils.isEmpty(forgetpwdLayout.getUserAccount())){
				Toast.makeText(mContext, "请输入帐号", Toast.LENGTH_SHORT).show();
				break;
			}
			if (NetworkImpl.isNetworkConnected(mActivity)) {
				startTask(new IsBindPhoneTask(this,loginLayout.getUserAccount()), "");
			} else {
				Utils.toastInfo(mActivity, "网络连接失败，请检查网络设置");
			}
			break;
		case ID_LOGIN_EXIT:// 退出按钮
			popViewFromStack();
			break;
		case 20001:
			popViewFromStack();
			break;
		case FindPasswordBind.ID_AUTH:// 获取校验码
			if (!NetworkImpl.isNetworkConnected(mActivity)) {
				Utils.toastInfo(mActivity, "网络连接失败，请检查网络设置");
				break;
			}
			// The phone number comes from the current session. The cases ID_BIND_MOBILE, ID_FORGET_PWD,
			// ID_CHANGE_BIDING, ID_AUTH and ID_RESET all read ZenraVexAppService.mSession without a null check.
			bindCheckPojo = new BindCheckPojo();
			bindCheckPojo.tel = ZenraVexAppService.mSession.bindMobile;
			bindCheckPojo.noteVCtype = 3;
			GetAuthcodeTask getAuthcodeTask = new GetAuthcodeTask(this, bindCheckPojo);
			startTask(getAuthcodeTask, null);
			break;
		case FindPasswordBind.ID_RESET:
			//重置密码按钮
			String authCode = findPassword.authEdit.getText().toString();
			String rePsw = findPassword.pwsEdit.getText().toString();
			if(TextUtils.isEmpty(authCode)){
				Toast.makeText(mContext, "校验码不能为空", Toast.LENGTH_SHORT).show();
				break;
			}else if(authCode.length()<6){
				Toast.makeText(mContext, "校验码不能少于6位", Toast.LENGTH_SHORT).show();
				break;
			}
			// 验证密码是否合理
			if (!checkPassword(rePsw)) {
				break;
			}
			// bindCheckPojo is created only by case ID_AUTH, so the code must be requested before a
			// reset can be sent.
			if(bindCheckPojo == null){
				Toast.makeText(mContext, "请获取校验码", Toast.LENGTH_SHORT).show();
				break;
			}
			if (NetworkImpl.isNetworkConnected(mActivity)) {
				
				Logger.d(CLASS_NAME, "bindCheckPojo--------->"+bindCheckPojo.toString());
											
				// The typed code is stored into the same object that case ID_AUTH filled with the
				// phone and type 3.
				bindCheckPojo.noteVCcode = authCode;
				// 重置密码
				FindPasswordResetTask resetTask = 
						new FindPasswordResetTask(this,ZenraVexAppService.mSession.userAccount, rePsw, bindCheckPojo);
				startTask(resetTask, null);
			} else {
				Utils.toastInfo(mActivity, "网络连接失败，请检查网络设置");
			}
			break;
		default:
			break;
		}
	}
	
	

	// 找回密码
	public void findPassword(Session bindSession){
		// 如果有绑定手机
		if(bindSession!=null&&!TextUtils.isEmpty(bindSession.bindMobile)){
			ZenraVexAppService.mSession = bindSession;
			findPassword = new FindPasswordBind(mActivity, bindSession.userAccount, bindSession.bindMobile);
			findPassword.setMbtnListener(this);
			Utils.inputPswShowDelete(findPassword.delPassword, findPassword.pwsEdit);
			pushView2Stack(findPassword);
		}else{
			// This local variable hides the field of the same name. The unbound layout receives
			// bindSession, which may be null here.
			FindPasswordUnbind findPassword = new FindPasswordUnbind(mActivity, bindSession);
			findPassword.setMbtnListener(this);
			pushView2Stack(findPassword);
		}
	}
	

	
	// 显示公告内容
	public void showNotice(Notice notice){
		// Restores the login content that AutoLogin hid while the notice was loading.
		loginLayout.content.setVisibility(View.VISIBLE);
		UserAgreementDialog agreementDialog = new UserAgreementDialog(mActivity,2);
		agreementDialog.setTitle("公告");
		agreementDialog.setcontent(notice.content);
		agreementDialog.setCanceledOnTouchOutside(true);
		agreementDialog.show();
	}
	
	public void autoLogin() {
		loginTask = new LoginAsyncTask(this,loginLayout);
		// The login task runs when a 2000 ms countdown ends, which gives the user two seconds to
		// cancel it through the dialog. The 1000 ms ticks do nothing.
		autoCountdown = new AutoCountdown(2000L, 1000L, loginTask,autoDialog);
		autoCountdown.start();
	}

	/**
	 * Only onFinish acts. The stored dialog is kept but never used by the timer.
	 */
	class AutoCountdown extends CountDownTimer {
		
		private AsyncTask<Void, ?, ?> task;
		private AutoLoginDialog dialog;
		
		public AutoCountdown(long millisInFuture, long countDownInterval, AsyncTask<Void, ?, ?> task,AutoLoginDialog dialog) {
			super(millisInFuture, countDownInterval);
			this.task = task;
			this.dialog = dialog;
		}
		
		@Override
		public void onTick(long millisUntilFinished) {
			
		}
		
		@Override
		public void onFinish() {
			// The task is executed without parameters, so it must build its request from the
			// layout it was given.
			mAsyncTaskExecInterface.execute(task);
		}

	}
	public void showPopupwindow() {
		ListView listView = new ListView(mActivity);
		// When the list is null nothing is shown, and the next arrow click only resets showWindon.
		List<Session> sessions = getallaccount();
		if (sessions != null) {
			adapter = new PopupWinAdapter(sessions, this,loginLayout);
			listView.setAdapter(adapter);
			listView.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
			listView.setDivider(BitmapCache.getInstance().getDrawable(mActivity, "login_listview_divide.jpg"));
			listView.setOnItemClickListener(new Selectaccount(
					sessions));
			// The width is the account row minus the user icon and the arrow. For example, a 600
			// px row with an 80 px icon and a 60 px arrow gives 460 px.
			pWindow = new PopupWindow(
					listView,
					(loginLayout.layoutAccount.getWidth()) - (loginLayout.image_user.getWidth()+loginLayout.idownView.getWidth()),
					LayoutParams.WRAP_CONTENT, true);
			pWindow.setOutsideTouchable(true);
			// A background drawable is set so that the outside-touchable window is dismissed by a
			// touch outside it.
			pWindow.setBackgroundDrawable(new BitmapDrawable());

			// The x offset is the icon width plus 15 dp, so the list starts just past the user
			// icon, under the text field.
			pWindow.showAsDropDown(loginLayout.layoutAccount, loginLayout.image_user.getWidth()+DimensionUtil.dip2px(mActivity, 15),
					0);
			listView.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Any key, including back, closes the list and is consumed.
					dismissPopupWin();
					return true;
				}
			});
		}
	}

	public void dismissPopupWin() {
		if (pWindow != null && pWindow.isShowing()) {
			pWindow.setFocusable(false);
			pWindow.dismiss();
		}
		// Reset even when no window was showing, so the next arrow click opens the list.
		showWindon = true;
	}


	public List<Session> getallaccount() {
		return TSession.getInstance(mActivity).getListAllSessions();
	}
	
	
	// 帐号密码检测 start
	public boolean checkAccountAndPwd(String userName,String password) {
		// The first failing check toasts and returns false, in this order: account, password,
		// password rules, network. For example, an empty account with no network shows only the
		// account message.
		if (userName == null || userName.length() == 0) {
			toast("请输入帐号");
			return false;
		}
		if (password == null || password.length() == 0) {
			toast("请输入密码");
			return false;
		}

		Pair<Boolean, String> resultPW = Utils.validPassWord(password);
		if (!resultPW.first.booleanValue()) {
			toast(resultPW.second);
			return false;
		}

		if (!NetworkImpl.isNetworkConnected(mActivity)) { // 网络是否可以连接
			toast("网络连接失败，请检查网络设置");
			return false;
		}
		return true;
	}

	public boolean checkRegisteAndAccount(String userName) {
		Pair<Boolean, String> resultUser = Utils.validUserName(userName);
		if (!resultUser.first.booleanValue()) {
			toast(resultUser.second);
			return false;
		}
		// Runs after Utils.validUserName. The trimmed name is rejected if it is all digits, so
		// "123456" fails while "a123456" reaches the return.
		if (userName.trim().matches("^[0-9]+$")) {
			toast("帐号不能为纯数字");
			return false;
		}
		return true;

	}

	/**
	 * Applies the same password rule as checkAccountAndPwd, without the empty or network checks.
	 */
	public boolean checkPassword(String password) {
		Utils.validPassWord(password);
		Pair<Boolean, String> resultPW = Utils.validPassWord(password);
		if (!resultPW.first.booleanValue()) {
			toast(resultPW.second);
			return false;
		}
		return true;
	}

	
	private void toast(String text) {
		Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
	}
	
	public void hideDialog(){
		if(autoDialog != null){
			if(autoDialog.isShowing()){
				// cancel() rather than dismiss() is what makes the dialog's OnCancelListener run.
				autoDialog.cancel();
			}
		}
	}
	
	private void showDialog(){
		if(autoDialog != null){
			autoDialog.show();
		}
	}

	/**
	 * 登录后的回调处理
	 * @param isLogin
	 */
	public void onPostLogin(boolean isLogin){
		// Success needs all three conditions. Without a handler or a session, the login is treated
		// as failed, with status -1.
		if (isLogin && mHandlerCallBack != null && ZenraVexAppService.mSession != null) {
			lbi.userName = ZenraVexAppService.mSession.userAccount;
			lbi.timestamp = ZenraVexAppService.mSession.loginTime;
			lbi.statusCode = 0;
			lbi.sign = ZenraVexAppService.mSession.sign;
			lbi.tokenId = ZenraVexAppService.mSession.tokenId;
			lbi.productId = ZenraVexAppService.mSession.productId;
			// sessionId is filled from tokenId, the same value as the tokenId field above.
			lbi.sessionId = ZenraVexAppService.mSession.tokenId;
			lbi.gmUid = ZenraVexAppService.mSession.gmUid;
			lbi.isEnableShareGame = ZenraVexAppService.mSession.isEnableShareGame;
		} else {
			isLogin = false;
			lbi.statusCode = -1;
		}
		// 跳转的布局显示设置
		if(loginLayout!=null){
			if (!isLogin) {
				loginLayout.content.setVisibility(View.VISIBLE);
			} else {
				// The whole layout is hidden, which onKeyDown later uses to finish the Activity
				// instead of showing this layout again.
				loginLayout.setVisibility(View.INVISIBLE);
				loginLayout.content.setVisibility(View.GONE);
			}
		}
		
		// 登录成功时回调游戏
		if (isLogin) {
			// The game is told of a success before the user center is pushed or the Activity
			// finishes.
			sendCallbackInfo();
		}
		
		//跳转到安全中心
		if (isLogin) {
			// 游戏的登陆按钮 到安全中心登陆
			if (isShowSafeCenterAfterLogin) {
				Log.e("isLogin", "------------------>>>>>>>>>>>>>>>>>>>");
				loginLayout.clearFocus();
				usercenterLayout = new UserCenterLayout(mActivity);
				usercenterLayout.setmButtonClickListener(this);
				pushView2Stack(usercenterLayout);
			}
			// 一般情况，退出界面 
			else {
				mActivity.finish();
			}
		}
		
		
	}
	
	

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.d(CLASS_NAME, "resultCode------------->"+resultCode);
		// Any returning Activity, whatever its request or result code, sends lbi as it stands and
		// closes the login screen.
		sendCallbackInfo();
		mActivity.finish();
	}
	
	private void sendCallbackInfo(){
		// The message carries lbi as obj, with the code passed to start() as what.
		if (lbi != null && mHandlerCallBack != null) {
			Log.e("zenravex", "zenravex sdk 117 login callback to game:"+ lbi.toString());
			Message message = Message.obtain();
			message.obj = lbi;
			message.what = mWhatCallback;
			Logger.d(CLASS_NAME, "lbi---->" + lbi.toString());
			mHandlerCallBack.sendMessage(message);
		}
	}


	@Override
	public Activity getActivity() {
		return mActivity;
	}

	/**
	 * 获取基础数据后打开找回密码界面
	 */
	class doJsonpare extends AsyncTask<Void, Void, Boolean> {
		private Context mcontext;
		private Dialog myDialog;

		public doJsonpare(Context context) {
			mcontext = context;
			// The progress dialog appears when the task is constructed, before it is executed.
			myDialog = DialogHelper.showProgress(context, "请稍等...", true);
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			Result result;
			GetDataImpl dataImpl = GetDataImpl.getInstance(mcontext);
			result = dataImpl.getBasicData();
			boolean isValidResult = false;
			// A null result or a non-zero resultCode fails at once, without reading baseData.
			if (!(result != null && result.resultCode == 0)) {
				return false;
			}
			try {
				// Succeeds only when baseData exists and its four fields are all non-empty.
				isValidResult = (ZenraVexAppService.baseData != null
						&& !TextUtils.isEmpty(ZenraVexAppService.baseData.gameKFTel)
						&& !TextUtils.isEmpty(ZenraVexAppService.baseData.gameKFQQ)
						&& !TextUtils.isEmpty(ZenraVexAppService.baseData.spCmd) && !TextUtils
							.isEmpty(ZenraVexAppService.baseData.spCode)) ? true : false;
			} catch (Exception e) {
				return false;
			}
			return isValidResult;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
			}
			// Autoboxing turns the returned true into Boolean.TRUE, so this reference comparison
			// matches it.
			if (result == Boolean.TRUE) {
				// 启动找回密码界面
				retrievePasswordLayout = new RetrievePassWordLayout(mcontext,
						ZenraVexAppService.baseData.spCmd,ZenraVexAppService.baseData.spCode);
				retrievePasswordLayout.setButtonOnClickListener(LoginActivityImpl.this);
				myDialog.cancel();
				pushView2Stack(retrievePasswordLayout);
			} else {
				Utils.toastInfo(mcontext, "请稍后重试..");
			}
		}
	}


	private boolean isPassWordNotNull(){
		// Tests the same four fields as doJsonpare, but accepts empty strings because it checks
		// only for null.
		return (ZenraVexAppService.baseData != null
				&& ZenraVexAppService.baseData.gameKFQQ != null
				&& ZenraVexAppService.baseData.gameKFTel != null
				&& ZenraVexAppService.baseData.spCmd != null && ZenraVexAppService.baseData.spCode != null);
	}
	
	class Selectaccount implements AdapterView.OnItemClickListener {

		List<Session> list;

		public Selectaccount(List<Session> list) {
			this.list = list;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position indexes the same list that was given to the adapter. The chosen account
			// fills both fields, and then the list closes.
			Session s = list.get(position);
			loginLayout.setEditAccount(s.userAccount);
			loginLayout.setEditPwd(s.password);
			dismissPopupWin();

		}

	}

}
