/*
 * Holds the server's reply listing a channel's catalogs and converts it to and from JSON.
 * parseJson reads the top-level fields and passes each "catalogs" element to
 * CatalogModel.parseJson, which parses that catalog's plays through PlayInfoModel; toJson walks
 * the same tree back down through each model's toJson.
 */
package com.peltebex.android.model.action;

import com.peltebex.android.model.bean.CatalogModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取栏目及剧集数据结果
 * 
 */
public class ActionModeVideo implements Serializable {

	/** uid */
	private static final long serialVersionUID = 1L;
	/** 客户端标识	 */
	public String sumCode = "";
	/** 更新时间 */
	public Date updateTime = null;
	/** 记录状态	 */
	public int status = 0;
	/** 频道ID	 */
	public int channel = 0;
	/** 栏目个数	 */
	public int number = 0;
	/** 列表类型 	 */
	public String type = "";
	/** 栏目详细内容	 */
	public List<CatalogModel> catalogs = null;

	/**
	 * Returns null only when info is not a JSON object; each key is then read in its own try, so
	 * {"status":1} gives status 1, channel 0, type "" and an empty catalog list.
	 */
	public static ActionModeVideo parseJson(String info) {
		ActionModeVideo m = null;
		JSONObject j = null;
		try {
			j = new JSONObject(info);
		} catch (Exception e) {
			return m;
		}
		m = new ActionModeVideo();
		try {
			m.sumCode = j.getString("sumCode");
		} catch (Exception e) {
		}
		try {
			// An updateTime string that Date.parse rejects throws here and leaves the field null.
			m.updateTime = new Date(j.getString("updateTime"));
		} catch (Exception e) {
		}
		try {
			m.status = j.getInt("status");
		} catch (Exception e) {
		}
		try {
			m.channel = j.getInt("channel");
		} catch (Exception e) {
		}
		try {
			m.number = j.getInt("number");
		} catch (Exception e) {
		}
		try {
			m.type = j.getString("type");
		} catch (Exception e) {
		}
		// Assigned even when "catalogs" is absent or not an array, so a successful parse leaves an
		// empty list rather than null.
		List catalogs = new ArrayList();
		try {
			JSONArray array = j.getJSONArray("catalogs");
			for (int idx = 0; array != null && array.length() > 0
					&& idx < array.length(); idx++) {
				CatalogModel pm = CatalogModel.parseJson(array.get(idx).toString());
				catalogs.add(pm);
			}
		} catch (Exception e) {
		}
		m.catalogs = catalogs;

		return m;
	}

	/**
	 * Any JSONException makes the whole result null; a null or empty catalogs list is written as
	 * an empty array.
	 */
	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("sumCode", sumCode);
			jsonObject.put("updateTime", updateTime);
			jsonObject.put("status", status);
			jsonObject.put("channel", channel);
			jsonObject.put("number", number);
			jsonObject.put("type", type);
			JSONArray array = new JSONArray();
			for (int idx = 0; catalogs != null && catalogs.size() > 0
					&& idx < catalogs.size(); idx++) {
				JSONObject jo = catalogs.get(idx).toJson();
				array.put(jo);
			}
			jsonObject.put("catalogs", array);
		} catch (JSONException e) {
			jsonObject = null;
		}
		return jsonObject;
	}

	@Override
	public String toString() {
		return "ActionModeVideo [sumCode=" + sumCode + ", updateTime="
				+ updateTime + ", status=" + status + ", channel=" + channel
				+ ", number=" + number + ", type=" + type + ", catalogs="
				+ catalogs + "]";
	}
}
