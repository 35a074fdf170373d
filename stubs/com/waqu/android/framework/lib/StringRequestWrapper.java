/*
 * Stand-in for the maker's framework (not served): one Volley request to generalUrl();
 * a 2xx answer goes to onSuccess, HTTP 401/403 to onAuthFailure, any other failure to onError.
 */
package com.waqu.android.framework.lib;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.waqu.android.framework.WaquApplication;

public abstract class StringRequestWrapper {

	public void start() {
		start(Request.Method.GET);
	}

	public void start(int method) {
		Request<String> request = new StringRequest(method, generalUrl(), this::onSuccess, error -> {
			int status = error.networkResponse == null ? -1 : error.networkResponse.statusCode;
			if (status == 401 || status == 403) {
				onAuthFailure(status);
			} else {
				onError(status, error);
			}
		});
		WaquApplication.getInstance().getRequestQueue().add(request.setShouldCache(false));
	}

	protected abstract String generalUrl();

	protected abstract void onSuccess(String response);

	protected void onError(int errorCode, VolleyError error) {
	}

	protected void onAuthFailure(int errorCode) {
	}
}
