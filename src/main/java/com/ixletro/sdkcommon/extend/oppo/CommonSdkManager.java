package com.ixletro.sdkcommon.extend.oppo;

import com.ixletro.sdkcommon.BaseSDKManager;

/**
 *<p><b>Common的具体SDKManager</b></p>
 */
public class CommonSdkManager extends BaseSDKManager {

}
