/*
 * Decides which ad to show and when. The constructor starts a ManagerTask that loads the ad
 * configuration off the calling thread; if the request yields nothing, the bundled asset is used.
 * The first configuration that loads starts two timers: one posts CHECK_ADVIEW every minute while
 * the network is up and flag is set, and the other reloads the configuration every fifteen
 * minutes. On CHECK_ADVIEW, the handler picks an ad at random, weighted by each ad's percent. When
 * that ad differs from the current one, it goes to the listener and to the view's AdHandler as
 * NEXT_ADVIEW. onPauseAd and startGetAd stop and restart the timers.
 */
package com.selvevan;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.selvevan.obj.AdConfig;
import com.selvevan.obj.ad.Ad;
import com.selvevan.utils.HttpUtils;
import com.selvevan.utils.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告管理
 *
 */
public class SelvevanManager {
	/**
	 * Message codes shared with SelvevanView.AdHandler; only CHECK_ADVIEW is handled here, the
	 * others there.
	 */
	public final static int CHECK_ADVIEW = 100;
	public final static int NEXT_ADVIEW = 101;
	public final static int PAUSE_ADVIEW = 102;
	public final static int START_ADVIEW = 103;
	private Timer timer;
	private AdConfig config;
	Context mContext;
	/**
	 * Position in config.ads of the ad last shown; -1 until the first choice, so any chosen ad
	 * counts as new.
	 */
	private int index;
	/**
	 * Milliseconds between CHECK_ADVIEW posts.
	 */
	private int times;
	/**
	 * Milliseconds between configuration reloads.
	 */
	private int updatetimes;
	private SelvevanListener selvevanListener;
	/**
	 * Written by pause and start, read on timer threads; volatile so those threads see the change.
	 */
	volatile boolean flag;

	private SelvevanView.AdHandler mHandler;
	/**
	 * Bound to the looper of the thread that builds the manager, so showNextAd runs there and not
	 * on the timer thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CHECK_ADVIEW:
				LogUtils.log_i("CHECK_ADVIEW");
				showNextAd();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	public SelvevanManager(Context context, SelvevanView.AdHandler mHandler, SelvevanListener selvevanListener) {
		this.mContext = context;
		this.mHandler = mHandler;
		this.selvevanListener = selvevanListener;
		index = -1;
		times = 60 * 1000;
		updatetimes = 15 * 60 * 1000;
		ManagerTask task = new ManagerTask(this);
		// The load is asynchronous, so config is still null right after construction.
		task.execute("");
	}

	/**
	 * Cumulative percent of ads 0..index. Example: percents 0.2, 0.5, 0.3 give 0.2, 0.7, 1.0 for
	 * indexes 0, 1, 2.
	 */
	private double getMax(int index) {
		double max = 0;
		if (index > 0) {
			max = config.ads.get(index).percent + getMax(index - 1);
		} else {
			max = config.ads.get(index).percent;
		}
		return max;
	}

	/**
	 * Cumulative percent of the ads before index, so ad i owns [getMin(i), getMax(i)); with the
	 * percents above the mins are 0, 0.2, 0.7.
	 */
	private double getMin(int index) {
		double min = 0;
		if (index > 0) {
			min = config.ads.get(index - 1).percent + getMin(index - 1);
		} else {
			min = 0;
		}
		return min;
	}

