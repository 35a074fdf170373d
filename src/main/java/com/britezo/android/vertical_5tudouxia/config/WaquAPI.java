package com.britezo.android.vertical_5tudouxia.config;

import android.net.Uri;

import java.util.List;

/**
 * Addresses of the API server; the base comes from the system property waqu.api.
 */
public class WaquAPI {

	private static WaquAPI sInstance;

	/**
	 * Read once, when the single instance is built; setting waqu.api later changes nothing.
	 */
	public final String BASE_URL = System.getProperty("waqu.api", "http://localhost:8080");

	public final String USER_BADGE = BASE_URL + "/user/badges";

	public final String USER_PRIVILEGE = BASE_URL + "/user/privilege";

	public final String UPLOAD_VIDEO_STS = BASE_URL + "/upload/sts";

	public final String UPLOADED_VIDEO_STS = BASE_URL + "/upload/resume_sts";

	public final String PUSH_CONFIG = BASE_URL + "/push/config";

	public final String PUSH_PULL = BASE_URL + "/push/pull";

	/**
	 * Synchronized so that concurrent first calls still build only one instance.
	 */
	public static synchronized WaquAPI getInstance() {
		if (sInstance == null) {
			sInstance = new WaquAPI();
		}
		return sInstance;
	}

	/** Appends the params as a URL-encoded query; params without a value are left out. */
	public String parseGetUrl(List<String[]> params, String url) {
		// A query already in url is kept, and these params are appended after it.
		Uri.Builder builder = Uri.parse(url).buildUpon();
		for (String[] param : params) {
			if (param[1] != null) {
				builder.appendQueryParameter(param[0], param[1]);
			}
		}
		return builder.build().toString();
	}
}
