/*
 * Gson model with success and msg, two positions, the cards and notCards lists of
 * CardContent.Card, and a separate firstCard.
 */
package com.britezo.android.vertical_5tudouxia.live.content;

import com.google.gson.annotations.Expose;
import com.britezo.android.vertical_5tudouxia.content.CardContent;
import com.waqu.android.framework.lib.data.DataContent;

import java.util.List;

public class GuardContent extends DataContent {

	@Expose
	public boolean success;
	@Expose
	public String msg;
	/**
	 * Gson keeps the -2 initializer when the key is absent, so a missing value reads as -2 rather
	 * than 0.
	 */
	@Expose
	public int first_pos = -2;
	@Expose
	public int last_pos = -2;
	@Expose
	public List<CardContent.Card> cards;
	@Expose
	public List<CardContent.Card> notCards;
	@Expose
    public CardContent.Card firstCard;
	
}
