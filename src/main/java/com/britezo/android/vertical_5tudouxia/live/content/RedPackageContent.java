/*
 * Gson model carrying businessUrl, wabiCount, payWadiamond (a long, unlike the int counts),
 * launcWabiCount, diff, nextPollInterval and targetTab.
 */
package com.britezo.android.vertical_5tudouxia.live.content;

import com.google.gson.annotations.Expose;
import com.waqu.android.framework.lib.data.DataContent;

/**
 * 洼币红包
 */
public class RedPackageContent extends DataContent {

	@Expose
	public String businessUrl;
	@Expose
	public int wabiCount;
	@Expose
	public long payWadiamond;
	@Expose
	public int launcWabiCount;
	@Expose
	public int diff;

	@Expose
	public int nextPollInterval;
	@Expose
	public int targetTab;
	
}
