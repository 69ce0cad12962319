/*
 * Converts shorts and ints to and from big-endian byte arrays, and two bytes to an unsigned int;
 * the readers use only the first two or four array elements.
 */
package com.zenravex.sdk.util;

/**
 * Numbers of the IM protocol as bytes, most significant byte first.
 */
public class ByteUtils {

	public static byte[] shortToByte(short number) {
		return new byte[] { (byte) (number >> 8), (byte) number };
	}

	public static short bytesToShort(byte[] b) {
		// Masking with 0xff stops sign extension, so {0x01, 0xFF} gives 511 rather than -1.
		return (short) (((b[0] & 0xff) << 8) | (b[1] & 0xff));
	}

	public static int bytes2Toint(byte high, byte low) {
		return ((high & 0xff) << 8) | (low & 0xff);
	}

	public static byte[] intToByte(int number) {
		return new byte[] { (byte) (number >> 24), (byte) (number >> 16), (byte) (number >> 8), (byte) number };
	}

	public static int bytes4Toint(byte[] b) {
		return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
	}
}
