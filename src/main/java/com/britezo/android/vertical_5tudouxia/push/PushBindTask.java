/*
 * Sends the saved push client id to the server once. start skips the request when a saved flag
 * says binding already succeeded. onSuccess sets that flag, so later start calls do nothing.
 */
package com.britezo.android.vertical_5tudouxia.push;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.britezo.android.vertical_5tudouxia.config.ParamBuilder;
import com.britezo.android.vertical_5tudouxia.config.WaquAPI;
import com.waqu.android.framework.lib.StringRequestWrapper;
import com.waqu.android.framework.utils.PrefsUtil;

public class PushBindTask extends StringRequestWrapper{

	/**
	 * Filled by start just before the POST is started; generalUrl sends it as the clientId
	 * parameter.
	 */
	private String mGetuiCid;
	
	@Override
	public void start() {
		if(!PrefsUtil.getCommonBooleanPrefs("push_identifier_binded", false)){
			mGetuiCid = PrefsUtil.getCommonStringPrefs("push_bind_cid_value", null);
			
			// A null or empty id means none has been saved yet, so no request is sent and the flag
			// stays false.
			if(!TextUtils.isEmpty(mGetuiCid)){
				super.start(Request.Method.POST);
			}
		}
	}

	@Override
	protected String generalUrl() {
		ParamBuilder paramBuilder = new ParamBuilder();
		
		paramBuilder.append("clientId", mGetuiCid);
		
		return WaquAPI.getInstance().parseGetUrl(paramBuilder.getParamList(), WaquAPI.getInstance().PUSH_CONFIG);
	}

	@Override
	protected void onSuccess(String response) {
		PrefsUtil.saveCommonBooleanPrefs("push_identifier_binded", true);
	}

	/**
	 * The flag is left false on failure, so a later start sends the request again.
	 */
	@Override
	protected void onError(int errorCode, VolleyError error) {
		
	}

	@Override
	protected void onAuthFailure(int errorCode) {
		
	}
}
