package com.zenravex.sdk.dao;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs short background jobs (reports, downloads' side work) on a small shared pool.
 */
public class ThreadManager {
	private static ThreadManager instance;

	private ExecutorService executor = Executors.newFixedThreadPool(3);

	private ThreadManager() {
	}

	public static synchronized ThreadManager getInstance() {
		if (instance == null) {
			instance = new ThreadManager();
		}
		return instance;
	}

	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}
}
