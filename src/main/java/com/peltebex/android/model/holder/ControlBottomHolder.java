/*
 * Keeps references to the bottom playback controls: a seek bar, a play button, and labels for
 * played and total time.
 */
package com.peltebex.android.model.holder;

import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

public class ControlBottomHolder {
	public SeekBar controlSeekBar;
	public ImageButton controlPlayBtn;
	public TextView PlayedTimeText;
	public TextView TotalTimeText;
}
