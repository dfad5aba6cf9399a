/*
 * Runs on the UI thread after GroupFetchRunnable refreshes the group. It switches the group screen
 * between two states: blocked shows ownerAvatar and hides addMemberButton, and anything else does
 * the reverse.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

class GroupBlockStateRunnable implements Runnable {
	final GroupFetchRunnable owner;
	
	GroupBlockStateRunnable(GroupFetchRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// This reads the activity's emGroup field, and a null group counts as not blocked.
		if(owner.activity.emGroup != null && owner.activity.emGroup.isMsgBlocked()) {
			owner.activity.ownerAvatar.setVisibility(View.VISIBLE);
			owner.activity.addMemberButton.setVisibility(View.INVISIBLE);
		}else {
			owner.activity.ownerAvatar.setVisibility(View.INVISIBLE);
			owner.activity.addMemberButton.setVisibility(View.VISIBLE);
		}
	}

}
