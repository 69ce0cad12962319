/*
 * Stand-in for an app-hardening shell's application proxy (com.ijiami). Not the real shell: it
 * unpacks nothing, and initGame lets the game's application start as it is.
 */
package com.ijiami;

import android.content.Context;

public class ProxyApplication {

	public void initGame(Context context) {
	}
}
