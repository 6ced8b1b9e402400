/*
 * Tests how PlayListActivity pages through a catalog's plays. open starts the activity with a
 * catalog extra and waits until the adapter holds a given count. scrollToEnd puts the list on its
 * last play and reports idle scrolling, which makes the activity ask for the next page. The tests
 * check a first page of 20 plays and a second page of 5 for catalog 11, and that PlayListLoadTask
 * changes the adapter only in onPostExecute. They also check that catalog 12's plays are kept in
 * PlayInfoDBHelper and shown again after goOffline.
 */
package com.peltebex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.AbsListView;

import com.peltebex.android.AppTestCase;
import com.peltebex.android.database.PlayInfoDBHelper;
import com.peltebex.android.model.bean.CatalogModel;
import com.peltebex.android.model.bean.PlayInfoModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

public class PlayListActivityTest extends AppTestCase {

	/**
	 * The catalog is built with an empty plays list, so every play shown must come from loading
	 * rather than from the extra. open returns only when the adapter holds exactly plays items; if
	 * the count never matches, waitUntil keeps waiting.
	 */
	private static PlayListActivity open(int catalogId, final int plays) throws Exception {
		CatalogModel catalog = new CatalogModel();
		catalog.id = catalogId;
		catalog.channel = 2;
		catalog.name = "动作片";
		catalog.plays = new ArrayList<PlayInfoModel>();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayListActivity.class);
		intent.putExtra("catalog", catalog);
		final PlayListActivity list = Robolectric.buildActivity(PlayListActivity.class, intent).setup().get();
		waitUntil(() -> list.playListAdapter.getCount() == plays);
		return list;
	}

	private static void scrollToEnd(PlayListActivity list) {
		layOut(list.playListView);
		// the last play, with the loading row, which is no item, below it
		list.playListView.setSelection(list.playListView.getCount() - 2);
		layOut(list.playListView);
		// The activity's own scroll handler is called directly with SCROLL_STATE_IDLE, as if the
		// user had stopped scrolling with the last play in view.
		list.onScrollStateChanged(list.playListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void twentyPlaysAPageAndTheNextOnScrollingToTheEnd() throws Exception {
		final PlayListActivity list = open(11, 20);
		assertEquals("动作大片第1部", list.playListAdapter.getItem(0).name);
		scrollToEnd(list);
		// stopping at the end again while that page loads asks for no page more
		scrollToEnd(list);
		// AsyncTask.execute runs tasks one after another on the serial executor. Once this empty
		// task has finished, any page load queued before it has finished too.
		final AsyncTask<Void, Void, Void> after = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... none) {
				return null;
			}
		}.execute();
		waitUntil(() -> after.getStatus() == AsyncTask.Status.FINISHED);
		// The first page gives 20 plays and the second gives 5, so 25 in all. The count holds at
		// 25 only if the second scrollToEnd asked for no further page.
		assertEquals(25, list.playListAdapter.getCount());
		assertEquals("动作大片第25部", list.playListAdapter.getItem(24).name);

		// Tapping position 3 starts PlayInfoActivity with that play as the "playinfo" extra, and
		// the test expects its sid to be 1104.
		list.playListView.performItemClick(null, 3, 3);
		Intent info = shadowOf(list).getNextStartedActivity();
		assertEquals(PlayInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals(1104, ((PlayInfoModel) info.getSerializableExtra("playinfo")).sid);
	}

	@Test
	public void theNextPageChangesTheListOnTheUiThreadOnly() throws Exception {
		final PlayListActivity list = open(11, 20);
		PlayListLoadTask next = new PlayListLoadTask(list);
		// doInBackground is called on the test thread with start + 20, which is the offset of the
		// second page. It returns the page without touching the adapter, so the adapter still
		// holds 20.
		CatalogModel page = next.doInBackground(list.start + 20);
		assertEquals(5, page.plays.size());
		assertEquals(20, list.playListAdapter.getCount());
		// Only onPostExecute merges the page into the list. The test waits for the new count
		// instead of asserting it at once.
		next.onPostExecute(page);
		waitUntil(() -> list.playListAdapter.getCount() == 25);
	}

	@Test
	public void playsAreStoredWithTheirCatalogAndShowOffline() throws Exception {
		open(12, 1);
		final PlayInfoDBHelper db = PlayInfoDBHelper.getInstance(RuntimeEnvironment.getApplication());
		// The lookup uses channel "2" and catalog "12" as strings, matching the catalog that open
		// builds. The rows are written after the list is shown, so the test waits for them.
		waitUntil(() -> db.getPlayInfos("2", "12", -1, 0).size() == 1);
		goOffline();
		// After goOffline, this open still waits for one play, and that play can only come from
		// the stored rows.
		PlayListActivity list = open(12, 1);
		assertEquals("开心一家", list.playListAdapter.getItem(0).name);
		assertEquals(12, list.playListAdapter.getItem(0).catalogId);
	}
}
