/*
 * Opens the profile of the group member at a fixed position when that member's avatar is clicked,
 * and marks the launch with fromGroup true.
 */
package com.bridalia.youfan.useractivity;

import android.content.Intent;
import android.view.View;

import com.bridalia.common.entity.Group;

import java.util.ArrayList;

class GroupMemberAvatarClickListener implements View.OnClickListener {
	final GroupInfoActivity activity;
	final ArrayList members;
	final int position;

	GroupMemberAvatarClickListener(GroupInfoActivity context, ArrayList messages, int pos) {
		activity = context;
		members = messages;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, UserFriendInfoNewActivity.class);
		intent.putExtra("fromGroup", true);
		// The entry is read at click time, so the position must still be in range then, and the
		// entry must be a Group.Member.
		intent.putExtra("userId",
				((Group.Member) members.get(position)).getUser_id());
		activity.startActivity(intent);
	}
}
