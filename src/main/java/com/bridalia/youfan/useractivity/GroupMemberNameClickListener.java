/*
 * Does the same for a member's name as the avatar listener does: it opens that member's profile,
 * marked fromGroup, using the user id of the list entry at the stored position.
 */
package com.bridalia.youfan.useractivity;

import android.content.Intent;
import android.view.View;

import com.bridalia.common.entity.Group;

import java.util.ArrayList;

class GroupMemberNameClickListener implements View.OnClickListener {
	final GroupInfoActivity activity;
	final ArrayList members;
	final int position;

	GroupMemberNameClickListener(GroupInfoActivity context, ArrayList messages, int pos) {
		activity = context;
		members = messages;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, UserFriendInfoNewActivity.class);
		intent.putExtra("fromGroup", true);
		intent.putExtra("userId",
				((Group.Member) members.get(position)).getUser_id());
		activity.startActivity(intent);
	}
}
