/*
 * Runs one HTTP GET per start on a new thread, streaming into a ".part" file beside the target and
 * renaming it to the target only once the whole body is read. State changes and whole-percent
 * progress changes go to the listener from that thread. The volatile state, progress and cancelled
 * fields are what other threads read. cancel sets a flag that the read loop checks between chunks,
 * so the thread stops after its current read and deletes the part file.
 */
package com.zenravex.sdk.download;

import android.content.Context;

import com.zenravex.sdk.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one url to one file on a thread of its own. The file takes its name only when the
 * download is complete. A job made with managed 1 is listed by the DownloadManager.
 */
public class DownloadJob {
	public static final int STATE_WAITING = 0;
	public static final int STATE_CONNECTING = 1;
	public static final int STATE_DOWNLOADING = 2;
	public static final int STATE_COMPLETED = 4;
	public static final int STATE_FAILED = 5;
	public static final int STATE_CANCELLED = 6;

	private static String CLASS_NAME = DownloadJob.class.getSimpleName();

	private Context context;
	private String url;
	private File file;
	private boolean managed;
	private DownloadJobListener listener;
	private Object tag;
	private int id;
	private int type;
	private String name;
	private String attach1;
	private String attach2;
	private String attach3;
	/**
	 * Volatile because they are written on the download thread and read from callers' threads.
	 */
	private volatile int state = STATE_WAITING;
	private volatile int progress;
	private volatile boolean cancelled;

	public DownloadJob(Context context, String url, File file, int managed) {
		this.context = context;
		this.url = url;
		this.file = file;
		this.managed = managed == 1;
	}

	public void start() {
		// Reset so that a restarted job starts fresh; every download begins again from byte zero.
		cancelled = false;
		progress = 0;
		if (managed) {
			// DownloadManager.add ignores a job that is already listed, so restarts do not
			// duplicate it.
			DownloadManager.getInstance(context).add(this);
		}
		setState(STATE_CONNECTING);
		new Thread(new Runnable() {
			@Override
			public void run() {
				download();
			}
		}, "DownloadJob " + url).start();
	}

	public void restart() {
		start();
	}

	/** Stops the download, drops what it fetched and takes it off the DownloadManager. */
	public void cancel() {
		cancelled = true;
		DownloadManager.getInstance(context).remove(this);
		setState(STATE_CANCELLED);
	}

	private void download() {
		// The target file appears only through the rename below, so it never holds a partial body
		// written by this job.
		File part = new File(file.getPath() + ".part");
		HttpURLConnection conn = null;
		try {
			// A path with no parent directory throws here and ends in STATE_FAILED through the
			// catch.
			file.getParentFile().mkdirs();
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			// Any status other than 200 is thrown, so it ends in STATE_FAILED.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new java.io.IOException("status " + conn.getResponseCode());
			}
			// -1 when the server sends no length; progress then stays 0 until completion sets it
			// to 100.
			long total = conn.getContentLength();
			setState(STATE_DOWNLOADING);
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buf = new byte[8192];
				long done = 0;
				int n;
				while (!cancelled && (n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
					done += n;
					// Percent is computed in long arithmetic: 4096 of 16384 bytes gives 409600 /
					// 16384 = 25. The listener is told only when the whole percent changes.
					int now = total > 0 ? (int) (done * 100 / total) : 0;
					if (now != progress) {
						progress = now;
						if (listener != null) {
							listener.onDownloading(this);
						}
					}
				}
			} finally {
				out.close();
				in.close();
			}
			// No state is set here because cancel() has already set STATE_CANCELLED.
			if (cancelled) {
				part.delete();
				return;
			}
			// A failed rename becomes an IOException, so it ends in STATE_FAILED and the part file
			// is deleted.
			if (!part.renameTo(file)) {
				throw new java.io.IOException("cannot write " + file);
			}
			progress = 100;
			setState(STATE_COMPLETED);
		} catch (Exception e) {
			Logger.d(CLASS_NAME, url + " " + e);
			part.delete();
			// An error that follows a cancel leaves STATE_CANCELLED in place instead of
			// overwriting it with FAILED.
			if (!cancelled) {
				setState(STATE_FAILED);
			}
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * The listener runs on whichever thread calls this: the caller's thread for start and cancel,
	 * the download thread otherwise.
	 */
	private void setState(int state) {
		this.state = state;
		if (listener != null) {
			listener.onDownloadStateChanged(this, state);
		}
	}

	public void setDownloadJobListener(DownloadJobListener listener) {
		this.listener = listener;
	}

	public int getState() {
		return state;
	}

	public int getProgress() {
		return progress;
	}

	public Context getContext() {
		return context;
	}

	public String getUrl() {
		return url;
	}

	public File getFile() {
		return file;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAttach1(String attach1) {
		this.attach1 = attach1;
	}

	public String getAttach2() {
		return attach2;
	}

	public void setAttach2(String attach2) {
		this.attach2 = attach2;
	}

	public String getAttach3() {
		return attach3;
	}
}
