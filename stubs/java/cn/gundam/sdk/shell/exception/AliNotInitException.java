/*
 * Stand-in for the UC channel SDK's exception (cn.gundam.sdk.shell.exception). Not the real SDK:
 * thrown by the UCGameSdk stand-in when a call comes before initSdk.
 */
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {
	public AliNotInitException() {
		super("需要初始化");
	}
}
