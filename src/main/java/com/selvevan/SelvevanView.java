/*
 * Hosts whichever ad view is current as its only child. Construction reads the selvevanKey
 * meta-data and builds an AdHandler plus a SelvevanManager that reports to it. When the manager
 * sends NEXT_ADVIEW with an Ad, the handler builds a view through getView and swaps it in. onPause
 * and onResume post PAUSE_ADVIEW and a delayed START_ADVIEW to the same handler. These stop and
 * restart the manager's timers.
 */
package com.selvevan;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.domob.android.ads.DomobAdView;
import cn.domob.android.ads.m;

import com.selvevan.obj.ad.Ad;
import com.selvevan.utils.LogUtils;
import com.madhouse.android.ads.AdManager;
import com.madhouse.android.ads.AdView;

/**
 * 广告View 广告类型包括：admifan自有广告，友盟广告，多盟广告
 * 
 */
public class SelvevanView extends LinearLayout {

	private Context mContext;
	private SelvevanListener mSelvevanListener;
	private AdHandler mHandler;
	private ViewGroup.LayoutParams lp;
	SelvevanManager manager;
	private String selvevanKey;
	/**
	 * The last ad view built; getView returns it unchanged when a new one cannot be made, so the
	 * current ad stays on screen.
	 */
	View view = null;

	public SelvevanView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initValues(context);
	}

	public SelvevanView(Context context) {
		super(context);
		initValues(context);
	}

	/**
	 * 根据广告管理中返回的广告配置 获取对应的官方广告View
	 */
	final View getView(Ad ad) {
		if (ad != null) {
			try {
				// Type 2 builds a self-hosted MifanView, and type 1 picks a third-party view by
				// matching ad.name to an ADType constant name; any other type or unmatched name
				// keeps the current view.
				switch (ad.type) {
				case 2:
					try {
						MifanView view = new MifanView(mContext, ad);
						view.setLayoutParams(lp);
						this.view = view;
					} catch (Exception e) {
						// 创建失败时保留当前的广告View
					}
					break;
				case 1:
					if (SelvevanManager.ADType.domob.toString().equals(ad.name)) {
						try {
							// The cast needs mContext to be an Activity; with another context it
							// throws, and the catch keeps the current view.
							DomobAdView dview = new DomobAdView((Activity) mContext);
							m.a(ad.adview.key1);
							dview.setLayoutParams(lp);
							this.view = dview;
						} catch (Exception e) {
							// 创建失败时保留当前的广告View
						}
					} else if (SelvevanManager.ADType.umeng.toString().equals(ad.name)) {
						try {
							com.umengAd.android.AdView uview = new com.umengAd.android.AdView(mContext);
							uview.adInit(ad.adview.key1, ad.adview.key2);
							uview.setLayoutParams(lp);
							this.view = uview;
						} catch (Exception e) {
							// 创建失败时保留当前的广告View
						}
						
					} else if (SelvevanManager.ADType.smartmad.toString().equals(ad.name)) {
						try {
							AdManager.setApplicationId(mContext, ad.adview.key1);
							AdView smartview = new AdView(mContext, null, 0, ad.adview.key2, 30, 1, false);
							smartview.setLayoutParams(lp);
							this.view = smartview;
						} catch (Exception e) {
							// 创建失败时保留当前的广告View
						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.log_e("getView Exception:" + e.toString());
			}
		}
		return this.view;
	}

	private void initValues(Context mContext) {
		try {
			Bundle metaData = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// metaData is null when the manifest declares none, which leaves selvevanKey null.
			selvevanKey = metaData == null ? null : metaData.getString("selvevanKey");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Every ad view gets the full width and its own height.
		lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.mContext = mContext;
		mHandler = new AdHandler(this);
		// mSelvevanListener is still null at this point; the manager gets the listener later
		// through setSelvevanListener.
		manager = new SelvevanManager(this.mContext, this.mHandler, this.mSelvevanListener);
		// The manager's config loads asynchronously, so this call can find none and do nothing;
		// updateAdconfig then starts the timers itself.
		manager.startGetAd();
	}

	public void onPause() {
		// A queued NEXT_ADVIEW is dropped so no ad is swapped in after the pause.
		this.mHandler.removeMessages(SelvevanManager.NEXT_ADVIEW);
		this.mHandler.removeMessages(SelvevanManager.START_ADVIEW); // one that onResume still has waiting
		this.mHandler.sendEmptyMessage(SelvevanManager.PAUSE_ADVIEW);
	}

	public void onResume() {
		// The restart waits three seconds, and onPause removes it if another pause comes first.
		this.mHandler.sendEmptyMessageDelayed(SelvevanManager.START_ADVIEW, 3000);
	}

	/**
	 * 设置Admifan广告信息的回调接口
	 */
	public void setSelvevanListener(SelvevanListener selvevanListener) {
		this.mSelvevanListener = selvevanListener;
		// Both copies are set, but the manager's copy is the one that gets called.
		this.manager.setSelvevanListener(selvevanListener);
	}

	/**
	 * Runs on the looper of the thread that built the view, so every view change happens there.
	 */
	static class AdHandler extends Handler {
		final SelvevanView selvevanView;

		AdHandler(SelvevanView admifanview) {
			selvevanView = admifanview;
		}

		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case SelvevanManager.NEXT_ADVIEW:
				showNextAdview((Ad) message.obj);
				break;

			case SelvevanManager.PAUSE_ADVIEW:
				selvevanView.manager.onPauseAd();
				break;

			case SelvevanManager.START_ADVIEW:
				selvevanView.manager.startGetAd();
				break;

			default:
				break;
			}
			super.handleMessage(message);
		}

		public void showNextAdview(Ad ad) {
			try {
				if (ad != null) {
					selvevanView.getView(ad);
					if (selvevanView.view != null) {
						// The old child is removed only when some view exists; if getView kept the
						// previous view, that same view is removed and added back.
						selvevanView.removeAllViewsInLayout();
						selvevanView.addView(selvevanView.view);
					}
				} else {
					LogUtils.log_e("showNextAdview NextAdview is NULL");
				}
			} catch (Exception e) {
				LogUtils.log_e("showNextAdview Exception:" + e.getMessage());
			}
		}
	}
}
