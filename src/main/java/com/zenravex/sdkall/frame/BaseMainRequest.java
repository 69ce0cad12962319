/*
 * Bridges a game and a target platform SDK: it fetches platform configuration from the SDK server,
 * then runs target-SDK init, login, pay, logout and exit through the abstract target* methods that
 * subclasses implement. Every target-SDK result comes back through the shared targetsdkListener,
 * which updates the isInit/isLogin/mChargeResult state, talks to the server through iGetDataImpl,
 * and forwards status codes to the game's OnSDKListener on the UI thread. sdkInited must run
 * first, because the login, pay and logout checks depend on state set during init. An optional
 * splash screen is coordinated with the server request so that target init starts only after both
 * have finished. The class also handles the update dialog, the APK download and a delayed
 * self-restart.
 */
package com.zenravex.sdkall.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.zenravex.sdkall.frame.constants.Constants;
import com.zenravex.sdkall.frame.eneity.Args;
import com.zenravex.sdkall.frame.eneity.ChargeData;
import com.zenravex.sdkall.frame.eneity.ChargeResult;
import com.zenravex.sdkall.frame.eneity.PayResult;
import com.zenravex.sdkall.frame.eneity.PlatformInfo;
import com.zenravex.sdkall.frame.eneity.Result;
import com.zenravex.sdk.entity.Session;
import com.zenravex.sdkall.frame.eneity.XxGameRoleInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.CallbackInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.GameRoleInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKInitInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.sdkall.frame.http.network.NetworkImpl;
import com.zenravex.sdkall.frame.interfaces.ISDKInterface;
import com.zenravex.sdkall.frame.listener.OnFrameHttpResultListener;
import com.zenravex.sdkall.frame.listener.OnSDKListener;
import com.zenravex.sdkall.frame.listener.OnTargetsdkListener;
import com.zenravex.sdkall.frame.ui.SDKDialog;
import com.zenravex.sdkall.frame.ui.SplashDialog;
import com.zenravex.sdkall.frame.util.ApkDownloader;
import com.zenravex.sdkall.frame.util.AssetsUtil;
import com.zenravex.sdkall.frame.util.SharedPreferencesUtils;
import com.zenravex.sdkall.frame.util.Utils;
import com.zenravex.sdkall.frame.util.ZenraVexLog;

import java.io.File;
import java.util.List;

public abstract class BaseMainRequest implements ISDKInterface {

	/**
	 * Static, so every instance shares these values; productId stays -1 until a login session or a
	 * self-platform login callback overwrites both fields.
	 */
	public static int  productId =-1;
	public static int isEnableShareGame = 0;
	protected OnSDKListener mSdkListener;
	protected Context mCtx;
	protected SDKInitInfo sdkInitInfo;
	/**
	 * isInit is set only by the target-SDK init callbacks and gates sdkLogin; isLogin is set by
	 * the login and logout callbacks and gates sdkPay, sdkLogout and showUserCenter.
	 */
	private boolean isInit;
	private boolean isLogin;
	private boolean isLandScape;
	private PlatformInfo mplatformInfo;
	private ChargeResult mChargeResult;
	private GameRoleInfo sdkgameinfo;
	/**
	 * The true default is replaced in the constructor by the "xx_splash" meta-data flag, which
	 * decides whether the splash is shown before or after target-SDK init.
	 */
	private boolean isshowsplashFrist = true;
	
	private IGetDataImpl iGetDataImpl;
	private SDKDialog mSdkDialog;
	/**
	 * These four flags coordinate two steps that can finish in any order: the splash dialog and
	 * the platform-info request. dotargetSDKInit reads them so that target init runs once both are
	 * done.
	 */
	private boolean  isshowedSplash;
	private boolean isGetInitSuccess;
	private boolean isGetInitPending;
	private boolean  isshowingSplash;
	
	/**
	 * mCtx is cast to Activity throughout, so the context passed here must be an Activity.
	 */
	public BaseMainRequest(Context mCtx) {
		Log.d("joy", "BaseMainRequest [139] ");
		this.mCtx = mCtx;
		iGetDataImpl= GetDataImpl.getIntance(mCtx);
		// Orientation is read once here and is not updated if the configuration changes later.
		isLandScape = mCtx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		mSdkDialog = new SDKDialog(mCtx);
		printSDKVersion(getSDKVersionName());
		GetDataImpl.getIntance(mCtx).setPlatFromVersion(getSDKVersionName());
		isshowsplashFrist = Utils.getbooleanMeTaData(mCtx, "xx_splash");
		Log.e("sydarix", "isshowsplashFrist:" + isshowsplashFrist);
	}

	public abstract int getTargetPlatgormId();

	public abstract String getSDKVersionName();
	
   private void printSDKVersion(String sdk_version_name) {
		Log.d("joy", "--------->sdk_version_name=" + sdk_version_name);
		
	}

