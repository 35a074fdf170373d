/*
 * Gson model for gift data: a success flag, a list of GiftTicket, a single pack GiftTab, a
 * typeList of GiftTab declared as ArrayList rather than List, and an isPackNew flag.
 */
package com.britezo.android.vertical_5tudouxia.live.content;

import com.google.gson.annotations.Expose;
import com.britezo.android.vertical_5tudouxia.live.model.GiftTab;
import com.britezo.android.vertical_5tudouxia.live.model.GiftTicket;
import com.waqu.android.framework.lib.data.DataContent;

import java.util.ArrayList;
import java.util.List;

public class LiveGiftContent extends DataContent {

    @Expose
    public boolean success;
    @Expose
    public List<GiftTicket> tickets;
    @Expose
    public GiftTab pack;
    @Expose
    public ArrayList<GiftTab> typeList;
    @Expose
    public boolean isPackNew;

}
