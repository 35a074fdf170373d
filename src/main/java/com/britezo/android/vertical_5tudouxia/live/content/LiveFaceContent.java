/*
 * Gson model carrying a success flag and a productList of LiveFace items.
 */
package com.britezo.android.vertical_5tudouxia.live.content;

import com.google.gson.annotations.Expose;
import com.britezo.android.vertical_5tudouxia.live.model.LiveFace;
import com.waqu.android.framework.lib.data.DataContent;

import java.util.List;

public class LiveFaceContent extends DataContent {

	@Expose
    public boolean success;
    @Expose
    public List<LiveFace> productList;

}
