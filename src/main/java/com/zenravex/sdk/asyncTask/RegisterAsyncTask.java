/*
 * Registers a new account with the given credentials off the UI thread. On result code 0 it treats
 * the new account as logged in: it sets the logged-in flag in shared preferences and
 * ZenraVexAppService.isLogin, then calls onPostLogin(true). A null result shows a network-error
 * toast, and a nonzero code shows the server description or a fixed fallback. Neither failure
 * calls onPostLogin; only hideDialog runs.
 */
package com.zenravex.sdk.asyncTask;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdkall.frame.util.SharedPreferencesUtils;

public class RegisterAsyncTask extends
		AsyncTask<Void, Void, com.zenravex.sdkall.frame.eneity.Result> {

	public LoginActivityImpl mLoginImlp;
	public String userAccount, password;

	public RegisterAsyncTask(LoginActivityImpl loginActivityImpl,
			String userAccount, String password) {
		mLoginImlp = loginActivityImpl;
		this.userAccount = userAccount;
		this.password = password;
	}

	protected com.zenravex.sdkall.frame.eneity.Result doInBackground(Void... params) {
		return GetDataImpl.getInstance(LoginActivityImpl.mActivity).register(this.userAccount, this.password);
	}

	@Override
	protected void onPostExecute(com.zenravex.sdkall.frame.eneity.Result result) {
		mLoginImlp.hideDialog();
		if (result == null) {
			Toast.makeText(LoginActivityImpl.mActivity, "网络连接失败，请检查网络设置",
					Toast.LENGTH_SHORT).show();
		} else if (result.resultCode != 0) {
			Toast.makeText(
					LoginActivityImpl.mActivity,
					TextUtils.isEmpty(result.resultDescr) ? "登录失败，帐号或密码不正确"
							: result.resultDescr, Toast.LENGTH_SHORT).show();
		} else {
			SharedPreferencesUtils.setBoolean(LoginActivityImpl.mActivity,
					"dq", "cmge_isLogin",
					true);
			ZenraVexAppService.isLogin = true;
			mLoginImlp.onPostLogin(true);
		}
	}

}
