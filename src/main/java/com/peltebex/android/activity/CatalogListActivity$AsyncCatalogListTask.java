package com.peltebex.android.activity;

import android.os.AsyncTask;
import android.view.View;

import com.peltebex.android.FirstVideoApplication;
import com.peltebex.android.R;
import com.peltebex.android.action.VideoListAction;
import com.peltebex.android.adapter.CatalogListAdapter;
import com.peltebex.android.model.action.ActionModeVideo;
import com.peltebex.android.utils.HttpUtils;

/**
 * Loads the three channel catalogs into the activity's fields off the UI thread, then builds the
 * adapters on the UI thread.
 */
class CatalogListActivity$AsyncCatalogListTask extends AsyncTask<String, Integer, String> {
	
	CatalogListActivity$AsyncCatalogListTask(CatalogListActivity catalogListactivity) {
		activity = catalogListactivity;
	}

	protected String doInBackground(String... params) {
		try {

			// 是否联网
			if (HttpUtils.isConnect(activity.mContext)) {

				// Each request asks for 20 items, and the last argument is the channel code. TV
				// and composite are fetched only when the movies request returns non-null.
				activity.moviesVideo = VideoListAction.getInstance()
						.getVideoList("catalog",
								FirstVideoApplication.localUser.uid,
								FirstVideoApplication.localUser.authenKey,
								activity.start, 20, 2);

				if (activity.moviesVideo != null) {
					activity.teleplaysVideo = VideoListAction.getInstance()
							.getVideoList("catalog",
									FirstVideoApplication.localUser.uid,
									FirstVideoApplication.localUser.authenKey,
									activity.start, 20, 1);

					activity.compositesVideo = VideoListAction.getInstance()
							.getVideoList("catalog",
									FirstVideoApplication.localUser.uid,
									FirstVideoApplication.localUser.authenKey,
									activity.start, 20, 3);

				}
			}

			// 非联网模式
			else {
				// Offline, the stored catalogs for each channel are read from the local database.
				activity.moviesVideo = new ActionModeVideo();
				activity.teleplaysVideo = new ActionModeVideo();
				activity.compositesVideo = new ActionModeVideo();

				// 获取本地栏目信息
				activity.moviesVideo.catalogs = activity.catalogDBHelper
						.getCatalogs("2", 0);
				activity.teleplaysVideo.catalogs = activity.catalogDBHelper
						.getCatalogs("1", 0);
				activity.compositesVideo.catalogs = activity.catalogDBHelper
						.getCatalogs("3", 0);
			}
		} catch (Exception e) {
			// On failure the fields keep whatever was set before the throw. onPostExecute still
			// runs and builds adapters only for the non-null ones.
			activity.log_e(CatalogListActivity.TAG, "AsyncCatalogListTask Exception,"
					+ e.toString());
		}

		return null;
	}

	protected void onPostExecute(String result) {
		if (activity.compositesVideo != null) {
			activity.compositescatalogListAdapter = new CatalogListAdapter(
					activity.mContext, R.layout.catalog_item,
					activity.compositesVideo);
		}

		if (activity.moviesVideo != null) {
			activity.moviescatalogListAdapter = new CatalogListAdapter(
					activity.mContext, R.layout.catalog_item,
					activity.moviesVideo);
		}

		if (activity.teleplaysVideo != null) {
			activity.teleplayscatalogListAdapter = new CatalogListAdapter(
					activity.mContext, R.layout.catalog_item,
					activity.teleplaysVideo);
		}

		// 异步更新数据库
		CatalogListActivity$AsyncDBTask task = new CatalogListActivity$AsyncDBTask(activity);
		// Writes back what was just loaded, in offline mode too.
		task.execute("");

		activity.catalogListView.setAdapter(activity.moviescatalogListAdapter);
		// The movie list is shown first and the left group selected, so groupSelectMode matches
		// the adapter on screen.
		activity.setTitleGroupItemSelected(BaseVideoActivity.GROUP_LEFT_BTN_CLICK);

		activity.loadmoreLayout.setVisibility(View.GONE);

		activity.cancelProgressDialog();

		activity.cancelTitleProgress();

		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		activity.loadmoreLayout.setVisibility(View.VISIBLE);
		super.onPreExecute();
	}
	
    final CatalogListActivity activity;
    
    }
