/*
 * Gson model pairing msg and success with a RiskOption in the field named setting and a
 * RiskSetting in riskSetting. The setting field holds the option type, not RiskSetting.
 */
package com.britezo.android.vertical_5tudouxia.live.content;

import com.google.gson.annotations.Expose;
import com.britezo.android.vertical_5tudouxia.live.model.RiskOption;
import com.britezo.android.vertical_5tudouxia.live.model.RiskSetting;
import com.waqu.android.framework.lib.data.DataContent;

/**
 * 暂设恢复选择项,和当前设置级别的...
 */
public class RiskSettingContent extends DataContent {

	@Expose
    public String msg;
    @Expose
    public RiskOption setting;
    @Expose
    public boolean success;
    @Expose
    public RiskSetting riskSetting;

   
}
