/*
 * Stand-in for the Getui push SDK's intent service (the SDK is not served): hands a client id or
 * a transmitted message from the intent's extras to the matching onReceive... method.
 */
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {

	public GTIntentService() {
		super("GTIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent.hasExtra("clientid")) {
			onReceiveClientId(this, intent.getStringExtra("clientid"));
		} else if (intent.hasExtra("payload")) {
			onReceiveMessageData(this, new GTTransmitMessage(intent.getStringExtra("taskid"),
					intent.getStringExtra("messageid"), intent.getByteArrayExtra("payload")));
		}
	}

	public abstract void onReceiveServicePid(Context context, int pid);

	public abstract void onReceiveClientId(Context context, String clientid);

	public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

	public abstract void onReceiveOnlineState(Context context, boolean online);

	public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);
}
