package com.zenravex.sdk.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that the SDK was handed, so that the whole program can be closed at once.
 */
public class MyApplication {
	private static MyApplication instance;

	private List<Activity> activities = new ArrayList<Activity>();

	private MyApplication() {
	}

	public static synchronized MyApplication getInstance() {
		if (instance == null) {
			instance = new MyApplication();
		}
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		if (activity != null && !activities.contains(activity)) {
			activities.add(activity);
		}
	}

	/**
	 * 关闭整个程序: finishes every activity added.
	 */
	public synchronized void exit() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
