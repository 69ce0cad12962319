package com.zenravex.sdk.util;

import android.os.Environment;

import com.zenravex.sdk.entity.AppInfo;

import java.io.File;

/**
 * Where downloads are kept on the external storage: game packages, game icons and menu pictures.
 */
public class FileUtils {
	private static final String ROOT = "mi";

	/**
	 * The external storage's folder for downloads of one kind, or null when no storage is mounted.
	 */
	private static File getDir(String name) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		return getFolder(name);
	}

	private static File getFolder(String name) {
		File dir = new File(new File(Environment.getExternalStorageDirectory(), ROOT), name);
		dir.mkdirs();
		return dir;
	}

	/** A file name from the url: its hash and its extension. */
	private static String fileName(String url) {
		if (url == null) {
			return "0";
		}
		String name = String.valueOf(url.hashCode() & 0x7fffffff);
		int dot = url.lastIndexOf('.');
		if (dot > url.lastIndexOf('/') && url.length() - dot <= 5) {
			name += url.substring(dot);
		}
		return name;
	}

	/** The game's package as saved by its download, or null without storage. */
	public static File getSavedApkFile(AppInfo info, String apkUrl) {
		File dir = getDir("download");
		return dir == null ? null : new File(dir, info.productId + "_" + fileName(apkUrl));
	}

	/** A download only takes the package's name once it is complete. */
	public static boolean isApkFileexists(File file) {
		return file != null && file.isFile() && file.length() > 0;
	}

	public static File getIconSavedFile(int id, String url) {
		File dir = getDir("icon");
		return dir == null ? null : new File(dir, id + "_" + fileName(url));
	}

	/** The menu picture of the url (never null: without storage it just does not exist). */
	public static File getCollectionPictureFile(String url) {
		return new File(getFolder("menu"), fileName(url));
	}
}
