/*
 * Holds giftList of LiveGift, the same type LiveGiftBagAdapter shows two per row, together with
 * giftPackMoney, three display strings and an isGrabbed flag.
 */
package com.britezo.android.vertical_5tudouxia.live.content;

import com.google.gson.annotations.Expose;
import com.britezo.android.vertical_5tudouxia.live.model.LiveGift;
import com.waqu.android.framework.lib.data.DataContent;

import java.util.List;

/**
 * 直播中-礼物包内容服务器返回的东西
 */
public class LiveGiftBagContent extends DataContent {
    @Expose
    public List<LiveGift> giftList;
    @Expose
    public double giftPackMoney;
    @Expose
    public String firstMsg;
    @Expose
    public String secondMsg;
    @Expose
    public String btnMessage;
    @Expose
    public boolean isGrabbed;
}
