/*
 * Binds Badge items into list rows showing the badge's big picture, plus a label shown only on the
 * first row when that badge has an id. Unlike the grid adapter, it looks up both child views on
 * every call instead of caching them.
 */
package com.britezo.android.vertical_5tudouxia.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.britezo.android.vertical_5tudouxia.R;
import com.britezo.android.vertical_5tudouxia.ui.adapters.AbsListAdapter;
import com.waqu.android.framework.store.model.Badge;
import com.waqu.android.framework.utils.ImageLoaderUtil;
import com.waqu.android.framework.utils.StringUtil;

public class UserListBadgeAdapter extends AbsListAdapter<Badge> {

	public UserListBadgeAdapter(Context context){
		super(context);
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {
		if(view == null){
			view = View.inflate(mContext, R.layout.list_item_badge, null);
		}
		ImageView circleImageView = view.findViewById(R.id.cir_user_badge);
		TextView badgeTv = view.findViewById(R.id.tv_chat_badge);
		Badge badge = getList().get(pos);
		// With no picture, the image is set to transparent so a recycled row does not keep another
		// badge's image.
		if(StringUtil.isNotNull(badge.bigPic)){
			ImageLoaderUtil.loadImage(badge.bigPic, circleImageView, R.drawable.transparent);
		}else{
			circleImageView.setImageResource(R.drawable.transparent);
		}
		
		// Reset to GONE first because recycled rows may have shown it; only pos 0 with a non-empty
		// badgeId reveals it again.
		badgeTv.setVisibility(View.GONE);
		if(pos == 0 && StringUtil.isNotNull(badge.badgeId)){
			badgeTv.setVisibility(View.VISIBLE);
		}
		return view;
	}
}
