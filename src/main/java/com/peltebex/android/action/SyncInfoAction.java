/*
 * Sends a device description to the server. sendDeviceInfo rewrites the device's uuid as standard
 * Base64. It then serializes the device to JSON, Base64-encodes that JSON and posts it to the
 * user-info URL with the current user's uid.
 */
package com.peltebex.android.action;

import android.util.Base64;

import com.peltebex.android.FirstVideoApplication;
import com.peltebex.android.model.bean.DeviceInfo;
import com.peltebex.android.utils.Base64Utils;
import com.peltebex.android.utils.HttpUtils;
import com.peltebex.android.utils.LogUtils;
import com.peltebex.android.utils.VideoConfig;

public class SyncInfoAction {
	private static final String TAG = SyncInfoAction.class.getSimpleName();
	private static SyncInfoAction syncInfoAction = null;

	private SyncInfoAction() {

	}

	public static SyncInfoAction getInstance() {
		if (SyncInfoAction.syncInfoAction == null)
			SyncInfoAction.syncInfoAction = new SyncInfoAction();
		return SyncInfoAction.syncInfoAction;
	}

	public String sendDeviceInfo(DeviceInfo deviceInfo) {
		String deviceInfoStr = "";
		
		
		// The caller's DeviceInfo is changed in place, so a second call encodes the
		// already-encoded uuid again.
		String uuidStr = new String(deviceInfo.uuid);
		byte[] data = uuidStr.getBytes();
		uuidStr = Base64.encodeToString(data, Base64.DEFAULT);
		deviceInfo.uuid = uuidStr;
		
		String result = "";
		// FirstVideoApplication.localUser and its uid must be set, because a null here throws
		// outside the try.
		String url = VideoConfig.USERINFO_ACTION_URL +"&uid="+Base64Utils.encode(FirstVideoApplication.localUser.uid.getBytes());
		try {
			LogUtils.log_i(deviceInfo.toJson().toString());
			deviceInfoStr = Base64.encodeToString(deviceInfo.toJson().toString().getBytes(), Base64.DEFAULT);
		} catch (Exception e) {
			LogUtils.log_e(SyncInfoAction.TAG, "sendDeviceInfo writeValueAsString Exception:\n" + e.toString());
		}
		// An empty body means serialization failed, so no request is sent. A null reply is also
		// turned into "", so this method never returns null.
		if(deviceInfoStr != null && !deviceInfoStr.equals("")){
			result = HttpUtils.doPostRequest(url, deviceInfoStr);
			
			LogUtils.log_i(SyncInfoAction.TAG, "sendDeviceInfo result:" + result );
		}else{
			result = "";
		}
		if(result == null){
			result = "";
		}
		return result;
	}
}
