package com.zenravex.sdk.common.executor;

import android.os.AsyncTask;

/**
 * Builds the AsyncTaskExecInterface: each task runs on AsyncTask's thread pool.
 */
public class AsyncTaskExecManager {

	public AsyncTaskExecInterface build() {
		return new AsyncTaskExecInterface() {
			@Override
			public <T> void execute(AsyncTask<T, ?, ?> task, T... params) {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
			}
		};
	}
}
