/*
 * Background start-up for SplashActivity that fills the device, display and user data through the
 * activity's methods and adds a launcher shortcut once. When online, it also reports the device
 * and loads the top video list. It holds the splash for at least three seconds, then opens
 * RecommendActivity with the list and finishes the splash.
 */
package com.peltebex.android.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.peltebex.android.FirstVideoApplication;
import com.peltebex.android.action.SyncInfoAction;
import com.peltebex.android.action.VideoListAction;
import com.peltebex.android.utils.HttpUtils;
import com.peltebex.android.utils.SharedPreferencesUtils;

class SplashInitAsyncTask extends AsyncTask<String, Integer, String> {
	final SplashActivity activity;
	
	SplashInitAsyncTask(SplashActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected String doInBackground(String... param) {
		long start = System.currentTimeMillis();
		// 获得屏幕参数
		activity.setDisplay();
				
		// 获得本机设备ID等信息
		activity.setlocalDeviceInfo();
		    
		// 初始化一个用户对象
		activity.initUser();
		    
		//检查快捷方式
		if(activity. IfaddShortCut()==false&&!SharedPreferencesUtils.getShortCut(activity.mContext)){
			activity.addShortCut();
			SharedPreferencesUtils.setShortCut(activity.mContext, true);
		}
		    
		// 发送设备参数并加载视频列表
		if (HttpUtils.isConnect(activity.mContext)) {
			// Each network call has its own catch, so a failed device report doesn't stop the list
			// load.
			try {
				SyncInfoAction.getInstance().sendDeviceInfo(FirstVideoApplication.localDevice);
			} catch (Exception e) {
			}
			    
			try {
				activity.log_i(SplashActivity.TAG, "--------------load videoList from server--------------");
				activity.videoList = VideoListAction.getInstance().getVideoList("top", FirstVideoApplication.localUser.uid,
				    FirstVideoApplication.localUser.authenKey,
				    0, -1, 0);
			} catch (Exception e) {
			}
		}
		// 启动页至少显示3秒
		long end = System.currentTimeMillis();
		// Sleeps for the rest of the three seconds; for example, work that took 1200 ms leaves a
		// 1800 ms sleep, and work that took longer skips the sleep.
		if ((end - start) < 3000) {
			try {
				Thread.sleep(3000 - (end - start));
			} catch (InterruptedException e) {
				activity.log_e(SplashActivity.TAG, "SplashInitAsyncTask InterruptedException,"+e.toString());
			}
		}
		
		return null;
	}
	    
	protected void onPostExecute(String result) {
		Intent intent = new Intent(activity, RecommendActivity.class);
		// Runs on the UI thread; the list is attached only when loading succeeded.
		if (activity.videoList != null) {
			intent.putExtra("videoList", activity.videoList);
		}
		activity.startActivity(intent);
		activity.finish();
		super.onPostExecute(result);
	}
}
