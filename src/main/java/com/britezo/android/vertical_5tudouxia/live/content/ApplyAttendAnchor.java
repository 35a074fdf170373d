/*
 * Gson model of an apply result: msg, a success flag and last_pos, plus a friends list. Each
 * friends entry carries a nickName, uid, picture, time, remarks and several amounts.
 */
package com.britezo.android.vertical_5tudouxia.live.content;

import com.google.gson.annotations.Expose;
import com.waqu.android.framework.lib.data.DataContent;

import java.util.List;

/**
 * 申请结果
 */
public class ApplyAttendAnchor extends DataContent {

    @Expose
    public String msg;
    @Expose
    public boolean success;
    @Expose
    public int last_pos;
    @Expose
    public List<ApplyAttendAnchorContent> friends;

    @Override
    public String toString() {
        // The friends list is printed under the label mApplyAttendAnchorContents, not under its
        // field name.
        return "ApplyAttendAnchor{" +
                "msg='" + msg + '\'' +
                ", success=" + success +
                ", last_pos=" + last_pos +
                ", mApplyAttendAnchorContents=" + friends +
                '}';
    }

    public class ApplyAttendAnchorContent{
        @Expose
        public String nickName;
        @Expose
        public String uid;
        @Expose
        public int wadiamond;
        @Expose
        public String picAddress;
        @Expose
        public long time;
        @Expose
        public String remarks;
        @Expose
        public int giveWacoin;
        @Expose
        public int giveWadiamond;

    }
}
