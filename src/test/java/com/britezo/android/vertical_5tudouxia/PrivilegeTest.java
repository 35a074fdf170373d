package com.britezo.android.vertical_5tudouxia;

import static com.britezo.android.vertical_5tudouxia.ApiServerSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.britezo.android.vertical_5tudouxia.live.activity.UserPrivilegeActivity;
import com.britezo.android.vertical_5tudouxia.live.adapter.LiveGiftBagAdapter;
import com.britezo.android.vertical_5tudouxia.live.model.LiveGift;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PrivilegeTest {

	private UserPrivilegeActivity mActivity;

	private void open() {
		Activity caller = Robolectric.setupActivity(Activity.class);
		UserPrivilegeActivity.invoke(caller, "src");
		mActivity = Robolectric.buildActivity(UserPrivilegeActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
	}

	private View tab(int position) {
		return ((ViewGroup) mActivity.findViewById(R.id.page_indicator)).getChildAt(position);
	}

	private WebView page(int position) {
		return (WebView) ((ViewGroup) mActivity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.v_view_pager + ":" + position).getView()).getChildAt(0);
	}

	@Test
	public void privilegeScreenShowsTabsPagesAndGoesBack() throws Exception {
		server();
		open();
		assertEquals("我的特权", ((TextView) mActivity.findViewById(R.id.tv_title_content)).getText());
		assertEquals(View.GONE, mActivity.findViewById(R.id.img_search).getVisibility());
		String[] titles = mActivity.getResources().getStringArray(R.array.tab_privilege);
		for (int i = 0; i < 4; i++) {
			assertEquals(titles[i], ((TextView) tab(i)).getText());
		}
		assertTrue(shadowOf(page(0)).getLastLoadedUrl().endsWith("/user/privilege?type=type_grade&source=src"));
		assertEquals("page_start refer:my_right source:src rseq:" + mActivity.getReferSeq(),
				ShadowLog.getLogsForTag("Analytics").get(0).msg);

		tab(1).performClick();
		assertTrue(tab(1).isSelected());
		assertTrue(shadowOf(page(0)).wasOnPauseCalled());
		assertTrue(shadowOf(page(1)).wasOnResumeCalled());
		assertTrue(shadowOf(page(1)).getLastLoadedUrl().contains("type=type_stars"));
		shadowOf(page(1)).pushEntryToHistory("page");
		shadowOf(page(1)).pushEntryToHistory("link");
		mActivity.onBackPressed();
		assertFalse(mActivity.isFinishing());
		mActivity.onBackPressed();
		assertTrue(mActivity.isFinishing());
	}

	@Test
	public void badgesTabMarksBadgeInUseAndChatBadgeOrToastsFailure() throws Exception {
		server();
		open();
		tab(2).performClick();
		Adapter grid = ((GridView) mActivity.findViewById(R.id.gv_user_badge)).getAdapter();
		waitFor(() -> grid.getCount() == 3);
		View cell = grid.getView(0, null, null);
		assertTrue(cell.findViewById(R.id.rlayout_badge_bg).isSelected());
		assertEquals(View.VISIBLE, cell.findViewById(R.id.img_badge_using_flag).getVisibility());
		cell = grid.getView(1, cell, null);
		assertFalse(cell.findViewById(R.id.rlayout_badge_bg).isSelected());
		assertEquals(View.GONE, cell.findViewById(R.id.img_badge_using_flag).getVisibility());
		Adapter list = ((ListView) mActivity.findViewById(R.id.lv_user_badge)).getAdapter();
		assertEquals(3, list.getCount());
		View row = list.getView(0, null, null);
		assertEquals(View.VISIBLE, row.findViewById(R.id.tv_chat_badge).getVisibility());
		assertEquals(View.GONE, list.getView(1, row, null).findViewById(R.id.tv_chat_badge).getVisibility());

		serverDown(() -> {
			open();
			tab(2).performClick();
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		});
		assertEquals("获取勋章失败，请稍后重试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void giftBagShowsTwoGiftsARow() {
		LiveGift[] gifts = {new LiveGift(), new LiveGift(), new LiveGift()};
		gifts[1].num = 2;
		gifts[2].num = 3;
		LiveGiftBagAdapter adapter = new LiveGiftBagAdapter(Robolectric.setupActivity(Activity.class));
		adapter.setList(Arrays.asList(gifts));
		assertEquals(2, adapter.getCount());
		View row = adapter.getView(0, null, null);
		assertEquals("*2", ((TextView) row.findViewById(R.id.tv_second_gift_num)).getText());
		row = adapter.getView(1, row, null);
		assertEquals("*3", ((TextView) row.findViewById(R.id.tv_first_gift_num)).getText());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.llayout_second_gift).getVisibility());
	}
}
