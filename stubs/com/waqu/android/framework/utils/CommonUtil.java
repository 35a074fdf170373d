/* Stand-in for the maker's framework (not served). */
package com.waqu.android.framework.utils;

import android.content.Context;
import android.widget.Toast;

import java.util.Collection;
import java.util.Locale;

public class CommonUtil {

	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	public static void showToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	/** Below 10000 the number itself; from 10000 on in 万 with one decimal (12345 -> "1.2万"). */
	public static String getFilterCount(long count) {
		if (count < 10000) {
			return String.valueOf(count);
		}
		return String.format(Locale.US, "%.1f万", count / 10000d);
	}
}
