/*
 * Receives callbacks from the push SDK service and forwards two kinds to a new GetuiReceiver each
 * time: transmitted messages and client id assignments. Each forwarded Intent carries an integer
 * "action" extra that tells the kinds apart, 10001 for a message and 10002 for a client id. The
 * other callbacks only write a debug log.
 */
package com.britezo.android.vertical_5tudouxia.push;

import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.britezo.android.vertical_5tudouxia.push.receive.AbsReceiver;
import com.britezo.android.vertical_5tudouxia.push.receive.GetuiReceiver;
import com.waqu.android.framework.utils.LogUtil;
import com.waqu.android.framework.utils.StringUtil;

public class WqIntentService extends GTIntentService {

	@Override
	public void onReceiveServicePid(Context context, int pid) {
		LogUtil.d("onReceiveServicePid -> " + pid);	
	}


	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
		LogUtil.d("onReceiveMessageData -> " + "GTTransmitMessage = " + msg);	
		// This Intent has no target; it only packs the task id, payload and message id as extras
		// for the receiver called directly below.
		Intent intent = new Intent();
		intent.putExtra("action", 10001);
		intent.putExtra("taskid", msg.getTaskId());
		intent.putExtra("payload", msg.getPayload());             
		intent.putExtra("messageid", msg.getMessageId());    
		AbsReceiver receiver = new GetuiReceiver();
		receiver.receive(context, intent);
	}

	@Override
	public void onReceiveClientId(Context context, String clientid) {
		LogUtil.d("onReceiveClientId -> " + "clientid = " + clientid);
		// Ids rejected by StringUtil.isNull are dropped without notifying the receiver.
		if (!StringUtil.isNull(clientid)) {
			Intent intent = new Intent();
			intent.putExtra("action", 10002);
			intent.putExtra("clientid", clientid);
			AbsReceiver receiver = new GetuiReceiver();
			receiver.receive(context, intent);
		}
	}

	@Override
	public void onReceiveOnlineState(Context context, boolean online) {
		LogUtil.d("onReceiveOnlineState -> " + (online ? "online" : "offline"));	
	}

	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
		LogUtil.d("onReceiveCommandResult -> " + cmdMessage);	
	}

}
