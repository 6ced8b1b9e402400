package com.peltebex.android.activity;

import android.os.AsyncTask;

/**
 * Saves every catalog of each loaded channel through createCatalog, off the UI thread, and skips a
 * null channel or list. It reads the activity's fields, so it must start after the load task has
 * set them.
 */
class CatalogListActivity$AsyncDBTask extends AsyncTask<String, Integer, String> {
    final CatalogListActivity activity;
    
	CatalogListActivity$AsyncDBTask(CatalogListActivity catalogListactivity) {
		activity = catalogListactivity;
	}

	protected String doInBackground(String... params) {
		// 更新数据库
		if (activity.moviesVideo != null && activity.moviesVideo.catalogs != null) {
			for (int i = 0; i < activity.moviesVideo.catalogs
					.size(); i++) {
				activity.catalogDBHelper
						.createCatalog(activity.moviesVideo.catalogs
								.get(i));
			}
		}

		if (activity.teleplaysVideo != null
				&& activity.teleplaysVideo.catalogs != null) {
			for (int i = 0; i < activity.teleplaysVideo.catalogs
					.size(); i++) {
				activity.catalogDBHelper
						.createCatalog(activity.teleplaysVideo.catalogs
								.get(i));
			}
		}

		if (activity.compositesVideo != null
				&& activity.compositesVideo.catalogs != null) {
			for (int i = 0; i < activity.compositesVideo.catalogs
					.size(); i++) {
				activity.catalogDBHelper
						.createCatalog(activity.compositesVideo.catalogs
								.get(i));
			}
		}
		return null;
	}

}
