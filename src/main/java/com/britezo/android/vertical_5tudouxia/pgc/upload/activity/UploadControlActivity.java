/*
 * Lets the user pick a video through ChooseVideoActivity, then starts UploadSTSDataTask with that
 * file's size and title. mVideo carries the chosen video from the activity result to the task's
 * callback. The video is stored through UploadingVideoDao only after credentials arrive. Each of
 * the task's three outcomes ends in its own short toast.
 */
package com.britezo.android.vertical_5tudouxia.pgc.upload.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.britezo.android.vertical_5tudouxia.R;
import com.britezo.android.vertical_5tudouxia.content.STData;
import com.britezo.android.vertical_5tudouxia.pgc.upload.task.UploadSTSDataTask;
import com.britezo.android.vertical_5tudouxia.ui.BaseActivity;
import com.waqu.android.framework.store.dao.DaoManager;
import com.waqu.android.framework.store.dao.UploadingVideoDao;
import com.waqu.android.framework.store.model.UploadingVideo;
import com.waqu.android.framework.utils.CommonUtil;

import java.io.File;

public class UploadControlActivity extends BaseActivity implements UploadSTSDataTask.GetUploadSTSDataListener {

	/**
	 * Extra key under which the chooser's result carries the chosen UploadingVideo.
	 */
	public static final String UPLOAD_VIDEO = "upload_video";

	private static final int REQUEST_CHOOSE_VIDEO = 1;

	/**
	 * Null until a video is chosen. It is replaced by each new pick.
	 */
	private UploadingVideo mVideo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_upload_control);
		mTitleBar.mTitleContent.setText("上传视频");
		findViewById(R.id.btn_choose_video).setOnClickListener(
				v -> startActivityForResult(new Intent(this, ChooseVideoActivity.class), REQUEST_CHOOSE_VIDEO));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and results without data are ignored.
		if (requestCode == REQUEST_CHOOSE_VIDEO && resultCode == Activity.RESULT_OK && data != null) {
			mVideo = (UploadingVideo) data.getSerializableExtra(UPLOAD_VIDEO);
			// The size is the file's length in bytes, read from videoPath at this point. A path
			// that names no file gives 0.
			new UploadSTSDataTask(this, new File(mVideo.videoPath).length(), mVideo.title, this).start();
		}
	}

	/** The video is kept as uploading: its status stays below 101 (finished). */
	@Override
	public void onVideoSTSSuccess(STData data) {
		// insertOrReplace overwrites a stored row with the same key instead of adding a second
		// one.
		DaoManager.getDao(UploadingVideoDao.class).insertOrReplace(mVideo);
		CommonUtil.showToast(this, "视频开始上传", Toast.LENGTH_SHORT);
	}

	@Override
	public void onVideoSTSError() {
		CommonUtil.showToast(this, "获取上传凭证失败，请稍后重试", Toast.LENGTH_SHORT);
	}

	@Override
	public void onVideoSTSAuthFailure() {
		CommonUtil.showToast(this, "登录已失效，请重新登录", Toast.LENGTH_SHORT);
	}
}
