/*
 * Sends a text message attached to the feedback record passed in by the caller. onCreate reads the
 * record and an optional mode from the intent, then builds the title bar and views. The right
 * title button checks for non-empty text and a connection before AsyncFeedbackTask sends the
 * record with the local user's credentials. On status 200 the screen closes.
 */
package com.peltebex.android.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.peltebex.android.FirstVideoApplication;
import com.peltebex.android.R;
import com.peltebex.android.action.FeedBackAction;
import com.peltebex.android.model.action.ActionModeFeedBack;
import com.peltebex.android.model.action.ActionModel;
import com.peltebex.android.model.holder.FeedBackViewHolder;
import com.peltebex.android.utils.HttpUtils;

public class FeedBackActivity extends BaseVideoActivity implements
		RatingBar.OnRatingBarChangeListener {
	private static final String TAG = FeedBackActivity.class.getSimpleName();

	ActionModeFeedBack feedBack = null;
	/**
	 * Defaults to 1; mode 2 uses feedback_post as the title and feedback_title as the heading.
	 */
	private int feedbackMode = 1;
	private FeedBackViewHolder feedbackHolder = new FeedBackViewHolder();

	/*
	 * 初始化数据
	 */
	private void initValues() {
		// The feedback extra is required: it is logged at once, so a missing one throws in
		// onCreate.
		feedBack = (ActionModeFeedBack) getIntent().getSerializableExtra(
				"feedback");
		feedbackMode = getIntent().getIntExtra("feedbackmode", 1);
		log_i(TAG, feedBack.toString());
	}

	/*
	 * 
	 * 初始化视图
	 */
	private void initViews() {
		feedbackHolder.feedbackContentEdit = (EditText) findViewById(R.id.editTxt);
		feedbackHolder.feedbackRatingBar = (RatingBar) findViewById(R.id.xma);
		feedbackHolder.feedbackRatingLayout = (LinearLayout) findViewById(R.id.ScoreLayout);

		feedbackHolder.feedbackTitleText = (TextView) findViewById(R.id.feedback_title_text);

		feedbackHolder.feedbackRatingBar.setOnRatingBarChangeListener(this);

		if (feedbackMode == 2) {
			feedbackHolder.feedbackTitleText.setText(R.string.feedback_title);
		}
	}

	@Override
	protected void doTitleEvent(int clickMode) {
		switch (clickMode) {
		case BaseVideoActivity.LEFT_BTN_CLICK:
			finish();
			break;
		case BaseVideoActivity.RIGHT_BTN_CLICK:
			// Text is trimmed before checking, so whitespace-only input counts as empty; the same
			// trimmed text becomes params[0].
			if (feedbackHolder.feedbackContentEdit.getText().toString().trim()
					.equals("")) {
				showToast(R.string.feedbackcontent_empty);
			} else if (!HttpUtils.isConnect(mContext)) {
				showToast(R.string.network_error);
			} else {
				AsyncFeedbackTask task = new AsyncFeedbackTask(this);
				task.execute(feedbackHolder.feedbackContentEdit.getText()
						.toString().trim());
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		initValues();
		setTitleShape(BaseVideoActivity.TYPE_NORMAL, getString(R.string.back),
				feedbackMode == 2 ? getString(R.string.feedback_post)
						: getString(R.string.feedback), getString(R.string.ok));
		initViews();
	}

	@Override
	public void onRatingChanged(RatingBar rating, float ratingNumbers,
			boolean flag) {
		// Shows the new value on each change, such as 3.5.
		showToast(String.valueOf(ratingNumbers));
	}

	static class AsyncFeedbackTask extends AsyncTask<String, Integer, ActionModel> {
		final FeedBackActivity activity;

		AsyncFeedbackTask(FeedBackActivity feedbackactivity) {
			activity = feedbackactivity;
		}

		protected ActionModel doInBackground(String... params) {
			ActionModel feedbackAction = null;
			String content = params[0];
			// The content is written into the activity's shared record on the background thread
			// just before it is sent.
			activity.feedBack.content = content;
			feedbackAction = FeedBackAction
					.getInstance()
					.feedback(FirstVideoApplication.localUser.uid,
							FirstVideoApplication.localUser.authenKey,
							FirstVideoApplication.localDevice.version,
							activity.feedBack);
			return feedbackAction;
		}

		protected void onPostExecute(ActionModel feedbackAction) {
			// A null result or any status other than 200 shows an error and keeps the screen open.
			if (feedbackAction == null || feedbackAction.status != 200) {
				activity.showToast(R.string.request_error);
			} else {
				activity.showToast(R.string.feedback_success);
				activity.finish();
			}

			activity.cancelProgressDialog();

			activity.cancelTitleProgress();

			super.onPostExecute(feedbackAction);
		}

		@Override
		protected void onPreExecute() {
			// The title spinner hides the right button, so it can't be tapped again until
			// onPostExecute restores it.
			activity.showTitleProgress();
			super.onPreExecute();
		}
	}
}
