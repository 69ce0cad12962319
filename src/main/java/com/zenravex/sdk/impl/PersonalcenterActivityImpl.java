/*
 * Implements the IActivity callbacks for a host Activity passed in at construction. It imitates an
 * activity back stack with a stack of views: pushing shows the new top as the content view, and
 * popping restores the previous one or finishes the activity when only one remains. Web pages are
 * loaded through showUrlPage, which appends an encoded payload of device and session data to the
 * URL and keeps a history for the in-page back button. Static start methods launch the activity
 * with either payment extras or a menu list, and onCreate shows a loading dialog and runs
 * GetMenuTask.
 */
package com.zenravex.sdk.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.zenravex.encrypt.Encrypt2;
import com.zenravex.sdk.PaymentCallbackInfo;
import com.zenravex.sdk.PersonalcenterActivity;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.asyncTask.GetMenuTask;
import com.zenravex.sdk.dialog.LoadingDialog;
import com.zenravex.sdk.entity.AppInfo;
import com.zenravex.sdkall.frame.eneity.ChargeData;
import com.zenravex.sdk.entity.Menu;
import com.zenravex.sdk.interfaces.IActivity;
import com.zenravex.sdk.ui.BoutiqueDetailView;
import com.zenravex.sdk.ui.ChargeWebView;
import com.zenravex.sdk.ui.PersonalcenterView;
import com.zenravex.sdk.ui.WebViewGameForum;
import com.zenravex.sdk.util.Constants;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdk.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalcenterActivityImpl implements IActivity, View.OnClickListener {

	/**
	 * 区域id
	 */
	private static final String EXTRA_SERVERID = "serverID";

	/**
	 * 角色
	 */
	private static final String EXTRA_ROLEID = "roleID";

	/**
	 * 角色名
	 */
	private static final String EXTRA_ROLE = "roleName";

	/**
	 * 回调信息
	 */
	private static final String EXTRA_CALLBACKINFO = "callBackInfo";

	/**
	 * 金额
	 */
	private static final String EXTRA_AMOUNT = "amount";

	/**
	 * 类型
	 */
	private static final String EXTRA_TYPE = "type";

	/**
	 * 回调URL
	 */
	private static final String EXTRA_CALLBACKURL = "callBackURL";

	/**
	 * 跳转activity修改类型
	 */
	public static final String EXTRA_URL_TYPE = "url_Type";

	/**
	 * 支付回调
	 */
	private static final String EXTRA_WHAT_CALLBACK = "whatCallBack";

	/**
	 * Host activity; the bridge also reads it directly for dialogs, system services and the UI
	 * thread.
	 */
	public Activity mActivity;

	private Dialog mDialog;

	private AppInfo mAppInfo;

	/**
	 * View栈 用来模拟Activity栈
	 */
	private Stack<View> mViewStack = new Stack<View>();
	private PersonalcenterView personalcenterView;

	/**
	 * Tracks the view currently shown; it is updated on every push and pop and cleared in
	 * onDestroy.
	 */
	private View mCurrentView;

	private BoutiqueDetailView mBoutiqueDetailView;

	private WebViewGameForum guangWeb;
	/**
	 * Tag taken from the host PersonalcenterActivity class, so logs here appear under that name.
	 */
	private static String CLASS_NAME = PersonalcenterActivity.class
			.getSimpleName();

	private PaymentCallbackInfo mPaymentCallbackInfo = null;

	/**
	 * 用户支付数据
	 */
	public ChargeData mChargeData;

	/**
	 * 当前的支付类型
	 */
	public int mPayType;

	/**
	 * Mode flag: 0 makes onConfigurationChanged switch h5_Url and makes the bridge's getUserInfo
	 * use the global session; other values make it use session data built for the charge role.
	 */
	public int type;
	public WindowManager wm;

	public String h5_Url;

	private int mCallBackWhat = 0;
	
	public PersonalcenterActivityImpl(Activity act) {
		this.mActivity = act;
	}

	/**
	 * Launches the activity with payment extras. The intent uses the application context plus
	 * FLAG_ACTIVITY_NEW_TASK, so context need not be an Activity, and url_Type is always set to 1
	 * here.
	 */
	public static void start(Context context, String serverID, String roleID,
			String roleName, String callBackInfo, int amount, int type,
			String callBackURL) {
		Intent intent = new Intent(context.getApplicationContext(),
				PersonalcenterActivity.class); // 要启动的活动类
		intent.putExtra(EXTRA_SERVERID, serverID);
		intent.putExtra(EXTRA_ROLEID, roleID);
		intent.putExtra(EXTRA_ROLE, roleName);
		intent.putExtra(EXTRA_CALLBACKINFO, callBackInfo);
		intent.putExtra(EXTRA_AMOUNT, amount);
		intent.putExtra(EXTRA_TYPE, type);
		intent.putExtra(EXTRA_CALLBACKURL, callBackURL);
		intent.putExtra(EXTRA_URL_TYPE, 1);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 主界面数据
	 */
	public static void start(Context context, List<Menu> menuList) {
		// Passes the menus as a parcelable list, so menuList must be an ArrayList at run time or
		// the cast throws ClassCastException.
		Intent intent = new Intent(context.getApplicationContext(),
				PersonalcenterActivity.class); // 要启动的活动类
		intent.putParcelableArrayListExtra("extar_menu", (ArrayList<? extends Parcelable>) menuList);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A null intent only requests finish; the method still shows the loading dialog and starts
		// GetMenuTask.
		Intent intent = mActivity.getIntent();
		if (intent == null) {
			mActivity.finish();
		}
		LoadingDialog.showLoadingDialog(mActivity);
		new GetMenuTask(mActivity, this).execute();
	}

	/**
	 * Only in mode 0 does rotation pick the landscape (main2) or portrait (main) page URL; other
	 * modes leave h5_Url as it was.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		if (type == 0) {
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				this.h5_Url = "http://h5.example:9090/zenravex-sdk/sdkInterface/p/main2";
			} else {
				this.h5_Url = "http://h5.example:9090/zenravex-sdk/sdkInterface/p/main";
			}
		}

	}

	/**
	 * 切换横竖屏修改用户栏目界面
	 */
	public void updateViewUserview(Configuration newConfig) {
		// Before personalcenterView exists this does nothing; landscape hides the user panel and
		// portrait shows it.
		if (personalcenterView != null) {
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				Logger.d(CLASS_NAME, "Configuration横屏");
				personalcenterView.userview.setVisibility(View.GONE);
			} else {
				personalcenterView.userview.setVisibility(View.VISIBLE);
			}
		}
	}

	protected void onRestart() {

	}

	protected void onSaveInstanceState(Bundle outState) {

	}

	/**
	 * 压入一个view到栈中
	 */
	@Override
	public void pushView2Stack(View newView) {
		// Only the top view is attached as content; earlier views stay in the stack without focus,
		// so popViewFromStack can show them again.
		if (mViewStack.size() > 0) {
			View oldTopView = mViewStack.peek();
			oldTopView.clearFocus();
		}
		mViewStack.push(newView);
		mActivity.setContentView(newView);
		mCurrentView = newView;
		newView.requestFocus();
	}

	@Override
	public void popViewFromStack() {
		Log.v(CLASS_NAME, "------->popViewFromStack");
		// At least one view always remains: with one or zero views a pop finishes the activity
		// instead, so the back key on the first screen leaves it.
		if (mViewStack.size() > 1) {
			View currTopView = mViewStack.pop();
			currTopView.clearFocus();
			// A popped detail view has its children removed and clear() called, and the field
			// holding it is reset.
			if (currTopView instanceof BoutiqueDetailView) {
				((BoutiqueDetailView) currTopView).removeAllViews();
				mBoutiqueDetailView = null;
				((BoutiqueDetailView) currTopView).clear();
			}

			View topView = mViewStack.peek();
			// The revealed view is redrawn, made the content view again, and then takes focus.
			topView.invalidate();
			mActivity.setContentView(topView);
			topView.requestFocus();
			mCurrentView = topView;
		} else {
			mActivity.finish();
		}
	}

	@Override
	public void onResume() {
		Logger.d(CLASS_NAME, "onResume------->");

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onDestroy() {
		Logger.d(CLASS_NAME, "PersonalcenterActivity  onDestroy-->");
		mCurrentView = null;
	}

	/**
	 * Back pops one view; true is returned for every key, so every key is reported as handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			popViewFromStack();
		}

		return true;
	}

	/**
	 * On each press it hides the keyboard if a focused view has a window token; every touch event
	 * is reported as handled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			InputMethodManager imm = (InputMethodManager) mActivity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (mActivity.getCurrentFocus() != null
					&& mActivity.getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(mActivity.getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return true;
	}

	/**
	 * 显示网页
	 */
	public ChargeWebView webViewPage;
	/**
	 * History of URLs opened by showUrlPage, newest last; the in-page back button walks it
	 * backwards.
	 */
	List<String> urlList = new ArrayList<String>();

	/**
	 * Remembers the web view for the back button, builds the full URL with getUrl, records it in
	 * urlList, then sets the title and loads it.
	 */
	public void showUrlPage(ChargeWebView webViewPage, Menu menu) {
		this.webViewPage = webViewPage;
		String url = getUrl(menu.pageUrl);
		urlList.add(url);
		webViewPage.setTitle(menu.title);
		webViewPage.webViewLoadUrl(url);
	}

	public String getUrl(String pageUrl) {
		// Builds {"a": device properties, "b": session}, Encrypt2-encodes it with key "2" and
		// URL-encodes it into "?data=…". Any exception leaves menuUrl empty, so only the a
		// parameter is added: success gives pageUrl + "?data=X&a=" + Constants.A, and failure
		// gives pageUrl + "?a=" + Constants.A.
		org.json.JSONObject json = new org.json.JSONObject();
		String menuUrl = "";
		try {
			json.put("a", GetDataImpl.getInstance(mActivity).mDeviceProperties
					.buildJson());
			json.put("b", ZenraVexAppService.mSession.buildJson());
			String deviceInfo = json.toString();
			String encode = Encrypt2.encode(deviceInfo,
					String.valueOf(2));
			menuUrl = "?data=" + URLEncoder.encode(encode, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		menuUrl = (menuUrl.length() == 0 ? "?" : menuUrl + "&") + "a=" + Constants.A;
		Logger.d("GetMenuTask", "menu url----------》" + pageUrl + menuUrl);
		return pageUrl + menuUrl;
	}

	/**
	 * 消息提示
	 */
	private void showMessage(String string) {
		if (string == null || "".equals(string)) {
			string = "网站正在升级中，敬请关注...";
		}
		Utils.toastInfo(mActivity, string);
	}

	/**
	 * Id 10001 pops a view. The web view's back id drops the newest URL and reloads the previous
	 * one, or pops the view when none is left: with history [A, B], one press reloads A and the
	 * next press pops.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 10001:
			popViewFromStack();
			break;
		case ChargeWebView.ID_BACK:
			urlList.remove(urlList.size()-1);
			if (urlList.size() > 0) {
				webViewPage.webViewLoadUrl(urlList.get(urlList.size()-1));
			}else {
				popViewFromStack();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public Activity getActivity() {
		return mActivity;
	}

	@Override
	public void onNewIntent(Intent intent) {
		
	}

}
