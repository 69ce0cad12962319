/*
 * User-center screen that forwards its work to a PersonalcenterActivityImpl created in onCreate.
 * onCreate, configuration changes, onDestroy and the back key are all delegated to it, while the
 * other lifecycle overrides only call super or log.
 */
package com.zenravex.sdk;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zenravex.sdk.impl.PersonalcenterActivityImpl;
import com.zenravex.sdk.util.Logger;

/**
 * 用户中心界面
 */

public class PersonalcenterActivity extends Activity{
	/** log tag */
	private static String CLASS_NAME = PersonalcenterActivity.class.getSimpleName();
	
	private PersonalcenterActivityImpl personalcenterImpl;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// The impl must exist before any other callback runs, since onConfigurationChanged,
    	// onDestroy and onKeyDown use it without a null check.
    	personalcenterImpl = new PersonalcenterActivityImpl(this);
    	personalcenterImpl.onCreate(savedInstanceState);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	personalcenterImpl.onConfigurationChanged(newConfig);
    }

	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Logger.d(CLASS_NAME, "onResume------->");
	}
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.d(CLASS_NAME, "PersonalcenterActivity  onDestroy-->");
		
		personalcenterImpl.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if(KeyEvent.KEYCODE_BACK == keyCode) {
			// For the back key the impl's return value decides whether the event is consumed, and
			// super is skipped.
			return personalcenterImpl.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}
}
