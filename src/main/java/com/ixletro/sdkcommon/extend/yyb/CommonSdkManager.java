/*
 * Empty subclass of BaseSDKManager that declares no members of its own, so all of its behavior
 * comes from the base class.
 */
package com.ixletro.sdkcommon.extend.yyb;

import com.ixletro.sdkcommon.BaseSDKManager;

public class CommonSdkManager extends BaseSDKManager {

}
