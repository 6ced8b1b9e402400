/*
 * Tests SearchResultActivity. The search helper starts the activity, types a keyword into
 * searchEdit and clicks the search button. One test checks that the home screen's search key opens
 * this screen, that a matching keyword fills playListAdapter with its plays, and that tapping a
 * play opens PlayInfoActivity. The other test checks that no match and a blank keyword only
 * produce toasts.
 */
package com.peltebex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.peltebex.android.AppTestCase;
import com.peltebex.android.model.bean.PlayInfoModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SearchResultActivityTest extends AppTestCase {

	/**
	 * search returns right after the click, while the search itself finishes later. Callers
	 * therefore wait on the adapter or on the toast.
	 */
	private static SearchResultActivity search(String keyword) {
		SearchResultActivity search = Robolectric.buildActivity(SearchResultActivity.class).setup().get();
		search.searchEdit.setText(keyword);
		search.findViewById(com.peltebex.android.R.id.searchlayout_btn).performClick();
		return search;
	}

	@Test
	public void theSearchKeyOpensSearchAndAMatchingKeywordListsItsPlays() throws Exception {
		RecommendActivity home = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		home.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
		assertEquals(SearchResultActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		final SearchResultActivity search = search("古装");
		waitUntil(() -> search.playListAdapter != null);
		// There are two matches, and tapping position 1 opens the second one, which has sid 2101.
		assertEquals(2, search.searchListView.getAdapter().getCount());
		assertEquals("长安十二时", search.playListAdapter.getItem(0).name);
		search.searchListView.performItemClick(null, 1, 1);
		Intent info = shadowOf(search).getNextStartedActivity();
		assertEquals(PlayInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals(2101, ((PlayInfoModel) info.getSerializableExtra("playinfo")).sid);
	}

	@Test
	public void noMatchAndAnEmptyKeywordAreToastedOnly() throws Exception {
		final SearchResultActivity search = search("没有这部片");
		waitUntil(() -> "没有找到相关视频".equals(ShadowToast.getTextOfLatestToast()));
		// When nothing matches, playListAdapter is never set, so it stays null.
		assertNull(search.playListAdapter);
		// A keyword of two spaces is treated as empty. That toast comes without any wait, so it is
		// checked at once.
		search("  ");
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
	}
}
