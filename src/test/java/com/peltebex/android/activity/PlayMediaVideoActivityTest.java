/*
 * Checks that PlayMediaVideoActivity, started with no extras, points the platform VideoView at a
 * fixed stream URI and attaches a MediaController to it.
 */
package com.peltebex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.peltebex.android.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

public class PlayMediaVideoActivityTest extends AppTestCase {

	@Test
	public void theStreamPlaysInThePlatformVideoViewWithAController() throws Exception {
		PlayMediaVideoActivity activity = Robolectric.buildActivity(PlayMediaVideoActivity.class).setup().get();
		android.widget.VideoView platformView = activity.mVideoView;
		assertEquals("http://player.youku.com/player.php/sid/XMzk3NzY2ODky/v.swf",
				shadowOf(platformView).getVideoURIString());
		// VideoView has no getter for its controller, so the test reads the private
		// mMediaController field by reflection. This ties the test to the framework's field name.
		Field controller = android.widget.VideoView.class.getDeclaredField("mMediaController");
		controller.setAccessible(true);
		assertTrue(controller.get(platformView) instanceof android.widget.MediaController);
	}
}
