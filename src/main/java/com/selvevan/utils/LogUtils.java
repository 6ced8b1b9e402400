/*
 * Logs the SDK's messages under one fixed tag; String.valueOf prints a null message as "null".
 */
package com.selvevan.utils;

import android.util.Log;

/**
 * The ad SDK's log output.
 */
public class LogUtils {

	private static final String TAG = "SelvevanSDK";

	public static void log_i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void log_e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
