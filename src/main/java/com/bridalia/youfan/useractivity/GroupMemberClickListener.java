/*
 * Opens UserFriendInfoNewActivity for one group member, passing that member's user id and
 * fromGroup set to true. The list and index are captured when the listener is built, and the
 * lookup happens at click time.
 */
package com.bridalia.youfan.useractivity;

import android.content.Intent;
import android.view.View;

import com.bridalia.common.entity.Group.Member;

import java.util.ArrayList;

class GroupMemberClickListener implements View.OnClickListener {
	final GroupInfoActivity activity;
	final ArrayList members;
	final int position;
	
	GroupMemberClickListener(GroupInfoActivity activity, ArrayList members, int position) {
		this.activity = activity;
		this.members = members;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, UserFriendInfoNewActivity.class);
		// Each element must be a Member, and position must still be inside the list when the click
		// arrives.
		intent.putExtra("userId", ((Member)members.get(position)).getUser_id());
		intent.putExtra("fromGroup", true);
		activity.startActivity(intent);
	}

}
