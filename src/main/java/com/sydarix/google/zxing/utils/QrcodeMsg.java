/*
 * Integer message codes for the scanning flow, values 1001 to 1006, distinct so handlers can
 * switch on them.
 */
package com.sydarix.google.zxing.utils;

public class QrcodeMsg {
	public static final int decode_succeeded = 1001;
	public static final int decode_failed = 1002;
	public static final int decode = 1003;
	public static final int quit = 1004;
	public static final int return_scan_result = 1005;
	public static final int restart_preview = 1006;
}
