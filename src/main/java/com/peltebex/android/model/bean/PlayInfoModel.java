/*
 * Holds the details of one video, including counters, rating, shelf and play state and its list of
 * clips, and maps it to and from JSON with keys named after the fields. It sits in the middle of
 * the tree: CatalogModel.parseJson hands each "plays" element here, and this parseJson hands each
 * "clips" element to PlayClipModel.parseJson; toJson follows the same path downward. Fields are
 * public and start with usable defaults, so a partly filled object can still be serialized.
 */
package com.peltebex.android.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频信息
 * 
 */
public class PlayInfoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	public String sumCode  = "";	//客户端标识
	
	public Date updateTime = null;	//最后一次更新时间
	
	public int status = 0;			//状态
	
	public long sid = 0;			//视频ID
	
	public String name = "";		//视频名字

	public int shelf = 1;			//是否处上架，1-上架(默认)，0-->下架

	public String remark = "";		//简单描述

	public String pict = "";		//视频LOGO图片

	public String playUrl = "";		//视频播放地址

	public int channel = 0;			//频道ID
	
	public int catalogId = 0;		//剧集所在栏目ID
	
	public String desc = "";  		//视频描述

	public boolean isRear = false;	//视频是否停用

	public int playNum = 0;			//播放量

	public int orderNum = 0;		//点播量

	public float score = 0;			//视频总分

	public int number = 0;			//剧集数量

	public int playState = 0;		//播放状态

	public String keyword = "";		//关键字

	public int playType = 0;		//播放类型

	public int order=0;				//排序权重

	public Date createTime = null;	//视频创建时间

	public Date playTime = null;	//开播时间

	/**
	 * Read from JSON as its own number and not derived from clips, so the two can disagree.
	 */
	public int haveClips = 0;		//是否有多个篇幅
	public int scoreNum = 0;		//扩展字段
	/**
	 * parseJson always assigns a list here, which may be empty.
	 */
	public List<PlayClipModel> clips = null;		//剧集列表
	
	/**
	 * Returns null only when info is not a JSON object. Each key is wrapped in its own try, so a
	 * missing or mistyped key keeps the default; for example a reply without "shelf" leaves shelf
	 * at 1.
	 */
	public static PlayInfoModel parseJson(String info){
		PlayInfoModel m = null;
		JSONObject j = null;
		try {
			j = new JSONObject(info);
		} catch (Exception e) {return m;}
		m = new PlayInfoModel();
		try{m.sumCode = j.getString("sumCode");}catch(Exception e){}
		try{m.updateTime = new Date(j.getString("updateTime"));}catch(Exception e){}
		try{m.status = j.getInt("status");}catch(Exception e){}
		try{m.sid = j.getLong("sid");}catch(Exception e){}
		try{m.name = j.getString("name");}catch(Exception e){}
		try{m.shelf = j.getInt("shelf");}catch(Exception e){}
		try{m.remark = j.getString("remark");}catch(Exception e){}
		try{m.pict = j.getString("pict");}catch(Exception e){}
		try{m.playUrl = j.getString("playUrl");}catch(Exception e){}
		try{m.channel = j.getInt("channel");}catch(Exception e){}
		try{m.catalogId = j.getInt("catalogId");}catch(Exception e){}
		try{m.desc = j.getString("desc");}catch(Exception e){}
		try{m.isRear = j.getBoolean("isRear");}catch(Exception e){}
		try{m.playNum = j.getInt("playNum");}catch(Exception e){}
		try{m.orderNum = j.getInt("orderNum");}catch(Exception e){}
		// getDouble reads the JSON number, and the cast to float then rounds it, so 8.7 is stored
		// as the nearest float rather than the exact double 8.7.
		try{m.score = (float)j.getDouble("score");}catch(Exception e){}
		try{m.number = j.getInt("number");}catch(Exception e){}
		try{m.playState = j.getInt("playState");}catch(Exception e){}
		try{m.keyword = j.getString("keyword");}catch(Exception e){}
		try{m.playType = j.getInt("playType");}catch(Exception e){}
		try{m.order = j.getInt("order");}catch(Exception e){}
		// createTime and playTime go through Date.parse; a string it cannot read leaves the field
		// null.
		try{m.createTime = new Date(j.getString("createTime"));}catch(Exception e){}
		try{m.playTime = new Date(j.getString("playTime"));}catch(Exception e){}
		try{m.haveClips = j.getInt("haveClips");}catch(Exception e){}
		try{m.scoreNum = j.getInt("scoreNum");}catch(Exception e){}
		// Stays an empty list when "clips" is absent or not an array, because getJSONArray then
		// throws and the loop never runs.
		List clips = new ArrayList();
		try{
			JSONArray array = j.getJSONArray("clips");
			for(int idx=0;array!=null&&array.length()>0&&idx<array.length();idx++){
				// An entry that is not a JSON object yields null and is left out.
				PlayClipModel pm = PlayClipModel.parseJson(array.get(idx).toString());
				if(pm!=null) clips.add(pm);
			}
		}catch(Exception e){}
		m.clips = clips;
		
		return m;
	}
	
	/**
	 * Writes every scalar field and then each clip's toJson output; a null or empty clips list
	 * becomes an empty array.
	 */
	public JSONObject toJson(){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("sumCode", this.sumCode);
			jsonObject.put("updateTime", this.updateTime);
			jsonObject.put("status", this.status);
			jsonObject.put("sid", this.sid);
			jsonObject.put("name", this.name);
			jsonObject.put("shelf", this.shelf);
			jsonObject.put("remark", this.remark);
			jsonObject.put("pict", this.pict);
			jsonObject.put("playUrl", this.playUrl);
			jsonObject.put("channel", this.channel);
			jsonObject.put("catalogId", this.catalogId);
			jsonObject.put("desc", this.desc);
			jsonObject.put("isRear", this.isRear);
			jsonObject.put("playNum", this.playNum);
			jsonObject.put("orderNum", this.orderNum);
			// The float is widened to double; a NaN or infinite score makes put throw, so toJson
			// then returns null.
			jsonObject.put("score", this.score);
			jsonObject.put("number", this.number);
			jsonObject.put("playState", this.playState);
			jsonObject.put("keyword", this.keyword);
			jsonObject.put("playType", this.playType);
			jsonObject.put("order", this.order);
			jsonObject.put("createTime", this.createTime);
			jsonObject.put("playTime", this.playTime);
			jsonObject.put("haveClips", this.haveClips);
			jsonObject.put("scoreNum", this.scoreNum);
			JSONArray array = new JSONArray();
			for(int idx = 0; this.clips != null && this.clips.size() > 0 && idx < this.clips.size(); idx ++) {
				JSONObject jo = this.clips.get(idx).toJson();
				array.put(jo);
			}
			jsonObject.put("clips", array);
		} catch (JSONException e) {
			jsonObject = null;
		}
		return jsonObject;
	}

	@Override
	public String toString() {
		return "PlayInfoModel [sumCode=" + sumCode + ", updateTime="
				+ updateTime + ", status=" + status + ", sid=" + sid
				+ ", name=" + name + ", shelf=" + shelf + ", remark=" + remark
				+ ", pict=" + pict + ", playUrl=" + playUrl + ", channel="
				+ channel + ", catalogId=" + catalogId + ", desc=" + desc
				+ ", isRear=" + isRear + ", playNum=" + playNum + ", orderNum="
				+ orderNum + ", score=" + score + ", number=" + number
				+ ", playState=" + playState + ", keyword=" + keyword
				+ ", playType=" + playType + ", order=" + order
				+ ", createTime=" + createTime + ", playTime=" + playTime
				+ ", haveClips=" + haveClips + ", scoreNum=" + scoreNum
				+ ", clips=" + clips + "]";
	}

}
