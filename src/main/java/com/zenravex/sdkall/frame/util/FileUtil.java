/*
 * Builds a log folder for each app on external storage and reads key=value text files. The static
 * initializer runs once, when the class loads, and creates root/package name/Debug. It stops early
 * if storage is not mounted, the package name cannot be read, or a mkdir fails, and then mLogDir
 * stays null. getLogFile returns the path of debug.txt in that folder and creates the file if
 * needed. readFile parses a file into a map.
 */
package com.zenravex.sdkall.frame.util;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class FileUtil {
    public static String DEBUGLOG = "debugLog";
	public final static String LOG_FILE = "Debug";
	public final static String LOG_FILE_NAME = "debug.txt";
	private static File mRootDir;
	private static File mLogDir;

	static {
		initDirector();
	}

	private static void initDirector() {
		if (!isSDKIn()) {
			ZenraVexLog.d("SD card is not in This phone");
			return;
		}
		try {
			// ContextUtil must hold a context before this class is first touched; any exception
			// here leaves both folders null.
			mRootDir = new File(Environment.getExternalStorageDirectory(),
					ContextUtil.getInstance().getmCtx().getPackageName());
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// A plain file with the same name also leads to mkdir, which then fails and ends setup.
		if (!mRootDir.exists() || mRootDir.isFile()) {
			if (!mRootDir.mkdir()) {
				ZenraVexLog.d("创建sdkall目录失败");
				return;
			}
		}
		mLogDir = new File(mRootDir, LOG_FILE);
		if (!mLogDir.exists() || mLogDir.isFile()) {
			if (!mLogDir.mkdir()) {
				ZenraVexLog.d("创建Log目录失败");
				return;
			}
		}

	}

	public static boolean isSDKIn() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	public static String getLogFile() throws IOException {
		File log_file = new File(mLogDir, LOG_FILE_NAME);
		
		
		String file_Path = null;
		if (log_file.isFile() && log_file.exists()) {
			file_Path = log_file.getAbsolutePath();
		} else {
			if (!log_file.createNewFile()) {
				ZenraVexLog.d("创建Log.txt失败");
			} else {
				file_Path = log_file.getAbsolutePath();
			}
		}

		// Returns null when debug.txt does not exist and cannot be created.
		return file_Path;
	}

	public static HashMap<String, String> readFile(String filepath) {
		HashMap<String, String>  debugmap = new HashMap<String, String>();
		FileInputStream  is = null;
	        BufferedReader reader = null;
	        try {
	        	//打开文件输入流
	        	is = new FileInputStream(filepath);
	        	reader = new BufferedReader(new InputStreamReader(is));
	        	String line = null;
	        	//读取一行
	        	while((line = reader.readLine()) != null) {
	        		Log.d("joy", line);
	        		// Splits on every '=', so "a=b=c" stores a mapped to b, and a line with no '='
	        		// is skipped.
	        		String[] strings = line.split("=");
	        		if (strings.length > 1)
	        			debugmap.put(strings[0], strings[1]);
	        	}
	        	
	        } catch (Exception e) {
	        	// Any read error drops what was parsed so far and returns null, not an empty map.
	        	debugmap= null;
	        } finally {
	        	try {
	        		if (is != null)
	        			is.close();
	        	} catch (IOException e) {
	        		e.printStackTrace();
	        	}
	        }
		return debugmap;
	}
}
