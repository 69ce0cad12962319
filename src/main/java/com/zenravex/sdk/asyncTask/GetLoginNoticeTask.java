/*
 * Fetches the login notice and decides whether auto-login runs now or a notice is shown first.
 * autoLogin is called when the JSON is null, when resultCode is nonzero, when the notice array is
 * empty, or when the first notice's id is already recorded as seen. For an unseen notice, the task
 * shows it, hides the dialog and does not call autoLogin on that path.
 */
package com.zenravex.sdk.asyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.entity.Notice;
import com.zenravex.sdkall.frame.eneity.Result;
import com.zenravex.sdk.impl.ControllerViewImpl;
import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdkall.frame.util.JsonUtil;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdk.util.Utils;

public class GetLoginNoticeTask extends AsyncTask<Void, Void, String> {

	private Context mContext;
	private LoginActivityImpl loginImpl;
	private Notice notice;
	private ControllerViewImpl controllerViewImpl;

	public GetLoginNoticeTask(LoginActivityImpl loginImpl, Notice notice) {
		this.loginImpl = loginImpl;
		this.notice = notice;
	}

	@Override
	protected String doInBackground(Void... params) {
		return GetDataImpl.getInstance(mContext).getNotice(notice);
	}

	@Override
	protected void onPostExecute(String json) {
		super.onPostExecute(json);

		if (json == null) {
			loginImpl.autoLogin();

		} else {
			Result result = JsonUtil.parseJSonObject(Result.class, json);
			Notice[] notices = null;

			// A failed result leaves notices null, which falls through to autoLogin just like an
			// empty array.
			if (result != null && result.resultCode == 0) {
				// 返回成功
				notices = JsonUtil.parseJSonArray(Notice.class, json);
			}

			if (notices == null || notices.length < 1) {
				loginImpl.autoLogin();
			} else {
				// The first notice is stored in ZenraVexAppService before the seen check, so it is
				// kept there even when it is not shown again.
				ZenraVexAppService.notice = notices[0];

				// Seen login notices are tracked under their own file and key, separate from the
				// game-notice record.
				if (!Utils.ifExistNoticeId(LoginActivityImpl.mActivity, "/mi/data/notice/loginNotice.dat", "login_notice_id", notices[0].noticeId + "")) {
					// 如果没有显示过，展示公告

					loginImpl.showNotice(notices[0]);
					loginImpl.hideDialog();

				} else {

					loginImpl.autoLogin();
				}
				Logger.d("GetNoticeTask", "notice----->" + notice.toString());
			}

		}

	}

}
