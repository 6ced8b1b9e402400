/*
 * Shows catalog lists in three categories, movies, teleplays and composites, each with its own
 * adapter, switched by the title bar's group buttons. onCreate sets the group title and starts
 * AsyncCatalogListTask. That task fills the three ActionModeVideo fields from the network, or from
 * CatalogDBHelper when offline. Its onPostExecute builds the adapters, starts AsyncDBTask to store
 * the catalogs and shows the movies list first. Tapping a row opens PlayListActivity, and the
 * right title button opens FeedBackActivity tagged with the selected group's channel.
 */
package com.peltebex.android.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selvevan.SelvevanView;
import com.peltebex.android.FirstVideoApplication;
import com.peltebex.android.R;
import com.peltebex.android.action.VideoListAction;
import com.peltebex.android.adapter.CatalogListAdapter;
import com.peltebex.android.database.CatalogDBHelper;
import com.peltebex.android.model.action.ActionModeFeedBack;
import com.peltebex.android.model.action.ActionModeVideo;
import com.peltebex.android.model.bean.CatalogModel;
import com.peltebex.android.utils.HttpUtils;

public class CatalogListActivity extends BaseVideoActivity {
	static final String TAG = CatalogListActivity.class.getSimpleName();

	private SelvevanView selvevanView;
	private LayoutInflater layoutInflater;
	// 加载更多
	LinearLayout loadmoreLayout;

	/**
	 * Offset for every getVideoList call; nothing here changes it, so each load asks for the first
	 * 20 entries.
	 */
	int start = 0;

	/**
	 * Written on the background thread in doInBackground, then read on the UI thread by
	 * onPostExecute and again in AsyncDBTask.
	 */
	ActionModeVideo moviesVideo = null;
	ActionModeVideo teleplaysVideo = null;
	ActionModeVideo compositesVideo = null;

	/**
	 * Null until onPostExecute builds them, so a group tap before loading ends sets a null
	 * adapter.
	 */
	CatalogListAdapter moviescatalogListAdapter = null;
	CatalogListAdapter teleplayscatalogListAdapter = null;
	CatalogListAdapter compositescatalogListAdapter = null;

	CatalogDBHelper catalogDBHelper = null;

	// 栏目列表
	ListView catalogListView = null;

	/*
	 * 
	 * 初始化视图
	 */
	private void initViews() {
		loadmoreLayout = (LinearLayout) layoutInflater.inflate(
				R.layout.circle_progress_button, null);

		selvevanView = (SelvevanView) findViewById(R.id.selvevanView);

		catalogListView = (ListView) findViewById(R.id.listView1);

		// The footer goes in before any setAdapter call, since older platform versions reject
		// addFooterView once an adapter is set. It is not an item, so tapping it does nothing.
		catalogListView.addFooterView(loadmoreLayout, null, false);

		catalogListView.setAdapter(null);

		catalogListView.setOnItemClickListener(this);
	}

