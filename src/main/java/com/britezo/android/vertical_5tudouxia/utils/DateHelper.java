/*
 * Formats epoch milliseconds with the given pattern, the China locale and the device's default
 * time zone, using a new formatter on each call.
 */
package com.britezo.android.vertical_5tudouxia.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateHelper {

	public static String formatCreateTime(long millis, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}
}
