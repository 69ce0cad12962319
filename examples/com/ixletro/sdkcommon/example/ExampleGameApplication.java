package com.ixletro.sdkcommon.example;

import com.ixletro.sdkcommon.extend.uc.CommonSdkApplication;

/** A game's application on the uc channel: the channel SDK's application starts it. */
public class ExampleGameApplication extends CommonSdkApplication {
}
