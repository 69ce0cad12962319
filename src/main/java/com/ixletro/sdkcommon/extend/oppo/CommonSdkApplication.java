/*
 * An empty Application subclass for this channel that adds nothing beyond the platform's default
 * start-up.
 */
package com.ixletro.sdkcommon.extend.oppo;

import android.app.Application;

public class CommonSdkApplication extends Application {

}
