/*
 * Keeps references to a title label and the list and fullscreen buttons.
 */
package com.peltebex.android.model.holder;

import android.widget.ImageButton;
import android.widget.TextView;

public class ControlTitleHolder {
	public TextView titleText;
	public ImageButton listBtn;
	public ImageButton fullscreenBtn;
}
