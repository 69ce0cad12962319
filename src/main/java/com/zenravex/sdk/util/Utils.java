package com.zenravex.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * The own SDK's helpers (the frame's Utils only reads meta-data).
 */
public class Utils {
	private static String CLASS_NAME = Utils.class.getSimpleName();

	/** MD5 of the text as 32 lower-case hex digits, as passwords travel to the server. */
	public static String md5Encode(String text) {
		if (text == null) {
			return null;
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			Logger.d(CLASS_NAME, e);
			return null;
		}
	}

	/** The file on the SD card that keeps the last account, so that it outlives the app's data. */
	private static File accountFile() {
		return new File(Environment.getExternalStorageDirectory(), Constants.File_Constants.ACCOUNT_PASSWORD_FILE);
	}

	public static void writeAccount2SDcard(String userAccount, String password) {
		if (userAccount == null || password == null
				|| !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return;
		}
		try {
			File file = accountFile();
			file.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file);
			out.write((userAccount + "\n" + password).getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			Logger.d(CLASS_NAME, e);
		}
	}

	/** The account and password saved by writeAccount2SDcard, or null. */
	public static Pair<String, String> getAccountFromSDcard() {
		File file = accountFile();
		if (!file.isFile()) {
			return null;
		}
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			String userAccount = in.readLine();
			String password = in.readLine();
			in.close();
			return userAccount == null || password == null ? null : new Pair<String, String>(userAccount, password);
		} catch (Exception e) {
			Logger.d(CLASS_NAME, e);
			return null;
		}
	}

	/** Opens the system installer for a downloaded game package. */
	public static void installPackage(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			Logger.d(CLASS_NAME, e);
		}
	}
}
