/*
 * Adapter base that shows two items per row, so 3 items give (3 + 1) / 2 = 2 rows and the last row
 * is half filled.
 */
package com.britezo.android.vertical_5tudouxia.live.adapter;

import android.content.Context;

import com.britezo.android.vertical_5tudouxia.ui.adapters.AbsListAdapter;

public abstract class ListViewGridAdapter<T> extends AbsListAdapter<T> {

	public ListViewGridAdapter(Context context) {
		super(context);
	}

	/** Half the list, rounded up. */
	@Override
	public int getCount() {
		return (getList().size() + 1) / 2;
	}
}
