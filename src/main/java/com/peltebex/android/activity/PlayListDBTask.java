/*
 * Stamps each loaded play with the catalog's id and stores it through playInfoDBHelper, so offline
 * loads by channel and catalog id find it. A null list writes nothing.
 */
package com.peltebex.android.activity;

import android.os.AsyncTask;

class PlayListDBTask extends AsyncTask<String, Void, String> {
	final PlayListActivity activity;

	PlayListDBTask(PlayListActivity activity) {
		super();
		this.activity = activity;
	}

	protected String doInBackground(String... params) {
		for(int i=0;activity.catalog.plays!=null&&i<activity.catalog.plays.size();i++){
			activity.catalog.plays.get(i).catalogId=activity.catalog.id;
			activity.playInfoDBHelper.createPlayInfo(activity.catalog.plays.get(i));
		}
		return null;
	}
}
