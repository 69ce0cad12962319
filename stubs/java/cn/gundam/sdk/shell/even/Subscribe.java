/*
 * Stand-in for the UC channel SDK's handler mark (cn.gundam.sdk.shell.even). Not the real SDK:
 * marks a receiver's method as the handler of one event number; the UCGameSdk stand-in finds it by
 * reflection.
 */
package cn.gundam.sdk.shell.even;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
	int event();
}
