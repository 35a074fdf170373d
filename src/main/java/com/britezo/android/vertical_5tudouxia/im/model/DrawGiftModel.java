package com.britezo.android.vertical_5tudouxia.im.model;

/**
 * Named by a content class; nothing reads it here.
 */
public class DrawGiftModel {
}
