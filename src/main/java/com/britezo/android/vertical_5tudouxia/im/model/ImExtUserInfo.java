/*
 * Model class that declares no fields or methods of its own.
 */
package com.britezo.android.vertical_5tudouxia.im.model;

public class ImExtUserInfo {
}
