package com.peltebex.android.activity;

import android.os.AsyncTask;
import android.view.View;

import com.peltebex.android.FirstVideoApplication;
import com.peltebex.android.action.VideoListAction;
import com.peltebex.android.model.bean.CatalogModel;
import com.peltebex.android.utils.HttpUtils;

/**
 * Fetches one page of 20 plays in the background, records the next offset and appends the page
 * to catalog.plays on the UI thread.
 */
class PlayListLoadTask extends AsyncTask<Integer, Void, CatalogModel>{

	final PlayListActivity activity;
	PlayListLoadTask(PlayListActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		// Until onPostExecute, scrolling to the end starts no second load at the same offset.
		activity.loadmore=true;
		activity.loadmoreLayout.setVisibility(View.VISIBLE);
		super.onPreExecute();
	}
	
	@Override
	protected CatalogModel doInBackground(Integer... params) {
		if(HttpUtils.isConnect(activity.mContext)){
			// The offset falls back to 0 when no parameter is given.
			int start=0;
			try{
				start=params[0];
			}catch(Exception e){
			}
			try{
				CatalogModel catalog= VideoListAction.getInstance().getPlayList("catalog", FirstVideoApplication.localUser.uid, 
						FirstVideoApplication.localUser.authenKey, activity.catalog.id, start, 20, activity.catalog.channel);
				if(catalog!=null&&catalog.plays.size()>0){
					// The offset advances only after a non-empty page, so an empty page is asked
					// for again at the same offset.
					activity.start=activity.start+20;
				}
				return catalog;
			}catch(Exception e){
				activity.log_e("PlayListLoadTask Exception,"+e.toString());
			}
		}else{
			// Offline, the stored plays for this catalog replace the list and paging restarts from
			// 0.
			activity.catalog.plays=activity.playInfoDBHelper.getPlayInfos(activity.catalog.channel+"", activity.catalog.id+"",-1, 0);
			activity.start=0;
		}
		return null;
	}

	@Override
	protected void onPostExecute(CatalogModel result) {
		// New rows are appended to existing ones on the UI thread, as the adapter shows this
		// list; an empty or null list is replaced outright.
		if(result!=null){
			if(activity.catalog.plays!=null&&activity.catalog.plays.size()>0){
				activity.catalog.plays.addAll(result.plays);
			}else{
				activity.catalog.plays=result.plays;
			}
		}
		// Sends NOTIFY_DATESET_CHANGED even when the result is null, because an offline load has
		// already replaced catalog.plays.
		activity.mHandler.sendEmptyMessage(PlayListActivity.NOTIFY_DATESET_CHANGED);
		// Saves the whole current list after each load.
		new PlayListDBTask(activity).execute("");
		activity.loadmore=false;
		activity.loadmoreLayout.setVisibility(View.GONE);
		activity.cancelProgressDialog();
		activity.cancelTitleProgress();
		super.onPostExecute(result);
	}
}
