package com.peltebex.android.action;

import com.peltebex.android.model.action.ActionModeFeedBack;
import com.peltebex.android.model.action.ActionModel;
import com.peltebex.android.utils.Base64Utils;
import com.peltebex.android.utils.HttpUtils;
import com.peltebex.android.utils.LogUtils;
import com.peltebex.android.utils.VideoConfig;

import java.net.URLEncoder;

/**
 * Single lazily created instance that sends user feedback.
 */
public class FeedBackAction {

	private static final String TAG = FeedBackAction.class.getSimpleName();
	private static FeedBackAction feedBackAction = null;

	public static FeedBackAction getInstance() {
		if (FeedBackAction.feedBackAction == null)
			FeedBackAction.feedBackAction = new FeedBackAction();
		return FeedBackAction.feedBackAction;
	}

	private FeedBackAction() {

	}

	/**
	 * Returns the parsed server reply, or null if any step throws, including a null uid or
	 * modeFeedBack. uid is Base64-encoded and title and content are URL-encoded in the query, while
	 * the whole feedback object is posted as JSON in the body.
	 */
	public ActionModel feedback(String uid, String authenKey, String title , ActionModeFeedBack modeFeedBack){
		ActionModel actionModeAction = null;
		try {

			String url = VideoConfig.FEEDBACK_ACTION_URL
					+ "?" + "&uid="
					+ Base64Utils.encode(uid.getBytes()) + "&authenKey="
					+ authenKey + "&title=" + URLEncoder.encode(title) + "&content="+URLEncoder.encode(modeFeedBack.content);
			String feedbackString = modeFeedBack.toJson().toString();
			String result = HttpUtils.doPostRequest(url, feedbackString);
			
			LogUtils.log_i(FeedBackAction.TAG, "feedback result:" + result );
			
			actionModeAction = ActionModel.parseJson(result);
			return actionModeAction;
		} catch (Exception e) {
			LogUtils.log_e(FeedBackAction.TAG, "feedback Exception," + e.toString());
		}
		
		return actionModeAction;
	}
}
