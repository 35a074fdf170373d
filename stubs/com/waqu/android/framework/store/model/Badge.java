/* Stand-in for the maker's framework (not served): a user's badge. */
package com.waqu.android.framework.store.model;

import com.google.gson.annotations.Expose;

public class Badge {
	@Expose
	public String badgeId;
	@Expose
	public String bigPic;
	@Expose
	public boolean isCurrentOn;
}
