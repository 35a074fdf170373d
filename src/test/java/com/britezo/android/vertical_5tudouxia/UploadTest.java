package com.britezo.android.vertical_5tudouxia;

import static com.britezo.android.vertical_5tudouxia.ApiServerSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.*;
import android.database.sqlite.*;
import android.net.*;
import android.os.*;
import android.view.*;
import android.widget.*;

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
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class UploadTest implements UploadSTSDataTask.GetUploadSTSDataListener {

	/** The device's videos, sorted as MediaStore sorts them. */
	public static class VideoProvider extends ContentProvider {
		final SQLiteDatabase mDb = SQLiteDatabase.create(null);

		public boolean onCreate() {
			mDb.execSQL("CREATE TABLE video (_data TEXT, title TEXT, date_added INTEGER)");
			return true;
		}

		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String sortOrder) {
			return mDb.query("video", columns, selection, args, null, null, sortOrder);
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private SQLiteDatabase mVideos;

	private UploadControlActivity mUpload;

	private Intent mRequest;

	private final List<Object> mAnswers = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		server();
		mVideos = Robolectric.setupContentProvider(VideoProvider.class, "media").mDb;
		mUpload = Robolectric.setupActivity(UploadControlActivity.class);
		mUpload.findViewById(R.id.btn_choose_video).performClick();
		mRequest = shadowOf(mUpload).getNextStartedActivityForResult().intent;
	}

	/** A video added on 2024-05-01 (UTC noon) plus the given days. */
	private void addVideo(String path, String title, int days) {
		mVideos.execSQL("INSERT INTO video VALUES (?, ?, ?)", new Object[] {path, title, 1714564800 + days * 86400});
	}

	private ChooseVideoActivity choose(Intent intent) {
		return Robolectric.buildActivity(ChooseVideoActivity.class, intent).setup().get();
	}

	private View day(Activity chooser, int day) {
		return ((ViewGroup) chooser.findViewById(R.id.llayout_local_video)).getChildAt(day);
	}

	private void tapFirstVideo(Activity chooser) {
		((GridView) day(chooser, 0).findViewById(R.id.gv_local_video_view)).performItemClick(null, 0, 0);
	}

	private EditText nameField() {
		return (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
	}

	/** Confirms the name and returns the result handed back. */
	private Intent confirmName(Activity chooser, String name) {
		nameField().setText(name);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
		return shadowOf(chooser).getResultIntent();
	}

	private String toastAfter(Runnable action) {
		ShadowToast.reset();
		action.run();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void chosenVideoIsRenamedAndStartsUploading() {
		addVideo("/sdcard/old.mp4", "旧视频", 0);
		addVideo("/sdcard/new.mp4", "新视频", 1);
		ChooseVideoActivity chooser = choose(mRequest);
		assertEquals("2024年05月02日", ((TextView) day(chooser, 0).findViewById(R.id.tv_video_create_time)).getText());
		assertEquals("2024年05月01日", ((TextView) day(chooser, 1).findViewById(R.id.tv_video_create_time)).getText());
		tapFirstVideo(chooser);
		assertEquals("新视频", nameField().getText().toString());
		Intent result = confirmName(chooser, "我的视频");
		assertEquals("我的视频", ((UploadingVideo) result.getSerializableExtra(UploadControlActivity.UPLOAD_VIDEO)).title);
		assertEquals("视频开始上传", toastAfter(() -> shadowOf(mUpload).receiveResult(mRequest, Activity.RESULT_OK, result)));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("视频正在上传中，请稍后重试！", toastAfter(() -> tapFirstVideo(choose(new Intent()))));
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void chooserBranches() throws Exception {
		assertEquals(View.VISIBLE, choose(new Intent()).findViewById(R.id.tv_no_video).getVisibility());
		addVideo("/sdcard/clip.mp4", "片段", 0);
		ChooseVideoActivity cropper = choose(new Intent().putExtra("type", 2));
		tapFirstVideo(cropper);
		Intent crop = shadowOf(cropper).getNextStartedActivity();
		assertEquals(SnapVideoCropActivity.class.getName(), crop.getComponent().getClassName());
		assertEquals("/sdcard/clip.mp4", crop.getStringExtra(SnapVideoCropActivity.VIDEO_PATH));

		ChooseVideoActivity chooser = choose(new Intent());
		tapFirstVideo(chooser);
		Intent result = confirmName(chooser, "");
		assertEquals("片段", ((UploadingVideo) result.getSerializableExtra(UploadControlActivity.UPLOAD_VIDEO)).title);
		serverDown(() -> assertEquals("获取上传凭证失败，请稍后重试",
				toastAfter(() -> shadowOf(mUpload).receiveResult(mRequest, Activity.RESULT_OK, result))));
	}

	public void onVideoSTSSuccess(STData data) {
		mAnswers.add(data);
	}

	public void onVideoSTSError() {
		mAnswers.add("error");
	}

	public void onVideoSTSAuthFailure() {
	}

	@Test
	public void resumedUploadGetsFreshCredentialsOnlyForKnownWid() {
		new UploadSTSDataTask(mUpload, 1024, "a.mp4", this).start();
		waitFor(() -> mAnswers.size() == 1);
		STData first = (STData) mAnswers.get(0);
		new UploadSTSDataTask(mUpload, first.wid, this).start();
		waitFor(() -> mAnswers.size() == 2);
		assertEquals(first.wid, ((STData) mAnswers.get(1)).wid);
		assertNotEquals(first.accessKeyId, ((STData) mAnswers.get(1)).accessKeyId);
		new UploadSTSDataTask(mUpload, "unknown", this).start();
		waitFor(() -> mAnswers.size() == 3);
		assertEquals("error", mAnswers.get(2));
	}

	@Test
	public void headerShowsTotalsWhenShown() {
		UploadControlHeaderView header = new UploadControlHeaderView(mUpload, "upload");
		View counts = header.findViewById(R.id.llayout_upload_header_content);
		assertEquals(View.GONE, counts.getVisibility());
		UploadVideoContent content = new UploadVideoContent();
		content.totalNum = 9999;
		content.totalPlayNum = 12345;
		header.setData(content);
		header.showHeader();
		assertEquals(View.VISIBLE, counts.getVisibility());
		assertEquals("9999", ((TextView) header.findViewById(R.id.tv_total_num)).getText());
		assertEquals("1.2万", ((TextView) header.findViewById(R.id.tv_play_count)).getText());
		header.hideHeader();
		assertEquals(View.GONE, counts.getVisibility());
	}
}
