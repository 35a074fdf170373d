/*
 * Binds LiveGift items into rows that each hold two gift cells, each an image plus a "*count"
 * label. Row pos shows the items at 2*pos and 2*pos+1 of the base class list. When the second
 * index is past the end, the second cell is hidden but keeps its space. Row views are reused
 * through a ViewHolder kept in the view's tag.
 */
package com.britezo.android.vertical_5tudouxia.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5tudouxia.R;
import com.britezo.android.vertical_5tudouxia.live.model.LiveGift;
import com.waqu.android.framework.utils.ImageLoaderUtil;

public class LiveGiftBagAdapter extends ListViewGridAdapter<LiveGift> {

	public LiveGiftBagAdapter(Context context) {
		super(context);
	}
	 
	/**
	 * Caches the six child views so a recycled row skips the findViewById lookups.
	 */
	class ViewHolder {
		private LinearLayout mFirstGiftLayout;
		private ImageView mFirstGiftImg;
		private TextView mFirstGiftNumTv;
		private LinearLayout mSecondGiftLayout;
		private ImageView mSecondGiftImg;
		private TextView mSecondGiftNumTv;
	}
	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if(view == null){
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.list_item_gift_bag_view, null);
			holder.mFirstGiftLayout = view.findViewById(R.id.llayout_first_gift);
			holder.mFirstGiftImg = view.findViewById(R.id.img_first_gift_pic);
			holder.mFirstGiftNumTv = view.findViewById(R.id.tv_first_gift_num);
			holder.mSecondGiftLayout = view.findViewById(R.id.llayout_second_gift);
			holder.mSecondGiftImg = view.findViewById(R.id.img_second_gift_pic);
			holder.mSecondGiftNumTv = view.findViewById(R.id.tv_second_gift_num);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		
		// The left cell takes index pos * 2, so pos 2 reads index 4.
		LiveGift gift = getList().get(pos * 2);
		holder.mFirstGiftLayout.setVisibility(View.VISIBLE);
		ImageLoaderUtil.loadImage(gift.pic, holder.mFirstGiftImg);
		// A num of 12 renders as "*12".
		holder.mFirstGiftNumTv.setText(String.format("*%1$s", gift.num));
		
		// With 5 gifts and pos 2, index 5 is not below 5, so the right cell is made INVISIBLE.
		if((pos * 2) + 1 < getList().size()){
			LiveGift gift2 = getList().get((pos * 2) + 1);
			// Set visible again because a recycled row may have hidden this cell.
			holder.mSecondGiftLayout.setVisibility(View.VISIBLE);
			ImageLoaderUtil.loadImage(gift2.pic, holder.mSecondGiftImg);
			holder.mSecondGiftNumTv.setText(String.format("*%1$s", gift2.num));
		}else{
			// INVISIBLE rather than GONE keeps the empty cell's space in the row.
			holder.mSecondGiftLayout.setVisibility(View.INVISIBLE);
		}
		return view;
	}

}
