package com.b.a;

import android.content.Context;

/**
 * Stand-in for the analytics SDK that the screens report to (debug switch, pause, resume). The
 * analytics service can't be had here, so nothing is sent: the calls only let the app's code run.
 */
public class a_2 {

	/** Debug mode of the reports. */
	public static void a(boolean debug) {
	}

	/** A screen pauses. */
	public static void a(Context context) {
	}

	/** A screen resumes. */
	public static void b(Context context) {
	}
}
