/*
 * Holds process-wide static state. setScreenDisplay stores the screen width, height and density
 * and sorts the screen into a display-mode bucket. onCreate creates a picture directory on
 * external storage before it calls the framework's onCreate. localUser must be set before
 * SyncInfoAction.sendDeviceInfo runs, because that method reads localUser.uid.
 */
package com.peltebex.android;

import android.app.Application;
import android.os.Environment;

import com.peltebex.android.model.bean.DeviceInfo;
import com.peltebex.android.model.bean.UserModel;
import com.peltebex.android.utils.VideoConfig;

import java.io.File;

public class FirstVideoApplication extends Application {
	public static int  mScreenWidth = 0;
	public static int  mScreenHeight = 0;
	public static int  mDensityDpi = 0;
	public static DeviceInfo localDevice = null;
	public static UserModel localUser = null;
	public static File PICTURE_PATH = null;
	public static int mScreenDisplayMode = 0;
	public static final int LOW_MODE = 1;
	public static final int MIDDLE_MODE = 2;
	public static final int HIGH_MODE = 3;
	public static final int HIGH_MODE960 = 4;
	public static final int XHIGH_MODE = 5;
	
	private void initValues(){
		// The path is the external storage root followed by VideoConfig.APK_NAME.
		FirstVideoApplication.PICTURE_PATH = 
					new File(Environment.getExternalStorageDirectory() + "/"+VideoConfig.APK_NAME);
		if(!FirstVideoApplication.PICTURE_PATH.exists()){
			FirstVideoApplication.PICTURE_PATH.mkdirs();
		}
	}
	
	
	public static void setScreenDisplay(int width, int height, int densityDpi){
		FirstVideoApplication.mScreenWidth = width;
		FirstVideoApplication.mScreenHeight = height;
		FirstVideoApplication.mDensityDpi = densityDpi;

		// A branch below is reached only when both sides are under the limit, so one large side
		// gives HIGH_MODE960: 720x1280 does, and so does 600x500.
		if(FirstVideoApplication.mScreenHeight < 960 && FirstVideoApplication.mScreenWidth < 540 ){
			// A 480x800 screen fails this test because its height is not below 800, so it gets
			// HIGH_MODE.
			if(FirstVideoApplication.mScreenHeight < 800 && FirstVideoApplication.mScreenWidth < 480 ){
				// A 320x480 screen gets MIDDLE_MODE and a 240x320 screen gets LOW_MODE.
				if(FirstVideoApplication.mScreenHeight >= 480 && FirstVideoApplication.mScreenWidth >= 320 ){
					FirstVideoApplication.mScreenDisplayMode = FirstVideoApplication.MIDDLE_MODE;
				}else{
					FirstVideoApplication.mScreenDisplayMode = FirstVideoApplication.LOW_MODE;
				}
			}else{
				FirstVideoApplication.mScreenDisplayMode = FirstVideoApplication.HIGH_MODE;
			}
		}else{
			FirstVideoApplication.mScreenDisplayMode = FirstVideoApplication.HIGH_MODE960;
		}
	}
	
	@Override
    public void onCreate() {
		initValues();
        super.onCreate();
    }
}
