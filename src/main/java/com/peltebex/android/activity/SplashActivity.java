/*
 * Splash screen that gathers device and display details into the application's shared static
 * fields, builds a local user from them and can add a launcher shortcut. onCreate shows the layout
 * and starts SplashInitAsyncTask, which calls setDisplay, setlocalDeviceInfo, initUser and the
 * shortcut check in that order. The order matters because initUser reads the IMEI that
 * setlocalDeviceInfo stores. The task also writes the loaded list into videoList and reads it back
 * when it opens the next screen.
 */
package com.peltebex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;

import com.b.a.a_2;
import com.peltebex.android.FirstVideoApplication;
import com.peltebex.android.R;
import com.peltebex.android.model.action.ActionModeVideo;
import com.peltebex.android.model.bean.DeviceInfo;
import com.peltebex.android.model.bean.UserModel;
import com.peltebex.android.utils.LogUtils;

public class SplashActivity extends BaseVideoActivity {
	final static String TAG = SplashActivity.class.getSimpleName();
	/**
	 * Filled by SplashInitAsyncTask from the server; it stays null when offline or when loading
	 * fails, and then no list is passed on.
	 */
	ActionModeVideo videoList = null;
	
	@Override
	protected void doTitleEvent(int index) {
	}
	
	/**
	 * Queries the launcher's favorites provider under the given authority for a row whose title
	 * equals the app name; any row counts as an existing shortcut. A null cursor gives false, and
	 * its close then throws inside the try, where the exception is swallowed.
	 */
	private boolean CheckShortCutFromAuthority(String authority) {  
		Cursor c = getContentResolver().query(Uri.parse("content://"+authority  
			+"/favorites?notify=true"), new String[]{"title","iconResource"},  
			"title=?",  
			new String[]{getString(R.string.app_name)}, null); 
		boolean ifShortCutExist = false;  
		if(c!=null&&c.getCount()>0){
			ifShortCutExist = true;
		}
		try {
			c.close();
		} catch (Exception e) {
		}
		return ifShortCutExist;
	}
	  
	/**
	 * Broadcasts a launcher install-shortcut request whose target reopens this splash screen, with
	 * duplicate set to false; any failure is swallowed, so callers can't tell whether a shortcut
	 * was made.
	 */
	final void addShortCut() {
		try {
			Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
			shortcutintent.putExtra("duplicate", false);
			Intent intent = new Intent(this, SplashActivity.class);
			shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
			Parcelable icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_launcher);
			shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
			this.sendBroadcast(shortcutintent);
		} catch (Exception e) {
		}
	 }
	 
	/**
	 * Returns the installed version code as text, or an empty string if the package can't be
	 * found.
	 */
	private String getVersionCode() {
		PackageManager pm = this.getPackageManager();
		String vCode = "";
		try {
			String pkName = this.getPackageName();
			vCode = pm.getPackageInfo(pkName, PackageManager.GET_SIGNATURES).versionCode + "";
		} catch (PackageManager.NameNotFoundException e) {
		}
		return vCode;
	}
	    
	/**
	 * Same lookup as getVersionCode but for the version name; it is empty if the package is not
	 * found.
	 */
	private String getVersionName() {
		PackageManager pm = this.getPackageManager();
		String vName = "";
		try {
			String pkName = this.getPackageName();
			vName = pm.getPackageInfo(pkName, PackageManager.GET_SIGNATURES).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return vName;
	}

	/**
	 * 
	 * 初始化本用户
	 * 
	 */
	final void initUser()  {
		try {
			// 初始化一个用户对象
			FirstVideoApplication.localUser = new UserModel();
			// Name, key and uid all come from the IMEI, so setlocalDeviceInfo must run first; if
			// localDevice is still null the exception is swallowed and localUser stays a blank
			// UserModel.
			FirstVideoApplication.localUser.name = FirstVideoApplication.localDevice.imei;
			FirstVideoApplication.localUser.authenKey = FirstVideoApplication.localDevice.imei;
			FirstVideoApplication.localUser.uid = FirstVideoApplication.localDevice.imei;
		} catch (Exception e) {
		}
	}
	
	public boolean IfaddShortCut(){
		return CheckShortCutFromAuthority("com.android.launcher.settings");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashview);
		a_2.a(false);
		// The device, user and network work happens in this task rather than here, and the task
		// finishes this activity when it is done.
		SplashInitAsyncTask splashInitAsyncTask=new SplashInitAsyncTask(this);
        splashInitAsyncTask.execute("");
	}
	    
	// 获得屏幕参数
	public void setDisplay(){
		    DisplayMetrics dm = new DisplayMetrics();  
		      Display display = getWindowManager().getDefaultDisplay();  
		      display.getMetrics(dm);  
		      // Stores the default display's width, height and density dpi in the application.
		      FirstVideoApplication.setScreenDisplay(display.getWidth(), display.getHeight(), dm.densityDpi);

	}
	
	// 获得当前机器的其它设备参数
	public void setlocalDeviceInfo(){
		// 获得本机设备ID信息
		FirstVideoApplication.localDevice = new DeviceInfo();
		// A fresh DeviceInfo replaces any earlier one, so every field below is read again from the
		// telephony, build and package data on each call.
		TelephonyManager telephonymanager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
		FirstVideoApplication.localDevice.osVersion = Build.VERSION.RELEASE;
		FirstVideoApplication.localDevice.deviceName = Build.MODEL;
		FirstVideoApplication.localDevice.telephone = telephonymanager.getLine1Number();
		FirstVideoApplication.localDevice.imei = telephonymanager.getDeviceId();
		FirstVideoApplication.localDevice.uuid = telephonymanager.getSimSerialNumber();
		FirstVideoApplication.localDevice.deviceId = telephonymanager.getDeviceId();
		FirstVideoApplication.localDevice.version = this.getVersionName();
		FirstVideoApplication.localDevice.versionCode = this.getVersionCode();
		
		FirstVideoApplication.localDevice.countryIso = telephonymanager.getNetworkCountryIso();
		FirstVideoApplication.localDevice.operator = telephonymanager.getNetworkOperatorName();
		// Falls back to the SIM operator name when the network operator name is null or empty.
		if(FirstVideoApplication.localDevice.operator==null||FirstVideoApplication.localDevice.operator.equals("")){
			FirstVideoApplication.localDevice.operator = telephonymanager.getSimOperatorName();
		}
		
		
		try {
			// Stores the BSSID of the current Wi-Fi connection as macAddr; any failure here stores
			// an empty string and logs it, so the remaining fields still get set.
			WifiManager wifiMan = (WifiManager) mContext.getSystemService(
					Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiMan.getConnectionInfo();
			FirstVideoApplication.localDevice.macAddr = wifiInfo.getBSSID();
		} catch (Exception e) {
			FirstVideoApplication.localDevice.macAddr = "";
			LogUtils.log_e(TAG, "setFirstVideoApplication.Wifi Exception"+e.toString());
		}
		
		StringBuilder buf = new StringBuilder();
		// userAgent joins fromClient, OS version, model and app version with underscores; for
		// example OS 4.4, model M1 and version 1.0 give a value ending in _4.4_M1_1.0.
		buf.append(FirstVideoApplication.localDevice.fromClient).append("_").
		    append(FirstVideoApplication.localDevice.osVersion).append("_").
			append(FirstVideoApplication.localDevice.deviceName).append("_").
			append(FirstVideoApplication.localDevice.version);
		FirstVideoApplication.localDevice.userAgent = buf.toString();
		LogUtils.log_i(TAG, "localDevice : "+ FirstVideoApplication.localDevice.toString());
	}

}
