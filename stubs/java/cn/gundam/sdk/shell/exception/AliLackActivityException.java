/*
 * Stand-in for the UC channel SDK's exception (cn.gundam.sdk.shell.exception). Not the real SDK:
 * thrown by the UCGameSdk stand-in when a call gets no Activity.
 */
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {
	public AliLackActivityException() {
		super("需要activity");
	}
}
