/*
 * Gson model for an anchor list: an optional Live, anchor cards that each pair a Live with an
 * Anchor and a ct string, and last_pos.
 */
package com.britezo.android.vertical_5tudouxia.live.content;

import com.google.gson.annotations.Expose;
import com.waqu.android.framework.lib.data.DataContent;
import com.waqu.android.framework.store.model.Anchor;
import com.waqu.android.framework.store.model.Live;

import java.util.List;

/**
 * 主播列表
 */
public class AnchorContent extends DataContent {

	@Expose
	public Live live;
	@Expose
	public List<AnchorCard> anchors;
	@Expose
	public int last_pos;

	public static class AnchorCard {
		@Expose
		public String ct;
		@Expose
		public Live live;
		@Expose
		public Anchor anchor;
	}

}
