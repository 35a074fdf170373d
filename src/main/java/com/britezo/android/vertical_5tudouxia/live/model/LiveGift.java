package com.britezo.android.vertical_5tudouxia.live.model;

import com.google.gson.annotations.Expose;

/**
 * A gift in the gift bag: its picture and count.
 */
public class LiveGift {
	@Expose
	public String pic;
	@Expose
	public int num;
}
