/*
 * Asks the server for a waiting push message for the stored client id, and shows any non-empty
 * answer as a notification. Errors are left to StringRequestWrapper's own handling.
 */
package com.britezo.android.vertical_5tudouxia.push.receive;

import android.content.Context;
import android.content.Intent;

import com.britezo.android.vertical_5tudouxia.config.ParamBuilder;
import com.britezo.android.vertical_5tudouxia.config.WaquAPI;
import com.waqu.android.framework.lib.StringRequestWrapper;
import com.waqu.android.framework.utils.PrefsUtil;
import com.waqu.android.framework.utils.StringUtil;

public class WaquPullReceiver extends AbsReceiver {

	@Override
	public void receive(final Context context, Intent intent) {
		// Read once when the broadcast arrives. It is null when no id has been stored yet.
		final String clientId = PrefsUtil.getCommonStringPrefs("push_bind_cid_value", null);
		new StringRequestWrapper() {
			@Override
			protected String generalUrl() {
				ParamBuilder params = new ParamBuilder().append("clientId", clientId);
				return WaquAPI.getInstance().parseGetUrl(params.getParamList(), WaquAPI.getInstance().PUSH_PULL);
			}

			@Override
			protected void onSuccess(String response) {
				// An empty answer means nothing is waiting, so no notification is posted.
				if (StringUtil.isNotNull(response)) {
					showNotification(context, response);
				}
			}

		}.start();
	}
}
