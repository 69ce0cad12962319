/*
 * Checks in the background whether an account has a bound phone, then passes the outcome to the
 * login screen's password-recovery step. The server reply is parsed twice, once as a generic
 * Result and once as a Session, and findPassword receives the Session only when both parses
 * succeed.
 */
package com.zenravex.sdk.asyncTask;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zenravex.sdk.entity.Session;
import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdkall.frame.util.JsonUtil;

public class IsBindPhoneTask extends AsyncTask<Void, Void, String> {
	private String userAccount;
	private LoginActivityImpl loginActivityImpl;
	public IsBindPhoneTask(LoginActivityImpl loginActivityImpl, String userAccount) {
		this.loginActivityImpl = loginActivityImpl;
		this.userAccount = userAccount;
	}

	@Override
	protected String doInBackground(Void... params) {
		return GetDataImpl.getInstance(LoginActivityImpl.mActivity)
				.isBindPhone(userAccount);
	}
	@Override
	protected void onPostExecute(String result) {
		loginActivityImpl.hideDialog();
		com.zenravex.sdkall.frame.eneity.Result resultObject = null;
		Session session = null;
		if (!TextUtils.isEmpty(result)) {
			resultObject = JsonUtil
					.parseJSonObject(
							com.zenravex.sdkall.frame.eneity.Result.class, result);
			session = JsonUtil
					.parseJSonObject(
							Session.class,
							result);
		}
		// An empty reply skips parsing and leaves both null, so findPassword(null) covers no
		// reply, an unparsable reply and a partial parse alike.
		if (resultObject == null || session == null) {
			loginActivityImpl.findPassword(null);
		} else {
			loginActivityImpl.findPassword(session);
			super.onPostExecute(result);
		}
	}
}
