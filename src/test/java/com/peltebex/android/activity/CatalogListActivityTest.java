/*
 * Robolectric tests of the catalog list against the local video server. They cover the three
 * channel tabs, a row tap that opens PlayListActivity, and the feedback button. They also check
 * the loading row and the catalogs read from the database when offline. open() builds the activity
 * and waits until moviescatalogListAdapter is set, which means the first load has finished.
 */
package com.peltebex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.peltebex.android.AppTestCase;
import com.peltebex.android.database.CatalogDBHelper;
import com.peltebex.android.model.action.ActionModeFeedBack;
import com.peltebex.android.model.bean.CatalogModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

public class CatalogListActivityTest extends AppTestCase {

	/**
	 * Joins the names of the catalogs shown, skipping null items, so only real catalog rows count.
	 */
	private static String names(ListAdapter adapter) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item != null) {
				names.append(((CatalogModel) item).name).append(' ');
			}
		}
		return names.toString().trim();
	}

	private static CatalogListActivity open() throws Exception {
		final CatalogListActivity list = Robolectric.buildActivity(CatalogListActivity.class).setup().get();
		// waitUntil idles the main looper, which lets the task's onPostExecute run.
		waitUntil(() -> list.moviescatalogListAdapter != null);
		return list;
	}

	@Test
	public void channelTabsComeFromTheServerAndOpenTheirPlayLists() throws Exception {
		CatalogListActivity list = open();
		assertEquals("动作片 喜剧片", names(list.catalogListView.getAdapter()));
		list.titleLayout.groupMidBtn.performClick();
		assertEquals("古装剧 都市剧", names(list.catalogListView.getAdapter()));
		list.titleLayout.groupRightBtn.performClick();
		assertEquals("综艺 纪录片", names(list.catalogListView.getAdapter()));

		// Position 1 of the third tab is its second catalog, which the server gives id 32.
		list.catalogListView.performItemClick(null, 1, 1);
		Intent playList = shadowOf(list).getNextStartedActivity();
		assertEquals(PlayListActivity.class.getName(), playList.getComponent().getClassName());
		assertEquals(32, ((CatalogModel) playList.getSerializableExtra("catalog")).id);

		list.titleLayout.rightBtn.performClick();
		Intent feedback = shadowOf(list).getNextStartedActivity();
		assertEquals(FeedBackActivity.class.getName(), feedback.getComponent().getClassName());
		// The channel is "3" because the right tab was the last one selected.
		assertEquals("3", ((ActionModeFeedBack) feedback.getSerializableExtra("feedback")).channel);
	}

	/** A finger's tap on the middle of one of the list's rows. */
	private static void tap(ListView list, View row) {
		// The list is laid out first, so the row's top and height are real values.
		layOut(list);
		int y = row.getTop() + row.getHeight() / 2;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, y, 0));
		// Idling one second lets the click that the list posts after the up event run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void whileTheCatalogsLoadTheLoadingRowOpensNothing() throws Exception {
		CatalogListActivity list = open();
		// A no-op executor means the new task never runs its background work, so the list stays in
		// its loading state.
		ShadowPausedAsyncTask.overrideExecutor(command -> { });
		new CatalogListActivity.AsyncCatalogListTask(list).execute("");
		tap(list.catalogListView, list.loadmoreLayout);
		assertNull(shadowOf(list).getNextStartedActivity());
		// Ordinary rows still open their play list while the loading row is shown.
		tap(list.catalogListView, list.catalogListView.getChildAt(0));
		assertNotNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void offlineTheStoredCatalogsShow() throws Exception {
		open();
		final CatalogDBHelper db = CatalogDBHelper.getInstance(RuntimeEnvironment.getApplication());
		// Waits until the first online open has stored both catalogs of channel "3", so the
		// offline open has data to read.
		waitUntil(() -> db.getCatalogs("3", 0).size() == 2);
		goOffline();
		CatalogListActivity list = open();
		assertEquals("动作片 喜剧片", names(list.catalogListView.getAdapter()));
		list.titleLayout.groupMidBtn.performClick();
		assertEquals("古装剧 都市剧", names(list.catalogListView.getAdapter()));
	}
}
