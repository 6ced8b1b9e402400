package com.peltebex.android.activity;

import android.os.AsyncTask;

import java.util.List;

/**
 * Reads the play history off the UI thread and hands it to the adapter.
 */
class PlayHistoryLoadTask extends AsyncTask<Integer, Void, List>{

	final PlayHistoryActivity activity;
	PlayHistoryLoadTask(PlayHistoryActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		activity.showTitleProgress();
		super.onPreExecute();
	}

	@Override
	protected List doInBackground(Integer... params) {
		// History is stored on the phone, so it is read online and offline alike; on any exception
		// the result is null and the list keeps its current rows.
		try{
			activity.list=activity.playInfoDBHelper.getPlayHistorys();
			return activity.list;
		}catch(Exception e){
			activity.log_e("PlayHistoryLoadTask Exception,"+e.toString());
		}
		return null;
	}

	@Override
	protected void onPostExecute(List result) {
		if(result!=null){
			activity.playListAdapter.setItems(result);
			activity.playListAdapter.notifyDataSetChanged();
		}
		// Progress indicators are dismissed whether or not the load succeeded.
		activity.cancelProgressDialog();
		activity.cancelTitleProgress();
		super.onPostExecute(result);
	}
}
