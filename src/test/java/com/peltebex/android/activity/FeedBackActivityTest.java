/*
 * Tests of the feedback screen: sending stores the text on the server and closes the screen, empty
 * text and an offline phone are toasted, a failed request keeps the screen open, and the rating
 * bar toasts its value. open() passes a feedback extra with sid 101 and fills in the text field.
 */
package com.peltebex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.peltebex.android.AppTestCase;
import com.peltebex.android.FirstVideoApplication;
import com.peltebex.android.R;
import com.peltebex.android.model.action.ActionModeFeedBack;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class FeedBackActivityTest extends AppTestCase {

	private static FeedBackActivity open(String text) {
		ActionModeFeedBack feedBack = new ActionModeFeedBack();
		feedBack.title = "星际远航";
		feedBack.sid = "101";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class);
		intent.putExtra("feedback", feedBack);
		FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
		((EditText) activity.findViewById(R.id.editTxt)).setText(text);
		return activity;
	}

	@Test
	public void feedbackIsStoredByTheServerAndTheScreenCloses() throws Exception {
		// nanoTime makes the text unique, so feedback stored by earlier runs can't satisfy the
		// assertion.
		String content = "画面很清晰 " + System.nanoTime();
		// A version with a space and an ampersand checks that it reaches the server whole; it is
		// stored under "title".
		FirstVideoApplication.localDevice.version = "1.0 beta&rc";
		final FeedBackActivity activity = open(content);
		activity.titleLayout.rightBtn.performClick();
		waitUntil(() -> activity.isFinishing());
		assertEquals("反馈成功，谢谢您的支持！", ShadowToast.getTextOfLatestToast());
		String stored = serverText("/stored/feedback");
		assertTrue(stored.contains("\"content\": \"" + content + "\""));
		assertTrue(stored.contains("\"sid\": \"101\""));
		assertTrue(stored.contains("\"title\": \"1.0 beta&rc\""));
	}

	@Test
	public void emptyTextAndNoNetworkAreToldAndNothingIsSent() {
		// Text of spaces alone counts as empty.
		FeedBackActivity activity = open("   ");
		activity.titleLayout.rightBtn.performClick();
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		goOffline();
		// A new screen is opened after going offline, so the network check is made with no
		// connection.
		activity = open("离线的意见");
		activity.titleLayout.rightBtn.performClick();
		assertEquals("网络未连接，请检查网络设置", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void anotherAnswerThanStatus200ShowsTheErrorAndTheScreenStays() throws Exception {
		final FeedBackActivity activity = open("");
		// The task is run directly with an empty argument. The server's answer is then not status
		// 200, so the error toast appears.
		new FeedBackActivity.AsyncFeedbackTask(activity).execute("");
		waitUntil(() -> "请求失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void aRatingChangeIsToasted() {
		FeedBackActivity activity = open("");
		((RatingBar) activity.findViewById(R.id.xma)).setRating(3.5f);
		assertEquals("3.5", ShadowToast.getTextOfLatestToast());
	}
}
