package com.peltebex.android.activity;

import android.content.Intent;
import android.os.Bundle;

import com.peltebex.android.R;
import com.peltebex.android.model.action.ActionModeVideo;
import com.peltebex.android.view.LinearRecommendView;

/**
 * Home screen. It shows one section per top catalog of the "videoList" extra, which the splash
 * passes when it loaded the list; the title buttons open the catalog list and the play history.
 */
public class RecommendActivity extends BaseVideoActivity {

	ActionModeVideo videoList = null;
	LinearRecommendView recommendView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend);
		setTitleShape(BaseVideoActivity.TYPE_NORMAL_IMAGE, getString(R.string.catalogList), null,
				getString(R.string.history));
		videoList = (ActionModeVideo) getIntent().getSerializableExtra("videoList");
		recommendView = (LinearRecommendView) findViewById(R.id.recommend_listView);
		// Offline the splash passes no list, and the screen shows no sections.
		if (videoList != null && videoList.catalogs != null) {
			recommendView.setAdapter(videoList.catalogs);
		}
	}

	@Override
	protected void doTitleEvent(int clickMode) {
		switch (clickMode) {
		case BaseVideoActivity.LEFT_BTN_CLICK:
			startActivity(new Intent(this, CatalogListActivity.class));
			break;
		case BaseVideoActivity.RIGHT_BTN_CLICK:
			startActivity(new Intent(this, PlayHistoryActivity.class));
			break;
		default:
			break;
		}
	}
}
