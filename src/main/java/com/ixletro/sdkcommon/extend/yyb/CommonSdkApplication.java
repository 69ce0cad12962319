/*
 * Empty Application subclass that adds nothing to the Android Application class, so the app gets
 * the platform's default behavior.
 */
package com.ixletro.sdkcommon.extend.yyb;

import android.app.Application;

public class CommonSdkApplication extends Application {
}
