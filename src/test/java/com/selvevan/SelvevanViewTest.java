/*
 * Tests SelvevanView, the ad banner on PlayListActivity, together with SelvevanManager and
 * AdConfig. adViewOnAScreen opens a play list for catalog 12 and waits for the banner's first
 * child view. ownAdFromTheConfigUrl first routes HTTP through the local server as a proxy so the
 * config is fetched from it; without that, the tests expect the config bundled in the assets. The
 * tests cover the own ad in a MifanView, pausing and resuming with the screen, missing meta-data,
 * percents that leave a gap, the view chosen for each network name, config parsing, and the
 * download and install of a tapped own ad. The screen field keeps the controller so tests can
 * pause the activity and read its started intents, and direct clears the proxy after every test.
 */
package com.selvevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.peltebex.android.AppTestCase;
import com.peltebex.android.R;
import com.peltebex.android.activity.PlayListActivity;
import com.peltebex.android.model.bean.CatalogModel;
import com.peltebex.android.utils.VideoConfig;
import com.selvevan.obj.AdConfig;
import com.selvevan.obj.ad.Ad;
import com.selvevan.obj.ad.AdKeys;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.URL;
import java.time.Duration;

public class SelvevanViewTest extends AppTestCase {

	private ActivityController<PlayListActivity> screen;

	@After
	public void direct() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Opens a screen with an ad view and waits for its first ad. */
	private SelvevanView adViewOnAScreen() throws Exception {
		CatalogModel catalog = new CatalogModel();
		catalog.id = 12;
		catalog.channel = 2;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayListActivity.class);
		intent.putExtra("catalog", catalog);
		screen = Robolectric.buildActivity(PlayListActivity.class, intent).setup();
		final SelvevanView adView = (SelvevanView) screen.get().findViewById(R.id.play_list_ad);
		// One child means the manager has put its first ad in place.
		waitUntil(() -> adView.getChildCount() == 1);
		return adView;
	}

	/** The ad config host's page comes from the stand-in server: one own ad that takes all the time. */
	private SelvevanView ownAdFromTheConfigUrl() throws Exception {
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", "" + new URL(VideoConfig.SERVER_URL).getPort());
		return adViewOnAScreen();
	}

	@Test
	public void theConfigsOwnAdShowsItsPictureInAMifanView() throws Exception {
		SelvevanView adView = ownAdFromTheConfigUrl();
		final MifanView ad = (MifanView) adView.getChildAt(0);
		assertEquals("影视助手", ad.ad.name);
		waitUntil(() -> ad.getDrawable() != null);
	}

	@Test
	public void withoutTheConfigUrlTheAssetsConfigIsShown() throws Exception {
		SelvevanView adView = adViewOnAScreen();
		Object ad = adView.getChildAt(0);
		// The assets config holds an own ad at percent 0.5 and a domob ad, so either kind of view
		// may be shown first.
		assertTrue(ad.getClass().getName(), ad instanceof MifanView || ad instanceof cn.domob.android.ads.DomobAdView);
	}

	@Test
	public void theBannerPausesAndResumesWithTheScreen() throws Exception {
		SelvevanView adView = adViewOnAScreen();
		screen.pause();
		// Idling runs the work that pause posted to the main looper, after which manager.flag is
		// false.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(adView.manager.flag);
		screen.resume();
		// Three seconds of looper time give the resumed banner time to start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(adView.manager.flag);
		// paused again before the resumed banner has started: it stays paused
		screen.pause().resume().pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(adView.manager.flag);
	}

	@Test
	public void anAppWithoutMetaDataStillGetsItsBanner() {
		Context app = RuntimeEnvironment.getApplication();
		// The package's meta-data is removed, yet constructing the view must still create a
		// manager.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
		assertNotNull(new SelvevanView(app).manager);
	}

	@Test
	public void percentsThatLeaveAGapKeepTheCurrentAd() throws Exception {
		SelvevanView adView = adViewOnAScreen();
		java.lang.reflect.Field config = SelvevanManager.class.getDeclaredField("config");
		config.setAccessible(true);
		// The private config is replaced with a single ad at percent 0.5, so half of the range
		// picks no ad. With 100 draws the own ad is picked at least once in practice, and a draw
		// in the gap leaves the shown ad in place.
		config.set(adView.manager, AdConfig.parseJson("{\"ads\": [{\"type\": 2, \"name\": \"影视助手\", \"percent\": 0.5}]}"));
		for (int i = 0; i < 100; i++) {
			adView.manager.showNextAd();
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("影视助手", ((MifanView) adView.getChildAt(0)).ad.name);
	}

	@Test
	public void eachNetworkNameGivesThatNetworksView() throws Exception {
		SelvevanView adView = adViewOnAScreen();
		Ad ad = new Ad();
		ad.type = 1;
		ad.adview = new AdKeys();
		ad.name = "domob";
		// With type 1, getView chooses the network's view by its name. An unknown name returns the
		// banner's existing view field.
		assertTrue(adView.getView(ad) instanceof cn.domob.android.ads.DomobAdView);
		ad.name = "umeng";
		assertTrue(adView.getView(ad) instanceof com.umengAd.android.AdView);
		ad.name = "smartmad";
		assertTrue(adView.getView(ad) instanceof com.madhouse.android.ads.AdView);
		ad.name = "another";
		assertSame(adView.view, adView.getView(ad));
	}

	@Test
	public void theConfigIsReadOrRefused() throws Exception {
		java.io.InputStream in = RuntimeEnvironment.getApplication().getAssets().open("android_ad.json");
		// A Scanner with the \A delimiter reads the whole asset as one string.
		AdConfig config = AdConfig.parseJson(new java.util.Scanner(in, "utf-8").useDelimiter("\\A").next());
		assertEquals(2, config.ads.size());
		assertEquals(2, config.ads.get(0).type);
		assertEquals(0.5, config.ads.get(0).percent, 0);
		assertTrue(config.ads.get(0).adcont.action.adurl.endsWith("/files/selvevan-demo.apk"));
		assertEquals("domob", config.ads.get(1).name);
		// HTML text, JSON without an ads list, and null all parse to null rather than throwing.
		assertNull(AdConfig.parseJson("<html>not found</html>"));
		assertNull(AdConfig.parseJson("{\"status\": 200}"));
		assertNull(AdConfig.parseJson(null));
	}

	@Test
	public void tappingTheOwnAdDownloadsItsFileAndOffersToInstallIt() throws Exception {
		SelvevanView adView = ownAdFromTheConfigUrl();
		final File file = new File(Environment.getExternalStorageDirectory(), "SelvevanSDK/selvevan-demo.apk");
		// Deleting the file first means the length check below measures only this download.
		file.delete();
		adView.getChildAt(0).performClick();
		// Tapping the ad shows a dialog, and its positive button starts the download. The install
		// intent is started only when the download ends, so the test waits for it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> shadowOf(screen.get()).peekNextStartedActivity() != null);

		Intent install = shadowOf(screen.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(file.getPath(), install.getData().getPath());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The downloaded file must be exactly 6004 bytes, the size of the apk the server serves.
		assertEquals(6004, file.length());
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// After the download, there is no notification with id 1000000, while the one with id
		// 1000001 carries a content intent.
		assertNull(shadowOf(notifications).getNotification(1000000));
		assertNotNull(shadowOf(notifications).getNotification(1000001).contentIntent);
	}
}
