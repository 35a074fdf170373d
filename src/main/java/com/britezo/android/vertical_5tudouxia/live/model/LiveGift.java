package com.britezo.android.vertical_5tudouxia.live.model;

import com.google.gson.annotations.Expose;

/**
 * One gift of the bag; num is shown with a star, e.g. 2 as "*2".
 */
public class LiveGift {
	@Expose
	public String pic;
	@Expose
	public int num;
}
