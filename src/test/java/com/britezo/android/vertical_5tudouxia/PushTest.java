package com.britezo.android.vertical_5tudouxia;

import static com.britezo.android.vertical_5tudouxia.ApiServerSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.*;

import com.britezo.android.vertical_5tudouxia.push.PushBindTask;
import com.britezo.android.vertical_5tudouxia.push.WqIntentService;
import com.waqu.android.framework.utils.PrefsUtil;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private final Application mApp = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		server();
	}

	/** Starts the service as the push SDK does. */
	private void startService(Intent intent) {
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
		return notifications().get(notifications().size() - 1).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	private void broadcast(String action) {
		mApp.sendBroadcast(new Intent(action));
		settle();
	}

	@Test
	public void clientIdIsBoundOnceAndRetriedAfterFailure() throws Exception {
		startService(new Intent().putExtra("clientid", ""));
		assertNull(PrefsUtil.getCommonStringPrefs("push_bind_cid_value", null));
		serverDown(() -> startService(new Intent().putExtra("clientid", "cid-1")));
		assertFalse(bound());
		startService(new Intent().putExtra("clientid", "cid-1"));
		waitFor(this::bound);
		assertEquals("cid-1", PrefsUtil.getCommonStringPrefs("push_bind_cid_value", null));
		assertTrue(server().isBound("cid-1"));

		PrefsUtil.saveCommonStringPrefs("push_bind_cid_value", "cid-2");
		new PushBindTask().start();
		settle();
		assertFalse(server().isBound("cid-2"));
	}

	@Test
	public void transmittedMessageIsNotified() throws Exception {
		startService(new Intent().putExtra("taskid", "t1").putExtra("messageid", "m1")
				.putExtra("payload", "今晚八点开播".getBytes(StandardCharsets.UTF_8)));
		assertEquals("今晚八点开播", lastText());
	}

	@Test
	public void connectivityChangeNotifiesOnlyWithoutWifi() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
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
		broadcast("com.britezo.android.vertical_5tudouxia.WaquPullReceiver");
		waitFor(() -> !notifications().isEmpty());
		assertEquals("主播开播了", lastText());
		broadcast("com.britezo.android.vertical_5tudouxia.WaquPullReceiver");
		assertEquals(1, notifications().size());
	}
}
