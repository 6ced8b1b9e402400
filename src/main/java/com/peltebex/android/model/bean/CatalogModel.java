/*
 * Models one catalog within a channel, with its display settings and its list of videos, and maps
 * it to and from JSON using keys identical to the field names. parseJson fills the fields from a
 * string and hands each element of "plays" to PlayInfoModel.parseJson; toJson writes the fields
 * back and calls toJson on each play. ActionModeVideo calls both methods for every entry of its
 * catalogs array, so a key renamed here must change in both methods to keep the round trip
 * working.
 */
package com.peltebex.android.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatalogModel implements Serializable {

	private static final long serialVersionUID = 1L;

	public String sumCode = "";		//记录校验码
	
	public Date updateTime = null;	//最后修改时间
	
	public int status = 0;			//记录状态
	
	public String type = "";		//列表类型 
	
	public int id = 0;//栏目ID
	
	public int shelf=1;//是否处上架，1-上架(默认)，0-->下架

	public String name = "";//栏目名

	public int catalogType = 0;//栏目类型

	public boolean isTop = false;//是否是优选 

	public int channel = 0;//频道ID 

	public boolean isRear = false;//是否停用

	public String pict="";//栏目LOGO图片路径

	public Date createTime = null;//栏目创建时间
	
	public int updateNum = 0;//栏目更新的ID
	
	public int number=0;//栏目下剧集总数

	public int order=0;//排序值
	
	public int commOrder=0;//一般排序
	
	public int start = 0;//起始位置
	
	public int length = 0;//位置长度

	/**
	 * parseJson always assigns a list here, possibly empty; it stays null only on objects built
	 * directly.
	 */
	public List<PlayInfoModel> plays =null;//视频具体详情列表
	
	/**
	 * Returns null only when info cannot be parsed as a JSON object. Each field has its own try
	 * block, so one absent or mistyped key, for example "isTop":"yes" where getBoolean expects a
	 * boolean, leaves just that field at its default, and a missing "shelf" keeps shelf at 1, not
	 * 0.
	 */
	public static CatalogModel parseJson(String info){
		CatalogModel m = null;
		JSONObject j = null;
		try {
			j = new JSONObject(info);
		} catch (Exception e) {return m;}
		m = new CatalogModel();
		try{m.sumCode = j.getString("sumCode");}catch(Exception e){}
		// Date(String) relies on Date.parse; an unreadable string throws and updateTime stays
		// null, and createTime below follows the same rule.
		try{m.updateTime = new Date(j.getString("updateTime"));}catch(Exception e){}
		try{m.status = j.getInt("status");}catch(Exception e){}
		try{m.type = j.getString("type");}catch(Exception e){}
		try{m.id = j.getInt("id");}catch(Exception e){}
		try{m.shelf = j.getInt("shelf");}catch(Exception e){}
		try{m.name = j.getString("name");}catch(Exception e){}
		try{m.catalogType = j.getInt("catalogType");}catch(Exception e){}
		try{m.isTop = j.getBoolean("isTop");}catch(Exception e){}
		try{m.channel = j.getInt("channel");}catch(Exception e){}
		try{m.isRear = j.getBoolean("isRear");}catch(Exception e){}
		try{m.pict = j.getString("pict");}catch(Exception e){}
		try{m.createTime = new Date(j.getString("createTime"));}catch(Exception e){}
		try{m.updateNum = j.getInt("updateNum");}catch(Exception e){}
		try{m.number = j.getInt("number");}catch(Exception e){}
		try{m.order = j.getInt("order");}catch(Exception e){}
		try{m.commOrder = j.getInt("commOrder");}catch(Exception e){}
		try{m.start = j.getInt("start");}catch(Exception e){}
		try{m.length = j.getInt("length");}catch(Exception e){}
		// If "plays" is missing or not an array, getJSONArray throws, the loop is skipped and
		// plays ends up as an empty list.
		List plays = new ArrayList();
		try{
			JSONArray array = j.getJSONArray("plays");
			for(int idx=0;array!=null&&array.length()>0&&idx<array.length();idx++){
				PlayInfoModel pm = PlayInfoModel.parseJson(array.get(idx).toString());
				plays.add(pm);
			}
		}catch(Exception e){}
		m.plays = plays;
		
		return m;
	}
	
	/**
	 * A JSONException from any put discards the whole object and returns null; a null or empty
	 * plays list is written as an empty array.
	 */
	public JSONObject toJson(){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("sumCode", this.sumCode);
			jsonObject.put("updateTime", this.updateTime);
			jsonObject.put("status", this.status);
			jsonObject.put("type", this.type);
			jsonObject.put("id", this.id);
			jsonObject.put("shelf", this.shelf);
			jsonObject.put("name", this.name);
			jsonObject.put("catalogType", this.catalogType);
			jsonObject.put("isTop", this.isTop);
			jsonObject.put("channel", this.channel);
			jsonObject.put("isRear", this.isRear);
			jsonObject.put("pict", this.pict);
			jsonObject.put("createTime", this.createTime);
			jsonObject.put("updateNum", this.updateNum);
			jsonObject.put("number", this.number);
			jsonObject.put("order", this.order);
			jsonObject.put("commOrder", this.commOrder);
			jsonObject.put("start", this.start);
			jsonObject.put("length", this.length);
			JSONArray array = new JSONArray();
			for(int idx = 0; this.plays != null && this.plays.size() > 0 && idx < this.plays.size(); idx ++) {
				JSONObject jo = this.plays.get(idx).toJson();
				array.put(jo);
			}
			jsonObject.put("plays", array);
		} catch (JSONException e) {
			jsonObject = null;
		}
		return jsonObject;
	}

	@Override
	public String toString() {
		return "CatalogModel [type=" + type + ", id=" + id + ", shelf="
				+ shelf + ", name=" + name + ", catalogType=" + catalogType
				+ ", isTop=" + isTop + ", channel=" + channel + ", isRear="
				+ isRear + ", pict=" + pict + ", createTime=" + createTime
				+ ", updateNum=" + updateNum + ", number=" + number
				+ ", order=" + order + ", commOrder=" + commOrder + ", start="
				+ start + ", length=" + length + ", plays=" + plays
				+ ", sumCode=" + sumCode + ", updateTime=" + updateTime
				+ ", status=" + status + "]";
	}

}
