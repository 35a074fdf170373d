/*
 * Adapter base over one list. Positions are list indexes, and item ids equal positions.
 */
package com.britezo.android.vertical_5tudouxia.ui.adapters;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsListAdapter<T> extends BaseAdapter {

	protected Context mContext;

	private List<T> mList = new ArrayList<>();

	public AbsListAdapter(Context context) {
		mContext = context;
	}

	public List<T> getList() {
		return mList;
	}

	public void setList(List<T> list) {
		// The given list is kept itself, not copied, and null becomes an empty list.
		mList = list == null ? new ArrayList<T>() : list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
