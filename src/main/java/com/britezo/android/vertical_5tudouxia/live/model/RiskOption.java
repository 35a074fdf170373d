package com.britezo.android.vertical_5tudouxia.live.model;

/**
 * Named by a content class; nothing reads it here.
 */
public class RiskOption {
}
