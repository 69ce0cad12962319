/*
 * Fills a list of recommended games from an AppInfo array; each row is a BoutqueLayout with
 * rating, title, type and size, an icon and an action button. Icons come from the memory cache,
 * then from the saved icon file; otherwise the default icon is shown while a DownloadJob fetches
 * the file. The button's label and colour, and what a tap does, follow the same order of checks:
 * installed package, then saved APK, then the state of the DownloadManager job whose id equals the
 * product id. Job completions and state changes post to handler, whose notifyDataSetChanged
 * rebinds the rows so they pick up new files and states.
 */
package com.zenravex.sdk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;

import com.zenravex.sdk.dao.ThreadManager;
import com.zenravex.sdk.download.DownloadJob;
import com.zenravex.sdk.download.DownloadJobListener;
import com.zenravex.sdk.download.DownloadManager;
import com.zenravex.sdk.entity.AppInfo;
import com.zenravex.sdk.entity.UserAction;
import com.zenravex.sdk.ui.BoutqueLayout;
import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdk.util.FileUtils;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdk.util.MemoryCache;
import com.zenravex.sdk.util.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BoutiqueAdapter extends BaseAdapter implements View.OnClickListener {

	private Context mContext;
	private AppInfo[] mAppInfos;
	private MemoryCache mMemoryCache;
	/**
	 * Positions whose icon download has been started. Entries are only ever added, so each
	 * position gets at most one icon download attempt for the life of the adapter, even if that
	 * attempt failed.
	 */
	private Set<Integer> mDownloadingFlag = new HashSet<Integer>();
	private Map<Integer, File> mPosition2File = new HashMap<Integer, File>();
	private int density = 0;
	/**
	 * While set, icons not already in the memory cache are neither decoded nor downloaded, and the
	 * default icon is shown instead.
	 */
	private boolean isBusy;
	 private DownloadManager downmanager; 
	/**
	 * 收到消息时刷新列表
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			notifyDataSetChanged();
		};
	};
	/**
	 * 默认图标
	 */
	protected Drawable mDefaultIcon;

	public BoutiqueAdapter(Context context, AppInfo[] appInfos) {
		mContext = context;
		mAppInfos = appInfos;
		mMemoryCache = MemoryCache.getInstance(context);
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		density = dm.densityDpi;
		mDefaultIcon = BitmapCache.getInstance().getDrawable(context,
				"default_item_icon.png");
		downmanager = DownloadManager.getInstance(context);  
	}

	@Override
	public int getCount() {
		return mAppInfos.length;
	}

	@Override
	public Object getItem(int position) {
		return mAppInfos[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Rows are reused when passed in, so the click listener and all content are set again on
		// each bind: the row may have shown another app.
		BoutqueLayout boutlayout = (BoutqueLayout) view;
		if (boutlayout == null) {
			boutlayout = new BoutqueLayout(mContext);
		}
		boutlayout.mState.setOnClickListener(this);
		updateViewContent(position, boutlayout);
		return boutlayout;
	}

	public void downloadIcon(int id, final int position, String url) {
		// The call ends when there is no URL, the list is busy, or a download was already started
		// for this position. The position is marked before the file lookup, so if FileUtils gives
		// no file the position is still never tried again.
		if (url == null || isBusy || mDownloadingFlag.contains(position)) {
			return;
		}
		mDownloadingFlag.add(position);

		File file = FileUtils.getIconSavedFile(id, url);
		if (file != null) {
			// 开始下载图标
			DownloadJob job = new DownloadJob(mContext, url, file, 0);
			job.setDownloadJobListener(new DownloadJobListener() {

				@Override
				public void onDownloading(DownloadJob job) {
				}

				@Override
				public void onDownloadStateChanged(DownloadJob job, int state) {
					// 当下载完成时，刷新adapter数据，
					if (state == DownloadJob.STATE_COMPLETED) {
						handler.sendEmptyMessage(0);
					}
				}
			});
			job.start();
		}
	}

	// 下载apk地址 apkUrl
	private void downloadGame(AppInfo info) {
		// A null file means there is nowhere to save the APK; the toast attributes this to missing
		// external storage.
		final File file = FileUtils.getSavedApkFile(info, info.apkUrl);
		if (file == null) {
			 Utils.toastInfo(mContext,"您手机没有挂载SDcard，没法保存下载内容！\n如果您手机正在连接着USB，可以试试断开USB连接，然后重新下载！");
		} else {
			 
				DownloadJob job = new DownloadJob(mContext, info.apkUrl, file, 1);
				job.setDownloadJobListener(appDowanListener);
				// The product id is the key by which updateViewContent and onClick later find this
				// job among downmanager.getAllDownloads().
				job.setId(info.productId);
				job.setType(1);
				job.setName(info.productName);
				job.setAttach1(info.iconUrl);
				job.setAttach2(info.packageName);
				job.start();
				// The download report goes to the thread pool, so the click handler does not wait
				// on it.
				ThreadManager.getInstance().execute(new Runnable() {
					@Override
					public void run() {
						UserAction userAction = new UserAction();
						userAction.isBoutiqueDownload = 1;
						Utils.sendUserAction(mContext, userAction);
					}
				});
		
		}
	}

	/**
	 * 更新界面的数据
	 * 
	 * @param position
	 * @param view
	 */
	protected void updateViewContent(int position, View view) {
		final AppInfo appinfo = mAppInfos[position];
		if (appinfo != null) {
			BoutqueLayout boutque = ((BoutqueLayout) view);
			boutque.setRatingnum((int) appinfo.rating);
			boutque.setTitle(appinfo.productName);
			// 游戏类型
			boutque.setMessage(appinfo.gameType, appinfo.size + "");
			Drawable icondrawable = getIcon(appinfo.productId, position,
					appinfo.iconUrl);
			if (icondrawable == null) {
				icondrawable = getDefaultIcon();
				// 当滑动时，不下载
				downloadIcon(appinfo.productId, position, appinfo.iconUrl);
			}
			boutque.setIcon(icondrawable);
			boutque.mState.setTag(appinfo);
			// The orange "free download" look is the default. The checks below overwrite it in
			// order: installed package (green, start game), then saved APK (blue, install), then
			// the existing job's state. With no file and no job, the default stays.
			boutque.mState.setBackgroundDrawable(BitmapCache
					.getGradientCornerListDrawable(mContext, 0xFFFF7E00,
							0xFFE27000, 7));
			boutque.mState.setText("免费下载");
			// 如果安装一下游戏
			if (Utils.isPackageInstalled(mContext, appinfo.packageName)) {
				boutque.mState
						.setBackgroundDrawable(Utils.getColorList(mContext,
								0xFF7DA600, 0xFF94C500));
				boutque.mState.setText("开始游戏");
			} else {
				// 如果已经下载完成，则显示安装
				if (FileUtils.isApkFileexists(FileUtils.getSavedApkFile(
						appinfo, appinfo.apkUrl))) {
					boutque.mState.setBackgroundDrawable(Utils.getColorList(
							mContext, 0xFF0B9EE0, 0xFF4EBDEF));
					boutque.mState.setText("点击安装");
				} else {
					// 如果没有下载完成，则按已有下载任务的状态显示
					// 如果adapter中已经加入了下载的请求则判断是否失败等等。
					List<DownloadJob> jobs = downmanager.getAllDownloads();
					DownloadJob jobdown = null;
					for (DownloadJob job : jobs) {
						if(job.getId() == appinfo.productId){
							jobdown = job;
							break;
						}
					}
					if (jobdown != null) {
						// Rebinding appDowanListener makes state changes of a job started earlier
						// refresh this list too.
						jobdown.setDownloadJobListener(appDowanListener);
						switch (jobdown.getState()) {
						case DownloadJob.STATE_WAITING:
						case DownloadJob.STATE_CONNECTING:
						case DownloadJob.STATE_DOWNLOADING:
							boutque.mState.setBackgroundDrawable(BitmapCache.SampleViewUtil.getCorner(0xFFADADAD, 7, 0));
							boutque.mState.setText("正在下载");
							break;
						case 3:
						case DownloadJob.STATE_FAILED:
						case DownloadJob.STATE_CANCELLED:
							boutque.mState
									.setBackgroundDrawable(BitmapCache
											.getGradientCornerListDrawable(
													mContext, 0xFFFF7E00,
													0xFFE27000, 7));
							boutque.mState.setText("免费下载");
							break;
						// A completed job is not enough on its own: if the APK has since been
						// deleted, the row goes back to free download.
						case DownloadJob.STATE_COMPLETED:
							// 判断文件是否被删除了
							if (FileUtils.isApkFileexists(FileUtils
									.getSavedApkFile(appinfo, appinfo.apkUrl))) {
								// 已经存在,显示安装
								boutque.mState.setBackgroundDrawable(Utils
										.getColorList(mContext, 0xFFE04E3E,
												0xFFE75B4C));
								boutque.mState.setText("点击安装");
							} else {
								boutque.mState
										.setBackgroundDrawable(BitmapCache
												.getGradientCornerListDrawable(
														mContext, 0xFFFF7E00,
														0xFFE27000, 7));
								boutque.mState.setText("免费下载");
							}
							break;
						}
					}
				}

			}
		}
	}

	public Drawable getDefaultIcon() {
		return mDefaultIcon;
	}

	public Drawable getIcon(int id, int position, String url) {
		// A null file means no icon can be stored for this id and URL. The caller then shows the
		// default icon and calls downloadIcon.
		File imgFile = FileUtils.getIconSavedFile(id, url);
		if (imgFile == null) {
			return null;
		} else {
			mPosition2File.put(position, imgFile);
		}
		return getDrawable(imgFile);
	}

	private Drawable getDrawable(File Imgfile) {
		if (Imgfile == null) {
			return null;
		}
		BitmapDrawable drawable = null;
		Bitmap bitmap = mMemoryCache.getBitmapFromCache(Imgfile.getPath());
		// On a cache miss while busy, the default icon is returned. It is non-null, so
		// updateViewContent does not start a download either.
		if (bitmap == null && isBusy) {
			return mDefaultIcon;
		}
		if (bitmap == null && Imgfile.exists() && Imgfile.isFile()) {
			bitmap = decodeBitmapFromSDCard(Imgfile);
		}

		if (bitmap != null) {
			drawable = new BitmapDrawable(bitmap);
			// The target density is densityDpi squared over 240. At 480 dpi, f is 2.0 and the
			// target 960; at 240 dpi it stays 240; at 160 dpi, f is about 0.667 and the target is
			// 106.
			float f = density;
			f = 1.0F * f / 240;
			drawable.setTargetDensity((int) (f * density));
			return drawable;
		}
		// Null means the file is missing or could not be decoded, which leads the caller to
		// download the icon.
		return null;
	}

	private Bitmap decodeBitmapFromSDCard(File imgFile) {

		if ((imgFile == null) || (!imgFile.exists()) || (imgFile.isDirectory())) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getPath());
		// The decoded bitmap is cached under the file path, the same key getDrawable looks up
		// first.
		mMemoryCache.addBitmaoToCache(imgFile.getPath(), bitmap);
		return bitmap;
	}

	@Override
	public void onClick(View v) {
		final AppInfo info = (AppInfo) v.getTag();
		// A row whose entry is null never had its tag set.
		if (info == null) {
			return;
		}
		Logger.d("info url--->", info.apkUrl);
		// 如果安装一下游戏
		if (info != null
				&& Utils.isPackageInstalled(mContext, info.packageName)) {
			// 直接打开相关游戏
			Utils.openApplication(mContext, info.packageName);
			
		} else {
			// 如果已经下载完成，则安装
			if (FileUtils.isApkFileexists(FileUtils.getSavedApkFile(info,
					info.apkUrl))) {
				// 已经存在,直接跳转安装对话框
				Utils.installPackage(mContext,
						FileUtils.getSavedApkFile(info, info.apkUrl));
			} else {
				// 如果没有下载完成，则查找已有的下载任务
				// 如果adapter中已经加入了下载的请求则判断是否失败等等。
				List<DownloadJob> jobs = downmanager.getAllDownloads();
				DownloadJob loadjob = null;
				for (DownloadJob job : jobs) {
					if(job.getId() == info.productId){
						loadjob = job;
						break;
					}
				}
				if (loadjob != null) {
					loadjob.setDownloadJobListener(appDowanListener);
					// State 3 and failed jobs restart. A cancelled job, or a completed one whose
					// APK is gone, gets a new download. Jobs still waiting, connecting or
					// downloading are left alone, so repeated taps do not start duplicates.
					switch (loadjob.getState()) {
					case 3:
					case DownloadJob.STATE_FAILED:
						loadjob.restart();
						break;
					case DownloadJob.STATE_COMPLETED:
						// 判断文件是否被删除了
						if (FileUtils.isApkFileexists(FileUtils.getSavedApkFile(
								info, info.apkUrl))) {
							// 已经存在,直接跳转安装对话框
							Utils.installPackage(mContext, FileUtils.getSavedApkFile(
									info, info.apkUrl));
						} else {
							downloadGame(info);
						}
						break;
					case DownloadJob.STATE_CANCELLED:
						downloadGame(info);
						break;
					}
				} else {
					downloadGame(info);
				}

			}

		}
	}
	/**
	 * Shared by every game download. Any state change, not only completion, refreshes the list so
	 * the button labels track the job.
	 */
	private DownloadJobListener appDowanListener = new DownloadJobListener() {

		@Override
		public void onDownloadStateChanged(DownloadJob job, int state) {
			// 设置界面的安装状态,每当状态改变的时候，应该调用这个更新方法。
			handler.sendEmptyMessage(0);
		}

		@Override
		public void onDownloading(DownloadJob job) {
		}
	};
}
