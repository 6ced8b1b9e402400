package com.peltebex.android.activity;

import android.os.AsyncTask;

/**
 * Saves each clip of the current play to the database in the background, so PlayInfoInitTask can
 * read the clips offline. A null play or clip list writes nothing.
 */
class PlayInfoDBTask extends AsyncTask<String, Void, String> {
	final PlayInfoActivity activity;

	PlayInfoDBTask(PlayInfoActivity activity) {
		super();
		this.activity = activity;
	}

	protected String doInBackground(String... params) {
		for(int i=0;activity.playinfo!=null&&activity.playinfo.clips!=null&&i<activity.playinfo.clips.size();i++){
			activity.playClipDBHelper.createPlayClip(activity.playinfo.clips.get(i));
		}
		return null;
	}
}
