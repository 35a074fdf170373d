package com.britezo.android.vertical_5tudouxia.content;

/**
 * Totals of the user's uploaded videos; the same four totals as a card.
 */
public class UploadVideoContent extends CardContent {
}
