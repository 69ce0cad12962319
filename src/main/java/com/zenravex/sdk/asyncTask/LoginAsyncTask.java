/*
 * Logs in with the account and password taken from the login layout, calling the server off the UI
 * thread. Once the progress dialog is hidden, it reports success or failure through
 * LoginActivityImpl.onPostLogin. A successful login, result code 0, sets both the logged-in and
 * auto-login flags in shared preferences and the static ZenraVexAppService.isLogin flag.
 */
package com.zenravex.sdk.asyncTask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.ui.LoginLayout;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdkall.frame.util.SharedPreferencesUtils;

public class LoginAsyncTask extends
		AsyncTask<Void, Void, com.zenravex.sdkall.frame.eneity.Result> {
	private Activity mActivity;
	private String userAccount, password;

	private LoginActivityImpl mLoginImlp;

	public LoginAsyncTask() {
	}

	public LoginAsyncTask(LoginActivityImpl loginImpl, LoginLayout loginLayout) {
		mActivity = LoginActivityImpl.mActivity;
		this.mLoginImlp = loginImpl;
		// The credentials are copied when the task is built, so later edits in the layout do not
		// change a task that already exists.
		this.userAccount = loginLayout.getUserAccount();
		this.password = loginLayout.getPassword();
	}

	@SuppressLint("NewApi")
	protected com.zenravex.sdkall.frame.eneity.Result doInBackground(Void... params) {
		com.zenravex.sdkall.frame.eneity.Result result;
		if (userAccount == null || password == null
				|| TextUtils.isEmpty(userAccount) || TextUtils.isEmpty(password)) {
			// Blank or null input skips the request, and the local code -100 makes onPostExecute
			// report failure without a toast.
			result = new com.zenravex.sdkall.frame.eneity.Result();
			result.resultCode = -100;
		} else {
			result = GetDataImpl.getInstance(mActivity).login(userAccount,
					password, 1);
		}
		return result;
	}

	@Override
	protected void onPostExecute(com.zenravex.sdkall.frame.eneity.Result result) {
		mLoginImlp.hideDialog();
		if (result == null) {
			Toast.makeText(mActivity, "登录失败，帐号或密码不正确", Toast.LENGTH_SHORT)
					.show();
			mLoginImlp.onPostLogin(false);
		} else if (result.resultCode == -100) {
			mLoginImlp.onPostLogin(false);
		} else if (result.resultCode != 0) {
			// A nonzero server code shows the server's description, or the fixed failure text when
			// that description is empty.
			Toast.makeText(
					mActivity,
					TextUtils.isEmpty(result.resultDescr) ? "登录失败，帐号或密码不正确"
							: result.resultDescr, Toast.LENGTH_SHORT).show();
			mLoginImlp.onPostLogin(false);
		} else {
			SharedPreferencesUtils.setBoolean(mActivity,
					"dq", "cmge_isLogin",
					true);
			SharedPreferencesUtils.setBoolean(mActivity,
					"dq",
					"auto_login", true);
			ZenraVexAppService.isLogin = true;
			mLoginImlp.onPostLogin(true);
		}
	}
}
