/*
 * Carries the generic status reply the server returns for a client request, namely an id, access
 * key, action name, status code and error reason, read from a JSON string.
 */
package com.peltebex.android.model.action;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 客户端请求服务器端一般数据结果
 * 
 */
public class ActionModel implements Serializable {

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

	/**
	 * Returns null when info is not valid JSON; otherwise each key is read separately, so a reply
	 * like {"status":0} still yields a model with id -1 and empty strings.
	 */
	public static ActionModel parseJson(String info) {
		ActionModel m = null;
		JSONObject j = null;
		try {
			j = new JSONObject(info);
		} catch (Exception e) {
			return m;
		}
		m = new ActionModel();
		try {
			m.id = j.getInt("id");
		} catch (Exception e) {
		}
		try {
			m.accessKey = j.getString("accessKey");
		} catch (Exception e) {
		}
		try {
			m.action = j.getString("action");
		} catch (Exception e) {
		}
		try {
			m.status = j.getInt("status");
		} catch (Exception e) {
		}
		try {
			m.reason = j.getString("reason");
		} catch (Exception e) {
		}

		return m;
	}

	@Override
	public String toString() {
		return "ActionModel [id=" + id + ", accessKey=" + accessKey
				+ ", action=" + action + ", status=" + status + ", reason="
				+ reason + "]";
	}
	
	

}
