/*
 * Request ids 1 to 3, each offset from BASE_ID, for pay, install-check and pay-back messages.
 */
package com.zenravex.sdk.alipay;

/**
 * id的定义
 */
public final class AlixId {

	public static final int BASE_ID = 0;
	public static final int RQF_PAY = BASE_ID + 1;
	public static final int RQF_INSTALL_CHECK = BASE_ID + 2;
	public static final int RQF_PAY_BACK = BASE_ID + 3;

}
