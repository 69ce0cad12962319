/*
 * Submits a new password together with the bind-check data to the server in the background, then
 * toasts the outcome. A non-cancelable progress dialog appears as soon as the task is constructed,
 * not when it is executed. onPostExecute cancels the dialog if it is still showing.
 */
package com.zenravex.sdk.asyncTask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zenravex.sdk.entity.BindCheckPojo;
import com.zenravex.sdk.ui.DialogHelper;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.Utils;

public class ModificTask extends
		AsyncTask<Void, Void, com.zenravex.sdkall.frame.eneity.Result> {
	private Context mContext;
	private String password;
	private Dialog myDialog;
	private BindCheckPojo bindCheckPojo;

	public ModificTask(String password, Context context,
			BindCheckPojo bindCheckPojo) {
		this.mContext = context;
		this.password = password;
		this.bindCheckPojo = bindCheckPojo;
		myDialog = DialogHelper.showProgress(context, "正在提交...", false);
	}

	protected com.zenravex.sdkall.frame.eneity.Result doInBackground(Void... params) {
		com.zenravex.sdkall.frame.eneity.Result result = GetDataImpl.getInstance(mContext).modifyPassword(password,
				bindCheckPojo);
		myDialog.dismiss();
		return result;
	}

	@Override
	protected void onPostExecute(com.zenravex.sdkall.frame.eneity.Result result) {
		if (myDialog != null && myDialog.isShowing()) {
			myDialog.cancel();
		}
		if (result != null) {
			// Code 0 means success; any other code shows the server's description, and a null
			// result shows a fixed failure text.
			if (result.resultCode == 0) {
				Utils.toastInfo(mContext, "修改成功");
			} else {
				Utils.toastInfo(mContext, result.resultDescr);
			}
		} else {
			Utils.toastInfo(mContext, "修改密码失败");
		}
		super.onPostExecute(result);
	}
}
