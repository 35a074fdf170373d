package com.britezo.android.vertical_5tudouxia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.britezo.android.vertical_5tudouxia.content.STData;
import com.britezo.android.vertical_5tudouxia.content.UploadVideoContent;
import com.britezo.android.vertical_5tudouxia.pgc.upload.activity.ChooseVideoActivity;
import com.britezo.android.vertical_5tudouxia.pgc.upload.activity.UploadControlActivity;
import com.britezo.android.vertical_5tudouxia.pgc.upload.task.UploadSTSDataTask;
import com.britezo.android.vertical_5tudouxia.pgc.upload.view.UploadControlHeaderView;
import com.britezo.android.vertical_5tudouxia.snap.ui.SnapVideoCropActivity;
import com.waqu.android.framework.store.model.UploadingVideo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    private static final long DAY_SECONDS = 86400;

    private static final long MAY_1_NOON = 1714564800;

    /** The device's videos, as MediaStore serves them. */
    public static class VideoProvider extends ContentProvider {
        private SQLiteDatabase mDb;

        @Override
        public boolean onCreate() {
            mDb = SQLiteDatabase.create(null);
            mDb.execSQL("CREATE TABLE video (_data TEXT, title TEXT, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String sortOrder) {
            return mDb.query("video", columns, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            mDb.insert("video", null, values);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final List<STData> mCredentials = new ArrayList<>();

    private int mErrors;

    private final UploadSTSDataTask.GetUploadSTSDataListener mListener = new UploadSTSDataTask.GetUploadSTSDataListener() {
        @Override
        public void onVideoSTSSuccess(STData data) {
            mCredentials.add(data);
        }

        @Override
        public void onVideoSTSError() {
            mErrors++;
        }

        @Override
        public void onVideoSTSAuthFailure() {
        }
    };

    @Before
    public void setUp() throws Exception {
        ApiServerSupport.server();
        Robolectric.setupContentProvider(VideoProvider.class, MediaStore.AUTHORITY);
    }

    private void addVideo(String path, String title, long dateAdded) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, path);
        values.put(MediaStore.Video.Media.TITLE, title);
        values.put(MediaStore.Video.Media.DATE_ADDED, dateAdded);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    private ChooseVideoActivity choose(int type) {
        return Robolectric.buildActivity(ChooseVideoActivity.class,
                new Intent().putExtra("type", type)).setup().get();
    }

    /** Taps the first video of the given day. */
    private void tapVideo(ChooseVideoActivity activity, int day) {
        ViewGroup days = (ViewGroup) activity.findViewById(R.id.llayout_local_video);
        ((GridView) days.getChildAt(day).findViewById(R.id.gv_local_video_view)).performItemClick(null, 0, 0);
    }

    private void confirmName(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chosenVideoIsRenamedAndStartsUploading() {
        addVideo("/sdcard/old.mp4", "旧视频", MAY_1_NOON);
        addVideo("/sdcard/new.mp4", "新视频", MAY_1_NOON + DAY_SECONDS);
        UploadControlActivity upload = Robolectric.setupActivity(UploadControlActivity.class);
        upload.findViewById(R.id.btn_choose_video).performClick();
        Intent request = shadowOf(upload).getNextStartedActivityForResult().intent;
        ChooseVideoActivity chooser = Robolectric.buildActivity(ChooseVideoActivity.class, request).setup().get();
        ViewGroup days = (ViewGroup) chooser.findViewById(R.id.llayout_local_video);
        assertEquals(2, days.getChildCount());
        assertEquals("2024年05月02日", ((TextView) days.getChildAt(0).findViewById(R.id.tv_video_create_time)).getText());
        assertEquals("2024年05月01日", ((TextView) days.getChildAt(1).findViewById(R.id.tv_video_create_time)).getText());

        tapVideo(chooser, 0);
        assertEquals("新视频", ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getText().toString());
        confirmName("我的视频");
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals("我的视频", ((UploadingVideo) result.getSerializableExtra(UploadControlActivity.UPLOAD_VIDEO)).title);

        shadowOf(upload).receiveResult(request, Activity.RESULT_OK, result);
        ApiServerSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("视频开始上传", ShadowToast.getTextOfLatestToast());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        tapVideo(choose(0), 0);
        assertEquals("视频正在上传中，请稍后重试！", ShadowToast.getTextOfLatestToast());
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void chooserBranches() throws Exception {
        assertEquals(View.VISIBLE, choose(0).findViewById(R.id.tv_no_video).getVisibility());
        addVideo("/sdcard/clip.mp4", "片段", MAY_1_NOON);

        ChooseVideoActivity cropper = choose(2);
        tapVideo(cropper, 0);
        Intent crop = shadowOf(cropper).getNextStartedActivity();
        assertEquals(SnapVideoCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals("/sdcard/clip.mp4", crop.getStringExtra(SnapVideoCropActivity.VIDEO_PATH));

        ChooseVideoActivity chooser = choose(0);
        tapVideo(chooser, 0);
        confirmName("");
        final Intent result = shadowOf(chooser).getResultIntent();
        assertEquals("片段", ((UploadingVideo) result.getSerializableExtra(UploadControlActivity.UPLOAD_VIDEO)).title);

        final UploadControlActivity upload = Robolectric.setupActivity(UploadControlActivity.class);
        upload.findViewById(R.id.btn_choose_video).performClick();
        ApiServerSupport.serverDown(() -> {
            shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
            ApiServerSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        });
        assertEquals("获取上传凭证失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resumedUploadGetsFreshCredentialsOnlyForKnownWid() {
        Activity context = Robolectric.setupActivity(Activity.class);
        new UploadSTSDataTask(context, 1024, "a.mp4", mListener).start();
        ApiServerSupport.waitFor(() -> mCredentials.size() == 1);
        String wid = mCredentials.get(0).wid;
        new UploadSTSDataTask(context, wid, mListener).start();
        ApiServerSupport.waitFor(() -> mCredentials.size() == 2);
        assertEquals(wid, mCredentials.get(1).wid);
        assertNotEquals(mCredentials.get(0).accessKeyId, mCredentials.get(1).accessKeyId);

        new UploadSTSDataTask(context, "unknown", mListener).start();
        ApiServerSupport.waitFor(() -> mErrors == 1);
        assertEquals(1, mErrors);
        assertEquals(2, mCredentials.size());
    }

    @Test
    public void headerShowsTotalsWhenShown() {
        UploadControlHeaderView header = new UploadControlHeaderView(Robolectric.setupActivity(Activity.class), "upload");
        View counts = header.findViewById(R.id.llayout_upload_header_content);
        assertEquals(View.GONE, counts.getVisibility());
        UploadVideoContent content = new UploadVideoContent();
        content.totalNum = 12;
        content.totalPlayNum = 12345;
        header.setData(content);
        header.showHeader();
        assertEquals(View.VISIBLE, counts.getVisibility());
        assertEquals("12", ((TextView) header.findViewById(R.id.tv_total_num)).getText());
        assertEquals("1.2万", ((TextView) header.findViewById(R.id.tv_play_count)).getText());
        header.hideHeader();
        assertEquals(View.GONE, counts.getVisibility());
    }
}
