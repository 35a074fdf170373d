/*
 * Result model with success and msg plus bankId, nextStatus, availableAmount, level, a before
 * string and an ImExtUserInfo in imMsg. Keys a response omits keep their Java defaults.
 */
package com.britezo.android.vertical_5tudouxia.live.content;

import com.google.gson.annotations.Expose;
import com.britezo.android.vertical_5tudouxia.im.model.ImExtUserInfo;
import com.waqu.android.framework.lib.data.DataContent;

/**
 * 绑卡,校验手机再重置的等设置
 */
public class ResultInfoContent extends DataContent {

    @Expose
    public String bankId;
    @Expose
    public String msg;
    @Expose
    public boolean success;
    @Expose
    public int nextStatus;
    @Expose
    public int availableAmount;
    @Expose
    public int level;
    @Expose
    public String before;
    @Expose
    public ImExtUserInfo imMsg;
}
