package com.peltebex.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags the app keeps between starts.
 */
public class SharedPreferencesUtils {

	private static final String SHORTCUT = "shortcut";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(VideoConfig.APK_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * True once the launcher has been asked for a home-screen shortcut.
	 */
	public static boolean getShortCut(Context context) {
		return getPreferences(context).getBoolean(SHORTCUT, false);
	}

	public static void setShortCut(Context context, boolean added) {
		getPreferences(context).edit().putBoolean(SHORTCUT, added).commit();
	}
}
