/*
 * Base activity that numbers each created page, looks up the title bar after a layout is set, and
 * reports a page start to analytics on each resume unless a subclass turns that off.
 */
package com.britezo.android.vertical_5tudouxia.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.britezo.android.vertical_5tudouxia.R;
import com.britezo.android.vertical_5tudouxia.ui.widget.TitleBar;
import com.waqu.android.framework.analytics.Analytics;

public class BaseActivity extends FragmentActivity {

	/**
	 * A counter shared by every instance and changed only in onCreate, so the first page created
	 * gets 1.
	 */
	private static int sReferSeq;

	protected TitleBar mTitleBar;

	private int mReferSeq;

	private boolean mAnalyticsEnabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mReferSeq = ++sReferSeq;
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Null when the layout has no title_bar. Subclasses may use mTitleBar only after calling
		// setContentView.
		mTitleBar = findViewById(R.id.title_bar);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mAnalyticsEnabled) {
			// This runs on every resume, so coming back to a page reports it again with the same
			// sequence number.
			Analytics.getInstance().onPageStart("refer:" + getRefer(), "rseq:" + getReferSeq());
		}
	}

	protected void enableAnalytics(boolean enable) {
		mAnalyticsEnabled = enable;
	}

	public String getRefer() {
		return getClass().getSimpleName();
	}

	/** The number this page got, in order of creation. */
	public int getReferSeq() {
		return mReferSeq;
	}
}
