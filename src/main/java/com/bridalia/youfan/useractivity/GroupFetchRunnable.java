/*
 * Fetches the group from the Easemob server and writes it into the local group store. It then
 * posts GroupBlockStateRunnable to the UI thread to refresh the block-state views; any exception
 * is only logged.
 */
package com.bridalia.youfan.useractivity;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

class GroupFetchRunnable implements Runnable {
	final GroupInfoActivity activity;
	
	GroupFetchRunnable(GroupInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			EMGroup emGroup = EMGroupManager.getInstance().getGroupFromServer(activity.groupId);
			EMGroupManager.getInstance().createOrUpdateLocalGroup(emGroup);
			// The views may only be touched on the UI thread, so the update is posted rather than
			// done here.
			activity.runOnUiThread(new GroupBlockStateRunnable(this));
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

}
