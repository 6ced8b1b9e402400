/*
 * Loads the full play record for PlayInfoActivity and fills its views. With a connection, it
 * replaces activity.playinfo with the server's clip list. Without one, it keeps the passed model
 * and attaches clips read from PlayClipDBHelper by sid. onPostExecute then fills the views and
 * always starts PlayInfoDBTask to store the clips.
 */
package com.peltebex.android.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.peltebex.android.FirstVideoApplication;
import com.peltebex.android.R;
import com.peltebex.android.action.VideoListAction;
import com.peltebex.android.adapter.PlayClipsAdapter;
import com.peltebex.android.utils.HttpUtils;

class PlayInfoInitTask extends AsyncTask<String, Void, String>{
	
	final PlayInfoActivity activity;
	PlayInfoInitTask(PlayInfoActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		activity.showTitleProgress();
		super.onPreExecute();
	}
	
	@Override
	protected String doInBackground(String... params) {
		if(HttpUtils.isConnect(activity.mContext)){
			try{
				// channel and catalogId are kept aside so they survive the replacement below and
				// are copied onto the new model.
				int channel=activity.playinfo.channel;
				int catalogId=activity.playinfo.catalogId;
				activity.playinfo = VideoListAction.getInstance().getClipList(activity.playinfo.sid+"", FirstVideoApplication.localUser.uid, 
						FirstVideoApplication.localUser.authenKey, 0, -1, 0);
				// If getClipList returns null, this throws; the catch then leaves playinfo null,
				// and onPostExecute skips all view updates.
				activity.playinfo.channel=channel;
				activity.playinfo.catalogId=catalogId;
			}catch(Exception e){
				activity.log_e(PlayInfoActivity.TAG, "AsyncInitPlayInfoTask Exception,"+e.getMessage());
			}
		}else{
			activity.playinfo.clips=activity.playClipDBHelper.getPlayClips(activity.playinfo.sid+"");
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(String result) {
		if(activity.playinfo!=null){
			activity.playNameView.setText(activity.playinfo.name);
			activity.playinfoScoreview.setText(activity.playinfo.score+"");
			// The score is halved for the rating bar, e.g. a score of 8 shows 4 stars.
			activity.playinfoRatingBar.setRating(activity.playinfo.score/2);
			activity.playintroductionView.setText(activity.playinfo.desc);
			activity.imageDownloader.loadImageBitmap(activity.playinfo.pict, activity.playimageView);
			if(activity.playinfo.clips!=null&&activity.playinfo.clips.size()>0){
				activity.playClipsAdapter=new PlayClipsAdapter(activity.mContext, R.layout.play_list_item_layout, activity.playinfo);
				activity.playinfoclipsLinearListView.setAdapter(activity.playClipsAdapter);
			}else{
				// With no clips, both the heading and the list are hidden rather than shown empty.
				activity.playinfoClipsView.setVisibility(View.GONE);
				activity.playinfoclipsLinearListView.setVisibility(View.GONE);
			}
			// The "more" link appears only when the introduction runs past three lines, matching
			// the three-line collapse in onClick.
			if(activity.playintroductionView.getLineCount()>3){
				activity.playintroductionView.setEllipsize(TextUtils.TruncateAt.END); 
				activity.playintroductionMoreView.setVisibility(View.VISIBLE);
			}else{
				activity.playintroductionView.setEllipsize(null); 
				activity.playintroductionMoreView.setVisibility(View.GONE);
			}
		}
		// This runs even when playinfo is null; PlayInfoDBTask checks for null and then writes
		// nothing.
		new PlayInfoDBTask(activity).execute("");
		activity.cancelProgressDialog();
		activity.cancelTitleProgress();
		super.onPostExecute(result);
	}
}
