/*
 * Gson model with isGrabSuccess, three display strings (firstMsg, secondMsg and btnMessage), a num
 * count, the giftPackMoney amount and a msg.
 */
package com.britezo.android.vertical_5tudouxia.live.content;

import com.google.gson.annotations.Expose;
import com.waqu.android.framework.lib.data.DataContent;

public class GrabRedPackContent extends DataContent {

	@Expose
    public boolean isGrabSuccess;
    @Expose
    public String firstMsg;
    @Expose
    public String secondMsg;
    @Expose
    public String btnMessage;
    @Expose
    public int num;
    @Expose
    public double giftPackMoney;
    @Expose
    public String msg;
    
}
