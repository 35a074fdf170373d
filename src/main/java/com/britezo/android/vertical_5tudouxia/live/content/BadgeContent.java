/*
 * Badge response model with msg and success, two Badge lists (allBigBadges and disBigBadges), and
 * a single chatBigBadge, each bound through @Expose.
 */
package com.britezo.android.vertical_5tudouxia.live.content;

import com.google.gson.annotations.Expose;
import com.waqu.android.framework.lib.data.DataContent;
import com.waqu.android.framework.store.model.Badge;

import java.util.List;

public class BadgeContent extends DataContent{

	@Expose
	public String msg;
	@Expose
	public boolean success;
	@Expose
	public List<Badge> allBigBadges;
	@Expose
	public List<Badge> disBigBadges;
	@Expose
	public Badge chatBigBadge;
	
}
