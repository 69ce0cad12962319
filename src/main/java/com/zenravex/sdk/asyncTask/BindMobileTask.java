/*
 * A background task whose doInBackground returns null and which overrides nothing else, so running
 * it produces no result.
 */
package com.zenravex.sdk.asyncTask;

import android.os.AsyncTask;

import com.zenravex.sdkall.frame.eneity.Result;

/**
 * 手机绑定
 * 
 */
public class BindMobileTask extends AsyncTask<Void, Void, Result> {

	public BindMobileTask() {

	}

	@Override
	protected Result doInBackground(Void... params) {
		return null;
	}

}
