package com.britezo.android.vertical_5tudouxia.ui.fragments;

import android.support.v4.app.Fragment;

/**
 * A page of a pager. The pause and resume calls may come before the page's view exists.
 */
public class BaseFragment extends Fragment {

	/**
	 * Does nothing by default; pages override it to pause or resume their own views.
	 */
	public void onFragmentResume() {
	}

	public void onFragmentPause() {
	}

	/** True lets the activity close. */
	public boolean onBackPressed() {
		return true;
	}
}
