/*
 * Sends the account, the new password and the verification data to the server off the UI thread
 * through GetDataImpl.findPasswordReset, then treats the outcome as a login attempt. A null result
 * or a nonzero resultCode shows a toast and calls onPostLogin(false). Success records the
 * logged-in state and calls onPostLogin(true). The loading dialog is hidden first in every case.
 */
package com.zenravex.sdk.asyncTask;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.entity.BindCheckPojo;
import com.zenravex.sdkall.frame.eneity.Result;
import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdkall.frame.util.SharedPreferencesUtils;

/**
 * 查找密码 --- 重置密码
 * 
 */
public class FindPasswordResetTask extends AsyncTask<Void, Void, Result> {

	private LoginActivityImpl loginImlp;
	private String userAccount;
	private String password;
	private BindCheckPojo bindCheckPojo;

	public FindPasswordResetTask(LoginActivityImpl loginImlp, String account, String password, BindCheckPojo bindCheckPojo) {
		this.loginImlp = loginImlp;
		this.userAccount = account;
		this.password = password;
		this.bindCheckPojo = bindCheckPojo;
	}

	@Override
	protected Result doInBackground(Void... params) {
		return GetDataImpl.getInstance(LoginActivityImpl.mActivity).findPasswordReset(userAccount, password, bindCheckPojo);
	}

	@Override
	protected void onPostExecute(Result result) {
		loginImlp.hideDialog();
		// A null result means no parsed reply came back, and a fixed message is shown.
		if (result == null) {
			Toast.makeText(LoginActivityImpl.mActivity, "登录失败，帐号或密码不正确", Toast.LENGTH_SHORT).show();
			loginImlp.onPostLogin(false);
		} else if (result.resultCode != 0) {
			// The server's resultDescr is used when it is non-empty; otherwise the same fixed
			// message as for a null result is shown.
			Toast.makeText(LoginActivityImpl.mActivity, TextUtils.isEmpty(result.resultDescr) ? "登录失败，帐号或密码不正确" : result.resultDescr, Toast.LENGTH_SHORT).show();
			loginImlp.onPostLogin(false);
		} else {
			// A successful reset counts as a login. The flag is saved to preferences and mirrored
			// in ZenraVexAppService.isLogin before onPostLogin(true).
			SharedPreferencesUtils.setBoolean(LoginActivityImpl.mActivity, "dq", "cmge_isLogin", true);
			ZenraVexAppService.isLogin = true;
			// 在这里登录
			loginImlp.onPostLogin(true);
			loginImlp.hideDialog();
			super.onPostExecute(result);
		}
	}
}