	/**
	 * 初始化
	 */
	@Override
	public void sdkInited(SDKInitInfo initInfo, OnSDKListener sdkListener) {
		Log.d("joy", "BaseMainRequest ----> sdkInited [177] ");
		// sdkOncreate runs even when the listener is null; the rest of the init work is skipped in
		// that case.
		sdkOncreate();
		if (sdkListener == null) {
			ZenraVexLog.e("OnSDKListener is null");
		} else {
			sdkInitInfo = initInfo;
			mSdkListener = sdkListener;
			// In splash-first mode isshowingSplash is raised before the request starts, so a fast
			// server reply cannot begin target init while the splash is still pending. If a splash
			// was already shown in an earlier call, the flag stays false and init can proceed as
			// soon as the server answers.
			if (isshowsplashFrist) {
				isshowingSplash = !isshowedSplash;
				getPlatfromInfo(sdkListener);
				if (!isshowedSplash)
					showSplash();
			} else
				getPlatfromInfo(sdkListener);
		}
	}
	public void sdkOncreate(){};
	@SuppressLint("ShowToast")
	public void getPlatfromInfo(final OnSDKListener sdkListener) {

		// 前期配置校验
		String sdk_version = Utils.getNOXMeTaData(mCtx, "xx_version");
		ZenraVexLog.p("xx_version", sdk_version);
		// A "-1" result from the meta-data lookup is treated as missing configuration and aborts
		// with an exception rather than a listener code.
		if ("-1".equals(sdk_version)) {
			throw new NullPointerException("未在配置文件中配置xx_version");
		}
		final String packageName = mCtx.getPackageName();
		PlatformInfo platformInfo = new PlatformInfo();
		platformInfo.appid = Utils
				.getMeTaData(mCtx, "xx_game_id");
		// If the package lookup fails, both version fields are sent as empty strings instead of
		// ending init.
		try {
			platformInfo.curGameVersionCode = String.valueOf(mCtx
					.getPackageManager().getPackageInfo(packageName,
							0).versionCode);
			platformInfo.curGameVersionName = mCtx
					.getPackageManager().getPackageInfo(packageName,
							0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			platformInfo.curGameVersionCode = "";
			platformInfo.curGameVersionName = "";
			e.printStackTrace();
		}
		// 初始化
		platformInfo.platformId = getTargetPlatgormId();
		// A subclass that reports platform id 0 ends init with code -10, and no dialog or request
		// is started.
		if (platformInfo.platformId == 0) {
			ZenraVexLog.d("SDK中平台信息配置错误，请联系技术人员");
			sdkListener.onInit(-10);
		} else {
			if (!((Activity) mCtx).isFinishing())
				showDialog("初始化...");
			ZenraVexLog.d("begin to get PlatformInfo from SdkServe");
			// Without a network the progress dialog shown just above is hidden again and init ends
			// with code -110.
			if (!NetworkImpl.isNetworkConnected(mCtx)) {
				ZenraVexLog.e("No network ");
				Toast.makeText(mCtx, "无法连接网络,请检查网络情况。", 1000).show();
				hideDialog();
				sdkListener.onInit(-110);
				return;
			}
			// Platform id 101 skips the server request entirely and marks the platform info as
			// obtained, so mplatformInfo is not assigned on this path.
			if (getTargetPlatgormId() == 101) {
				isGetInitSuccess = true;
				dotargetSDKInit();
			} else {
				// The pending flag lets dotargetSDKInit know the request is still running when the
				// splash closes, so it can show the progress dialog again.
				isGetInitPending = true;
				iGetDataImpl.getPlatformInfofromSdkServe(platformInfo,
						new OnFrameHttpResultListener() {
							@Override
							public void onSuccess(Object obj, int code) {
								Log.d("joy", "BaseMainRequest ----> onSuccess [255] ");
								// The success flag is set before dotargetSDKInit is called. If the
								// splash is still showing, that call does nothing, and the
								// splash's dismiss listener later starts init instead.
								isGetInitSuccess = true;
								PlatformInfo mpInfo = (PlatformInfo) obj;
								mplatformInfo =mpInfo;
								IXXwanSdkAllManager.platformId = mpInfo.platformId;
								// The refresh interval and the update check both use the server's
								// reply before target init starts. checkGameUpdate may open an
								// update dialog at the same time.
								saveRefreshTokenTime(mplatformInfo.refreshtime);
								checkGameUpdate(mpInfo);
								dotargetSDKInit();
							}

							@Override
							public void onFail() {
								ZenraVexLog.e("get PlatformInfo fail beacuse network");
								// Clearing the pending flag stops dotargetSDKInit from showing the
								// progress dialog again after a failed request.
								isGetInitPending = false;
								hideDialog();
								sdkListener.onInit(-110);
							}

						});
			}
		}
	}

	/**
	 * 先显示闪屏时，只有 isGetInitSuccess = true 且 isshowingSplash = false 才会初始化目标SDK。
	 */
	private void dotargetSDKInit() {
		// This method is reached from three places: the server-success callback, the splash
		// dismiss listener, and showSplash when no images exist. Whichever of the server request
		// and the splash finishes second triggers the target init.
		Log.d("joy", "BaseMainRequest ----> dotargetSDKInit [278] ");
		//不先显示闪屏时直接初始化目标SDK
		if (!isshowsplashFrist) {
			ZenraVexLog.d("begin to init targetSdk");
			hideDialog();
			targetSdkInit(targetsdkListener);
		} else {
			//如果isGetInitSuccess = true while isshowingSplash = false;
			if (isGetInitSuccess && !isshowingSplash) {
				((Activity) mCtx).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ZenraVexLog.d("begin to init targetSdk");
						hideDialog();
						targetSdkInit(targetsdkListener);
					}
				});
			} else if (!isGetInitSuccess && !isshowingSplash && isGetInitPending) {
				Constants.getInstance();
				showDialog("初始化...");
			}
		}
	}

	// 显示闪屏
	private void showSplash() {
		Log.e("sydarix", "showSplash()");
		// The flag is set before the assets are scanned, so a server reply that arrives during the
		// scan still waits.
		isshowingSplash = true;
		List<String> assetspics = AssetsUtil.getSplashFile(mCtx);
		Log.e("sydarix", "showSplash()  assetspics:" + assetspics);
		if (assetspics != null && assetspics.size() > 0) {
			try {
				Log.e("sydarix", "showSplash()  assetspics.size():" + String.valueOf(assetspics.size()));
				hideDialog();
				//有图片
				int time ;
				// The display time comes from the assets config, in the same unit SplashDialog
				// takes. For example, "3000" gives 3000; a missing or empty value gives 2500. A
				// value that is not a number throws into the catch below.
				String splashtime = AssetsUtil.getVauleInConfig(mCtx, "splashtime");
				if (splashtime != null && !"".equals(splashtime)) {
					time = Integer.parseInt(splashtime);
				} else { // 不存在
					time = 2500;
				}
				Log.e("sydarix", "showSplash()  splashtime:" + splashtime);
				SplashDialog dialog = new SplashDialog(mCtx, assetspics, time);
				dialog.setOnDismissListener(spalshListener);
				dialog.show();
			} catch (Exception e) {
				// On an exception the splash flag is cleared, but dotargetSDKInit is not called
				// here, unlike the no-image branch.
				isshowingSplash = false;
				ZenraVexLog.d(e.getMessage());
			}

		} else {
			isshowingSplash = false;
			ZenraVexLog.d("there is not splash pic ");
				if (isshowsplashFrist)
					dotargetSDKInit();
		}
	}

	/**
	 * When the splash is dismissed it is marked as shown, so a later sdkInited call does not
	 * display it again. In splash-first mode the dismissal may then start target init.
	 */
	DialogInterface.OnDismissListener spalshListener = new DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
			ZenraVexLog.d("spalshListener----------onDismiss");
			isshowingSplash = false;
			isshowedSplash = true;
			if (isshowsplashFrist)
				dotargetSDKInit();
		}
	};

	public abstract void targetSdkInit(OnTargetsdkListener targetsdkListener);

	/**
	 * The dialog is rebuilt on demand because hideDialog sets mSdkDialog to null. Both show and
	 * hide are posted to the UI thread, so they can be called from network callbacks.
	 */
	protected void showDialog(final String msg) {
		Log.d("joy", "BaseMainRequest ----> showDialog [363] ");
		((Activity) mCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mSdkDialog == null)
					mSdkDialog = new SDKDialog(mCtx);
				mSdkDialog.showDialog(msg);
			}
		});

	}

	protected void hideDialog() {
		Log.d("joy", "BaseMainRequest ----> hideDialog [380] ");
		((Activity) mCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mSdkDialog != null && mSdkDialog.isShowing()) {
					mSdkDialog.dismiss();
					mSdkDialog.cancel();
					mSdkDialog = null;
				}
			}
		});
	}
	/**
	 * The server's refresh interval is stored under preference file "token_refersh_time", key
	 * "repeat_time".
	 */
	public void saveRefreshTokenTime(int longtime) {
		SharedPreferencesUtils.setInt(mCtx, "token_refersh_time", "repeat_time", longtime);
	}

	@Override
	public void setcurrentmCtx(Activity activity) {
		// Later UI calls and casts use this activity, as they do after handlerToolFloat.
		mCtx = activity;
	}

	@Override
	public void sdkLogin() {
		Log.d("sydarix", "BaseMainRequest: game call sdkLogin()");
		// Login before a successful target init is rejected with code -21 and never reaches the
		// target SDK.
		if (!isInit) {
			mSdkListener.onLogin("登录失败", -21);
			return;
		} else {
			// When the server reports a forced update, the installed version is compared with the
			// code and name sent during init. Any difference means the update did not finish, so
			// the game restarts instead of logging in.
			if (getplatformInfo() != null && getplatformInfo()
					.isGameHasNewVersion == 1
					&& getplatformInfo().isGameNeedForceUpdate == 1) {
				final String packName = mCtx.getPackageName();
				try {
					String verCode = String.valueOf(mCtx.getPackageManager()
							.getPackageInfo(packName, 0).versionCode);
					String verName = mCtx.getPackageManager()
							.getPackageInfo(packName, 0).versionName;
					if (!verCode.equals(getplatformInfo().curGameVersionCode)
							|| !verName
									.equals(getplatformInfo().curGameVersionName)) {
						restartGame("游戏未更新完成，正在重启游戏");
						return;
					}
				} catch (PackageManager.NameNotFoundException e) {
					Toast.makeText(mCtx, "更新验证失败，未配置包名", Toast.LENGTH_LONG).show();
					e.printStackTrace();
					return;
				}
			}
			ZenraVexLog.d("begin to login sdk");
			Log.d("sydarix", "sdkLogin() targetsdkLogin()");
			targetsdkLogin(targetsdkListener);
		}
	}

	@Override
	public void onResume(Activity activity) {
		Log.e("sydarix", "BaseMainRequest:onResume()");
		handlerToolFloat(activity, true);
	}

	@Override
	public void onReStart(Activity activity) {
	}

	@Override
	public void onPause(Activity activity) {
		handlerToolFloat(activity, false);
	}

	/**
	 * The current activity replaces mCtx, so later dialogs, toasts and casts attach to the resumed
	 * or paused activity.
	 */
	public void handlerToolFloat(final Activity currentAct, boolean isShow) {
		mCtx = currentAct;
		if (isShow)
			showToolFloat(currentAct);
		else
			removeToolFloat(currentAct);

	}

	/**
	 * The dialog is hidden before the caller's listener runs. On success the caller always
	 * receives code 0, whatever code the server callback carried.
	 */
	public void checkTokenbyServer(Args args, final OnFrameHttpResultListener argsListenenr) {
		showDialog("验证中...");
		iGetDataImpl.submitArgs2Server(args, mplatformInfo,
				new OnFrameHttpResultListener() {
					@Override
					public void onSuccess(Object obj, int code) {
						hideDialog();
						argsListenenr.onSuccess(obj, 0);
					}

					@Override
					public void onFail() {
						hideDialog();
						argsListenenr.onFail();
					}
				});
	}

	public abstract void showToolFloat(Activity currentAct);

	public abstract void removeToolFloat(Activity currentAct);

	/**
	 * 依据targetsdk的ui 获取到是否重写了退出接口
	 */
	public abstract boolean isexitbyExitView();

	public abstract void targetsdkLogin(OnTargetsdkListener targetsdkListener);

	public abstract void targetsdkExit(OnTargetsdkListener targetsdkListener);

	/**
	 * 在登录成功回调之后的后续的操作
	 */
	public void afterLoginSuccess() {
	}

	public abstract void targetSDkPay(SDKPaymentInfo payInfo, ChargeResult chargeResult, OnTargetsdkListener targetsdkListener);

	@Override
	public void sdkPay(SDKPaymentInfo payInfo) {
		Log.d("sydarix", "BaseMainRequest : game call sdkPay()");
		// sdkPay checks run in this order: a missing notice URL, role id, role name or game gold
		// gives -31; a badly formatted URL gives -32; not being logged in gives -33. Only after
		// all three checks pass is an order requested.
		if (TextUtils.isEmpty(payInfo.getNoticeUrl())
				|| TextUtils.isEmpty(payInfo.getRoleId())
				|| TextUtils.isEmpty(payInfo.getRoleName())
				|| TextUtils.isEmpty(payInfo.getGameGold())) {
			Log.d("joy", "提交的订单参数不足 必须参数没有找到");
			ZenraVexLog.p("payInfo  ", " " + payInfo.toString());
			mSdkListener.onPay(-31);
			return;
		}
		//验证Url 合法性
		String noticeUrl =payInfo.getNoticeUrl();
		if (!noticeUrl.matches("^http[s]{0,1}://.*?")) {
			Log.d("joy", "回调地址格式错误");
			mSdkListener.onPay(-32);
			return;
		}
		ZenraVexLog.p("mCtx  ", " " + ((Activity) mCtx).getLocalClassName());
		ZenraVexLog.p("payInfo  ", " " + payInfo.toString());
		if (!isLogin) {
			mSdkListener.onPay(-33);
			return;
		}
		requestOrderId(payInfo);
	}

	private void requestOrderId(final SDKPaymentInfo payInfo) {
		Log.d("joy", "BaseMainRequest ----> requestOrderId [551] ");
		ChargeData callerdata = new ChargeData();
		callerdata.callBackInfo = payInfo.getCallBackStr();
		// The amount is scaled by 100 before it is sent; for example, 6 becomes 600.
		callerdata.money = payInfo.getMoney() * 100;
		callerdata.roleId = payInfo.getRoleId();
		callerdata.syncGameUrl = payInfo.getNoticeUrl();
		callerdata.roleName = payInfo.getRoleName();
		callerdata.paymentId = Constants.PAYMENT_ID;
		callerdata.attr = payInfo.getExStr();
		callerdata.cpOrderId = payInfo.getCpOrderId();
		try {
			// The server id is filled in only if sdkRoleInfo was called earlier; otherwise it is
			// left unset.
			if (sdkgameinfo != null)
				callerdata.serverId = sdkgameinfo.getServerId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		//上传计费点
		callerdata.serverType = payInfo.getProductName();
		showDialog("加载中...");
		ZenraVexLog.d("begin to get orderID");
		iGetDataImpl.getOrderIdfromSdkServe(mplatformInfo, callerdata,
				new OnFrameHttpResultListener() {
					@Override
					public void onSuccess(Object obj, int code) {
						ZenraVexLog.d("get orderId success");
						hideDialog();
						ChargeResult chargeResult = (ChargeResult) obj;
						// A null charge result and a failed request both report -34 to the game.
						if (chargeResult == null) {
							ZenraVexLog.d("chargeResult == null");
							mSdkListener.onPay(-34);
						} else {
							showPayview(payInfo, chargeResult);
						}
					}

					@Override
					public void onFail() {
						ZenraVexLog.d("get orderId Fail");
						hideDialog();
						mSdkListener.onPay(-34);
					}
				});
	}

	private void showPayview(SDKPaymentInfo payInfo, ChargeResult chargeResult) {
		// The charge result is stored before the target pay starts, because the pay callbacks read
		// mChargeResult.orderId. The floating tool is hidden for the pay UI and shown again by
		// those callbacks.
		synchronized (this) {
			mChargeResult = chargeResult;
			handlerToolFloat((Activity) mCtx, false);
			targetSDkPay(payInfo, chargeResult, targetsdkListener);
		}

	}

	/**
	 * The outcome of this report is only logged; the game has already been told the pay result, so
	 * success or failure here does not change it.
	 */
	public void saveChargeData2Sever(PayResult payResult) {
		iGetDataImpl.saveChargeData2Sever(payResult,
				new OnFrameHttpResultListener() {
					@Override
					public void onSuccess(Object obj, int code) {
						Result result = (Result) obj;
						if (result != null) {
							ZenraVexLog.d("支付完成后通知服务器成功");
						} else {
							ZenraVexLog.d("支付完成后通知服务器失败");
						}
					}

					@Override
					public void onFail() {
						ZenraVexLog.d("支付完成后通知服务器失败");
					}
				});
	}

	@Override
	public void sdkLogout() {
		Log.d("sydarix", "BaseMainRequest : game call sdkLogout()");
		// Logout without a logged-in session reports -1 and does not reach the target SDK.
		if (!isLogin) {
			ZenraVexLog.d("is not login");
			mSdkListener.onLogout(-1);
			return;
		} else
			targetsdkLogout(targetsdkListener);
	}

	public abstract void targetsdkLogout(OnTargetsdkListener targetsdkListener);

	@Override
	public void sdkExit() {
		Log.e("sydarix", "BaseMainRequest : game call sdkExit()");
		// If the target SDK has its own exit screen, it is used directly; otherwise this
		// non-cancelable confirm dialog is shown first.
		if (isexitbyExitView()) {
			targetsdkExit(targetsdkListener);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
			builder.setMessage("大神，您是否确定退出？");
			builder.setTitle("温馨提示");
			builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					targetsdkExit(targetsdkListener);
				}
			});
			builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Choosing "否" reports -37 so the game knows the user declined to exit.
					mSdkListener.onExit(-37);
				}
			});
			AlertDialog dlg = builder.create();
			dlg.setCancelable(false);
			dlg.show();
		}
	}

	@Override
	public void sdkRoleInfo(GameRoleInfo gameinfo) {
		Log.d("sydarix", "BaseMainRequest : game call sdkRoleInfo()");
		if (gameinfo != null) {
			ZenraVexLog.d("gameinfo Type = " + gameinfo.getInfoType());
			sdkgameinfo = gameinfo;
			// Every non-null role info is kept for the server id used in pay orders, but only info
			// types 1 and 3 are submitted to the server.
			if (gameinfo.getInfoType() == 1
					|| gameinfo.getInfoType() == 3) {
				ZenraVexLog.p("sdkrole", gameinfo.toString());
				XxGameRoleInfo roleInfo = new XxGameRoleInfo();
				roleInfo.roleID = gameinfo.getRoleId();
				roleInfo.roleName = gameinfo.getRoleName();
				roleInfo.roleLevel = gameinfo.getRoleLevel();
				roleInfo.serverId = gameinfo.getServerId();
				roleInfo.serverName = gameinfo.getServerName();
				roleInfo.infoType = gameinfo.getInfoType();
				iGetDataImpl.submitGameRoleInfo(roleInfo, mplatformInfo);
			}
		} else {
			ZenraVexLog.d("gameinfo为空");
		}
	}

	@Override
	public void showUserCenter() {
		Log.d("joy", "showUserCenter ----> requestOrderId [759] ");
		if (isLogin) {
			// The forum link opens only for a logged-in user; if it is null, a toast is shown
			// instead. When not logged in the call does nothing.
			if (mplatformInfo.luntanUrl == null)
				Toast.makeText(mCtx, "抱歉，该功能尚未开放",1000).show();
			else {
				Uri forumUri = Uri.parse(mplatformInfo.luntanUrl);
				Intent in = new Intent(Intent.ACTION_VIEW, forumUri);
				in.setData(forumUri);
				mCtx.startActivity(in);
			}
		}
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
	                             int resultCode, Intent data) {
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
	}

	@Override
	public void onStart(Activity activity) {

	}

	@Override
	public void onStop(Activity activity) {

	}

	@Override
	public void sdkDestroy() {
		ZenraVexLog.d("进行sdkDestroy");
		((Activity) mCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 清除监听的回调
				mSdkListener = null;
				mplatformInfo = null;
				if (mSdkDialog != null && mSdkDialog.isShowing()) {
					mSdkDialog.dismiss();
					mSdkDialog.cancel();
				}
				mSdkDialog = null;
				if (iGetDataImpl != null)
					// 回收资源
					iGetDataImpl.recyle();
				// 状态清除
				isInit = false;
				isLogin = false;
				mChargeResult = null;
			}
		});

	}

	/**
	 * Subclasses can pass this listener to target-SDK code that is created outside the target*
	 * calls.
	 */
	public OnTargetsdkListener getTargetsdkListener() {
		return targetsdkListener;
	}

	public void restartGame(String toastStr) {
		restartGame(toastStr, 1500);
	}

	public void restartGame(final String toastStr, int time) {
		Log.d("joy", "showUserCenter ----> restartGame [1092] ");
		// A time of 0 falls back to 1500 ms, the same delay the one-argument overload uses.
		time = time == 0 ? 1500 : time;
		// The logout callback runs first, so the game sees a logout before the process ends.
		targetsdkListener.onLogoutSuccess();
		((Activity) mCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mCtx, toastStr, Toast.LENGTH_SHORT).show();
			}
		});

		// After the delay, an alarm is set to open the launch activity 1000 ms later, and then the
		// process exits. The alarm is what brings the game back.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				Intent localIntent = new Intent();
				localIntent = mCtx.getPackageManager().getLaunchIntentForPackage(mCtx.getPackageName());
				int mPendingIntentId = 123456;
				PendingIntent mPendingIntent = PendingIntent.getActivity(mCtx,
				                                                         mPendingIntentId, localIntent,
				                                                         PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager mgr = (AlarmManager) mCtx
						.getSystemService(Context.ALARM_SERVICE);
				mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000,
				        mPendingIntent);
				System.exit(0);

			}
		}, time);

	}

	public boolean isLandScape() {
		return isLandScape;
	}

	public PlatformInfo getplatformInfo() {
		return mplatformInfo;
	}

	public void setPlatformInfo(PlatformInfo info) {
		mplatformInfo = info;
	}

	public SDKInitInfo getSdkInitInfo() {
		return sdkInitInfo;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public OnSDKListener getmSdkListener() {
		return mSdkListener;
	}

	public GameRoleInfo getGameRoleInfo() {
		return sdkgameinfo;
	}

	/**
	 * All target-SDK results flow through this listener. It updates the shared state, reports to
	 * the server, and forwards codes to the game listener on the UI thread.
	 */
	OnTargetsdkListener targetsdkListener = new OnTargetsdkListener() {
		@Override
		public void onPaySuccess(String platfromOreder) {
			((Activity) mCtx).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mSdkListener.onPay(0);
				}
			});
			// The pay success is reported to the server with status 1, the order id from the
			// stored charge result (or an empty string if none), and the target SDK's own order
			// number.
			PayResult payResult = new PayResult();
			payResult.orderStatus = 1;
			payResult.orderDescr = "支付流程完成";
			if (mChargeResult == null)
				payResult.orderId = "";
			else
				payResult.orderId = mChargeResult.orderId;
			payResult.paymentId = Constants.PAYMENT_ID;
			payResult.sdkorderId = platfromOreder;
			saveChargeData2Sever(payResult);
			// The floating tool hidden in showPayview is restored after both pay outcomes.
			handlerToolFloat((Activity) mCtx, true);
		}

		@Override
		public void onPayFail(String msg, final int statusCode) {
			ZenraVexLog.d("pay fial by targetSDk: statusCode =" + statusCode);
			((Activity) mCtx).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mSdkListener.onPay(statusCode);
				}
			});
			PayResult payResult = new PayResult();
			// A failed pay is reported with status 0 and without a target-SDK order number.
			payResult.orderStatus = 0;
			payResult.orderDescr = "支付失敗";
			if (mChargeResult == null)
				payResult.orderId = "";
			else
				payResult.orderId = mChargeResult.orderId;
			payResult.paymentId = Constants.PAYMENT_ID;
			saveChargeData2Sever(payResult);
			handlerToolFloat((Activity) mCtx, true);
		}

		@Override
		public void onLogoutSuccess() {
			ZenraVexLog.d("註銷成功");
			// isLogin is cleared at once, but the stored charge result is cleared later on the UI
			// thread together with the game callback.
			isLogin = false;
			((Activity) mCtx).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// 置空订单结果
					mChargeResult = null;
					mSdkListener.onLogout(0);
				}
			});
		}

		@Override
		public void onLogoutFail(String msg, final int statusCode) {
			ZenraVexLog.d("註銷失敗  statusCode = " + statusCode);
			// Failure callbacks must carry a non-zero code, because 0 means success to the game; a
			// 0 here throws.
			if (statusCode == 0)
				throw new IllegalArgumentException("失败状态码不符合");
			((Activity) mCtx).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mSdkListener.onLogout(statusCode);
				}
			});

		}

		@Override
		public void onLoginSuccess(final CallbackInfo loginbackInfo) {
			ZenraVexLog.d("login targetsdk success ");
			// A null login result gives -23 and an empty user id gives -24. Neither case contacts
			// the server.
			if (loginbackInfo == null){
				mSdkListener.onLogin("logincall is null", -23);
			}
			else if (loginbackInfo.userId == null
					|| "".equals(loginbackInfo.userId))
				mSdkListener.onLogin("userid is null ", -24);
			else {
				// The platform user is written into the shared platform info before the sign
				// request, because that request takes this object.
				mplatformInfo.platformUsername = loginbackInfo.userName;
				mplatformInfo.platformUserId = loginbackInfo.userId;
				GetDataImpl.curPlatformInfo = mplatformInfo;
				showDialog("登录中...");
				iGetDataImpl.getSignInfofromSever(mplatformInfo, new OnFrameHttpResultListener() {
					@Override
					public void onSuccess(Object obj, int code) {
						Log.d("joy", "showUserCenter ----> onSuccess [935] ");
						hideDialog();
						Session msession = (Session) obj;
						ZenraVexLog.d("登录成功" + "  获取签名信息 , 时间戳 = "
								+ msession.loginTime);
						isEnableShareGame = msession.isEnableShareGame;
						productId = msession.productId;
						loginbackInfo.desc = "登录成功";
						loginbackInfo.timestamp = msession.loginTime;
						loginbackInfo.sign = msession.sign;
						loginbackInfo.tokenId = msession.tokenId;
						GetDataImpl.mSession=msession;
						// 修正平台id
						if (getTargetPlatgormId() != 109)
							loginbackInfo.platfromId = getTargetPlatgormId();
						else {
							loginbackInfo.platfromId = 1090000
									+ loginbackInfo.platfromId;
						}
						loginbackInfo.statusCode = 0;
						// isLogin becomes true only after the server signs the session, not when
						// the target SDK reports success.
						isLogin = true;
						((Activity) mCtx).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mSdkListener.onLogin(loginbackInfo,
										0);
								showToolFloat((Activity) mCtx);
								afterLoginSuccess();
							}
						});
					}

					@Override
					public void onFail() {
						hideDialog();
						((Activity) mCtx).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// A failed sign request reports -25 with a null message, even
								// though the target SDK login succeeded.
								mSdkListener.onLogin((String) null,
										-25);
							}
						});
					}
				});

			}
		}

		@Override
		public void onLoginFail(final String msg, final int statusCode) {
			if (statusCode == 0) {
				throw new IllegalArgumentException("失败状态码不符合");
			}
			((Activity) mCtx).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mSdkListener.onLogin(msg,
							statusCode);
				}
			});

		}

		@Override
		public void onInitSuccess() {
			ZenraVexLog.d("Targetsdk init Success");
			// In the mode without a splash first, the splash is shown now, after target init, and
			// its dismissal does not start init again.
			if (!isshowsplashFrist) {//未先显示闪屏时，初始化后再显示
				showSplash();
			}
			// isInit is set before the game callback is posted, so a login call made inside onInit
			// already sees it.
			isInit = true;
			((Activity) mCtx).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mSdkListener.onInit(0);
				}
			});
		}

		@Override
		public void onInitFail(String msg, final int statusCode) {
			ZenraVexLog.d("Targetsdk init Fail");
			isInit = false;
			// isInit is cleared before the status check, so even a 0 code that throws leaves init
			// marked as failed.
			if (statusCode == 0) {
				throw new IllegalArgumentException("失败状态码不符合");
			}
			((Activity) mCtx).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mSdkListener.onInit(statusCode);
				}
			});

		}

		@Override
		public void onExitSuccess() {
			ZenraVexLog.d("退出sdk成功");
			isLogin = false;
			((Activity) mCtx).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mSdkListener.onExit(0);
				}
			});

		}

		@Override
		public void onExitFail(String msg, final int statusCode) {
			ZenraVexLog.d("並未退出SDK-----");
			((Activity) mCtx).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mSdkListener.onExit(statusCode);
				}
			});

		}

		@Override
		public void onSelfPlatformLoginSuccess(Session session,
				PlatformInfo platformInfo) {
			// A login handled by the platform itself stores its session and info directly, without
			// the sign request or the game's login callback.
			GetDataImpl.curPlatformInfo = platformInfo;
			GetDataImpl.mSession = session;
			if (session != null) {
				productId = session.productId;
				isEnableShareGame = session.isEnableShareGame;
			}
		}
	};

	/**
	 * Only a value of exactly 1 opens the update dialog.
	 */
	public void checkGameUpdate(PlatformInfo platformInfo) {
		Log.e("sydarix", "BaseMainRequest:checkGameUpdate()");
		if (platformInfo.isGameHasNewVersion == 1)
			showDlgGameUpdate(platformInfo);

	}

	public void showDlgGameUpdate(PlatformInfo platformInfo) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
		builder.setMessage(platformInfo.gameNewVersionInfo);
		builder.setTitle("更新提示");
		final String url = platformInfo.gameNewVersionUrl;
		// The force flag is set to 1 before the check, so the exit/update button pair is the one
		// built. sdkLogin later sees the forced-update flag on this same object.
		platformInfo.isGameNeedForceUpdate = 1;
		if (platformInfo.isGameNeedForceUpdate == 1) {
			builder.setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					targetsdkExit(targetsdkListener);
				}
			});
			builder.setNegativeButton("立即更新", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					downloadAndInstallNewGameApk(url);
				}

			});
		} else {
			builder.setPositiveButton("继续游戏", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.setNegativeButton("立即更新", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					downloadAndInstallNewGameApk(url);
				}

			});
		}
		AlertDialog dlg = builder.create();
		dlg.setCancelable(false);
		// The non-cancelable dialog blurs the game behind it, and it closes only through one of
		// its buttons.
		dlg.getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
						WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		dlg.show();
	}

	ProgressDialog downloadProgressDialog;
	ApkDownloader httpDownloader;

	public void downloadAndInstallNewGameApk(final String url) {
		// The progress dialog must exist before the download thread starts, because the handler
		// updates it when messages arrive.
		final DownloadFileMessager downloadFileMessager = new DownloadFileMessager();
		downloadProgressDialog = new ProgressDialog(mCtx);
		downloadProgressDialog.setMessage("正在下载");
		downloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		downloadProgressDialog.setCancelable(false);
		downloadProgressDialog.show();
		new Thread() {
			public void run() {
				httpDownloader = new ApkDownloader(downloadFileMessager);
				// The file is saved under "sydarix/" as "game_<appid>_update<seconds>.apk". The
				// seconds value keeps names from repeating across downloads.
				int result = httpDownloader.download(mCtx, url, "sydarix/", "game_"
						+ getplatformInfo().appid
						+ "_update" + String.valueOf(System.currentTimeMillis() / 1000)
						+ ".apk");
				// A result of 0 is only logged here; progress and completion arrive through
				// DownloadFileMessager.
				if (result == 0) {
					Log.e("sydarix", "成功连接服务器，开始下载新的apk");
				}
			}
		}.start();
	}

	/**
	 * ApkDownloader calls these methods from the download thread. Each one wraps a flag and a
	 * number or an error text into a Message for the UI handler.
	 */
	public class DownloadFileMessager {
		public void sendMsg(int flag, int value) {
			Message message = new Message();
			message.what = flag;
			message.arg1 = value;
			handler.sendMessage(message);
		}

		public void sendMsg(int flag, String error) {
			Message message = new Message();
			message.what = flag;
			message.getData().putString("error", error);
			handler.sendMessage(message);
		}
	}

	/**
	 * The handler binds to the looper of the thread that builds this object, which is where the
	 * progress dialog is updated. Flag 0 sets the maximum, 1 the progress, 2 ends the download and
	 * opens the file, and -1 shows the error text.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
					case 0: //下载开始
						downloadProgressDialog.setMax(msg.arg1);
						break;
					case 1: //更新进度
						downloadProgressDialog.setProgress(msg.arg1);
						break;
					case 2: //下载结束
						downloadProgressDialog.dismiss();
						// The downloader keeps the finished file, so it is read from
						// httpDownloader after flag 2 arrives.
						openApkFile(httpDownloader.getDownloadedFile());
						break;
					case -1: //出错信息
						downloadProgressDialog.dismiss();
						String error = msg.getData().getString("error");
						Toast.makeText(mCtx, error, Toast.LENGTH_LONG).show();
						break;
					default:
						break;
				}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * The new-task flag lets the install screen start from any context held in mCtx.
	 */
	private void openApkFile(File file) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		mCtx.startActivity(intent);
	}
}