	@Override
	protected void doTitleEvent(int clickMode) {
		switch (clickMode) {
		case BaseVideoActivity.LEFT_BTN_CLICK:
			finish();
			break;
		case BaseVideoActivity.RIGHT_BTN_CLICK:
			Intent feedbackIntent = new Intent(CatalogListActivity.this,
					FeedBackActivity.class);
			ActionModeFeedBack feedBack = new ActionModeFeedBack();
			// The uid is Base64-encoded with DEFAULT flags, which end the output with a newline.
			feedBack.uid = Base64.encodeToString(
					FirstVideoApplication.localUser.uid.getBytes(), Base64.DEFAULT);
			// Channel codes match the category numbers used for getVideoList and getCatalogs:
			// movies 2, teleplays 1, composites 3. While groupSelectMode is still 0, channel and
			// title stay unset.
			switch (groupSelectMode) {
			case BaseVideoActivity.GROUP_LEFT_BTN_CLICK:
				feedBack.channel = "2";
				feedBack.title = "电影";
				break;
			case BaseVideoActivity.GROUP_MID_BTN_CLICK:
				feedBack.channel = "1";
				feedBack.title = "电视";
				break;
			case BaseVideoActivity.GROUP_RIGHT_BTN_CLICK:
				feedBack.channel = "3";
				feedBack.title = "综合";
				break;
			default:
				break;
			}
			feedbackIntent.putExtra("feedback", feedBack);
			startActivity(feedbackIntent);
			break;

		case BaseVideoActivity.GROUP_LEFT_BTN_CLICK:
			// Each group tap swaps the adapter and records the selection that feedback reads from
			// groupSelectMode.
			catalogListView.setAdapter(moviescatalogListAdapter);
			setTitleGroupItemSelected(BaseVideoActivity.GROUP_LEFT_BTN_CLICK);
			break;
		case BaseVideoActivity.GROUP_MID_BTN_CLICK:
			catalogListView.setAdapter(teleplayscatalogListAdapter);

			setTitleGroupItemSelected(BaseVideoActivity.GROUP_MID_BTN_CLICK);
			break;
		case BaseVideoActivity.GROUP_RIGHT_BTN_CLICK:
			catalogListView.setAdapter(compositescatalogListAdapter);

			setTitleGroupItemSelected(BaseVideoActivity.GROUP_RIGHT_BTN_CLICK);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.catalog_list);
		setTitleShape(BaseVideoActivity.TYPE_GROUP, getString(R.string.back),
				getString(R.string.moviesname), getString(R.string.tvname),
				getString(R.string.compositesname),

				getString(R.string.feedback));

		catalogDBHelper = CatalogDBHelper.getInstance(mContext);

		layoutInflater = LayoutInflater.from(mContext);

		initViews();
		AsyncCatalogListTask task = new AsyncCatalogListTask(this);
		// The string parameter is not read by the task.
		task.execute("");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Positions are used directly on the list's own adapter; the footer was added as
		// non-selectable.
		CatalogModel catalog = (CatalogModel) catalogListView.getAdapter()
				.getItem(position);
		Intent playlistIntent = new Intent(this, PlayListActivity.class);
		playlistIntent.putExtra("catalog", catalog);
		startActivity(playlistIntent);
	}

	@Override
	protected void onPause() {
		// The view is paused before the superclass call and resumed before it in onResume.
		selvevanView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		selvevanView.onResume();
		super.onResume();
	}

	/**
	 * Static, but holds the activity strongly and writes its fields directly.
	 */
	static class AsyncCatalogListTask extends AsyncTask<String, Integer, String> {
		final CatalogListActivity activity;

		AsyncCatalogListTask(CatalogListActivity catalogListactivity) {
			activity = catalogListactivity;
		}

		protected String doInBackground(String... params) {
			try {

				// 是否联网
				if (HttpUtils.isConnect(activity.mContext)) {

					// Movies (category 2) are requested first. Teleplays (1) and composites (3)
					// are fetched only if that result is non-null, so a null movies result leaves
					// all three null and no adapter is built.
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
					// Offline, empty models are filled from the local database, using the same
					// category codes with 0 as the second argument.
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
				// Fields assigned before an exception keep their values. For example, if the
				// teleplays call throws, movies is set, composites stays null and onPostExecute
				// skips that adapter.
				activity.log_e(CatalogListActivity.TAG, "AsyncCatalogListTask Exception,"
						+ e.toString());
			}

			// The result is always null; onPostExecute reads the activity's fields instead.
			return null;
		}

		protected void onPostExecute(String result) {
			// An adapter is built only for a non-null model, so a failed category keeps its
			// adapter null.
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
			AsyncDBTask task = new AsyncDBTask(activity);
			// The database write starts after the adapters exist and runs in both online and
			// offline modes.
			task.execute("");

			// Selecting the movies group here also sets groupSelectMode, which the feedback button
			// needs to fill in a channel.
			activity.catalogListView.setAdapter(activity.moviescatalogListAdapter);
			activity.setTitleGroupItemSelected(BaseVideoActivity.GROUP_LEFT_BTN_CLICK);

			activity.loadmoreLayout.setVisibility(View.GONE);

			activity.cancelProgressDialog();

			activity.cancelTitleProgress();

			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			// The loading footer shows while the fetch runs and is hidden again in onPostExecute.
			activity.loadmoreLayout.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}
	}

	static class AsyncDBTask extends AsyncTask<String, Integer, String> {
		final CatalogListActivity activity;

		AsyncDBTask(CatalogListActivity catalogListactivity) {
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
}
