/*
 * Plays a video file that fills the window, using the path passed in the intent.
 */
package com.britezo.android.vertical_5tudouxia.snap.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.VideoView;

import com.britezo.android.vertical_5tudouxia.ui.BaseActivity;

public class SnapVideoCropActivity extends BaseActivity {

	public static final String VIDEO_PATH = "video_path";

	public static void invoke(Activity activity, String videoPath, boolean isLocalVideo, String refer, String topic) {
		Intent intent = new Intent(activity, SnapVideoCropActivity.class);
		// onCreate reads the path back under this same key.
		intent.putExtra(VIDEO_PATH, videoPath);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView videoView = new VideoView(this);
		setContentView(videoView);
		videoView.setVideoPath(getIntent().getStringExtra(VIDEO_PATH));
		// Calling start before the video is prepared is allowed: VideoView begins playing once it
		// is ready.
		videoView.start();
	}
}
