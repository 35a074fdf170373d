/*
 * Shows the user's privilege screen as a title bar over a swipeable pager of four fragment tabs,
 * in the order grade, stars, badges and cars. invoke launches it with a source tag. initExtra
 * reads that tag before initView builds the fragments, because every fragment receives it. When a
 * page is selected, its neighbours are paused and it is resumed. Activity results and back presses
 * go to whichever fragment is current, and each resume reports a page start to Analytics under the
 * fixed refer "my_right".
 */
package com.britezo.android.vertical_5tudouxia.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.britezo.android.vertical_5tudouxia.R;
import com.britezo.android.vertical_5tudouxia.live.fragment.UserBadgeFragment;
import com.britezo.android.vertical_5tudouxia.live.fragment.UserGradeAndCarsFragment;
import com.britezo.android.vertical_5tudouxia.ui.BaseActivity;
import com.britezo.android.vertical_5tudouxia.ui.extendviews.CustomViewPager;
import com.britezo.android.vertical_5tudouxia.ui.fragments.BaseFragment;
import com.britezo.android.vertical_5tudouxia.ui.widget.PageSlidingIndicator;
import com.waqu.android.framework.analytics.Analytics;

public class UserPrivilegeActivity extends BaseActivity {

    /**
     * Source tag from the launching intent. It is handed to every fragment and to the Analytics
     * page start, and it is null if the extra was not set.
     */
    private String mSourceRefer;
    /**
     * Type keys passed to UserGradeAndCarsFragment.getInstance; the grade, stars and cars tabs
     * each get one.
     */
    public static String TYPE_GRADE = "type_grade";
    public static String TYPE_CARS = "type_cars";
    public static String TYPE_STARS = "type_stars";

    /**
     * One fragment per tab, indexed by pager position. The adapter, the page listener and the
     * forwarding methods all read it by that index.
     */
    private BaseFragment[] mFragments;
    private CustomViewPager mViewPager;

    /**
     * 调用入口
     *
     * @param context
     * @param source
     */
    public static void invoke(Context context, String source) {
        Intent intent = new Intent(context, UserPrivilegeActivity.class);
        // This key must match the one initExtra reads.
        intent.putExtra("source_refer", source);
        context.startActivity(intent);
    }

    @Override
    public String getRefer() {
        return "my_right";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableAnalytics(false);
        setContentView(R.layout.layer_privilege_view);
        // initExtra has to run first because initView passes mSourceRefer to each fragment.
        initExtra();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.getInstance().onPageStart("refer:" + getRefer(), "source:" + mSourceRefer, "rseq:" + getReferSeq());
    }

    private void initExtra() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            mSourceRefer = intent.getStringExtra("source_refer");
        }
    }

    private void initView() {
        mTitleBar.mTitleContent.setText("我的特权");
        mTitleBar.mImageSearch.setVisibility(View.GONE);

        // Array order is tab order and must line up with R.array.tab_privilege, because
        // getPageTitle reads the title at the same position.
        mFragments = new BaseFragment[4];
        mFragments[0] = UserGradeAndCarsFragment.getInstance(TYPE_GRADE, mSourceRefer);
        mFragments[1] = UserGradeAndCarsFragment.getInstance(TYPE_STARS, mSourceRefer);
        mFragments[2] = UserBadgeFragment.getInstance(mSourceRefer);
        mFragments[3] = UserGradeAndCarsFragment.getInstance(TYPE_CARS, mSourceRefer);

        PageSlidingIndicator indicator = findViewById(R.id.page_indicator);
        mViewPager = findViewById(R.id.v_view_pager);
        TabPageIndicatorAdapter pagerAdapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(mViewPager);
        indicator.setShouldExpand(true);
        indicator.setTextSizeId(R.dimen.text_size_mid);
        indicator.setOnPageChangeListener(new TabPageChangeListener());
    }

    private class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Only the pages next to the new one are paused. Selecting 2 pauses 1 and 3 and
            // resumes 2. Selecting 0 pauses only 1, since position - 1 is negative.
            if (position - 1 >= 0) {
                mFragments[position - 1].onFragmentPause();
            }
            if (position + 1 < mFragments.length) {
                mFragments[position + 1].onFragmentPause();
            }

            mFragments[position].onFragmentResume();
        }
    }

    public class TabPageIndicatorAdapter extends FragmentPagerAdapter {

        /**
         * Titles are loaded once when the adapter is built and looked up by the same position as
         * mFragments.
         */
        public String[] mTitles = UserPrivilegeActivity.this.getResources().getStringArray(R.array.tab_privilege);

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments == null ? 0 : mFragments.length;
        }

        @Override
        public Fragment getItem(int item) {
            // Returns the prebuilt instance; FragmentPagerAdapter asks for it only when the
            // fragment manager holds none for that position.
            return mFragments[item];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment on screen receives the result.
        mFragments[mViewPager.getCurrentItem()].onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The fragment decides: true lets the activity handle back normally, and false means the
        // fragment consumed the press.
        if (mFragments[mViewPager.getCurrentItem()].onBackPressed()) {
            super.onBackPressed();
        }
    }
}
