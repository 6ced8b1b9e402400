/*
 * Callback that receives each newly chosen ad from SelvevanManager.
 */
package com.selvevan;

import com.selvevan.obj.ad.Ad;

/**
 * 获取Admifan广告信息的回调接口
 * 
 *
 */
public interface SelvevanListener {

	void onAdChanged(Ad ad);

}
