/*
 * Shows one server page in a WebView built in code. The URL's type and source come from the
 * fragment's arguments. Pager pause and resume calls are passed on to the WebView once it exists,
 * and back presses walk its history before they let the activity close.
 */
package com.britezo.android.vertical_5tudouxia.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.britezo.android.vertical_5tudouxia.config.ParamBuilder;
import com.britezo.android.vertical_5tudouxia.config.WaquAPI;
import com.britezo.android.vertical_5tudouxia.ui.fragments.BaseFragment;

/**
 * A privilege tab (grade, stars or cars): the API server's privilege page of its type in a WebView.
 */
public class UserGradeAndCarsFragment extends BaseFragment {

	/**
	 * Null until onCreateView runs. The pager may pause or resume this page before that, which is
	 * why every use checks for null.
	 */
	private WebView mWebView;

	public static UserGradeAndCarsFragment getInstance(String type, String source) {
		UserGradeAndCarsFragment fragment = new UserGradeAndCarsFragment();
		Bundle args = new Bundle();
		args.putString("type", type);
		args.putString("source", source);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mWebView = new WebView(getActivity());
		// A plain WebViewClient keeps followed links loading inside this view instead of handing
		// them to another app.
		mWebView.setWebViewClient(new WebViewClient());
		ParamBuilder params = new ParamBuilder().append("type", getArguments().getString("type"))
				.append("source", getArguments().getString("source"));
		// For the first tab with source "src", the URL ends in
		// /user/privilege?type=type_grade&source=src.
		mWebView.loadUrl(WaquAPI.getInstance().parseGetUrl(params.getParamList(), WaquAPI.getInstance().USER_PRIVILEGE));
		return mWebView;
	}

	@Override
	public void onFragmentResume() {
		if (mWebView != null) {
			mWebView.onResume();
		}
	}

	@Override
	public void onFragmentPause() {
		if (mWebView != null) {
			mWebView.onPause();
		}
	}

	/** Goes back in the page's history while it has one. */
	@Override
	public boolean onBackPressed() {
		if (mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
			// Returning false tells the activity the press was used here, so the activity stays
			// open.
			return false;
		}
		return true;
	}
}
