/*
 * encode turns text into UTF-8 bytes, XORs them with a keystream and writes URL-safe Base64
 * without padding. decode trims, decodes the Base64 and applies the same XOR, which undoes itself.
 * Keystream block n is the SHA-256 of the key bytes followed by n as four big-endian bytes, and
 * block byte i % 32 is used for data byte i.
 */
package com.zenravex.encrypt;

import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.zip.GZIPOutputStream;

/**
 * 请求与应答的编码：文本的 UTF-8 字节与由密钥生成的字节流异或，再转为可放在 URL 参数里的 Base64 文本。
 * encode 与 decode 互逆，密钥相同才能还原。compress 把编码后的文本以 gzip 写出。
 */
public class Encrypt2 {

	public static String encode(String text, String key) throws Exception {
		byte[] data = text.getBytes("UTF-8");
		return Base64.getUrlEncoder().withoutPadding().encodeToString(xor(data, key));
	}

	public static String decode(String text, String key) throws Exception {
		// Trimming drops whitespace around the text, such as a trailing newline. A '+' or '/'
		// outside the URL-safe alphabet makes the decoder throw IllegalArgumentException.
		byte[] data = Base64.getUrlDecoder().decode(text.trim());
		return new String(xor(data, key), "UTF-8");
	}

	/**
	 * 写出文本：type 为 "1" 时写 gzip 压缩后的 UTF-8 字节，否则写原样的 UTF-8 字节。
	 */
	public static void compress(OutputStream out, String text, String type) throws Exception {
		byte[] data = text.getBytes("UTF-8");
		if ("1".equals(type)) {
			GZIPOutputStream gzip = new GZIPOutputStream(out);
			gzip.write(data);
			gzip.finish();
			// finish writes the gzip trailer without closing out, so the caller still owns the
			// stream.
			gzip.flush();
		} else {
			out.write(data);
			out.flush();
		}
	}

	/** 与密钥的 SHA-256 计数器流逐字节异或。 */
	private static byte[] xor(byte[] data, String key) throws Exception {
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		byte[] keyBytes = key.getBytes("UTF-8");
		byte[] out = new byte[data.length];
		byte[] block = null;
		for (int i = 0; i < data.length; i++) {
			// For example, i = 40 falls in block 1 and uses its byte 8. digest() resets the
			// MessageDigest, so each block hashes only the key and its counter. Empty data returns
			// an empty array without hashing.
			if (i % 32 == 0) {
				digest.update(keyBytes);
				int counter = i / 32;
				digest.update(new byte[] { (byte) (counter >>> 24), (byte) (counter >>> 16), (byte) (counter >>> 8), (byte) counter });
				block = digest.digest();
			}
			out[i] = (byte) (data[i] ^ block[i % 32]);
		}
		return out;
	}
}
