/*
 * Holds the Context and server id a caller sets before SDK setup; setmCtx also writes a debug log
 * line before it stores the Context.
 */
package com.zenravex.sdkall.frame.eneity.sdkall;

import android.content.Context;
import android.util.Log;

public class SDKInitInfo {
	
	private Context mCtx;
	
	private String  platfromserverId;

	public Context getmCtx() {
		return mCtx;
	}

	public void setmCtx(Context mCtx) {

		Log.d("joy", "SDKInitInfo [25] ");
		this.mCtx = mCtx;
	}

	public String getPlatfromserverId() {
		return platfromserverId;
	}

	public void setPlatfromserverId(String platfromserverId) {
		this.platfromserverId = platfromserverId;
	}

}
