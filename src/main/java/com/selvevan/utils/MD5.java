package com.selvevan.utils;

import java.security.MessageDigest;

/**
 * MD5 digests, as names for cached files.
 */
public class MD5 {

	/**
	 * Returns the lower-case hex MD5 digest of the text's utf-8 bytes.
	 */
	public static String getMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("utf-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
