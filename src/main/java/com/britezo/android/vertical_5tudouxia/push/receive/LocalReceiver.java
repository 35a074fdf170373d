/*
 * Posts a fixed notification saying the current WiFi is unavailable, whatever the intent holds.
 */
package com.britezo.android.vertical_5tudouxia.push.receive;

import android.content.Context;
import android.content.Intent;

public class LocalReceiver extends AbsReceiver {

	@Override
	public void receive(Context context, Intent intent) {
		showNotification(context, "当前WiFi不可用");
	}
}
