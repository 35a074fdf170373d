/*
 * Queries the media store for every video, newest first, and groups the rows by the calendar day
 * they were added. One LocalVideoView is built per day, inflated into its own layout and given the
 * type from the intent. The views are added to the container in the map's order. The no-video
 * label shows only when the query gave no rows.
 */
package com.britezo.android.vertical_5tudouxia.pgc.upload.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore.Video.Media;
import android.view.View;
import android.widget.LinearLayout;

import com.britezo.android.vertical_5tudouxia.R;
import com.britezo.android.vertical_5tudouxia.pgc.upload.view.LocalVideoView;
import com.britezo.android.vertical_5tudouxia.ui.BaseActivity;
import com.britezo.android.vertical_5tudouxia.utils.DateHelper;
import com.waqu.android.framework.store.model.UploadingVideo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's videos, one LocalVideoView per day, newest day first. The intent's "type" goes to
 * each view (2: pick for cropping).
 */
public class ChooseVideoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_choose_video);
		mTitleBar.mTitleContent.setText("选择视频");
		// Defaults to 0 when the caller sets no type, as UploadControlActivity's launch intent
		// does.
		int type = getIntent().getIntExtra("type", 0);
		LinearLayout container = findViewById(R.id.llayout_local_video);
		Map<String, List<UploadingVideo>> days = queryVideosByDay();
		for (List<UploadingVideo> videos : days.values()) {
			LocalVideoView videoView = new LocalVideoView(this, type);
			videoView.initView(View.inflate(this, R.layout.layer_local_video_view, videoView));
			videoView.setLocalVideo(videos);
			container.addView(videoView);
		}
		findViewById(R.id.tv_no_video).setVisibility(days.isEmpty() ? View.VISIBLE : View.GONE);
	}

	private Map<String, List<UploadingVideo>> queryVideosByDay() {
		// A LinkedHashMap keeps keys in insertion order. Because rows arrive newest first, the
		// days come out newest first, and so do the videos within each day.
		Map<String, List<UploadingVideo>> days = new LinkedHashMap<>();
		String[] columns = {Media.DATA, Media.TITLE, Media.DATE_ADDED};
		// A null cursor skips the loop and gives an empty map, which shows the no-video label.
		Cursor cursor = getContentResolver().query(Media.EXTERNAL_CONTENT_URI, columns, null, null, Media.DATE_ADDED + " DESC");
		while (cursor != null && cursor.moveToNext()) {
			UploadingVideo video = new UploadingVideo();
			video.videoPath = cursor.getString(0);
			video.title = cursor.getString(1);
			// DATE_ADDED is stored in seconds, so 86400 becomes 86400000 milliseconds.
			long millis = cursor.getLong(2) * 1000;
			video.createTime = String.valueOf(millis);
			// The key is the yyyyMMdd day in the device's time zone, so two rows 86400 seconds
			// apart land under different keys. computeIfAbsent creates a day's list on its first
			// video.
			days.computeIfAbsent(DateHelper.formatCreateTime(millis, "yyyyMMdd"), k -> new ArrayList<>()).add(video);
		}
		if (cursor != null) {
			cursor.close();
		}
		return days;
	}
}
