/*
 * Gson model holding a success flag and a productList of DrawGiftModel items, with
 * serialVersionUID pinned at 1.
 */
package com.britezo.android.vertical_5tudouxia.live.content;

import com.google.gson.annotations.Expose;
import com.britezo.android.vertical_5tudouxia.im.model.DrawGiftModel;
import com.waqu.android.framework.lib.data.DataContent;

import java.util.List;

public class DrawGiftContent extends DataContent {

	private static final long serialVersionUID = 1L;
	@Expose
    public List<DrawGiftModel> productList;
    @Expose
    public boolean success;
    
}
