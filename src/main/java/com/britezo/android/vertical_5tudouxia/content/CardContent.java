/*
 * Gson-mapped totals for a set of cards, counting items, plays, up-votes and comments, with a
 * nested Card type that holds nothing.
 */
package com.britezo.android.vertical_5tudouxia.content;

import com.google.gson.annotations.Expose;
import com.waqu.android.framework.lib.data.DataContent;

public class CardContent extends DataContent {

	@Expose
	public long totalNum;
	@Expose
	public long totalPlayNum;
	@Expose
	public long totalUpVotedNum;
	@Expose
	public long totalCommentNum;

	public static class Card {
	}
}
