/*
 * Checks the play history screen. It stores the server's two plays in the play-info database and
 * marks when each was played. It then expects the history to list the newest first, show each play
 * time as "MM-dd HH:mm" text, and open PlayInfoActivity on a tap. Offline, the same two entries
 * come from the database.
 */
package com.peltebex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peltebex.android.AppTestCase;
import com.peltebex.android.FirstVideoApplication;
import com.peltebex.android.R;
import com.peltebex.android.action.VideoListAction;
import com.peltebex.android.database.PlayInfoDBHelper;
import com.peltebex.android.model.bean.PlayInfoModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PlayHistoryActivityTest extends AppTestCase {

	@Test
	public void playedPlaysNewestFirstWithTheirPlayTime() throws Exception {
		PlayInfoDBHelper db = PlayInfoDBHelper.getInstance(RuntimeEnvironment.getApplication());
		// Each play of the server's list is stored as a history entry.
		for (Object play : VideoListAction.getInstance().getPlayList("catalog", FirstVideoApplication.localUser.uid,
				FirstVideoApplication.localUser.authenKey, 1, 0, 20, 2).plays) {
			db.createPlayInfo((PlayInfoModel) play);
		}
		db.updatePlayTime(102);
		// The pause keeps the two play times apart, so 101, updated later, sorts first.
		Thread.sleep(5);
		db.updatePlayTime(101);

		final PlayHistoryActivity history = Robolectric.buildActivity(PlayHistoryActivity.class).setup().get();
		waitUntil(() -> history.playListAdapter.getCount() == 2);
		assertEquals(101, history.playListAdapter.getItem(0).sid);
		assertEquals(102, history.playListAdapter.getItem(1).sid);
		View row = history.playListAdapter.getView(0, null, new FrameLayout(history));
		TextView playtime = (TextView) row.findViewById(R.id.playtime);
		assertEquals(View.VISIBLE, playtime.getVisibility());
		assertTrue(playtime.getText().toString().matches("上次播放: \\d\\d-\\d\\d \\d\\d:\\d\\d"));

		// Position 1 is the older entry, sid 102.
		history.onItemClick(null, row, 1, 1);
		Intent info = shadowOf(history).getNextStartedActivity();
		assertEquals(PlayInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals(102, ((PlayInfoModel) info.getSerializableExtra("playinfo")).sid);

		goOffline();
		final PlayHistoryActivity offline = Robolectric.buildActivity(PlayHistoryActivity.class).setup().get();
		// Offline, the history is still read from the database.
		waitUntil(() -> offline.playListAdapter.getCount() == 2);
	}
}
