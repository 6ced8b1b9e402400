/*
 * Lists the plays of one catalog, received as the "catalog" extra, loading 20 at a time. Each
 * PlayListLoadTask fetches the page at start+20, appends it to catalog.plays and sends
 * NOTIFY_DATESET_CHANGED to mHandler. The handler pushes the list into the adapter, and
 * PlayListDBTask then stores the plays. The loadmore flag stays set while a page loads, so
 * scrolling to the footer starts a new page only when the previous one is done and the device is
 * online.
 */
package com.peltebex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selvevan.SelvevanView;
import com.peltebex.android.FirstVideoApplication;
import com.peltebex.android.R;
import com.peltebex.android.adapter.PlayListAdapter;
import com.peltebex.android.database.PlayInfoDBHelper;
import com.peltebex.android.model.action.ActionModeFeedBack;
import com.peltebex.android.model.bean.CatalogModel;
import com.peltebex.android.model.bean.PlayInfoModel;
import com.peltebex.android.utils.HttpUtils;

public class PlayListActivity extends BaseVideoActivity implements OnScrollListener{
	
	PlayListAdapter playListAdapter=null;
	CatalogModel catalog=null;
	ListView playListView =null;
	LinearLayout loadmoreLayout=null;
	/**
	 * This is the offset of the last page loaded. Starting at -20 makes the first request use
	 * offset 0. After a non-empty page, the task raises it to 0, so the next request uses 20, then
	 * 40.
	 */
	int start=-20;
	/**
	 * Set from a task's onPreExecute to its onPostExecute; while true, scrolling starts no further
	 * load.
	 */
	boolean loadmore=false;
	PlayInfoDBHelper playInfoDBHelper =null;
	/**
	 * PlayListLoadTask sends this after each load.
	 */
	static final int NOTIFY_DATESET_CHANGED = 10;
	private LayoutInflater layoutInflater =null;
	private SelvevanView selvevanView =null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_list_activity);
		initValues();
		setTitleShape(BaseVideoActivity.TYPE_NORMAL,getString(R.string.common_back),catalog.name,getString(R.string.common_color_bar_icon));
		initViews();
		// start+20 is 0 here, the first page.
		new PlayListLoadTask(this).execute(start+20);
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
			feedBack.uid=Base64.encodeToString(FirstVideoApplication.localUser.uid.getBytes(), Base64.DEFAULT);
			feedBack.title=catalog.name;
			feedBack.channel=""+catalog.channel;
			feedBack.catalogId=""+catalog.id;
			intent.putExtra("feedback", feedBack);
			startActivity(intent);
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PlayInfoModel playinfo=playListAdapter.getItem(position);
		Intent intent=new Intent(mContext,PlayInfoActivity.class);
		intent.putExtra("playinfo", playinfo);
		startActivity(intent);
	}
	
	private void initValues(){
		catalog=(CatalogModel) getIntent().getSerializableExtra("catalog");
		playInfoDBHelper = PlayInfoDBHelper.getInstance(getApplicationContext());
        layoutInflater = LayoutInflater.from(mContext);
		// The adapter is built from the catalog; the handler later gives it catalog.plays through
		// setItems.
		playListAdapter = new PlayListAdapter(mContext, R.layout.play_list_item_layout, catalog);
	}
	
	private void initViews(){
		selvevanView=(SelvevanView)findViewById(R.id.play_list_ad);
		playListView=(ListView)findViewById(R.id.play_list_listview);
		playListView.setOnItemClickListener(this);
		playListView.setOnScrollListener(this);
		// A null parent means the footer takes no layout params from the ListView at inflation.
		loadmoreLayout = (LinearLayout) layoutInflater.inflate(R.layout.loadmore_layout, null);
		// The footer is added before setAdapter, as older ListView versions require. It is not an
		// item, so tapping it does nothing.
		playListView.addFooterView(loadmoreLayout, null, false);
		loadmoreLayout.setVisibility(View.GONE);
		playListView.setAdapter(playListAdapter);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		selvevanView.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		selvevanView.onPause();
		super.onPause();
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The footer is counted in getCount, so this fires when scrolling stops with the footer
		// row visible, unless a page is still loading.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount()-1) {
			// Offline, no further pages load; the offline path already reads every stored play at
			// once.
			if(HttpUtils.isConnect(mContext) && !loadmore){
				try{
					new PlayListLoadTask(this).execute(start+20);
				}catch(Exception e){
				}
			}
		}
	}
	
	
	/**
	 * Created on the main thread, so handleMessage runs there and can touch the ListView and
	 * adapter.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NOTIFY_DATESET_CHANGED:
				// catalog.plays stays null when no page arrived and nothing is stored, and then
				// the adapter is left unchanged.
				if(catalog!=null&&catalog.plays!=null){
					// The list is hidden while the adapter swaps in the new items, then shown
					// again.
					playListView.setVisibility(View.GONE);
					playListAdapter.setItems(catalog.plays);
					playListAdapter.notifyDataSetChanged();
					playListView.setVisibility(View.VISIBLE);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
}
