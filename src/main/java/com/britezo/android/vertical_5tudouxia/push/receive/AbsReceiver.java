/*
 * Base for handlers that turn an intent into a notification. Subclasses implement receive and call
 * showNotification, which posts on the "push" channel.
 */
package com.britezo.android.vertical_5tudouxia.push.receive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.britezo.android.vertical_5tudouxia.R;

public abstract class AbsReceiver {

	public abstract void receive(Context context, Intent intent);

	/** Posts a notification titled with the app name; the same text replaces its earlier one. */
	protected void showNotification(Context context, String text) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String appName = context.getString(R.string.app_name);
		// Creating a channel whose id already exists only updates it, so doing this before each
		// notify is allowed. On Android 8 and later, notify needs the channel to exist.
		manager.createNotificationChannel(new NotificationChannel("push", appName, NotificationManager.IMPORTANCE_DEFAULT));
		// The id is the text's hashCode, so two different texts with equal hashes also replace
		// each other. Auto-cancel removes the notification when it is tapped.
		manager.notify(text.hashCode(), new Notification.Builder(context, "push").setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(appName).setContentText(text).setAutoCancel(true).build());
	}
}
