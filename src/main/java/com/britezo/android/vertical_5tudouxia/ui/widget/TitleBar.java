/*
 * Title bar inflated from its own layout. It exposes the title text and the search image to its
 * activity, and its back button finishes the hosting activity.
 */
package com.britezo.android.vertical_5tudouxia.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5tudouxia.R;

public class TitleBar extends LinearLayout {

	public TextView mTitleContent;

	public ImageView mImageSearch;

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.include_title_bar, this);
		mTitleContent = findViewById(R.id.tv_title_content);
		mImageSearch = findViewById(R.id.img_search);
		// The context must be the Activity itself, or this cast fails.
		findViewById(R.id.btn_title_back).setOnClickListener(v -> ((Activity) getContext()).finish());
	}
}
