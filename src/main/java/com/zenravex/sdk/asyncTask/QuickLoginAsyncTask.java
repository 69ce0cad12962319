/*
 * Performs a quick login that sends no user input, making the request off the UI thread and
 * handling the reply once the progress dialog is hidden. Only result code 0 changes state: it sets
 * the logged-in flag and ZenraVexAppService.isLogin, then calls onPostLogin(true). Failures only
 * show a toast, so onPostLogin is never called with false here.
 */
package com.zenravex.sdk.asyncTask;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdkall.frame.util.SharedPreferencesUtils;

public class QuickLoginAsyncTask extends
		AsyncTask<Void, Void, com.zenravex.sdkall.frame.eneity.Result> {

	public LoginActivityImpl mLoginImlp;

	public QuickLoginAsyncTask(LoginActivityImpl loginActivityImpl) {
		mLoginImlp = loginActivityImpl;
	}

	protected com.zenravex.sdkall.frame.eneity.Result doInBackground(Void... params) {
		return GetDataImpl.getInstance(LoginActivityImpl.mActivity).quickLogin();
	}

	@Override
	protected void onPostExecute(com.zenravex.sdkall.frame.eneity.Result result) {
		mLoginImlp.hideDialog();
		if (result == null) {
			Toast.makeText(LoginActivityImpl.mActivity, "网络连接失败，请检查网络设置",
					Toast.LENGTH_SHORT).show();
			mLoginImlp.hideDialog();
		} else if (result.resultCode != 0) {
			Toast.makeText(
					LoginActivityImpl.mActivity,
					TextUtils.isEmpty(result.resultDescr) ? "登录失败，帐号或密码不正确"
							: result.resultDescr, Toast.LENGTH_SHORT).show();
		} else {
			// Only the logged-in flag is written; unlike the password login, the auto-login flag
			// is left as it was.
			SharedPreferencesUtils.setBoolean(LoginActivityImpl.mActivity,
					"dq", "cmge_isLogin",
					true);
			ZenraVexAppService.isLogin = true;
			mLoginImlp.onPostLogin(true);
		}
	}

}
