/*
 * Builds one TextView tab per adapter page in setViewPager and keeps their selected state in step
 * with the pager through onPageSelected. Setting the pager installs this view as the pager's
 * listener, so other code gets page events by registering here. setShouldExpand and setTextSizeId
 * change only the tabs that already exist, so they take effect only after setViewPager.
 */
package com.britezo.android.vertical_5tudouxia.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5tudouxia.R;

/**
 * Tab strip of a ViewPager: one tab per page title; a tap selects that page, the current tab stands
 * out. It listens to the pager and hands the events on to the listener that was set.
 */
public class PageSlidingIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

	private ViewPager.OnPageChangeListener mListener;

	public PageSlidingIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(final ViewPager pager) {
		// This replaces any listener the pager already had.
		pager.setOnPageChangeListener(this);
		// Old tabs are dropped, so a second call rebuilds the strip for the current adapter.
		removeAllViews();
		// The tab count is read here. Pages added to the adapter later get no tab until this
		// method is called again.
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			// Copied into a final local so each click handler keeps its own index.
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setOnClickListener(v -> pager.setCurrentItem(position));
			addView(tab, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		// Marks the current page now, because no selection event fires for the page already shown.
		selectTab(pager.getCurrentItem());
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	/** Tabs share the width when true. */
	public void setShouldExpand(boolean shouldExpand) {
		for (int i = 0; i < getChildCount(); i++) {
			// Width 0 with weight 1 splits the strip evenly. WRAP_CONTENT with weight 0 sizes each
			// tab to its text.
			getChildAt(i).setLayoutParams(new LayoutParams(shouldExpand ? 0 : LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT, shouldExpand ? 1 : 0));
		}
	}

	public void setTextSizeId(int dimenId) {
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(dimenId));
		}
	}

	private void selectTab(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			tab.setSelected(i == position);
			tab.setTextColor(getResources().getColor(i == position ? R.color.tab_text_selected : R.color.tab_text_normal));
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// The tabs update before the outside listener runs, so that listener already sees the new
		// selection.
		selectTab(position);
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
