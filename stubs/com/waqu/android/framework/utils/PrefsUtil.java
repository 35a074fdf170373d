/* Stand-in for the maker's framework (not served): the app's common preferences. */
package com.waqu.android.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.waqu.android.framework.WaquApplication;

public class PrefsUtil {

	private static SharedPreferences prefs() {
		return WaquApplication.getInstance().getSharedPreferences("waqu_common", Context.MODE_PRIVATE);
	}

	public static boolean getCommonBooleanPrefs(String key, boolean defValue) {
		return prefs().getBoolean(key, defValue);
	}

	public static void saveCommonBooleanPrefs(String key, boolean value) {
		prefs().edit().putBoolean(key, value).apply();
	}

	public static String getCommonStringPrefs(String key, String defValue) {
		return prefs().getString(key, defValue);
	}

	public static void saveCommonStringPrefs(String key, String value) {
		prefs().edit().putString(key, value).apply();
	}
}
