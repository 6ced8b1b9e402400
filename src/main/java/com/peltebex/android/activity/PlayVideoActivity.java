/*
 * Plays an episode by working out its playable address off the UI thread and loading that address
 * into a WebView, with a progress view shown until the page is nearly loaded. The intent supplies
 * the PlayInfoModel and the clip index currentId. AsyncInitPlayVideoTask passes that clip's
 * playUrl, or the model's own playUrl when there are no clips, through FlashUrlParseUtils, appends
 * the result to the static playList and loads its first entry. If the parsed address equals the
 * source address, playflag becomes 2 and links are followed as plain pages. The options menu moves
 * currentId and runs the task again.
 */
package com.peltebex.android.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltebex.android.FirstVideoApplication;
import com.peltebex.android.R;
import com.peltebex.android.database.PlayInfoDBHelper;
import com.peltebex.android.model.bean.PlayInfoModel;
import com.peltebex.android.utils.FlashUrlParseUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayVideoActivity extends BaseVideoActivity {
	
	static final String TAG = PlayVideoActivity.class.getSimpleName();

	private static final int LOAD_CHANGED = 2;
	private static final int HIDE_LOAD_LAYOUT = 3;
	

	/**
	 * Static, so it outlives any one activity; it is cleared before each menu-driven reload and in
	 * onDestroy so that index 0 holds the newest address.
	 */
	static List playList = new ArrayList();//播放列表
	
	int currentId = -1;//当前剧集id
	PlayInfoModel playinfo = null;
	int playflag = 1;//flag=1 swf flyer播放<br/>flag=2,直接网页加载<br/>
	
	WebView playVideoWebView = null;
	LinearLayout loadViewLayout = null;
	TextView loadScheduleText = null;
	private PlayInfoDBHelper playInfoDBHelper = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playvideo);
		
		SetScreenOnFlag();
		initValues();
		initViews();
		
		new AsyncInitPlayVideoTask(this).execute("");
	}
	
	/**
	 * 设置屏幕常亮
	 */
	private void SetScreenOnFlag() {
		Window window = getWindow();
		if((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)==0){
			window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}
	
	private void initValues(){
		// A missing extra gives 0, which selects the first clip.
		this.currentId = getIntent().getIntExtra("currentId", 0);
		this.playinfo = (PlayInfoModel) getIntent().getSerializableExtra("playinfo");
		
		playInfoDBHelper = PlayInfoDBHelper.getInstance(mContext);
		if(playinfo!=null){
			// Records the play time for this sid each time the screen opens with a model.
			playInfoDBHelper.updatePlayTime(playinfo.sid);
		}
	}
	
	private void initViews(){
		//loading
		loadViewLayout = (LinearLayout) findViewById(R.id.play_loading_layout);
		loadScheduleText = (TextView) findViewById(R.id.play_schedule_text);
		// The "$" in the string resource is the percentage slot, so loading starts showing 0.
		loadScheduleText.setText(getString(R.string.load_schedule_text).replace("$", "0"));
		
		playVideoWebView = (WebView) findViewById(R.id.play_webview);
		playVideoWebView.getSettings().setJavaScriptEnabled(true);
		playVideoWebView.getSettings().setPluginsEnabled(true);
		playVideoWebView.getSettings().setSupportZoom(true);
        // Density picks the default zoom: 240 dpi and above gives FAR, 160 to 239 gives MEDIUM,
        // and 120 to 159 gives CLOSE. Below 120 it stays FAR, so 200 dpi gives MEDIUM.
        ZoomDensity zdens = ZoomDensity.FAR;
		if (FirstVideoApplication.mDensityDpi >= 240) {
        	zdens = ZoomDensity.FAR;
        }else if (FirstVideoApplication.mDensityDpi >= 160) {
        	zdens = ZoomDensity.MEDIUM;
        }else if (FirstVideoApplication.mDensityDpi >= 120) {
        	zdens = ZoomDensity.CLOSE;
        }
		playVideoWebView.getSettings().setDefaultZoom(zdens);
		//设置支持缩放
        playVideoWebView.getSettings().setBuiltInZoomControls(true);
        
        playVideoWebView.requestFocus();
        playVideoWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        playVideoWebView.setPressed(false);
        playVideoWebView.setWebViewClient(new WebViewClient(){
        	
        	@Override
        	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        		boolean isOver = false;
        		if(playflag==1){
        			if(url.indexOf(".swf")>-1){
        				view.loadUrl(url);
        				isOver = true;
        			}
        		}else if(playflag==2){
        			view.loadUrl(url);
        			isOver = true;
        		}
        		log_i(TAG , "shouldOverrideUrl, "+isOver+":"+url);
        		// Returning true in every case stops the WebView from navigating on its own. With
        		// playflag 1, a link without ".swf" is dropped; with playflag 2, every link is
        		// loaded through loadUrl.
        		return true;
        	}
			
        });
        playVideoWebView.setWebChromeClient(new WebChromeClient(){
        	@Override
        	public void onProgressChanged(WebView view, int newProgress) {
        		// Progress goes through myHandler so that the TextView is updated by the handler
        		// created with the activity.
        		Message msg = new Message();
        		msg.what = LOAD_CHANGED;
        		msg.arg1 = newProgress;
        		myHandler.sendMessage(msg);
        		log_i(TAG , "load html :"+newProgress+"%");
        		//网页加载进度99%时隐藏loadView,显示视频播放view
            	if(newProgress>=99){
            		// This message can be sent at both 99 and 100; the second one changes nothing
            		// further.
            		myHandler.sendEmptyMessage(HIDE_LOAD_LAYOUT);
            	}
        	}
        });
	}
	
	Handler myHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case LOAD_CHANGED:
				loadScheduleText.setText(getString(R.string.load_schedule_text).replace("$", msg.arg1+""));
				break;
			case HIDE_LOAD_LAYOUT:
				loadViewLayout.setVisibility(View.GONE);
        		playVideoWebView.setVisibility(View.VISIBLE);
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView history before it leaves the activity.
		if ((playflag == 1 || playflag == 2)
				&& keyCode == KeyEvent.KEYCODE_BACK
				&& playVideoWebView.canGoBack()) {
			playVideoWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		// Item ids 0 and 1 are the ones onOptionsItemSelected checks.
		menu.add(0, 0, 0, "上一集");
		menu.add(0, 1, 1, "下一集");
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// 上一集 plays the clip before, 下一集 the clip after; at either end nothing changes.
		int clip = -1;
		switch (item.getItemId()) {
		case 0:
			clip = currentId-1;
			break;
		case 1:
			clip = currentId+1;
			break;
		}
		// With 5 clips and currentId 4, "next" gives 5, which fails the bound, so nothing reloads.
		// "Previous" from 0 gives -1, which is rejected the same way.
		if(clip>=0 && playinfo.clips!=null && clip<playinfo.clips.size()){
			currentId = clip;
			// Cleared first so the freshly parsed address is the one at index 0.
			playList.clear();
			new AsyncInitPlayVideoTask(this).execute("");
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onPause pauses the WebView's timers, so they start again here.
		playVideoWebView.resumeTimers();
	}
	
	@Override
	protected void onPause() {
        if(playflag==1 || playflag==2){//webview
			playVideoWebView.pauseTimers();
			// When the activity is finishing, a blank page and an empty content view replace the
			// player page so its playback stops.
			if (isFinishing()) {
			    playVideoWebView.loadUrl("about:blank");
			    setContentView(new FrameLayout(this));
			}
        }
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		playList.clear();
		super.onDestroy();
	}

	@Override
	protected void doTitleEvent(int v) {
		
	}

	static class AsyncInitPlayVideoTask extends AsyncTask<String, Void, List> {
		
		/**
		 * The task reads and writes this activity's fields directly, from both the background
		 * thread and the UI thread.
		 */
		final PlayVideoActivity activity;

		AsyncInitPlayVideoTask(PlayVideoActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List doInBackground(String... params) {
			List tempList = null;
			// Any exception, including a missing playinfo, leaves tempList null, so onPostExecute
			// finishes the activity.
			try {
				String parseUrl = null;
				// The clip count is passed as the second argument for a clip; a model without
				// clips passes 0.
				if(this.activity.currentId>=0 && activity.playinfo.clips!=null && activity.playinfo.clips.size()>0){
					int max = activity.playinfo.clips.size();
					parseUrl = FlashUrlParseUtils.ParseFlashFromUrl(activity.playinfo.clips.get(activity.currentId).playUrl,max);
				}else{
					parseUrl = FlashUrlParseUtils.ParseFlashFromUrl(activity.playinfo.playUrl,0);
				}
				
				// Reset on every run so that an earlier fallback to 2 does not carry over to the
				// next clip.
				this.activity.playflag = 1;
				playList.add(parseUrl);
				tempList = playList;
			} catch (Exception e) {
			}
			return tempList;
		}

		@Override
		protected void onPostExecute(List result) {
			if (result != null && result.size() > 0) {
				if (activity.playflag == 1 || activity.playflag == 2) {
					//url地址一致，则直接用网页形式播放
					if((activity.currentId>=0 && activity.playinfo.clips!=null && activity.playinfo.clips.size()>0 && result.get(0).equals(activity.playinfo.clips.get(activity.currentId).playUrl)) || (result.get(0) != null && result.get(0).equals(activity.playinfo.playUrl))){
						activity.log_i(TAG, "未找到视频地址,现在将跳转到网页播放!");
						activity.showToast("未找到视频地址,现在将跳转到网页播放!");
						activity.playflag = 2;
					}
					activity.playVideoWebView.loadUrl((String) result.get(0));
				}
			}else{
				// A null or empty result closes the screen.
				activity.finish();
			}
			super.onPostExecute(result);
		}

	}

}
