package com.peltebex.android.utils;

/**
 * The app's name and the addresses of its video server. SERVER_URL is the one setting: it points
 * at the stand-in server of stubs/ on this machine, whose default port it names.
 */
public class VideoConfig {

	public static final String APK_NAME = "FirstVideo";

	public static final String SERVER_URL = "http://localhost:8760";

	public static final String VIDEOLIST_URL = SERVER_URL + "/videolist";

	public static final String PLAYLIST_URL = SERVER_URL + "/playlist";

	public static final String CLIPLIST_URL = SERVER_URL + "/cliplist";

	public static final String FEEDBACK_ACTION_URL = SERVER_URL + "/feedback";

	/** The caller appends "&uid=...", so the query is already open. */
	public static final String USERINFO_ACTION_URL = SERVER_URL + "/userinfo?";

	/** The page url to resolve is appended as it is. */
	public static final String FLVCD_URL = SERVER_URL + "/flvcd?url=";
}
