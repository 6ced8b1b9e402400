package com.peltebex.android.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.peltebex.android.R;
import com.peltebex.android.model.action.ActionModeFeedBack;
import com.peltebex.android.model.holder.FeedBackViewHolder;
import com.peltebex.android.utils.HttpUtils;

/**
 * Feedback form. It needs a serializable "feedback" extra and reads an optional "feedbackmode"
 * that defaults to 1; mode 2 switches the title texts.
 */
public class FeedBackActivity extends BaseVideoActivity implements
		RatingBar.OnRatingBarChangeListener {
	private static final String TAG = FeedBackActivity.class.getSimpleName();

	ActionModeFeedBack feedBack = null;
	private int feedbackMode = 1;
	private FeedBackViewHolder feedbackHolder = new FeedBackViewHolder();

	/*
	 * 初始化数据
	 */
	private void initValues() {
		feedBack = (ActionModeFeedBack) getIntent().getSerializableExtra(
				"feedback");
		feedbackMode = getIntent().getIntExtra("feedbackmode", 1);
		// Calls toString on feedBack, so starting without the "feedback" extra throws here.
		log_i(TAG, feedBack.toString());
	}

	/*
	 * 
	 * 初始化视图
	 */
	private void initViews() {
		feedbackHolder.feedbacconteEdit = (EditText) findViewById(R.id.editTxt);
		feedbackHolder.feedbackRatingBar = (RatingBar) findViewById(R.id.xma);
		feedbackHolder.feedbackRatingLayout = (LinearLayout) findViewById(R.id.ScoreLayout);

		feedbackHolder.feedbackTitleText = (TextView) findViewById(R.id.feedback_title_text);

		feedbackHolder.feedbackRatingBar.setOnRatingBarChangeListener(this);

		// Only mode 2 changes this text; other modes keep the layout's text.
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
			if (feedbackHolder.feedbacconteEdit.getText().toString().trim()
					.equals("")) {
				showToast(R.string.feedbackcontent_empty);
			} else if (!HttpUtils.isConnect(mContext)) {
				showToast(R.string.network_error);
			} else {
				FeedBackActivity$AsyncFeedbackTask task = new FeedBackActivity$AsyncFeedbackTask(this);
				task.execute(feedbackHolder.feedbacconteEdit.getText()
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
		// initValues must run before setTitleShape, which reads feedbackMode.
		initValues();
		setTitleShape(BaseVideoActivity.TYPE_NORMAL, getString(R.string.back),
				feedbackMode == 2 ? getString(R.string.feedback_post)
						: getString(R.string.feedback), getString(R.string.ok));
		initViews();
	}

	@Override
	public void onRatingChanged(RatingBar rating, float ratingNumbers,
			boolean flag) {
		// Shows the new rating as text, e.g. 3.5 becomes "3.5".
		showToast(new StringBuilder(String.valueOf(ratingNumbers)).toString());
	}

}
