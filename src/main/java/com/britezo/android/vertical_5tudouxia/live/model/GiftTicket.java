package com.britezo.android.vertical_5tudouxia.live.model;

/**
 * Declares no fields or methods, so its instances carry no data.
 */
public class GiftTicket {
}
