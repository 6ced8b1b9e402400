/*
 * Wraps four GET requests: the video list, a catalog's playlist, a clip list and a keyword search.
 * Each method builds a query that passes the uid through Base64Utils.encode and appends authenKey
 * unencoded. It fetches the reply with HttpUtils.doGETRequest, logs it and parses it into a model.
 * Any exception, including a null uid or unparseable JSON, is logged and the method returns null.
 */
package com.peltebex.android.action;

import com.peltebex.android.model.action.ActionModeVideo;
import com.peltebex.android.model.bean.CatalogModel;
import com.peltebex.android.model.bean.PlayInfoModel;
import com.peltebex.android.utils.Base64Utils;
import com.peltebex.android.utils.HttpUtils;
import com.peltebex.android.utils.LogUtils;
import com.peltebex.android.utils.VideoConfig;

import java.net.URLEncoder;

public class VideoListAction {

	private static final String TAG = VideoListAction.class.getSimpleName();
	private static VideoListAction videoListAction = null;

	private VideoListAction() {

	}

	public static VideoListAction getInstance() {
		if (videoListAction == null)
			videoListAction = new VideoListAction();
		return videoListAction;
	}
	
	public static void main(String[] args) {
	}

	/**
	 * The action is appended without encoding. The paging values go in as given: with start=0,
	 * lsize=20 and channelId=3 the query ends in &start=0&lsize=20&channel=3&shelf=on.
	 */
	public ActionModeVideo getVideoList(String action, String uid,
			String authenKey, int start, int lsize, int channelId) {
		ActionModeVideo actionModeAction = null;
		try {

			String url = VideoConfig.VIDEOLIST_URL
					+ "?" + "action="
					+ action + "&uid="
					+ Base64Utils.encode(uid.getBytes()) + "&authenKey="
					+ authenKey + "&start=" + start + "&lsize=" + lsize+"&channel=" + channelId+"&shelf=on";
			String result = HttpUtils.doGETRequest(url);
			
			LogUtils.log_i(VideoListAction.TAG, "getVideoList result:" + result );
			actionModeAction = ActionModeVideo.parseJson(result);
			return actionModeAction;
		} catch (Exception e) {
			LogUtils.log_e(VideoListAction.TAG, "getVideoList Exception," + e.toString());
		}
		
		return actionModeAction;
	}

	
	/**
	 * Takes the same query as getVideoList plus catalogId. Success and failure both reach the
	 * final return, which holds null if parsing never finished.
	 */
	public CatalogModel getPlayList(String action, String uid,
			String authenKey, int catalogId, int start, int lsize, int channelId) {
		CatalogModel catalogModel = null;
		try {

			String url = VideoConfig.PLAYLIST_URL
					+ "?" + "action="
					+ action + "&uid="
					+ Base64Utils.encode(uid.getBytes()) + "&authenKey="
					+ authenKey + "&catalogId=" + catalogId + "&start=" + start
					+ "&lsize=" + lsize+"&channel=" + channelId+"&shelf=on";
			String result = HttpUtils.doGETRequest(url);
			LogUtils.log_i(VideoListAction.TAG, "getPlayList result:" + result );
			catalogModel = CatalogModel.parseJson(result);
			
		} catch (Exception e) {
			LogUtils.log_e(VideoListAction.TAG, "getPlayList Exception," + e.toString());
		}
		return catalogModel;
	}
	
	/**
	 * Identifies the item by sid instead of an action. It sends currentClip but no channel or
	 * shelf, and returns an explicit null on failure.
	 */
	public PlayInfoModel getClipList(String sid, String uid,
			String authenKey, int start, int lsize, int currentClip) {
		PlayInfoModel playInfoModel = null;
		try {

			String url = VideoConfig.CLIPLIST_URL+"?" + "sid=" + sid
					+ "&uid=" + Base64Utils.encode(uid.getBytes()) + "&authenKey="
					+ authenKey + "&start=" + start
					+ "&lsize=" + lsize + "&currentClip=" + currentClip;
			String result = HttpUtils.doGETRequest(url);
			LogUtils.log_i(VideoListAction.TAG, "getClipList result:" + result );
			playInfoModel = PlayInfoModel.parseJson(result);
			return playInfoModel;
		} catch (Exception e) {
			LogUtils.log_e(VideoListAction.TAG, "getClipList IOException," + e.toString());
		}
		
		return null;
	}
	
	public CatalogModel searchPlayList(String uid,
			String authenKey, int start, int lsize, String keyword) {
		CatalogModel catalogModel = null;
		
		try {
			// Only the keyword is URL-encoded here, as UTF-8; for example "a b" becomes "a+b". A
			// null keyword throws, and the method returns null.
			keyword = URLEncoder.encode(keyword,"utf-8");
			// Uses the same PLAYLIST_URL as getPlayList, but with the action fixed to search and
			// no channel sent.
			String url = VideoConfig.PLAYLIST_URL
					+ "?" + "action=search"
					+ "&uid=" + Base64Utils.encode(uid.getBytes()) + "&authenKey="
					+ authenKey  + "&start=" + start
					+ "&lsize=" + lsize+"&keyword="+keyword+"&shelf=on";
			String result = HttpUtils.doGETRequest(url);
			LogUtils.log_i(VideoListAction.TAG, "searchPlayList result:" + result );
			catalogModel = CatalogModel.parseJson(result);
			return catalogModel;
		} catch (Exception e) {
			LogUtils.log_e(VideoListAction.TAG, "searchPlayList IOException," + e.toString());
		}
		
		return catalogModel;
	}

}
