package com.peltebex.android.activity;

import android.os.AsyncTask;

import com.peltebex.android.FirstVideoApplication;
import com.peltebex.android.R;
import com.peltebex.android.action.FeedBackAction;
import com.peltebex.android.model.action.ActionModel;

/**
 * Sends the form text with the feedBack model. On status 200 it shows success and closes the
 * screen; otherwise it shows an error and stays open for a retry.
 */
class FeedBackActivity$AsyncFeedbackTask extends AsyncTask<String, Integer, ActionModel> {
	
	FeedBackActivity$AsyncFeedbackTask(FeedBackActivity feedbackactivity) {
		activity = feedbackactivity;
	}

    protected ActionModel doInBackground(String... params) {
        ActionModel feedbackAction = null;
        String content = params[0];
        // Stores the text on the activity's feedBack object, from the background thread.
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
        // A null result also counts as failure.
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
        // Hides the right button while sending, so it cannot be pressed again until
        // cancelTitleProgress runs.
        activity.showTitleProgress();
        super.onPreExecute();
    }
    
    final FeedBackActivity activity;
    
   }
