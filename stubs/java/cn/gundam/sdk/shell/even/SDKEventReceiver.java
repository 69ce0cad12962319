/*
 * Stand-in for the UC channel SDK's event receiver base class (cn.gundam.sdk.shell.even). Not the
 * real SDK: a game subclasses it and marks its handlers with @Subscribe; the UCGameSdk stand-in
 * calls them.
 */
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
