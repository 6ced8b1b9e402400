/*
 * Tests PlayVideoActivity, which plays a clip in a WebView. The play helper fetches a clip list
 * through VideoListAction and stores it with PlayInfoDBHelper. It then starts the activity with
 * that playinfo and the index of the current clip, and waits until the WebView has loaded a URL.
 * The tests check the loaded URL and playflag for a known site and for an unknown page, the
 * history entry, the loading progress, the menu items for the clips before and after, and the back
 * key. The controller field holds the last started activity so that closeThePlayer can pause, stop
 * and destroy it after each test.
 */
package com.peltebex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.peltebex.android.AppTestCase;
import com.peltebex.android.FirstVideoApplication;
import com.peltebex.android.action.VideoListAction;
import com.peltebex.android.database.PlayInfoDBHelper;
import com.peltebex.android.model.bean.PlayInfoModel;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class PlayVideoActivityTest extends AppTestCase {

	private ActivityController<PlayVideoActivity> controller;

	@After
	public void closeThePlayer() {
		// Every test must call play first; otherwise controller is null here and this line throws.
		controller.pause().stop().destroy();
	}

	private PlayVideoActivity play(long sid, int currentId) throws Exception {
		// The sid is passed as a string together with the local user's uid and authenKey. The
		// resulting model is stored in the database before the activity is started.
		PlayInfoModel playinfo = VideoListAction.getInstance().getClipList(sid + "",
				FirstVideoApplication.localUser.uid, FirstVideoApplication.localUser.authenKey, 0, -1, 0);
		PlayInfoDBHelper.getInstance(RuntimeEnvironment.getApplication()).createPlayInfo(playinfo);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class);
		intent.putExtra("playinfo", playinfo);
		intent.putExtra("currentId", currentId);
		controller = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup();
		final PlayVideoActivity video = controller.get();
		// The URL is loaded off the UI thread, so the test waits until some URL has been loaded.
		waitUntil(() -> shadowOf(video.playVideoWebView).getLastLoadedUrl() != null);
		return video;
	}

	@Test
	public void aClipPlaysAsTheSitesFlashPlayerAndThePlayIsStampedInTheHistory() throws Exception {
		PlayVideoActivity video = play(101, 0);
		assertEquals("http://player.youku.com/player.php/sid/XMTAx/v.swf",
				shadowOf(video.playVideoWebView).getLastLoadedUrl());
		// playflag is 1 when the page was turned into a site's flash player URL, and 2 when the
		// page is loaded as it is, as in the next test.
		assertEquals(1, video.playflag);
		List history = PlayInfoDBHelper.getInstance(RuntimeEnvironment.getApplication()).getPlayHistorys();
		// The test expects the clip it just played to be the first entry of the history list.
		assertEquals(101, ((PlayInfoModel) history.get(0)).sid);

		WebView web = video.playVideoWebView;
		// Progress is fed by calling the WebChromeClient directly. At 42 the loading text shows
		// that percent; at 100 the loading layout is hidden and the WebView is visible.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 42);
		waitUntil(() -> video.loadScheduleText.getText().toString().equals("视频加载中 42%"));
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		waitUntil(() -> video.loadViewLayout.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, web.getVisibility());
	}

	@Test
	public void aPageOfNoKnownSiteIsLoadedAsItIsWithTheToast() throws Exception {
		PlayVideoActivity video = play(103, 0);
		assertEquals("http://www.example.org/movie/103.html", shadowOf(video.playVideoWebView).getLastLoadedUrl());
		assertEquals(2, video.playflag);
		assertEquals("未找到视频地址,现在将跳转到网页播放!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theMenuPlaysTheClipBeforeOrAfterWhereThereIsOne() throws Exception {
		final PlayVideoActivity video = play(201, 0);
		String first = shadowOf(video.playVideoWebView).getLastLoadedUrl();
		// Menu item 0 goes to the clip before. With currentId 0 there is no clip before, so after
		// the main looper is idled the loaded URL is still the first one.
		shadowOf(video).clickMenuItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(first, shadowOf(video.playVideoWebView).getLastLoadedUrl());
		// Menu item 1 goes to the clip after. Its letv page is turned into the flash player URL
		// asserted below.
		shadowOf(video).clickMenuItem(1);
		waitUntil(() -> !first.equals(shadowOf(video.playVideoWebView).getLastLoadedUrl()));
		assertEquals("http://img1.c0.letv.com/ptv/player/swfPlayer.swf?id=2012&autoplay=1",
				shadowOf(video.playVideoWebView).getLastLoadedUrl());
		// tasks run in turn, so a failed 上一集 would have finished the screen by now
		assertFalse(video.isFinishing());
	}

	@Test
	public void backWalksTheWebViewHistory() throws Exception {
		PlayVideoActivity video = play(201, 1);
		assertEquals("http://img1.c0.letv.com/ptv/player/swfPlayer.swf?id=2012&autoplay=1",
				shadowOf(video.playVideoWebView).getLastLoadedUrl());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The WebView history is still empty, so pressing back makes no goBack call.
		video.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(0, shadowOf(video.playVideoWebView).getGoBackInvocations());
		// the player page and a page it went on to
		shadowOf(video.playVideoWebView).pushEntryToHistory(shadowOf(video.playVideoWebView).getLastLoadedUrl());
		shadowOf(video.playVideoWebView).pushEntryToHistory("http://img1.c0.letv.com/ptv/player/next.swf");
		// With two history entries, onKeyDown returns true to consume the key and calls goBack
		// once.
		assertTrue(video.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, shadowOf(video.playVideoWebView).getGoBackInvocations());
	}
}
