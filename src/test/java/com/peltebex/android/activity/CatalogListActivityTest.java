package com.peltebex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;

import com.peltebex.android.AppTestCase;
import com.peltebex.android.database.CatalogDBHelper;
import com.peltebex.android.model.action.ActionModeFeedBack;
import com.peltebex.android.model.bean.CatalogModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CatalogListActivityTest extends AppTestCase {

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

		list.catalogListView.performItemClick(null, 1, 1);
		Intent playList = shadowOf(list).getNextStartedActivity();
		assertEquals(PlayListActivity.class.getName(), playList.getComponent().getClassName());
		assertEquals(32, ((CatalogModel) playList.getSerializableExtra("catalog")).id);

		list.titleLayout.rightBtn.performClick();
		Intent feedback = shadowOf(list).getNextStartedActivity();
		assertEquals(FeedBackActivity.class.getName(), feedback.getComponent().getClassName());
		assertEquals("3", ((ActionModeFeedBack) feedback.getSerializableExtra("feedback")).channel);
	}

	@Test
	public void offlineTheStoredCatalogsShow() throws Exception {
		open();
		final CatalogDBHelper db = CatalogDBHelper.getInstance(RuntimeEnvironment.getApplication());
		waitUntil(() -> db.getCatalogs("3", 0).size() == 2);
		goOffline();
		CatalogListActivity list = open();
		assertEquals("动作片 喜剧片", names(list.catalogListView.getAdapter()));
		list.titleLayout.groupMidBtn.performClick();
		assertEquals("古装剧 都市剧", names(list.catalogListView.getAdapter()));
	}
}
