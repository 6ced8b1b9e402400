package com.madhouse.android.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the smartmad ad network's banner view. The network can't be had here: the view
 * only shows that a smartmad banner stands in this place.
 */
public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs, int defStyle, String adPositionId, int refresh,
			int size, boolean test) {
		super(context, attrs, defStyle);
		setText("smartmad banner (stand-in)");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(0xFFA5D6A7);
	}
}
