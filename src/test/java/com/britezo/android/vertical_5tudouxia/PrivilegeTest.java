package com.britezo.android.vertical_5tudouxia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.britezo.android.vertical_5tudouxia.live.activity.UserPrivilegeActivity;
import com.britezo.android.vertical_5tudouxia.live.adapter.LiveGiftBagAdapter;
import com.britezo.android.vertical_5tudouxia.live.model.LiveGift;
import com.britezo.android.vertical_5tudouxia.ui.extendviews.CustomViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivilegeTest {

    private UserPrivilegeActivity mActivity;

    @Before
    public void setUp() throws Exception {
        ApiServerSupport.server();
    }

    private void open() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        UserPrivilegeActivity.invoke(caller, "src");
        mActivity = Robolectric.buildActivity(UserPrivilegeActivity.class, shadowOf(caller).getNextStartedActivity())
                .setup().get();
    }

    private ViewGroup tabs() {
        return (ViewGroup) mActivity.findViewById(R.id.page_indicator);
    }

    private WebView page(int position) {
        return (WebView) ((ViewGroup) mActivity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.v_view_pager + ":" + position).getView()).getChildAt(0);
    }

    @Test
    public void privilegeScreenShowsTabsPagesAndGoesBack() {
        open();
        assertEquals("我的特权", ((TextView) mActivity.findViewById(R.id.tv_title_content)).getText());
        assertEquals(View.GONE, mActivity.findViewById(R.id.img_search).getVisibility());
        String[] titles = mActivity.getResources().getStringArray(R.array.tab_privilege);
        assertEquals(4, tabs().getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((TextView) tabs().getChildAt(i)).getText());
        }
        assertTrue(shadowOf(page(0)).getLastLoadedUrl().endsWith("/user/privilege?type=type_grade&source=src"));
        String report = ShadowLog.getLogsForTag("Analytics").get(0).msg;
        assertEquals("page_start refer:my_right source:src rseq:" + mActivity.getReferSeq(), report);

        tabs().getChildAt(1).performClick();
        assertEquals(1, ((CustomViewPager) mActivity.findViewById(R.id.v_view_pager)).getCurrentItem());
        assertTrue(tabs().getChildAt(1).isSelected());
        assertTrue(shadowOf(page(0)).wasOnPauseCalled());
        assertTrue(shadowOf(page(1)).wasOnResumeCalled());
        assertTrue(shadowOf(page(1)).getLastLoadedUrl().contains("type=type_stars"));

        shadowOf(page(1)).pushEntryToHistory("page");
        shadowOf(page(1)).pushEntryToHistory("next");
        mActivity.onBackPressed();
        assertFalse(mActivity.isFinishing());
        mActivity.onBackPressed();
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void badgesTabMarksBadgeInUseAndChatBadge() {
        open();
        tabs().getChildAt(2).performClick();
        final ListAdapter grid = ((GridView) mActivity.findViewById(R.id.gv_user_badge)).getAdapter();
        ListView list = (ListView) mActivity.findViewById(R.id.lv_user_badge);
        ApiServerSupport.waitFor(() -> grid.getCount() > 0);
        assertEquals(3, grid.getCount());
        View inUse = grid.getView(0, null, null);
        assertTrue(inUse.findViewById(R.id.rlayout_badge_bg).isSelected());
        assertEquals(View.VISIBLE, inUse.findViewById(R.id.img_badge_using_flag).getVisibility());
        View other = grid.getView(1, inUse, null);
        assertFalse(other.findViewById(R.id.rlayout_badge_bg).isSelected());
        assertEquals(View.GONE, other.findViewById(R.id.img_badge_using_flag).getVisibility());

        assertEquals(3, list.getAdapter().getCount());
        View chat = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.tv_chat_badge).getVisibility());
        View next = list.getAdapter().getView(1, chat, list);
        assertEquals(View.GONE, next.findViewById(R.id.tv_chat_badge).getVisibility());
    }

    @Test
    public void badgesRequestFailureShowsToast() throws Exception {
        ApiServerSupport.serverDown(() -> {
            open();
            tabs().getChildAt(2).performClick();
            ApiServerSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        });
        assertEquals("获取勋章失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void giftBagShowsTwoGiftsARow() {
        List<LiveGift> gifts = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            LiveGift gift = new LiveGift();
            gift.num = i;
            gifts.add(gift);
        }
        LiveGiftBagAdapter adapter = new LiveGiftBagAdapter(Robolectric.setupActivity(Activity.class));
        adapter.setList(gifts);
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(0, null, null);
        assertEquals("*1", ((TextView) row.findViewById(R.id.tv_first_gift_num)).getText());
        assertEquals("*2", ((TextView) row.findViewById(R.id.tv_second_gift_num)).getText());
        row = adapter.getView(1, row, null);
        assertEquals("*3", ((TextView) row.findViewById(R.id.tv_first_gift_num)).getText());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.llayout_second_gift).getVisibility());
    }
}
