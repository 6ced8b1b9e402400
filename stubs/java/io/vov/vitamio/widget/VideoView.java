package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;

import io.vov.vitamio.MediaPlayer;

/**
 * Stand-in for Vitamio's VideoView: the platform's VideoView plays the stream. The platform player
 * shows no subtitles, so the subtitle calls have nothing to switch.
 */
public class VideoView extends android.widget.VideoView {

	public VideoView(Context context) {
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPreparedListener(final MediaPlayer.OnPreparedListener listener) {
		super.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(android.media.MediaPlayer mp) {
				listener.onPrepared(new MediaPlayer());
			}
		});
	}

	public void setOnSubtitleUpdateListener(MediaPlayer.OnSubtitleUpdateListener listener) {
	}

	public void setSubShown(boolean shown) {
	}

	/** Lays the picture out again for the screen's new size. */
	public void setVideoLayout(int layout, float aspectRatio) {
		requestLayout();
	}
}
