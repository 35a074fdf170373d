/* Stand-in for the analytics service: logs each event instead of sending it. */
package com.waqu.android.framework.analytics;

import android.text.TextUtils;
import android.util.Log;

public class Analytics {

	private static final Analytics INSTANCE = new Analytics();

	public static Analytics getInstance() {
		return INSTANCE;
	}

	public void onPageStart(String... params) {
		Log.i("Analytics", "page_start " + TextUtils.join(" ", params));
	}
}
