/* Stand-in for the maker's framework (not served). */
package com.waqu.android.framework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.waqu.android.framework.WaquApplication;

public class NetworkUtil {

	/** True when the active network is a connected WiFi. */
	public static boolean isWifiAvailable() {
		ConnectivityManager cm = (ConnectivityManager) WaquApplication.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
