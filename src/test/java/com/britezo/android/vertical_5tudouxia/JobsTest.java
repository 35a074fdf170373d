/*
 * Robolectric tests that drive the app's screens, adapters, upload task and push handlers against
 * a local API server, whose base URL is put in the waqu.api system property. The server is started
 * on demand and shared through static fields. A test that stops it to force errors leaves sServer
 * null, so the next setUp starts a new one. Asynchronous answers are awaited with waitFor, which
 * idles the main looper in 50 ms steps. The class is also the listener of the upload task it
 * starts directly, collecting each credential answer in mAnswers.
 */
package com.britezo.android.vertical_5tudouxia;

import static com.waqu.android.framework.lib.GsonRequestWrapper.GSON;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.*;
import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.britezo.android.vertical_5tudouxia.content.*;
import com.britezo.android.vertical_5tudouxia.live.activity.UserPrivilegeActivity;
import com.britezo.android.vertical_5tudouxia.live.adapter.LiveGiftBagAdapter;
import com.britezo.android.vertical_5tudouxia.live.content.*;
import com.britezo.android.vertical_5tudouxia.live.model.LiveGift;
import com.britezo.android.vertical_5tudouxia.pgc.upload.activity.*;
import com.britezo.android.vertical_5tudouxia.pgc.upload.task.UploadSTSDataTask;
import com.britezo.android.vertical_5tudouxia.pgc.upload.view.UploadControlHeaderView;
import com.britezo.android.vertical_5tudouxia.push.*;
import com.britezo.android.vertical_5tudouxia.snap.ui.SnapVideoCropActivity;
import com.waqu.android.framework.store.model.UploadingVideo;
import com.waqu.android.framework.utils.PrefsUtil;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/** The app's jobs, started as the system or the user starts them, against the API server replacement. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest implements UploadSTSDataTask.GetUploadSTSDataListener {

	private static ApiServer sServer;

	/**
	 * Starts at 0 and is passed to the first server. After that it holds the port read from that
	 * server's URL, so a restarted server is built with the same port.
	 */
	private static int sPort;

	private static ApiServer server() throws IOException {
		if (sServer == null) {
			sServer = new ApiServer(sPort);
			// The greedy pattern removes everything up to the last colon, so a base URL ending in
			// :8123 gives 8123.
			sPort = Integer.parseInt(sServer.getBaseUrl().replaceAll(".*:", ""));
			System.setProperty("waqu.api", sServer.getBaseUrl());
		}
		return sServer;
	}

	private static void stopServer() throws IOException {
		// Going through server() means that stopping with no server running first starts one and
		// then stops it, instead of failing on null.
		server().stop();
		// Cleared so the next call to server() starts a new server.
		sServer = null;
	}

	private static void waitFor(BooleanSupplier done) {
		// 200 rounds of 50 ms cap the wait at about 10 seconds. When time runs out, it returns
		// without error and leaves the failure to the assertion that follows.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			// Idling runs callbacks posted to the main thread, such as request answers and the
			// results of clicks.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Runs the main looper half a second, for answers that should change nothing. */
	private static void settle() {
		// An array lets the lambda change the count. The condition first holds on the eleventh
		// check, so the looper idles 10 times, about 500 ms.
		int[] rounds = {0};
		waitFor(() -> ++rounds[0] > 10);
	}

	@Before
	public void setUp() throws Exception {
		// Restarts the server if an earlier test stopped it.
		server();
	}

	@Test
	public void serverAnswersParseIntoContentClasses() {
		// first_pos is missing from the JSON and still reads -2, so the field's own initial value
		// survives parsing. Two empty card objects give a list of size 2.
		GuardContent guard = GSON.fromJson("{\"last_pos\":7,\"cards\":[{},{}],\"firstCard\":{}}", GuardContent.class);
		assertEquals(-2, guard.first_pos);
		assertEquals(2, guard.cards.size());
		ApplyAttendAnchor apply = GSON.fromJson("{\"friends\":[{\"nickName\":\"小明\"}]}", ApplyAttendAnchor.class);
		assertEquals("小明", apply.friends.get(0).nickName);
	}

	// Privilege screen, badges and gift bag
	private UserPrivilegeActivity mActivity;

	private void open() {
		Activity caller = Robolectric.setupActivity(Activity.class);
		UserPrivilegeActivity.invoke(caller, "src");
		// invoke only starts an intent, so the screen is built from that recorded intent with the
		// same extras.
		mActivity = Robolectric.buildActivity(UserPrivilegeActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
	}

	private View tab(int position) {
		// The indicator's children are the tabs, one per page, in page order.
		return ((ViewGroup) mActivity.findViewById(R.id.page_indicator)).getChildAt(position);
	}

	private WebView page(int position) {
		// FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>. The
		// fragment's view wraps the WebView it returned, so the WebView is child 0.
		return (WebView) ((ViewGroup) mActivity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.v_view_pager + ":" + position).getView()).getChildAt(0);
	}

	@Test
	public void privilegeScreenShowsTabsPagesAndGoesBack() throws Exception {
		open();
		assertEquals("我的特权", ((TextView) mActivity.findViewById(R.id.tv_title_content)).getText());
		assertEquals(View.GONE, mActivity.findViewById(R.id.img_search).getVisibility());
		String[] titles = mActivity.getResources().getStringArray(R.array.tab_privilege);
		// Each of the four tabs shows the title at its index in tab_privilege.
		for (int i = 0; i < 4; i++) {
			assertEquals(titles[i], ((TextView) tab(i)).getText());
		}
		assertTrue(shadowOf(page(0)).getLastLoadedUrl().endsWith("/user/privilege?type=type_grade&source=src"));
		// The first Analytics log line is this screen's page start, carrying its own sequence
		// number.
		assertEquals("page_start refer:my_right source:src rseq:" + mActivity.getReferSeq(),
				ShadowLog.getLogsForTag("Analytics").get(0).msg);

		// Tapping a tab selects it, pauses the page being left and resumes the page being shown.
		tab(1).performClick();
		assertTrue(tab(1).isSelected());
		assertTrue(shadowOf(page(0)).wasOnPauseCalled());
		assertTrue(shadowOf(page(1)).wasOnResumeCalled());
		// Two history entries let the WebView go back exactly once.
		shadowOf(page(1)).pushEntryToHistory("page");
		shadowOf(page(1)).pushEntryToHistory("link");
		// The first back press goes back a page and keeps the screen open. The second finds no
		// history left and lets the activity finish.
		mActivity.onBackPressed();
		assertFalse(mActivity.isFinishing());
		mActivity.onBackPressed();
		assertTrue(mActivity.isFinishing());
	}

	@Test
	public void badgesTabMarksBadgeInUseAndChatBadgeOrToastsFailure() throws Exception {
		open();
		tab(2).performClick();
		Adapter grid = ((GridView) mActivity.findViewById(R.id.gv_user_badge)).getAdapter();
		// The grid fills only once the badge request answers, and this server sends three badges.
		waitFor(() -> grid.getCount() == 3);
		// Cell 0 is the badge in use, with a selected background and the in-use flag shown.
		View cell = grid.getView(0, null, null);
		assertTrue(cell.findViewById(R.id.rlayout_badge_bg).isSelected());
		assertEquals(View.VISIBLE, cell.findViewById(R.id.img_badge_using_flag).getVisibility());
		// Binding badge 1 into the same cell checks that both marks are cleared for a badge not in
		// use.
		cell = grid.getView(1, cell, null);
		assertFalse(cell.findViewById(R.id.rlayout_badge_bg).isSelected());
		assertEquals(View.GONE, cell.findViewById(R.id.img_badge_using_flag).getVisibility());
		Adapter list = ((ListView) mActivity.findViewById(R.id.lv_user_badge)).getAdapter();
		assertEquals(3, list.getCount());
		// Row 0 is the chat badge. Row 1, bound into the same view, hides the chat label.
		View row = list.getView(0, null, null);
		assertEquals(View.VISIBLE, row.findViewById(R.id.tv_chat_badge).getVisibility());
		assertEquals(View.GONE, list.getView(1, row, null).findViewById(R.id.tv_chat_badge).getVisibility());

		// With the server stopped, a fresh screen's badge request fails and shows the error toast.
		stopServer();
		open();
		tab(2).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("获取勋章失败，请稍后重试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void giftBagShowsTwoGiftsARow() {
		// Three gifts make two rows. The second row holds only gift 2, so its second slot is
		// invisible.
		LiveGift[] gifts = {new LiveGift(), new LiveGift(), new LiveGift()};
		gifts[1].num = 2;
		gifts[2].num = 3;
		LiveGiftBagAdapter adapter = new LiveGiftBagAdapter(Robolectric.setupActivity(Activity.class));
		adapter.setList(Arrays.asList(gifts));
		assertEquals(2, adapter.getCount());
		View row = adapter.getView(0, null, null);
		// Row 0 holds gifts 0 and 1, so its second count shows gift 1's num, 2.
		assertEquals("*2", ((TextView) row.findViewById(R.id.tv_second_gift_num)).getText());
		row = adapter.getView(1, row, null);
		assertEquals("*3", ((TextView) row.findViewById(R.id.tv_first_gift_num)).getText());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.llayout_second_gift).getVisibility());
	}

	// Choosing and uploading a video

	/** The device's videos, sorted as MediaStore sorts them. */
	public static class VideoProvider extends ContentProvider {
		/**
		 * create(null) opens an in-memory database with no file behind it.
		 */
		final SQLiteDatabase mDb = SQLiteDatabase.create(null);

		public boolean onCreate() {
			// The column names match MediaStore's _data, title and date_added, so the activity's
			// projection and sort order work unchanged.
			mDb.execSQL("CREATE TABLE video (_data TEXT, title TEXT, date_added INTEGER)");
			return true;
		}

		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String sortOrder) {
			// The projection, selection and sort go straight to SQLite. The URI is not checked, so
			// every query sent to this provider reads this table.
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

	private final List<STData> mAnswers = new ArrayList<>();

	/** Opens the upload screen and asks it to choose a video. */
	private void openUpload() {
		// Registered under the media authority, so the activity's EXTERNAL_CONTENT_URI query
		// reaches this provider.
		mVideos = Robolectric.setupContentProvider(VideoProvider.class, "media").mDb;
		mUpload = Robolectric.setupActivity(UploadControlActivity.class);
		mUpload.findViewById(R.id.btn_choose_video).performClick();
		// The chooser intent is kept so a result can later be delivered against this same request.
		mRequest = shadowOf(mUpload).getNextStartedActivityForResult().intent;
	}

	/** A video added on 2024-05-01 (UTC noon) plus the given days. */
	private void addVideo(String path, String title, int days) {
		// date_added is in seconds, so each extra day adds 86400.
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
		// The name dialog's view is the EditText itself.
		return (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
	}

	/** Confirms the name and returns the result handed back. */
	private Intent confirmName(Activity chooser, String name) {
		nameField().setText(name);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the work posted by the click finish before the result is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
		return shadowOf(chooser).getResultIntent();
	}

	private String toastAfter(Runnable action) {
		// Reset first so a toast from an earlier step is not taken for this one.
		ShadowToast.reset();
		action.run();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void chosenVideoIsRenamedAndStartsUploading() {
		openUpload();
		addVideo("/sdcard/old.mp4", "旧视频", 0);
		addVideo("/sdcard/new.mp4", "新视频", 1);
		ChooseVideoActivity chooser = choose(mRequest);
		// The videos are 86400 seconds apart, so they form two days, with the newer day first.
		assertEquals("2024年05月02日", ((TextView) day(chooser, 0).findViewById(R.id.tv_video_create_time)).getText());
		assertEquals("2024年05月01日", ((TextView) day(chooser, 1).findViewById(R.id.tv_video_create_time)).getText());
		tapFirstVideo(chooser);
		// The dialog opens with the chosen video's own title.
		assertEquals("新视频", nameField().getText().toString());
		Intent result = confirmName(chooser, "我的视频");
		assertEquals("我的视频", ((UploadingVideo) result.getSerializableExtra(UploadControlActivity.UPLOAD_VIDEO)).title);
		// Delivering the result makes the upload screen fetch credentials. On success it stores
		// the video and shows the start toast.
		assertEquals("视频开始上传", toastAfter(() -> shadowOf(mUpload).receiveResult(mRequest, Activity.RESULT_OK, result)));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// While a video is uploading, a new chooser refuses another pick with a toast and opens no
		// new dialog.
		assertEquals("视频正在上传中，请稍后重试！", toastAfter(() -> tapFirstVideo(choose(new Intent()))));
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void chooserBranches() throws Exception {
		openUpload();
		// With no rows yet, the no-video label shows.
		assertEquals(View.VISIBLE, choose(new Intent()).findViewById(R.id.tv_no_video).getVisibility());
		addVideo("/sdcard/clip.mp4", "片段", 0);
		// Type 2 sends a tapped video to the crop screen with its path, instead of opening the
		// name dialog.
		ChooseVideoActivity cropper = choose(new Intent().putExtra("type", 2));
		tapFirstVideo(cropper);
		Intent crop = shadowOf(cropper).getNextStartedActivity();
		assertEquals(SnapVideoCropActivity.class.getName(), crop.getComponent().getClassName());
		assertEquals("/sdcard/clip.mp4", crop.getStringExtra(SnapVideoCropActivity.VIDEO_PATH));

		ChooseVideoActivity chooser = choose(new Intent());
		tapFirstVideo(chooser);
		// An empty name keeps the video's original title.
		Intent result = confirmName(chooser, "");
		assertEquals("片段", ((UploadingVideo) result.getSerializableExtra(UploadControlActivity.UPLOAD_VIDEO)).title);
		// With the server stopped, the credential request fails and shows the error toast.
		stopServer();
		assertEquals("获取上传凭证失败，请稍后重试", toastAfter(() -> shadowOf(mUpload).receiveResult(mRequest, Activity.RESULT_OK, result)));
	}

	/**
	 * Callbacks for the tasks this test starts directly. Only successes are recorded.
	 */
	public void onVideoSTSSuccess(STData data) {
		mAnswers.add(data);
	}

	public void onVideoSTSError() {
	}

	public void onVideoSTSAuthFailure() {
	}

	@Test
	public void resumedUploadGetsFreshCredentials() {
		openUpload();
		// The first task asks for credentials by size and name. The second asks again for the wid
		// the first one returned.
		new UploadSTSDataTask(mUpload, 1024, "a.mp4", this).start();
		waitFor(() -> mAnswers.size() == 1);
		STData first = mAnswers.get(0);
		new UploadSTSDataTask(mUpload, first.wid, this).start();
		waitFor(() -> mAnswers.size() == 2);
		assertEquals(first.wid, mAnswers.get(1).wid);
		// The same wid comes back with a different access key id.
		assertNotEquals(first.accessKeyId, mAnswers.get(1).accessKeyId);
	}

	@Test
	public void headerShowsTotalsWhenShown() {
		openUpload();
		UploadControlHeaderView header = new UploadControlHeaderView(mUpload, "upload");
		View counts = header.findViewById(R.id.llayout_upload_header_content);
		// The counts stay hidden until showHeader is called.
		assertEquals(View.GONE, counts.getVisibility());
		UploadVideoContent content = new UploadVideoContent();
		content.totalNum = 9999;
		content.totalPlayNum = 12345;
		header.setData(content);
		header.showHeader();
		assertEquals(View.VISIBLE, counts.getVisibility());
		assertEquals("9999", ((TextView) header.findViewById(R.id.tv_total_num)).getText());
		// 12345 plays are shown as 1.2万, while 9999 videos are shown in full.
		assertEquals("1.2万", ((TextView) header.findViewById(R.id.tv_play_count)).getText());
		header.hideHeader();
		assertEquals(View.GONE, counts.getVisibility());
	}

	// Push

	private final Application mApp = RuntimeEnvironment.getApplication();


	/** Starts the service as the push SDK does. */
	private void startService(Intent intent) {
		// Creates the service and delivers one start command, as the system would, then settles so
		// posted work can run.
		Robolectric.buildService(WqIntentService.class, intent).create().startCommand(0, 1);
		settle();
	}

	private boolean bound() {
		return PrefsUtil.getCommonBooleanPrefs("push_identifier_binded", false);
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	private String lastText() {
		// Text of the most recently posted notification.
		return notifications().get(notifications().size() - 1).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	private void broadcast(String action) {
		mApp.sendBroadcast(new Intent(action));
		settle();
	}

	@Test
	public void clientIdIsBoundOnceAndRetriedAfterFailure() throws Exception {
		// An empty client id leaves nothing stored.
		startService(new Intent().putExtra("clientid", ""));
		assertNull(PrefsUtil.getCommonStringPrefs("push_bind_cid_value", null));
		stopServer();
		// With the server down, the new id is stored but the bind fails, so the flag stays false.
		startService(new Intent().putExtra("clientid", "cid-1"));
		assertEquals("cid-1", PrefsUtil.getCommonStringPrefs("push_bind_cid_value", null));
		assertFalse(bound());
		server();
		// The same id arriving again retries the bind, now that the server is up.
		startService(new Intent().putExtra("clientid", "cid-1"));
		waitFor(this::bound);
		assertTrue(server().isBound("cid-1"));

		// Storing an id directly does not reset the flag, which is still true from cid-1, and the
		// task then leaves cid-2 unbound.
		PrefsUtil.saveCommonStringPrefs("push_bind_cid_value", "cid-2");
		new PushBindTask().start();
		settle();
		assertFalse(server().isBound("cid-2"));
	}

	@Test
	public void transmittedMessageIsNotified() throws Exception {
		// Task id, message id and payload bytes, as the push SDK hands over a transmitted message.
		startService(new Intent().putExtra("taskid", "t1").putExtra("messageid", "m1")
				.putExtra("payload", "今晚八点开播".getBytes(StandardCharsets.UTF_8)));
		waitFor(() -> !notifications().isEmpty());
		assertEquals("今晚八点开播", lastText());
	}

	@Test
	public void connectivityChangeNotifiesOnlyWithoutWifi() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With a connected WiFi network, nothing may be posted. With no active network, the WiFi
		// notice is posted.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
		assertTrue(notifications().isEmpty());
		shadowOf(cm).setActiveNetworkInfo(null);
		broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
		assertEquals("当前WiFi不可用", lastText());
	}

	@Test
	public void pullShowsQueuedMessageOnce() throws Exception {
		PrefsUtil.saveCommonStringPrefs("push_bind_cid_value", "cid-pull");
		server().queuePush("cid-pull", "主播开播了");
		// The custom broadcast action that the pull receiver listens for.
		broadcast("com.britezo.android.vertical_5tudouxia.WaquPullReceiver");
		waitFor(() -> !notifications().isEmpty());
		assertEquals("主播开播了", lastText());
		// The server hands out each queued message only once, so a second pull adds no
		// notification.
		broadcast("com.britezo.android.vertical_5tudouxia.WaquPullReceiver");
		assertEquals(1, notifications().size());
	}
}
