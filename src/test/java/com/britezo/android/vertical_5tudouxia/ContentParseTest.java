package com.britezo.android.vertical_5tudouxia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.britezo.android.vertical_5tudouxia.live.content.ApplyAttendAnchor;
import com.britezo.android.vertical_5tudouxia.live.content.GuardContent;
import com.britezo.android.vertical_5tudouxia.live.content.WaquShowContent;
import com.waqu.android.framework.lib.GsonRequestWrapper;
import com.waqu.android.framework.utils.CommonUtil;

import org.junit.Test;

public class ContentParseTest {

    @Test
    public void serverAnswersParseIntoContentClasses() {
        GuardContent guard = GsonRequestWrapper.GSON.fromJson(
                "{\"success\":true,\"last_pos\":7,\"cards\":[{},{}],\"firstCard\":{}}", GuardContent.class);
        assertEquals(-2, guard.first_pos);
        assertEquals(7, guard.last_pos);
        assertEquals(2, guard.cards.size());
        assertNull(guard.notCards);

        ApplyAttendAnchor apply = GsonRequestWrapper.GSON.fromJson(
                "{\"success\":true,\"friends\":[{\"nickName\":\"小明\",\"giveWacoin\":3,\"time\":1500000000000}]}",
                ApplyAttendAnchor.class);
        assertEquals("小明", apply.friends.get(0).nickName);
        assertEquals(3, apply.friends.get(0).giveWacoin);
        assertEquals(1500000000000L, apply.friends.get(0).time);

        WaquShowContent show = GsonRequestWrapper.GSON.fromJson(
                "{\"mSubstances\":[{\"id\":\"1\",\"version\":\"-1\"}]}", WaquShowContent.class);
        assertEquals("-1", show.mSubstances.get(0).version);
    }

    @Test
    public void filterCountSwitchesToWanFrom10000() {
        assertEquals("9999", CommonUtil.getFilterCount(9999));
        assertEquals("1.0万", CommonUtil.getFilterCount(10000));
        assertEquals("1.2万", CommonUtil.getFilterCount(12345));
    }
}
