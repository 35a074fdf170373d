/*
 * Loads the user's badges from the server each time the view is created, and fills a grid adapter
 * and a list adapter from one answer. The grid gets the full badge list as sent. The list is built
 * in a new list, with the chat badge first when there is one. The request URL carries the source
 * that getInstance stored in the arguments. A failed request and a failed login show the same
 * short toast, and both adapters keep the empty lists they start with.
 */
package com.britezo.android.vertical_5tudouxia.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.britezo.android.vertical_5tudouxia.R;
import com.britezo.android.vertical_5tudouxia.config.ParamBuilder;
import com.britezo.android.vertical_5tudouxia.config.WaquAPI;
import com.britezo.android.vertical_5tudouxia.live.adapter.UserGridBadgeAdapter;
import com.britezo.android.vertical_5tudouxia.live.adapter.UserListBadgeAdapter;
import com.britezo.android.vertical_5tudouxia.live.content.BadgeContent;
import com.britezo.android.vertical_5tudouxia.ui.fragments.BaseFragment;
import com.waqu.android.framework.lib.GsonRequestWrapper;
import com.waqu.android.framework.store.model.Badge;
import com.waqu.android.framework.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Badges tab: all badges in a grid; the chat badge, then the other badges, in a list.
 */
public class UserBadgeFragment extends BaseFragment {

	/**
	 * The source goes into the arguments Bundle so it is still there when the system recreates the
	 * fragment and onCreateView reads it back.
	 */
	public static UserBadgeFragment getInstance(String source) {
		UserBadgeFragment fragment = new UserBadgeFragment();
		Bundle args = new Bundle();
		args.putString("source", source);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layer_user_badge, container, false);
		final UserGridBadgeAdapter gridAdapter = new UserGridBadgeAdapter(getActivity());
		final UserListBadgeAdapter listAdapter = new UserListBadgeAdapter(getActivity());
		((GridView) view.findViewById(R.id.gv_user_badge)).setAdapter(gridAdapter);
		((ListView) view.findViewById(R.id.lv_user_badge)).setAdapter(listAdapter);
		// The toast uses the application context, which stays valid if the activity is gone when
		// the answer arrives.
		final Context context = getActivity().getApplicationContext();
		final String source = getArguments().getString("source");
		new GsonRequestWrapper<BadgeContent>() {
			@Override
			protected String generalUrl() {
				return WaquAPI.getInstance().parseGetUrl(new ParamBuilder().append("source", source).getParamList(),
						WaquAPI.getInstance().USER_BADGE);
			}

			@Override
			protected void onSuccess(BadgeContent content) {
				// setList turns null into an empty list, so a missing allBigBadges gives an empty
				// grid rather than an exception.
				gridAdapter.setList(content.allBigBadges);
				List<Badge> badges = new ArrayList<>();
				// Either part may be absent. A chat badge plus two others gives three rows, with
				// the chat badge at row 0.
				if (content.chatBigBadge != null) {
					badges.add(content.chatBigBadge);
				}
				if (content.disBigBadges != null) {
					badges.addAll(content.disBigBadges);
				}
				listAdapter.setList(badges);
			}

			@Override
			protected void onError(int errorCode, VolleyError error) {
				CommonUtil.showToast(context, "获取勋章失败，请稍后重试", Toast.LENGTH_SHORT);
			}

			@Override
			protected void onAuthFailure(int errorCode) {
				// A failed login is routed to onError with no VolleyError, so it shows the same
				// toast as any other failure.
				onError(errorCode, null);
			}
		}.start();
		return view;
	}
}
