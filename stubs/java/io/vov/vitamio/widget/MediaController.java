package io.vov.vitamio.widget;

import android.content.Context;

/**
 * Stand-in for Vitamio's MediaController: the platform's controller drives the VideoView.
 */
public class MediaController extends android.widget.MediaController {

	public MediaController(Context context) {
		super(context);
	}
}
