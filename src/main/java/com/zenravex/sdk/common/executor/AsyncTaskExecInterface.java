package com.zenravex.sdk.common.executor;

import android.os.AsyncTask;

/**
 * Starts an AsyncTask so that tasks run side by side rather than one after another.
 */
public interface AsyncTaskExecInterface {

	<T> void execute(AsyncTask<T, ?, ?> task, T... params);
}
