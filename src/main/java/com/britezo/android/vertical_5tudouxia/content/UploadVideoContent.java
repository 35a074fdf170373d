/*
 * Totals of a user's uploads; every field comes from CardContent.
 */
package com.britezo.android.vertical_5tudouxia.content;

public class UploadVideoContent extends CardContent {
}
