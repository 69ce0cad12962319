package com.zenravex.encrypt;

/**
 * Base64 text of a string's bytes in the named charset (a web page of the user centre reads the
 * password so).
 */
public class Base64 {

	public static String encodeString(String text, String charset) throws Exception {
		return java.util.Base64.getEncoder().encodeToString(text.getBytes(charset));
	}
}
