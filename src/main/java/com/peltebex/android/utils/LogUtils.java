package com.peltebex.android.utils;

import android.util.Log;

/**
 * The app's log output, onto android.util.Log. Calls without a tag log under the app's name.
 */
public class LogUtils {

	private static final String TAG = VideoConfig.APK_NAME;

	public static void log_i(String msg) {
		log_i(TAG, msg);
	}

	public static void log_i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void log_e(String msg) {
		log_e(TAG, msg);
	}

	public static void log_e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
