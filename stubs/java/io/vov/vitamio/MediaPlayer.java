package io.vov.vitamio;

/**
 * Stand-in for Vitamio's media player, which no registry serves: the platform's media player does
 * the playing (see widget.VideoView), and this class carries the listeners the app implements.
 */
public class MediaPlayer {

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnSubtitleUpdateListener {
		void onSubtitleUpdate(String text);

		void onSubtitleUpdate(byte[] pixels, int width, int height);
	}
}
