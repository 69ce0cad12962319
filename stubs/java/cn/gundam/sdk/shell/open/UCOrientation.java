/*
 * Stand-in for the UC channel SDK's screen orientation setting (cn.gundam.sdk.shell.open). Not the
 * real SDK.
 */
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
	PORTRAIT, LANDSCAPE
}
