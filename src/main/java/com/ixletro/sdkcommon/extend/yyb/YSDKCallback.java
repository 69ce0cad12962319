/*
 * Empty class with no fields or methods, so it holds no state and defines no behavior.
 */
package com.ixletro.sdkcommon.extend.yyb;

public class YSDKCallback{

}
