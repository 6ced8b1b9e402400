/*
 * Tests RecommendActivity, the home screen built from a "videoList" extra fetched with
 * VideoListAction.getVideoList("top", ...). The test checks that recommendView holds the sections,
 * and that the second section's button and grid show its name, its colour and its plays. It also
 * checks that a grid cell's picture arrives only after the cell is bound. Finally it checks where
 * taps on a section, on a play, and on the title bar's left and right buttons lead.
 */
package com.peltebex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltebex.android.AppTestCase;
import com.peltebex.android.FirstVideoApplication;
import com.peltebex.android.R;
import com.peltebex.android.action.VideoListAction;
import com.peltebex.android.model.bean.PlayInfoModel;
import com.peltebex.android.view.LinearGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RecommendActivityTest extends AppTestCase {

	@Test
	public void homeShowsATopCatalogSectionWithItsPlaysAndOpensThem() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendActivity.class);
		intent.putExtra("videoList", VideoListAction.getInstance().getVideoList("top",
				FirstVideoApplication.localUser.uid, FirstVideoApplication.localUser.authenKey, 0, -1, 0));
		RecommendActivity home = Robolectric.buildActivity(RecommendActivity.class, intent).setup().get();

		// recommendView has two children, and the one at index 1 is the section checked below.
		assertEquals(2, home.recommendView.getChildCount());
		Button section = (Button) home.recommendView.getChildAt(1).findViewById(R.id.recommendgridBtn);
		assertEquals("热播剧集", section.getText().toString());
		// getCreatedFromResId tells which drawable resource the button background was created
		// from.
		assertEquals(R.drawable.navigation_bar_green, shadowOf(section.getBackground()).getCreatedFromResId());
		LinearGridView plays = (LinearGridView) home.recommendView.getChildAt(1).findViewById(R.id.recommendgridLV);
		assertEquals(2, plays.getChildCount());
		TextView name = (TextView) plays.getChildAt(1).findViewById(R.id.recommendgalleryitemtextview);
		assertEquals("海港人家", name.getText().toString());
		// a cell is bound without waiting for its picture, which comes in the background
		final ImageView picture = (ImageView) plays.getAdapter().getView(1, null, plays)
				.findViewById(R.id.galleryitemimageview);
		assertNull(picture.getDrawable());
		waitUntil(() -> picture.getDrawable() != null);

		home.recommendView.getChildAt(1).performClick();
		// Clicking the section itself does not start an activity; it only shows a toast with the
		// text "1".
		assertEquals("1", ShadowToast.getTextOfLatestToast());

		plays.getChildAt(1).performClick();
		Intent info = shadowOf(home).getNextStartedActivity();
		assertEquals(PlayInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals(202, ((PlayInfoModel) info.getSerializableExtra("playinfo")).sid);

		// Each getNextStartedActivity call takes one intent off the queue, so the two checks see
		// the left button's intent and then the right button's intent, in that order.
		home.titleLayout.leftBtn.performClick();
		assertEquals(CatalogListActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.titleLayout.rightBtn.performClick();
		assertEquals(PlayHistoryActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
