/*
 * Describes one episode or clip of a video, linked to its parent video by sid, with a picture and
 * a playback URL, and converts it to and from JSON. PlayInfoModel.parseJson builds its clips list
 * by calling parseJson here for each array element, and PlayInfoModel.toJson calls toJson on each
 * clip.
 */
package com.peltebex.android.model.bean;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频篇幅信息
 * 
 */
public class PlayClipModel implements Serializable {

	private static final long serialVersionUID = 1L;

	public String sumCode = "";		//记录校验码
	
	public Date updateTime = null;	//最后修改时间
	
	public int status = 0;			//记录状态
	
	public long sid = 0;			//视频ID

	public long id = 0;				//剧集ID

	public String name = "";		//剧集名称，如第1集，第2集

	public int clipNum = 0;			//顺序号
	
	public String clipPict = "";	//剧集图片路径

	public String playUrl = "";		//剧集播放路径

	public Date createTime = null;	//创建时间

	/**
	 * Returns null when info is not a JSON object; otherwise each key is read on its own, leaving
	 * defaults for any that are missing. sid and id use getLong, so values past the int range,
	 * such as 3000000000, are kept intact.
	 */
	public static PlayClipModel parseJson(String info){
		PlayClipModel m = null;
		JSONObject j = null;
		try {
			j = new JSONObject(info);
		} catch (Exception e) {return m;}
		m = new PlayClipModel();
		try{m.sumCode = j.getString("sumCode");}catch(Exception e){}
		// An updateTime or createTime string that Date.parse rejects leaves that field null.
		try{m.updateTime = new Date(j.getString("updateTime"));}catch(Exception e){}
		try{m.status = j.getInt("status");}catch(Exception e){}
		try{m.sid = j.getLong("sid");}catch(Exception e){}
		try{m.id = j.getLong("id");}catch(Exception e){}
		try{m.name = j.getString("name");}catch(Exception e){}
		try{m.clipNum = j.getInt("clipNum");}catch(Exception e){}
		try{m.clipPict = j.getString("clipPict");}catch(Exception e){}
		try{m.playUrl = j.getString("playUrl");}catch(Exception e){}
		try{m.createTime = new Date(j.getString("createTime"));}catch(Exception e){}
		
		return m;
	}
	
	/**
	 * Any JSONException yields null instead of a partly filled object.
	 */
	public JSONObject toJson(){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("sumCode", this.sumCode);
			jsonObject.put("updateTime", this.updateTime);
			jsonObject.put("status", this.status);
			jsonObject.put("sid", this.sid);
			jsonObject.put("id", this.id);
			jsonObject.put("name", this.name);
			jsonObject.put("clipNum", this.clipNum);
			jsonObject.put("clipPict", this.clipPict);
			jsonObject.put("playUrl", this.playUrl);
			jsonObject.put("createTime", this.createTime);
		} catch (JSONException e) {
			jsonObject = null;
		}
		return jsonObject;
	}

	@Override
	public String toString() {
		return "PlayClipModel [sid=" + sid + ", id=" + id + ", name=" + name
				+ ", clipNum=" + clipNum + ", clipPict=" + clipPict
				+ ", playUrl=" + playUrl + ", createTime=" + createTime
				+ ", sumCode=" + sumCode + ", updateTime=" + updateTime
				+ ", status=" + status + "]";
	}

}
