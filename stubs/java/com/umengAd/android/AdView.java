package com.umengAd.android;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the umeng ad network's banner view. The network can't be had here: the view only
 * shows that a umeng banner stands in this place.
 */
public class AdView extends TextView {

	public AdView(Context context) {
		super(context);
		setText("umeng banner (stand-in)");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(0xFF90CAF9);
	}

	/** Sets the app's keys with the network; the stand-in has nothing to set them with. */
	public void adInit(String appId, String slotId) {
	}
}
