/*
 * Shows the play history stored on the phone as a list. onCreate builds the adapter with the
 * still-null list field and attaches it to the ListView. It then starts PlayHistoryLoadTask, which
 * reads the rows through playInfoDBHelper and pushes them into playListAdapter. Tapping a row
 * opens PlayInfoActivity with that row's PlayInfoModel, and the right title button opens
 * FeedBackActivity.
 */
package com.peltebex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peltebex.android.FirstVideoApplication;
import com.peltebex.android.R;
import com.peltebex.android.adapter.PlayListAdapter;
import com.peltebex.android.database.PlayInfoDBHelper;
import com.peltebex.android.model.action.ActionModeFeedBack;
import com.peltebex.android.model.bean.PlayInfoModel;

import java.util.List;

public class PlayHistoryActivity extends BaseVideoActivity{
	
	/**
	 * Null until PlayHistoryLoadTask assigns the rows it read, so the adapter starts empty.
	 */
	List list=null;
	PlayListAdapter playListAdapter=null;
	PlayInfoDBHelper playInfoDBHelper =null;
	private ListView playListView =null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_list_activity);
		// Must run before initViews and the load task, which both use the adapter and helper
		// created here.
		initValues();
		setTitleShape(BaseVideoActivity.TYPE_NORMAL,getString(R.string.common_back),getString(R.string.play_history_title),getString(R.string.common_color_bar_icon));
		initViews();
		new PlayHistoryLoadTask(this).execute();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	protected void doTitleEvent(int resId) {
		Intent intent;
		switch (resId) {
		case BaseVideoActivity.LEFT_BTN_CLICK://返回
			finish();
			break;
		case BaseVideoActivity.RIGHT_BTN_CLICK://反馈
			intent = new Intent(this,FeedBackActivity.class);
			ActionModeFeedBack feedBack=new ActionModeFeedBack();
			// Base64.DEFAULT wraps long output and ends it with a newline, so the encoded uid
			// carries a trailing line break.
			feedBack.uid=Base64.encodeToString(FirstVideoApplication.localUser.uid.getBytes(), Base64.DEFAULT);
			feedBack.title="播放记录";
			intent.putExtra("feedback", feedBack);
			startActivity(intent);
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position maps straight to an adapter item because this list adds no header rows.
		PlayInfoModel playinfo=playListAdapter.getItem(position);
		Intent intent=new Intent(mContext,PlayInfoActivity.class);
		intent.putExtra("playinfo", playinfo);
		startActivity(intent);
	}
	
	private void initValues(){
		playInfoDBHelper = PlayInfoDBHelper.getInstance(getApplicationContext());
		playListAdapter = new PlayListAdapter(mContext, R.layout.play_list_item_layout, 2,list);
	}
	
	private void initViews(){
		playListView=(ListView)findViewById(R.id.play_list_listview);
		playListView.setOnItemClickListener(this);
		playListView.setAdapter(playListAdapter);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
