/*
 * Toggles the selection flag of the tapped friend in GroupFriendListActivity and tells the adapter
 * to redraw. The clicked position is reduced by one before the adapter lookup, so the row at
 * position 1 toggles adapter item 0.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.Friend;

class GroupFriendSelectListener implements AdapterView.OnItemClickListener {
	final GroupFriendListActivity activity;

	GroupFriendSelectListener(GroupFriendListActivity friendListActivity) {
		this.activity = friendListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		Friend user = (Friend) activity.adapter.getItem(arg2 - 1);
		if (user.isSelect()) {
			user.setIsSelect(false);
		} else {
			user.setIsSelect(true);
		}

		activity.adapter.notifyDataSetChanged();
	}
}
