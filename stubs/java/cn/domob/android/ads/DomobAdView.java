package cn.domob.android.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the domob ad network's banner view. The ad network can't be had here: the view
 * only shows that a domob banner stands in this place.
 */
public class DomobAdView extends TextView {

	public DomobAdView(Activity activity) {
		super(activity);
		setText("domob banner (stand-in)");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(0xFFFFE082);
	}
}
