package com.zenravex.sdk.download;

/**
 * Told of a download's progress and state (DownloadJob's STATE_ values); called on the download's
 * own thread.
 */
public interface DownloadJobListener {

	void onDownloading(DownloadJob job);

	void onDownloadStateChanged(DownloadJob job, int state);
}
