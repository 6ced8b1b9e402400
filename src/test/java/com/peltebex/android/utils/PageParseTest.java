/*
 * Tests the page parsers. YoukuParseUtils turns a youku page into one download URL per segment.
 * FlvcdParseUtils reads a download link and the ids of tudou, letv and sohu pages.
 * FlashUrlParseUtils turns a page URL into its site's flash player URL, or returns the URL
 * unchanged. Before each test, the JVM's HTTP proxy is set to localhost on the port of
 * VideoConfig.SERVER_URL, so that server answers these requests. After each test, both properties
 * are cleared so that later tests connect directly.
 */
package com.peltebex.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.peltebex.android.AppTestCase;

import org.junit.After;
import org.junit.Before;
import org.json.JSONException;
import org.junit.Test;

import java.net.URL;
import java.util.List;

/**
 * The pages of outside sites come from the stand-in server, set here as the JVM's proxy.
 */
public class PageParseTest extends AppTestCase {

	@Before
	public void throughTheStandInServer() throws Exception {
		System.setProperty("http.proxyHost", "localhost");
		// Only the port is taken from SERVER_URL; the proxy host is always localhost.
		System.setProperty("http.proxyPort", "" + new URL(VideoConfig.SERVER_URL).getPort());
	}

	@After
	public void direct() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void youkuGivesOneDownloadUrlPerSegment() throws Exception {
		List urls = YoukuParseUtils.ParesYoukuUrl("http://v.youku.com/v_show/id_XMTAx.html");
		assertEquals(2, urls.size());
		String first = (String) urls.get(0);
		String second = (String) urls.get(1);
		// Each URL carries its segment number twice: as the _00 or _01 suffix of the sid, and as
		// the two characters after the first eight of the fileid. Each URL also ends with that
		// segment's own key.
		assertTrue(first, first.matches("http://f\\.youku\\.com/player/getFlvPath/sid/\\d+_00/st/mp4/fileid/.{8}00.{2}\\?K=m4k1"));
		assertTrue(second, second.matches("http://f\\.youku\\.com/player/getFlvPath/sid/\\d+_01/st/mp4/fileid/.{8}01.{2}\\?K=m4k2"));
		// Both segments share the eight fileid characters that come before the segment number.
		assertEquals(first.substring(first.indexOf("/fileid/") + 8, first.indexOf("/fileid/") + 16),
				second.substring(second.indexOf("/fileid/") + 8, second.indexOf("/fileid/") + 16));
	}

	@Test
	public void youkuTakesFlvWithoutMp4AndNothingWithoutEither() throws Exception {
		List urls = YoukuParseUtils.ParesYoukuUrl("http://v.youku.com/v_show/id_XMTAy.html");
		assertEquals(3, urls.size());
		// Where mp4 is missing, the third segment takes flv in its path. The XMTAz page has
		// neither format, so the parser returns null.
		assertTrue((String) urls.get(2), ((String) urls.get(2)).contains("_02/st/flv/"));
		assertNull(YoukuParseUtils.ParesYoukuUrl("http://v.youku.com/v_show/id_XMTAz.html"));
		// An id for which the server gives no playlist ends in a JSONException rather than in
		// null.
		try {
			YoukuParseUtils.ParesYoukuUrl("http://v.youku.com/v_show/id_XOTk5.html");
			fail("a playlist the site does not give");
		} catch (JSONException e) {
		}
	}

	@Test
	public void flvcdGivesTheLinkAfterTheDownloadAddressLabel() {
		assertEquals(VideoConfig.SERVER_URL + "/files/clip.mp4",
				FlvcdParseUtils.parseUrl("http://v.youku.com/v_show/id_XMTAx.html"));
		// If no link follows the download address label, the result is an empty string, not null.
		assertEquals("", FlvcdParseUtils.parseUrl("http://v.youku.com/v_show/id_XMTAz.html"));
	}

	@Test
	public void flvcdReadsTheIdOfATudouLetvOrSohuPage() {
		// The charset argument names the page's encoding: gbk for the tudou and sohu pages, utf-8
		// for the letv page.
		assertEquals("tdA1", FlvcdParseUtils.doGetId("http://www.tudou.com/programs/view/tdA1/", "gbk"));
		assertEquals("tdI2", FlvcdParseUtils.doGetId("http://www.tudou.com/programs/view/tdI2/", "gbk"));
		// The letv pplay page 2011 yields the id 20111, which differs from the number in the URL,
		// so the id comes from the page's content.
		assertEquals("20111", FlvcdParseUtils.doGetId("http://www.letv.com/ptv/pplay/2011.html", "utf-8"));
		assertEquals("20211", FlvcdParseUtils.doGetId("http://tv.sohu.com/20120101/n2021.shtml", "gbk"));
		// A sohu page that has no id yields an empty string.
		assertEquals("", FlvcdParseUtils.doGetId("http://tv.sohu.com/20120101/none.shtml", "gbk"));
	}

	@Test
	public void eachSitesPageTurnsIntoItsFlashPlayerUrl() {
		assertEquals("http://player.youku.com/player.php/sid/XMTAx/v.swf",
				FlashUrlParseUtils.ParseFlashFromUrl("http://v.youku.com/v_show/id_XMTAx.html", 0));
		assertEquals("http://www.tudou.com/v/tdA1/&resourceId=&iid=&autoPlay=true/v.swf",
				FlashUrlParseUtils.ParseFlashFromUrl("http://www.tudou.com/programs/view/tdA1/", 0));
		// With 2 as the second argument, the tudou player path uses /a/ where 0 gives /v/.
		assertEquals("http://www.tudou.com/a/tdA1/&resourceId=&iid=&autoPlay=true/v.swf",
				FlashUrlParseUtils.ParseFlashFromUrl("http://www.tudou.com/programs/view/tdA1/", 2));
		assertEquals("http://img1.c0.letv.com/ptv/player/swfPlayer.swf?id=20111&autoplay=1",
				FlashUrlParseUtils.ParseFlashFromUrl("http://www.letv.com/ptv/pplay/2011.html", 0));
		// For this letv vplay page, the player id equals the number in the URL.
		assertEquals("http://img1.c0.letv.com/ptv/player/swfPlayer.swf?id=2012&autoplay=1",
				FlashUrlParseUtils.ParseFlashFromUrl("http://www.letv.com/ptv/vplay/2012.html", 0));
		assertEquals("http://share.vrs.sohu.com/20211/v.swf&autoplay=true",
				FlashUrlParseUtils.ParseFlashFromUrl("http://tv.sohu.com/20120101/n2021.shtml", 0));
	}

	@Test
	public void aPageWithoutAnIdStaysAsItIs() {
		assertEquals("http://www.tudou.com/programs/view/tdI2/",
				FlashUrlParseUtils.ParseFlashFromUrl("http://www.tudou.com/programs/view/tdI2/", 0));
		assertEquals("http://www.letv.com/ptv/pplay/9.html",
				FlashUrlParseUtils.ParseFlashFromUrl("http://www.letv.com/ptv/pplay/9.html", 0));
		// This youku URL lacks the id_ part that the URL in the previous test has, so it comes
		// back unchanged, as the tudou and letv pages above do.
		assertEquals("http://v.youku.com/v_show/XMTAx",
				FlashUrlParseUtils.ParseFlashFromUrl("http://v.youku.com/v_show/XMTAx", 0));
	}
}
