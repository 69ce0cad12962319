/*
 * Reads two optional assets: the files in the splash folder, returned as sorted asset paths, and
 * single values from a properties file. A missing asset or a read error turns into an empty list
 * or a null value instead of an exception.
 */
package com.zenravex.sdkall.frame.util;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * 游戏放在 assets 里的闪屏：图片在 splash/ 目录（按文件名顺序显示），配置在 xx_config.properties。
 */
public class AssetsUtil {

	public static final String SPLASH_DIR = "splash";
	public static final String CONFIG_FILE = "xx_config.properties";

	/** 闪屏图片在 assets 里的路径；没有时为空表 */
	public static List<String> getSplashFile(Context ctx) {
		List<String> files = new ArrayList<String>();
		try {
			String[] names = ctx.getAssets().list(SPLASH_DIR);
			if (names != null) {
				// Sorting makes the display order follow the file names, for example 01.png before
				// 02.png, whatever order list() returns.
				Arrays.sort(names);
				for (String name : names) {
					files.add(SPLASH_DIR + "/" + name);
				}
			}
		} catch (Exception e) {
			ZenraVexLog.d("no splash: " + e.getMessage());
		}
		return files;
	}

	/** 配置文件里 key 的值；没有配置文件或没有该键时为 null */
	public static String getVauleInConfig(Context ctx, String key) {
		try {
			// The properties file is reopened and parsed on every call, and nothing is kept
			// between calls.
			InputStream in = ctx.getAssets().open(CONFIG_FILE);
			Properties properties = new Properties();
			properties.load(in);
			in.close();
			return properties.getProperty(key);
		} catch (Exception e) {
			return null;
		}
	}
}
