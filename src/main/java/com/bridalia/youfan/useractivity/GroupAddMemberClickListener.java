/*
 * Opens GroupFriendListActivity with the group id and the group's current member list, and waits
 * for its result under request code 101.
 */
package com.bridalia.youfan.useractivity;

import android.content.Intent;
import android.view.View;

class GroupAddMemberClickListener implements View.OnClickListener {
	final GroupInfoActivity activity;
	
	GroupAddMemberClickListener(GroupInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, GroupFriendListActivity.class);
		intent.putExtra("groupId", activity.groupId);
		intent.putExtra("members", activity.group.getMembers());
		activity.startActivityForResult(intent, 101);
	}

}
