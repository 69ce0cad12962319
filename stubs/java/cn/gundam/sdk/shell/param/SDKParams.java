/*
 * Stand-in for the UC channel SDK's call parameters (cn.gundam.sdk.shell.param). Not the real SDK:
 * a name → value map.
 */
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
