package com.peltebex.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.peltebex.android.model.bean.DeviceInfo;
import com.peltebex.android.model.bean.UserModel;
import com.peltebex.android.utils.VideoConfig;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.net.Socket;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * Runs a test against the stand-in video server of stubs/ (started once, or reused when one is
 * listening), on a phone with a device id and SIM serial, with the app's user as the splash
 * leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	public static final String IMEI = "860000000000001";

	@BeforeClass
	public static void startServer() throws Exception {
		if (listening()) {
			return;
		}
		new File("target").mkdirs();
		final Process server = new ProcessBuilder("python3", "stubs/videoserver.py").redirectErrorStream(true)
				.redirectOutput(new File("target/videoserver.log")).start();
		Runtime.getRuntime().addShutdownHook(new Thread() {
			@Override
			public void run() {
				server.destroy();
			}
		});
		for (int i = 0; i < 100 && !listening(); i++) {
			Thread.sleep(100);
		}
	}

	private static boolean listening() {
		try {
			new Socket("localhost", new URL(VideoConfig.SERVER_URL).getPort()).close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Before
	public void setUpPhone() throws Exception {
		for (String helper : new String[] { "CatalogDBHelper.catalogDBHelper", "PlayInfoDBHelper.playInfoDBHelper",
				"PlayClipDBHelper.playClipDBHelper", "TopCatalogDBHelper.topCatalogDBHelper" }) {
			String[] parts = helper.split("\\.");
			java.lang.reflect.Field field = Class.forName("com.peltebex.android.database." + parts[0])
					.getDeclaredField(parts[1]);
			field.setAccessible(true);
			field.set(null, null);
		}
		Context context = RuntimeEnvironment.getApplication();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId(IMEI);
		shadowOf(telephony).setSimSerialNumber("89860000000000000001");
		FirstVideoApplication.localDevice = new DeviceInfo();
		FirstVideoApplication.localDevice.imei = IMEI;
		FirstVideoApplication.localDevice.version = "1.0";
		FirstVideoApplication.localUser = new UserModel(IMEI, "", IMEI, IMEI, "");
	}

	/** Takes the phone off the network. */
	protected static void goOffline() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.DISCONNECTED));
	}

	/** Measures and lays out a view on a 480 by 800 screen, as a frame drawn now would. */
	protected static void layOut(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
	}

	/** Runs the main looper until the condition holds, for at most 15 seconds. */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/** What the stand-in server holds at path, such as /stored/feedback. */
	protected static String serverText(String path) throws Exception {
		InputStream in = new URL(VideoConfig.SERVER_URL + path).openStream();
		try {
			return new Scanner(in, "utf-8").useDelimiter("\\A").next();
		} finally {
			in.close();
		}
	}
}
