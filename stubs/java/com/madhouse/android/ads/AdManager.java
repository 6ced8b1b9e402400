package com.madhouse.android.ads;

import android.content.Context;

/**
 * Stand-in for the smartmad ad network's settings. The network can't be had here, so the
 * application id goes nowhere.
 */
public class AdManager {

	public static void setApplicationId(Context context, String id) {
	}
}
