package com.britezo.android.vertical_5tudouxia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.britezo.android.vertical_5tudouxia.push.PushBindTask;
import com.britezo.android.vertical_5tudouxia.push.WqIntentService;
import com.waqu.android.framework.utils.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.charset.StandardCharsets;
import java.util.List;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Application mApp;

    @Before
    public void setUp() throws Exception {
        ApiServerSupport.server();
        mApp = RuntimeEnvironment.getApplication();
    }

    /** Starts the service as the push SDK does and waits for it to handle the intent. */
    private void startService(Intent intent) {
        Robolectric.buildService(WqIntentService.class, intent).create().startCommand(0, 1);
        ApiServerSupport.settle();
    }

    private void clientId(String clientId) {
        startService(new Intent().putExtra("clientid", clientId));
    }

    private boolean bound() {
        return PrefsUtil.getCommonBooleanPrefs("push_identifier_binded", false);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private String lastText() {
        List<Notification> all = notifications();
        return all.get(all.size() - 1).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void clientIdIsBoundOnce() throws Exception {
        ApiServer server = ApiServerSupport.server();
        clientId("cid-1");
        ApiServerSupport.waitFor(this::bound);
        assertEquals("cid-1", PrefsUtil.getCommonStringPrefs("push_bind_cid_value", null));
        assertTrue(server.isBound("cid-1"));
        assertTrue(bound());

        PrefsUtil.saveCommonStringPrefs("push_bind_cid_value", "cid-2");
        new PushBindTask().start();
        ApiServerSupport.settle();
        assertFalse(server.isBound("cid-2"));
    }

    @Test
    public void bindFailureIsRetriedAndEmptyIdDropped() throws Exception {
        clientId("");
        assertNull(PrefsUtil.getCommonStringPrefs("push_bind_cid_value", null));
        ApiServerSupport.serverDown(() -> clientId("cid-3"));
        assertFalse(bound());
        clientId("cid-3");
        ApiServerSupport.waitFor(this::bound);
        assertTrue(ApiServerSupport.server().isBound("cid-3"));
        assertTrue(bound());
    }

    @Test
    public void transmittedMessageIsNotified() {
        startService(new Intent().putExtra("taskid", "t1").putExtra("messageid", "m1")
                .putExtra("payload", "今晚八点开播".getBytes(StandardCharsets.UTF_8)));
        assertEquals("今晚八点开播", lastText());
    }

    @Test
    public void connectivityChangeNotifiesOnlyWithoutWifi() {
        ConnectivityManager cm = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        mApp.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(notifications().isEmpty());

        shadowOf(cm).setActiveNetworkInfo(null);
        mApp.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前WiFi不可用", lastText());
    }

    @Test
    public void pullShowsQueuedMessageOnce() throws Exception {
        PrefsUtil.saveCommonStringPrefs("push_bind_cid_value", "cid-pull");
        ApiServerSupport.server().queuePush("cid-pull", "你关注的主播开播了");
        Intent pull = new Intent("com.britezo.android.vertical_5tudouxia.WaquPullReceiver");
        mApp.sendBroadcast(pull);
        ApiServerSupport.waitFor(() -> !notifications().isEmpty());
        assertEquals("你关注的主播开播了", lastText());

        mApp.sendBroadcast(pull);
        ApiServerSupport.settle();
        assertEquals(1, notifications().size());
    }
}
