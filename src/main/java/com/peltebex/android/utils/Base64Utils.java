package com.peltebex.android.utils;

import android.util.Base64;

/**
 * Base64 for request parameters: no line breaks, since the text goes into query strings.
 */
public class Base64Utils {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
