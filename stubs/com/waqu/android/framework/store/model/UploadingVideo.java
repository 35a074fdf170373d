/* Stand-in for the maker's framework (not served): a local video and its upload state. */
package com.waqu.android.framework.store.model;

import java.io.Serializable;

public class UploadingVideo implements Serializable {
	public Long id;
	public String title;
	public String videoPath;
	/** Milliseconds, as text. */
	public String createTime;
	/** 101: upload finished. */
	public int status;
}