	/**
	 * 显示下一个广告View
	 */
	final void showNextAd() {
		// Math.random() lies in [0,1); e.g. 0.65 falls in [0.2, 0.7) and picks ad 1.
		double needShow = Math.random();
		int needShowId = -1;
		for (int i = 0; i < config.ads.size(); i++) {
			double min = getMin(i);
			double max = getMax(i);
			if (needShow >= min && needShow < max) {
				needShowId = i;
				break;
			}
		}
		// Where the percents leave a gap, the random value may fall in none: the current ad stays.
		if (needShowId >= 0 && needShowId != index) {
			// Drawing the ad already shown sends nothing, so the current view is not rebuilt.
			index = needShowId;
			Ad ad = config.ads.get(index);
			LogUtils.log_i("show next ad:" + ad);

			Message msg = new Message();
			msg.what = NEXT_ADVIEW;
			msg.obj = ad;
			if (selvevanListener != null) {
				selvevanListener.onAdChanged(ad);
			}
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * 从官网获取最新广告配置并更新广告配置，获取失败时读取assets中的配置
	 */
	final void updateAdconfig() {
		String configjson;
		try {
			// An exception from the request goes straight to the outer catch, which only logs; the
			// asset fallback runs only when the result or its parse is null.
			configjson = HttpUtils.doGetRequest("http://www.ads-config.example/android_ad.json");
			if(configjson != null){
				config = AdConfig.parseJson(configjson);
			}
			if(config==null||config.equals("")||config.equals("null")){
				StringBuffer buffer=new StringBuffer();
				String line="";
				// Fallback: reads the bundled android_ad.json asset line by line, joining the
				// lines without separators.
				InputStreamReader is=new InputStreamReader(mContext.getResources().getAssets().open("android_ad.json"));
				try {
					BufferedReader read=new BufferedReader(is);
					while((line=read.readLine())!=null){
						buffer.append(line);
					}
					read.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(buffer!=null){
					config = AdConfig.parseJson(buffer.toString());
				}
				if (config != null&&timer == null) {
					startGetAd();
				}
			}
			// Timers start only while timer is null; later reloads just replace config, and the
			// next CHECK_ADVIEW draws from the new list.
			if (config != null && timer == null) {
				startGetAd();
			}
		} catch (Exception e) {
			LogUtils.log_e("getAdconfig Exception:" + e.toString());
		}
	}

	/**
	 * Returns the file's lines joined without separators, or null when file is null, missing or
	 * unreadable.
	 */
	public String getFileContent(File file) {
		FileInputStream fis;
		String content = null;
		if (file != null) {
			StringBuffer fileContent = new StringBuffer();
			try {
				if (file.exists()) {
					fis = new FileInputStream(file);
					BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
					String line;
					while ((line = reader.readLine()) != null) {
						fileContent.append(line);
					}
					reader.close();
					fis.close();
				} else {
					return content;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return content;
			}
			content = fileContent.toString();
		}
		return content;
	}

	/**
	 * Stops both timers; timer stays non-null, so a later reload does not restart them and only
	 * startGetAd does.
	 */
	public void onPauseAd() {
		flag = false;
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * 设置Admifan广告信息的回调接口
	 */
	public void setSelvevanListener(SelvevanListener selvevanListener) {
		// This does not change SelvevanView's copy; SelvevanView.setSelvevanListener sets both.
		this.selvevanListener = selvevanListener;
	}

	public void startGetAd() {
		// flag is set even when config is null, and in that case no timer is made.
		flag = true;
		if (config != null) {
			// Cancelling any previous timer first means repeated calls, e.g. from onResume, leave
			// only one set of tasks.
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer();
			// The first run is immediate (new Date()), then repeats every times ms; the network
			// check runs on the timer thread, and only the message crosses to the handler's
			// thread.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					boolean b = HttpUtils.isConnect(mContext);
					if (b) {
						if (flag) {
							handler.sendEmptyMessage(CHECK_ADVIEW);
						}
					} else {
						LogUtils.log_i("Network is closed！");
					}
				}
			}, new Date(), times);

			// Reloads begin after updatetimes and repeat at that period, each in a new AsyncTask.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					ManagerTask task = new ManagerTask(SelvevanManager.this);
					task.execute("");
				}
			}, updatetimes, updatetimes);

		}
	}

	/**
	 * SelvevanView.getView compares these constant names with Ad.name to pick a third-party view.
	 */
	public enum ADType {
		domob, smartmad, umeng
	}

	/**
	 * Its only work is calling updateAdconfig off the calling thread.
	 */
	static class ManagerTask extends AsyncTask<String, String, String> {
		final SelvevanManager manager;

		ManagerTask(SelvevanManager manager) {
			this.manager = manager;
		}

		@Override
		protected String doInBackground(String... params) {
			manager.updateAdconfig();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}
}
