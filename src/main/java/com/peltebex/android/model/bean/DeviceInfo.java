/*
 * Collects identifying details of the device and client build, such as IMEI, OS version, carrier,
 * MAC address and phone number, and serializes them to a flat JSON object. Nothing in the class
 * fills these values; callers set the public fields and then call toJson. fromClient is the only
 * field preset to a non-empty value.
 */
package com.peltebex.android.model.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息
 * 
 */
public class DeviceInfo {

	/** 设备ID	 */
	public String deviceId = "";
	/** 网关IP地址	 */
	public String gateway = "";
	/** IMEI号	 */
	public String imei = "";
	/** 系统版本	 */
	public String osVersion = "";
	/** 运营商	 */
	public String operator = "";
	/** 客户端版本	 */
	public String version = "";
	/** 客户端版本号	 */
	public String versionCode = "";
	/** 客户端来自何处	 */
	public String fromClient = "android";
	/** userAgent	 */
	public String userAgent = "";
	/** device uuid	 */
	public String uuid = "";
	/** 网络MAC地址	 */
	public String macAddr = "";
	/** 手机型号	 */
	public String deviceName = "";
	/** 所在国家语系编号	 */
	public String countryIso = "";
	/** 手机号	 */
	public String telephone = "";

	/**
	 * Writes all fourteen fields under keys equal to their names and returns null if any put
	 * throws. A field a caller set to null is dropped, since JSONObject.put with a null value
	 * removes the key.
	 */
	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("deviceId", deviceId);
			jsonObject.put("gateway", gateway);
			jsonObject.put("imei", imei);
			jsonObject.put("osVersion", osVersion);
			jsonObject.put("operator", operator);
			jsonObject.put("version", version);
			jsonObject.put("versionCode", versionCode);
			jsonObject.put("fromClient", fromClient);
			jsonObject.put("userAgent", userAgent);
			jsonObject.put("uuid", uuid);
			jsonObject.put("macAddr", macAddr);
			jsonObject.put("deviceName", deviceName);
			jsonObject.put("countryIso", countryIso);
			jsonObject.put("telephone", telephone);
		} catch (JSONException e) {
			jsonObject = null;
		}
		return jsonObject;
	}

	@Override
	public String toString() {
		return "DeviceInfo [deviceId=" + deviceId + ", gateway=" + gateway
				+ ", imei=" + imei + ", osVersion=" + osVersion + ", operator="
				+ operator + ", version=" + version + ", versionCode="
				+ versionCode + ", fromClient=" + fromClient + ", userAgent="
				+ userAgent + ", uuid=" + uuid + ", macAddr=" + macAddr
				+ ", deviceName=" + deviceName + ", countryIso=" + countryIso
				+ ", telephone=" + telephone + "]";
	}

}
