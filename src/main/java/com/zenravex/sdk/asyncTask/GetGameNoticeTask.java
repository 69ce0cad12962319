/*
 * Fetches the game notice in the background and, when the reply has resultCode 0, takes the first
 * notice in the parsed array. That notice is added as a menu view through ControllerViewImpl only
 * if no notice layout is showing at the moment and its id is not found in the record that
 * Utils.ifExistNoticeId checks.
 */
package com.zenravex.sdk.asyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.zenravex.sdk.entity.Notice;
import com.zenravex.sdkall.frame.eneity.Result;
import com.zenravex.sdk.impl.ControllerViewImpl;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdkall.frame.util.JsonUtil;
import com.zenravex.sdk.util.Utils;

public class GetGameNoticeTask extends AsyncTask<Void, Void, String> {

	private Context mContext;
	private Notice notice;

	public GetGameNoticeTask(Context context, Notice notice) {
		mContext = context;
		this.notice = notice;
	}

	@Override
	protected String doInBackground(Void... params) {
		return GetDataImpl.getInstance(mContext).getNotice(notice);
	}

	@Override
	protected void onPostExecute(String json) {
		super.onPostExecute(json);
		Result result = JsonUtil.parseJSonObject(Result.class, json);
		if (result != null && result.resultCode == 0) {
			// 返回成功
			Notice[] notices = JsonUtil.parseJSonArray(Notice.class, json);
			// An empty or unparsable array shows nothing.
			if (notices == null || notices.length < 1)
				return;
			notice = notices[0];

			// While a notice is already on screen, a second one is not added.
			if (ControllerViewImpl.getInstance(mContext).noticeLayout.getNoticeShow()) {
				return;
			}

			// The id is compared as a string against the record under this file path and key; only
			// a notice whose id is not found gets added.
			if (!Utils.ifExistNoticeId(mContext, "/mi/data/notice/gameNotice.dat", "game_notice_id", notice.noticeId + "")) {
				// 如果没有显示过，添加公告
				ControllerViewImpl.getInstance(mContext).addMenuView(mContext, notice);
			}
		}
	}

}
