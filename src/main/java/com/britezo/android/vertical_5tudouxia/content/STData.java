/*
 * Gson-mapped answer to an upload-credential request: a video id, an access key pair, a security
 * token and an expiry value.
 */
package com.britezo.android.vertical_5tudouxia.content;

import com.google.gson.annotations.Expose;
import com.waqu.android.framework.lib.data.DataContent;

public class STData extends DataContent {

	@Expose
	public String wid;
	@Expose
	public String accessKeyId;
	@Expose
	public String accessKeySecret;
	@Expose
	public String securityToken;
	@Expose
	public String expiration;
}
