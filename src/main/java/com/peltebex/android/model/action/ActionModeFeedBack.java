/*
 * Holds one feedback record sent from the client, such as a title, text and score for a video, and
 * turns it into a JSON object whose keys match the field names. The class only builds JSON and has
 * no parseJson of its own. A field a caller sets to null is left out of the output, since
 * JSONObject.put with a null value removes the key.
 */
package com.peltebex.android.model.action;

import com.peltebex.android.utils.LogUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能反馈
 * 
 */
public class ActionModeFeedBack implements Serializable {

	/** uid */
	private static final long serialVersionUID = 1L;
	/** 唯一标识 */
	public int id = -1;
	/** 客户端序列号 */
	public String accessKey = "";
	/** 客户端动作 */
	public String action = "";
	/** 结果状态 */
	public int status = 0;
	/** 错误内容 */
	public String reason = "";
	/** user id */
	public String uid = "";
	/** 标题 */
	public String title = "";
	/** 内容 */
	public String content = "";
	/** 栏目ID */
	public String catalogId = "-1";
	/** 频道ID */
	public String channel = "-1";
	/** 视频ID */
	public String sid = "-1";
	/** 视频名称 */
	public String playName = "-1";
	/** 评分 */
	public String score = "0";

	/**
	 * Copies all thirteen fields under keys equal to their names. Unlike the other models' toJson,
	 * a JSONException here is logged through LogUtils and the partly filled object is still
	 * returned, never null.
	 */
	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", id);
			jsonObject.put("accessKey", accessKey);
			jsonObject.put("action", action);
			jsonObject.put("status", status);
			jsonObject.put("reason", reason);
			jsonObject.put("uid", uid);
			jsonObject.put("title", title);
			jsonObject.put("content", content);
			jsonObject.put("catalogId", catalogId);
			jsonObject.put("channel", channel);
			jsonObject.put("sid", sid);
			jsonObject.put("playName", playName);
			jsonObject.put("score", score);
		} catch (JSONException e) {
			LogUtils.log_e(e.getMessage());
			e.printStackTrace();
		}
		return jsonObject;
	}
}
