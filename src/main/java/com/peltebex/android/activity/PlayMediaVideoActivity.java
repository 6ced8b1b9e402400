/*
 * Plays one fixed network video in a Vitamio VideoView with a MediaController attached. Subtitles
 * are switched on once the player reports it is prepared, and each text subtitle line is written
 * to the log. On every configuration change, such as a rotation, the layout mode in mLayout is
 * applied to the view again.
 */
package com.peltebex.android.activity;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.peltebex.android.R;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnCompletionListener;
import io.vov.vitamio.MediaPlayer.OnPreparedListener;
import io.vov.vitamio.MediaPlayer.OnSubtitleUpdateListener;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

public class PlayMediaVideoActivity extends BaseVideoActivity implements OnCompletionListener {
	VideoView mVideoView;
	private String path = "http://player.youku.com/player.php/sid/XMzk3NzY2ODky/v.swf";
	/**
	 * Passed unchanged to setVideoLayout, with 0 as the second argument, on each configuration
	 * change.
	 */
	private int mLayout = 3;
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The check covers a configuration change arriving before onCreate has assigned the view.
		if (null != mVideoView)
			mVideoView.setVideoLayout(mLayout, 0);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playvideoview);
		mVideoView = (VideoView)findViewById(R.id.play_video_view);
		mVideoView.setVideoURI(Uri.parse(path));
		mVideoView.setOnPreparedListener(new OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {
				mVideoView.setSubShown(true);
			}
		});
		mVideoView.setOnSubtitleUpdateListener(new OnSubtitleUpdateListener() {
			
			@Override
			public void onSubtitleUpdate(String text) {
				Log.i("VitamioDemo", text);
			}
			
			@Override
			public void onSubtitleUpdate(byte[] pixels, int width, int height) {
			}
		});
		mVideoView.setMediaController(new MediaController(this));
		mVideoView.requestFocus();
	}

	@Override
	protected void doTitleEvent(int v) {
		
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		
	}

}
