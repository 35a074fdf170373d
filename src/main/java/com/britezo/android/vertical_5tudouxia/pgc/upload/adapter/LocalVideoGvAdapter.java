/*
 * Grid adapter for one day's device videos. Each cell shows a thumbnail made from the video file,
 * with the video's title below it.
 */
package com.britezo.android.vertical_5tudouxia.pgc.upload.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.britezo.android.vertical_5tudouxia.R;
import com.britezo.android.vertical_5tudouxia.ui.adapters.AbsListAdapter;
import com.waqu.android.framework.store.model.UploadingVideo;

public class LocalVideoGvAdapter extends AbsListAdapter<UploadingVideo> {

	public LocalVideoGvAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {
		// A recycled view is reused as it is, and only a missing view is inflated. Every field is
		// set again below.
		if (view == null) {
			view = View.inflate(mContext, R.layout.list_item_local_video, null);
		}
		UploadingVideo video = getList().get(pos);
		// A new MINI_KIND thumbnail is made from the file for each bound cell. When
		// createVideoThumbnail cannot make one, it returns null and the placeholder is shown.
		Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(video.videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
		ImageView thumbnailIv = view.findViewById(R.id.img_video_thumbnail);
		if (thumbnail != null) {
			thumbnailIv.setImageBitmap(thumbnail);
		} else {
			thumbnailIv.setImageResource(R.drawable.ic_video_placeholder);
		}
		((TextView) view.findViewById(R.id.tv_video_title)).setText(video.title);
		return view;
	}
}
