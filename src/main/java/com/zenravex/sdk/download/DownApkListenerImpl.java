/*
 * Turns download job callbacks into status bar notifications, one per job id. When a job
 * completes, it also sends a user-action report and starts package install. A lazily created
 * shared instance keeps the first context it was given, its NotificationManager, and a map from
 * job id to Notification, so each job's updates reuse and repost one object. Both callbacks route
 * through showNotification, which picks the flags and tap intent from the icon passed in.
 */
package com.zenravex.sdk.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zenravex.sdk.entity.AppInfo;
import com.zenravex.sdk.entity.UserAction;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdk.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class DownApkListenerImpl implements DownloadJobListener {
	private Context mContext;
	/**
	 * Created on the first getInstance call. Contexts passed on later calls are ignored.
	 */
	private static DownApkListenerImpl instance;
	private Map<Integer, Notification> notificationMap = new HashMap<Integer, Notification>();
	private NotificationManager manager;

	private DownApkListenerImpl(Context context) {
		this.mContext = context;
		manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Synchronized so that concurrent first calls cannot create two instances.
	 */
	public synchronized static DownApkListenerImpl getInstance(Context context) {
		if (instance == null) {
			instance = new DownApkListenerImpl(context);
		}
		return instance;
	}

	@Override
	public void onDownloading(DownloadJob job) {
		int progress = job.getProgress();
		Logger.d("DownApkListenerImpl", "" + progress + ">>>>>>>>>>>>>");
		// Throttles updates to progress values divisible by 5. For example, 10 posts "10%" but 7
		// posts nothing.
		if (progress % 5 == 0) {
			showNotification(job, job.getName(), job.getName() + "正在下载", progress + "%", android.R.drawable.stat_sys_download);
		}
	}

	@Override
	public void onDownloadStateChanged(DownloadJob job, int state) {
		switch (state) {
		case DownloadJob.STATE_DOWNLOADING:
			showNotification(job, job.getName(), "正在下载", "0%", android.R.drawable.stat_sys_download);
			break;
		// State 3 shows a paused message with the warning icon, which makes it auto-cancel.
		case 3:
			showNotification(job, job.getName(), job.getName() + "下载暂停", "请继续下载", android.R.drawable.stat_sys_warning);
			break;
		case DownloadJob.STATE_COMPLETED:
			// Removes the job's current entry before the completion notification is posted under
			// the same id.
			manager.cancel(job.getId());
			showNotification(job, job.getName(), job.getName() + "下载完成", "点击安装,图标自动消失", android.R.drawable.stat_sys_upload_done);
			
			String type = job.getAttach3();
			// The report is sent only when attach3 is non-empty. Install below happens either way.
			if (!TextUtils.isEmpty(type)) {
				final AppInfo appInfo = new AppInfo();
				appInfo.productId = job.getId();
				appInfo.packageName = job.getAttach2();
				final UserAction userAction = new UserAction();
				userAction.isBoutiqueDownloadsuccess = 1;
				// The report runs on a new thread, so the download callback does not wait for it.
				new Thread(){
					@Override
					public void run() {
						GetDataImpl.getInstance(mContext).userAction(userAction);
					}
				}.start();
			}
			
			Utils.installPackage(job.getContext(), job.getFile());
			break;
		case DownloadJob.STATE_FAILED:
			manager.cancel(job.getId());
			showNotification(job, job.getName(), job.getName() + "下载失败", "请检查您的网络配置！", android.R.drawable.stat_sys_warning);
			break;
		}
	}

	private void showNotification(DownloadJob job, String tickerText, String contentTitle, String contentText, int icon) {
		Notification notification = null;
		if (notificationMap.containsKey(job.getId())) {
			notification = notificationMap.get(job.getId());
			Logger.d("DownApkListenerImpl", "存在了---->");
		}
		if (notification == null) {
			notification = new Notification();
			// when is set only when the notification is created, so later updates keep the first
			// timestamp.
			notification.when = System.currentTimeMillis();
			Logger.d("DownApkListenerImpl", "创建一个新的");
			notificationMap.put(job.getId(), notification);
		}
		notification.tickerText = tickerText;
		notification.icon = icon;
		// Warning and done notifications auto-cancel when tapped. The others are FLAG_NO_CLEAR, so
		// clearing all notifications leaves them while a download runs.
		if (icon == android.R.drawable.stat_sys_warning || icon == android.R.drawable.stat_sys_upload_done) {
			notification.flags = Notification.FLAG_AUTO_CANCEL;
		} else {
			notification.flags = Notification.FLAG_NO_CLEAR;
		}
		Intent intent = null;
		PendingIntent contentIntent = null;
		if (icon == android.R.drawable.stat_sys_upload_done) {
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(job.getFile()), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The job id is used as the request code, so each job gets its own PendingIntent.
			// FLAG_UPDATE_CURRENT refreshes it with this APK's file URI.
			contentIntent = PendingIntent.getActivity(mContext, job.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(mContext, contentTitle, contentText, contentIntent);
		} else {
			intent = new Intent();
			// Non-done states use an empty intent, so the notification opens nothing specific.
			contentIntent = PendingIntent.getActivity(mContext, job.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(mContext, contentTitle, contentText, contentIntent);
		}
		// Posting under the job id replaces any earlier notification for that job, rather than
		// adding another.
		manager.notify(job.getId(), notification);
	}
}
