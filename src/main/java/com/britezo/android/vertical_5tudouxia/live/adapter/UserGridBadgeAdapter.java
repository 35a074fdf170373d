/*
 * Binds Badge items one per grid cell, loading each big picture and marking the badge currently in
 * use. A ViewHolder in the view's tag lets recycled cells skip the child lookups.
 */
package com.britezo.android.vertical_5tudouxia.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.britezo.android.vertical_5tudouxia.R;
import com.britezo.android.vertical_5tudouxia.ui.adapters.AbsListAdapter;
import com.waqu.android.framework.store.model.Badge;
import com.waqu.android.framework.utils.ImageLoaderUtil;

public class UserGridBadgeAdapter extends AbsListAdapter<Badge> {

	public UserGridBadgeAdapter(Context context){
		super(context);
	}
	
	class ViewHolder {
		ImageView mBadgeIv;
		RelativeLayout mBadgeRlayout ;
		ImageView mBadgeFlagIv;
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if(view == null){
			view = View.inflate(mContext, R.layout.list_item_grid_badge, null);
			holder = new ViewHolder();
			holder.mBadgeRlayout = view.findViewById(R.id.rlayout_badge_bg);
			holder.mBadgeIv = view.findViewById(R.id.cir_user_badge);
			holder.mBadgeFlagIv = view.findViewById(R.id.img_badge_using_flag);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		Badge badge = getList().get(pos);
		// The transparent drawable is passed as the third argument alongside the picture.
		ImageLoaderUtil.loadImage(badge.bigPic, holder.mBadgeIv, R.drawable.transparent);
		// Both the selected state and the flag are set on every bind, whether true or false, so a
		// recycled cell never keeps the previous badge's marking.
		holder.mBadgeRlayout.setSelected(badge.isCurrentOn);
		holder.mBadgeFlagIv.setVisibility(badge.isCurrentOn ? View.VISIBLE : View.GONE);
		return view;
	}

}
