/*
 * Tests SplashActivity's start-up. runSplash sets the device id that the TelephonyManager reports,
 * clears the local user, starts the splash and waits for it to finish. It then checks that at
 * least 2900 ms passed, that the device id became both the device imei and the user uid, that the
 * screen fields are set, and that RecommendActivity is started next. Online, the top list is
 * passed on as "videoList", the device info reaches the server and a shortcut is requested.
 * Offline, the list is absent and nothing is sent. If the shortcut flag is already set, no
 * shortcut is requested.
 */
package com.peltebex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.peltebex.android.AppTestCase;
import com.peltebex.android.FirstVideoApplication;
import com.peltebex.android.model.action.ActionModeVideo;
import com.peltebex.android.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest extends AppTestCase {

	private Intent runSplash(String imei) throws Exception {
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId(imei);
		// Clearing localUser makes the splash build a new user from this device id instead of
		// reusing one from an earlier test.
		FirstVideoApplication.localUser = null;
		long start = System.currentTimeMillis();
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitUntil(() -> splash.isFinishing());
		// The splash is checked to stay up for at least 2900 ms between start and finish.
		assertTrue(System.currentTimeMillis() - start >= 2900);
		assertEquals(imei, FirstVideoApplication.localDevice.imei);
		assertEquals(imei, FirstVideoApplication.localUser.uid);
		assertTrue(FirstVideoApplication.mScreenWidth > 0 && FirstVideoApplication.mScreenDisplayMode > 0);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(RecommendActivity.class.getName(), next.getComponent().getClassName());
		ActionModeVideo videoList = (ActionModeVideo) next.getSerializableExtra("videoList");
		System.out.println("SplashActivity opened " + next.getComponent().getShortClassName() + " with "
				+ (videoList == null ? "no top list (offline)" : videoList.catalogs.size() + " top catalogs"));
		return next;
	}

	@Test
	public void onlineStartSendsTheDeviceAndOpensHomeWithTheTopList() throws Exception {
		// nanoTime modulo 10^12 gives up to 12 digits after "86". The imei is therefore new on
		// each run, and the server check can only match this run's record.
		String imei = "86" + System.nanoTime() % 1000000000000L;
		Intent next = runSplash(imei);
		ActionModeVideo videoList = (ActionModeVideo) next.getSerializableExtra("videoList");
		assertEquals(2, videoList.catalogs.size());
		assertEquals("热门电影", videoList.catalogs.get(0).name);
		assertEquals(3, videoList.catalogs.get(0).plays.size());
		// serverText returns what the server stored under /stored/userinfo. The imei must appear
		// there as a JSON field.
		assertTrue(serverText("/stored/userinfo").contains("\"imei\": \"" + imei + "\""));
		assertTrue(SharedPreferencesUtils.getShortCut(RuntimeEnvironment.getApplication()));
		assertEquals(1, countShortcutRequests());
	}

	@Test
	public void offlineStartOpensHomeWithoutTheList() throws Exception {
		goOffline();
		String imei = "87" + System.nanoTime() % 1000000000000L;
		Intent next = runSplash(imei);
		assertNull(next.getSerializableExtra("videoList"));
		assertFalse(serverText("/stored/userinfo").contains(imei));
	}

	@Test
	public void theShortcutIsAskedForOnce() throws Exception {
		// With the shortcut flag already set, the splash must not send an INSTALL_SHORTCUT
		// broadcast.
		SharedPreferencesUtils.setShortCut(RuntimeEnvironment.getApplication(), true);
		runSplash(IMEI);
		assertEquals(0, countShortcutRequests());
	}

	/**
	 * Counts the broadcasts with the launcher's INSTALL_SHORTCUT action among all the broadcasts
	 * the application has sent.
	 */
	private int countShortcutRequests() {
		int count = 0;
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())) {
				count++;
			}
		}
		return count;
	}
}
