/*
 * Shows one date group of local videos in a grid, titled by the first video's creation date, and
 * reacts to taps on it. With any type but 2, a tap checks the UploadingVideo table for the same
 * file path. If a matching record exists, a toast blocks the tap. Otherwise the user confirms or
 * renames the video in a dialog, and it is returned to ChooseVideoActivity's caller as the
 * activity result. With type 2, a tap opens the crop screen for that file.
 */
package com.britezo.android.vertical_5tudouxia.pgc.upload.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.britezo.android.vertical_5tudouxia.R;
import com.britezo.android.vertical_5tudouxia.pgc.upload.activity.ChooseVideoActivity;
import com.britezo.android.vertical_5tudouxia.pgc.upload.activity.UploadControlActivity;
import com.britezo.android.vertical_5tudouxia.pgc.upload.adapter.LocalVideoGvAdapter;
import com.britezo.android.vertical_5tudouxia.pgc.view.UserUploadVideoDialog;
import com.britezo.android.vertical_5tudouxia.snap.ui.SnapVideoCropActivity;
import com.britezo.android.vertical_5tudouxia.ui.widget.grid.GridViewForScrollView;
import com.britezo.android.vertical_5tudouxia.utils.DateHelper;
import com.waqu.android.framework.store.dao.DaoManager;
import com.waqu.android.framework.store.dao.UploadingVideoDao;
import com.waqu.android.framework.store.model.UploadingVideo;
import com.waqu.android.framework.utils.CommonUtil;
import com.waqu.android.framework.utils.LogUtil;
import com.waqu.android.framework.utils.StringUtil;

import java.util.List;

public class LocalVideoView extends LinearLayout implements AdapterView.OnItemClickListener {

    private Context              context;

    private GridViewForScrollView   gridView;

    private LocalVideoGvAdapter localVideoGvAdapter;

    private List<UploadingVideo>       uploadVideos;

    private TextView             title;

    /**
     * Mode flag: 2 sends taps to cropping, and any other value sends them to upload selection.
     */
    private int                  mType;

    public LocalVideoView(Context context, int type) {
        super(context);
        this.context = context;
        mType = type;
    }

    /**
     * This constructor leaves context null and mType 0, so a tap takes the upload path with a null
     * context.
     */
    public LocalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before setLocalVideo, because setViewData writes into gridView and title.
     */
    public void initView(View view) {
        gridView = view.findViewById(R.id.gv_local_video_view);
        gridView.setOnItemClickListener(this);
        title = view.findViewById(R.id.tv_video_create_time);
    }

    public void setLocalVideo(List<UploadingVideo> vs) {
        uploadVideos = vs;
        setViewData();
    }

    /**
     * Builds a new adapter on each call rather than refreshing the old one.
     */
    public void setViewData() {
        localVideoGvAdapter = new LocalVideoGvAdapter(context);
        localVideoGvAdapter.setList(uploadVideos);
        gridView.setAdapter(localVideoGvAdapter);
        // Reads element 0, so the list must be non-empty, and createTime must parse as a long for
        // Long.valueOf.
        title.setText(DateHelper.formatCreateTime(Long.valueOf(uploadVideos.get(0).createTime),"yyyy年MM月dd日"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        // type 2: pick a video for cropping instead of uploading
        if (mType != 2) {
            // Stays null if the query throws; the exception is only logged and the code goes on.
            List<UploadingVideo> videos = null;
            try {
                // 获取对应视频上传状态
                videos = DaoManager.getDao(UploadingVideoDao.class).queryBuilder()
                        .where(UploadingVideoDao.Properties.videoPath.eq(uploadVideos.get(position).videoPath))
                        .where(UploadingVideoDao.Properties.status.notEq(101))
                        .list();
            } catch (Exception e) {
                LogUtil.e(e);
            }

            if (!CommonUtil.isEmpty(videos)) {
                CommonUtil.showToast(getContext(),"视频正在上传中，请稍后重试！",Toast.LENGTH_SHORT);
            } else {
                // Declared final because the anonymous dialog listener below captures and changes
                // it.
                final UploadingVideo video = uploadVideos.get(position);
                UserUploadVideoDialog videoDialog = new UserUploadVideoDialog(context);
                videoDialog.showDialog(video.title,"upload");
                videoDialog.setPositiveOnClickListener(new UserUploadVideoDialog.PositiveListener() {
                    @Override
                    public void positiveOnClick(String videoName) {
                        // A null or empty name from the dialog keeps the video's existing title.
                        if (StringUtil.isNotNull(videoName)){
                            video.title = videoName;
                        }
                        Intent intent = new Intent(context, UploadControlActivity.class);
                        intent.putExtra(UploadControlActivity.UPLOAD_VIDEO, video);
                        ((ChooseVideoActivity)context).setResult(Activity.RESULT_OK, intent);
                        ((ChooseVideoActivity)context).finish();
                    }
                });
            }
        } else {
            // Starts the crop screen with the file path and the fixed extras true, "upload" and
            // "".
            SnapVideoCropActivity.invoke((Activity) getContext(), uploadVideos.get(position).videoPath, true, "upload", "");
        }
    }
}
