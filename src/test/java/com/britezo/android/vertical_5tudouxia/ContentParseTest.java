package com.britezo.android.vertical_5tudouxia;

import static com.waqu.android.framework.lib.GsonRequestWrapper.GSON;
import static org.junit.Assert.assertEquals;

import com.britezo.android.vertical_5tudouxia.live.content.ApplyAttendAnchor;
import com.britezo.android.vertical_5tudouxia.live.content.GuardContent;

import org.junit.Test;

public class ContentParseTest {

	@Test
	public void serverAnswersParseIntoContentClasses() {
		GuardContent guard = GSON.fromJson("{\"last_pos\":7,\"cards\":[{},{}],\"firstCard\":{}}", GuardContent.class);
		assertEquals(-2, guard.first_pos);
		assertEquals(7, guard.last_pos);
		assertEquals(2, guard.cards.size());
		ApplyAttendAnchor apply = GSON.fromJson("{\"success\":true,\"friends\":[{\"nickName\":\"小明\",\"time\":1500000000000}]}",
				ApplyAttendAnchor.class);
		assertEquals("小明", apply.friends.get(0).nickName);
		assertEquals(1500000000000L, apply.friends.get(0).time);
	}
}
