package com.zenravex.sdk.util;

import android.content.Context;

import java.io.File;

/**
 * Screenshots of the games, kept in the app's cache folder under the game's id.
 */
public class FileCache {
	private File cacheDir;

	public FileCache(Context context) {
		cacheDir = new File(context.getCacheDir(), "capture");
		cacheDir.mkdirs();
	}

	public File getFile(String url, int appId) {
		return new File(cacheDir, appId + "_" + (url.hashCode() & 0x7fffffff));
	}
}
