/*
 * Tests of the play detail screen for play 102: the details, picture and clips come from the
 * server, the play button and the clip rows start PlayVideoActivity, and "more" expands and
 * collapses the description. Offline, the clips are read from the database and playing only shows
 * a toast. Unknown plays and malformed clips are also checked. open() waits until playClipsAdapter
 * is set.
 */
package com.peltebex.android.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.peltebex.android.AppTestCase;
import com.peltebex.android.R;
import com.peltebex.android.database.PlayClipDBHelper;
import com.peltebex.android.model.action.ActionModeFeedBack;
import com.peltebex.android.model.bean.PlayInfoModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PlayInfoActivityTest extends AppTestCase {

	private static PlayInfoActivity open() throws Exception {
		PlayInfoModel play = new PlayInfoModel();
		play.sid = 102;
		play.name = "江湖夜雨";
		play.channel = 2;
		play.catalogId = 1;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayInfoActivity.class);
		intent.putExtra("playinfo", play);
		final PlayInfoActivity info = Robolectric.buildActivity(PlayInfoActivity.class, intent).setup().get();
		waitUntil(() -> info.playClipsAdapter != null);
		return info;
	}

	@Test
	public void detailsAndClipsFromTheServerAndThePlayButtonPlays() throws Exception {
		final PlayInfoActivity info = open();
		// The picture loads on its own task, so the test waits for it.
		waitUntil(() -> info.playimageView.getDrawable() != null);
		assertEquals("7.2", info.playinfoScoreview.getText().toString());
		assertEquals(3.5f, info.playinfoRatingBar.getRating(), 0.01f);
		assertEquals("《江湖夜雨》的剧情介绍。\n上集：雨夜入城。\n下集：江湖旧账。\n全剧两集。",
				info.playintroductionView.getText().toString());
		assertEquals(2, info.playinfoclipsLinearListView.getChildCount());

		info.findViewById(R.id.play_info_playbtn).performClick();
		Intent video = shadowOf(info).getNextStartedActivity();
		assertEquals(PlayVideoActivity.class.getName(), video.getComponent().getClassName());
		// The play button starts from the first clip, index 0. Tapping clip row 1 starts from
		// index 1.
		assertEquals(0, video.getIntExtra("currentId", -1));
		info.playinfoclipsLinearListView.getChildAt(1).performClick();
		assertEquals(1, shadowOf(info).getNextStartedActivity().getIntExtra("currentId", -1));

		info.titleLayout.rightBtn.performClick();
		ActionModeFeedBack feedback = (ActionModeFeedBack) shadowOf(info).getNextStartedActivity()
				.getSerializableExtra("feedback");
		assertEquals("102", feedback.sid);
		// The feedback extra carries the play's sid and catalogId as strings.
		assertEquals("1", feedback.catalogId);
	}

	/** The description's height as its width lets it be, and its line count. */
	private static int[] measure(TextView text) {
		// The width is kept exact and the height left unbounded, so the measured height is what
		// the text needs.
		text.measure(View.MeasureSpec.makeMeasureSpec(text.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return new int[] { text.getMeasuredHeight(), text.getLineCount() };
	}

	@Test
	public void moreShowsTheWholeDescriptionAndBackShortensIt() throws Exception {
		PlayInfoActivity info = open();
		TextView text = info.playintroductionView;
		// The collapsed description is cut to three lines with an ellipsis.
		int threeLines = measure(text)[0];
		info.playintroductionMoreView.performClick();
		assertNull(text.getEllipsize());
		assertEquals("收起", info.playintroductionMoreView.getText().toString());
		int[] whole = measure(text);
		// The whole text has four lines, one for each newline-separated part.
		assertEquals(4, whole[1]);
		// getLineTop(4) is the bottom of the fourth line, so the height must reach past all the
		// text.
		assertTrue(whole[0] >= text.getLayout().getLineTop(4));
		info.playintroductionMoreView.performClick();
		assertNotNull(text.getEllipsize());
		assertEquals("更多", info.playintroductionMoreView.getText().toString());
		// Collapsing again restores the same height and three lines.
		assertArrayEquals(new int[] { threeLines, 3 }, measure(text));
	}

	@Test
	public void offlineTheStoredClipsShowAndPlayingToasts() throws Exception {
		open();
		final PlayClipDBHelper db = PlayClipDBHelper.getInstance(RuntimeEnvironment.getApplication());
		// Waits until the first online open has stored both clips, so the offline open has clips
		// to show.
		waitUntil(() -> db.getPlayClips("102").size() == 2);
		goOffline();
		PlayInfoActivity info = open();
		assertEquals(2, info.playinfoclipsLinearListView.getChildCount());
		info.findViewById(R.id.play_info_playbtn).performClick();
		// Offline, the play button starts no activity.
		assertNull(shadowOf(info).getNextStartedActivity());
		assertEquals("网络未连接，无法播放视频", ShadowToast.getTextOfLatestToast());
		info.playinfoclipsLinearListView.getChildAt(0).performClick();
		assertEquals("网络未连接，请检查网络", ShadowToast.getTextOfLatestToast());
		// The clip list stays visible after the offline tap.
		assertEquals(View.VISIBLE, info.playinfoclipsLinearListView.getVisibility());
	}

	@Test
	public void aPlayTheServerHasNotAndAClipThatIsNoObjectBreakNothing() throws Exception {
		PlayInfoModel play = new PlayInfoModel();
		play.sid = 999;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayInfoActivity.class);
		intent.putExtra("playinfo", play);
		final PlayInfoActivity info = Robolectric.buildActivity(PlayInfoActivity.class, intent).setup().get();
		// The server does not know sid 999, so the screen's playinfo ends up null.
		waitUntil(() -> info.playinfo == null);
		assertNull(new PlayInfoDBTask(info).doInBackground(""));

		// The clip 3 is not an object and is dropped, leaving one clip. toJson writes it back with
		// id 71.
		PlayInfoModel parsed = PlayInfoModel.parseJson("{\"sid\": 7, \"clips\": [3, {\"id\": 71}]}");
		assertEquals(1, parsed.clips.size());
		assertEquals(71, parsed.toJson().getJSONArray("clips").getJSONObject(0).getLong("id"));
	}
}
