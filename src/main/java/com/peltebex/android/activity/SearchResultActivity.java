/*
 * Searches the server for a typed keyword and lists the matching plays. A tap on the search button
 * sends the trimmed keyword to a new SearchTask. The task calls VideoListAction.searchPlayList off
 * the UI thread, using the user's uid and authenKey. Its onPostExecute writes a fresh
 * PlayListAdapter into the activity, and onItemClick reads from that same adapter. The title's
 * left button closes the screen.
 */
package com.peltebex.android.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.peltebex.android.FirstVideoApplication;
import com.peltebex.android.R;
import com.peltebex.android.action.VideoListAction;
import com.peltebex.android.adapter.PlayListAdapter;
import com.peltebex.android.model.bean.CatalogModel;
import com.peltebex.android.model.bean.PlayInfoModel;

/**
 * Search screen: the keyword is sent to the server and the matching plays are listed; a tap opens
 * PlayInfoActivity for that play.
 */
public class SearchResultActivity extends BaseVideoActivity {

	EditText searchEdit = null;
	private Button searchBtn = null;
	ListView searchListView = null;
	/**
	 * Stays null until a search returns at least one play. Each later successful search replaces
	 * it with a new adapter.
	 */
	PlayListAdapter playListAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchlist);
		setTitleShape(BaseVideoActivity.TYPE_NORMAL, getString(R.string.back),
				getString(R.string.search), null);
		searchEdit = (EditText) findViewById(R.id.searchlayout_edit);
		searchBtn = (Button) findViewById(R.id.searchlayout_btn);
		searchListView = (ListView) findViewById(R.id.searchlist_listview);
		// The activity is the listener for both the button and the list, so every click runs
		// through onClick and onItemClick.
		searchBtn.setOnClickListener(this);
		searchListView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base class handles every click first; only then is the search button checked.
		super.onClick(v);
		if (v == searchBtn) {
			// Trimming makes a keyword of spaces alone count as empty, so "   " gets the
			// search_input toast and sends nothing.
			String keyword = searchEdit.getText().toString().trim();
			if (keyword.equals("")) {
				showToast(R.string.search_input);
			} else {
				// Each tap starts its own task. With two quick taps, the task that finishes last
				// sets the list.
				new SearchTask(this).execute(keyword);
			}
		}
	}

	@Override
	protected void doTitleEvent(int clickMode) {
		if (clickMode == BaseVideoActivity.LEFT_BTN_CLICK) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position maps directly to the adapter's item. This works because the list only gets
		// rows once playListAdapter is set.
		PlayInfoModel playinfo = playListAdapter.getItem(position);
		Intent intent = new Intent(mContext, PlayInfoActivity.class);
		intent.putExtra("playinfo", playinfo);
		startActivity(intent);
	}

	/**
	 * Sends the keyword off the UI thread, then lists the plays or shows search_fail.
	 */
	static class SearchTask extends AsyncTask<String, Void, CatalogModel> {
		/**
		 * The nested class is static, so it holds only this explicit reference to the activity.
		 */
		final SearchResultActivity activity;

		SearchTask(SearchResultActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			activity.showTitleProgress();
			super.onPreExecute();
		}

		@Override
		protected CatalogModel doInBackground(String... params) {
			// Runs on a worker thread. It reads FirstVideoApplication.localUser, so that must be
			// set before any search.
			return VideoListAction.getInstance().searchPlayList(FirstVideoApplication.localUser.uid,
					FirstVideoApplication.localUser.authenKey, 0, 20, params[0]);
		}

		@Override
		protected void onPostExecute(CatalogModel result) {
			// A null result, null plays or an empty list all give the same toast, and the earlier
			// list and adapter stay in place.
			if (result == null || result.plays == null || result.plays.size() == 0) {
				activity.showToast(R.string.search_fail);
			} else {
				activity.playListAdapter = new PlayListAdapter(activity.mContext,
						R.layout.play_list_item_layout, result);
				activity.searchListView.setAdapter(activity.playListAdapter);
			}
			// The progress shown in onPreExecute is cancelled on both branches.
			activity.cancelTitleProgress();
			super.onPostExecute(result);
		}
	}
}
