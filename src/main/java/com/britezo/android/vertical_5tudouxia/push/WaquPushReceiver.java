/*
 * Routes broadcasts to a push handler object built for each call. A connectivity change while WiFi
 * is unavailable goes to LocalReceiver. The app's own pull action goes to WaquPullReceiver. Any
 * other action, or a null one, is ignored.
 */
package com.britezo.android.vertical_5tudouxia.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.britezo.android.vertical_5tudouxia.push.receive.AbsReceiver;
import com.britezo.android.vertical_5tudouxia.push.receive.LocalReceiver;
import com.britezo.android.vertical_5tudouxia.push.receive.WaquPullReceiver;
import com.waqu.android.framework.utils.NetworkUtil;

/**
 * Push消息接收类
 */
public class WaquPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Stays null for unmatched actions, which skips dispatch below.
        AbsReceiver receiver = null;
        if (null != action) {
            // 网络变化且WiFi不可用时交给本地接收器处理
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)
                    && !NetworkUtil.isWifiAvailable()) {
                receiver = new LocalReceiver();
            } else if (action.equals("com.britezo.android.vertical_5tudouxia.WaquPullReceiver")) {
                receiver = new WaquPullReceiver();
            }
            if (null != receiver) {
                receiver.receive(context, intent);
            }
        }
    }
}
