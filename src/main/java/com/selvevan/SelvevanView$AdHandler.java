package com.selvevan;

import android.os.Handler;
import android.os.Message;

import com.selvevan.obj.ad.Ad;
import com.selvevan.utils.LogUtils;

class AdHandler extends Handler {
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
