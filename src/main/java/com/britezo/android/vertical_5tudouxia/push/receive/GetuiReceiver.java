/*
 * Shows a transmitted message as a notification, or records a client id and starts binding it to
 * the server. Any other action does nothing.
 */
package com.britezo.android.vertical_5tudouxia.push.receive;

import android.content.Context;
import android.content.Intent;

import com.britezo.android.vertical_5tudouxia.push.PushBindTask;
import com.waqu.android.framework.utils.PrefsUtil;

import java.nio.charset.StandardCharsets;

/**
 * What WqIntentService hands on: action 10001 a transmitted message, 10002 a client id.
 */
public class GetuiReceiver extends AbsReceiver {

	@Override
	public void receive(Context context, Intent intent) {
		int action = intent.getIntExtra("action", 0);
		if (action == 10001) {
			// The payload bytes are decoded as UTF-8. With no payload, nothing is shown.
			byte[] payload = intent.getByteArrayExtra("payload");
			if (payload != null) {
				showNotification(context, new String(payload, StandardCharsets.UTF_8));
			}
		} else if (action == 10002) {
			String clientId = intent.getStringExtra("clientid");
			// A new client id has to be bound again.
			if (!clientId.equals(PrefsUtil.getCommonStringPrefs("push_bind_cid_value", null))) {
				PrefsUtil.saveCommonStringPrefs("push_bind_cid_value", clientId);
				// Storing false makes the stored id count as not yet bound.
				PrefsUtil.saveCommonBooleanPrefs("push_identifier_binded", false);
			}
			// The bind task starts on every client-id event, even when the id is unchanged, which
			// retries a bind that failed earlier.
			new PushBindTask().start();
		}
	}
}
