package com.zenravex.sdk.download;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The game downloads that are under way or done, so that a screen opened later shows their state.
 */
public class DownloadManager {
	private static DownloadManager instance;

	private final List<DownloadJob> jobs = new ArrayList<DownloadJob>();

	private DownloadManager() {
	}

	public static synchronized DownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	public synchronized List<DownloadJob> getAllDownloads() {
		return new ArrayList<DownloadJob>(jobs);
	}

	synchronized void add(DownloadJob job) {
		if (!jobs.contains(job)) {
			jobs.add(job);
		}
	}

	synchronized void remove(DownloadJob job) {
		jobs.remove(job);
	}
}
