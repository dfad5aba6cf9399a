/*
 * Blocks the activity's group messages through the chat SDK, off the UI thread. It then posts
 * either the success or the failure runnable back to the activity's UI thread.
 */
package com.bridalia.youfan.useractivity;

import com.easemob.chat.EMGroupManager;

class BlockGroupRunnable implements Runnable {
	final GroupInfoActivity activity;
	final String message;

	BlockGroupRunnable(GroupInfoActivity context, String msg) {
		activity = context;
		message = msg;
	}

	public void run() {
		try {
			EMGroupManager.getInstance().blockGroupMessage(activity.groupId);
			activity.runOnUiThread(new BlockGroupSuccessRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
			activity.runOnUiThread(new BlockGroupFailRunnable(this));
		}
	}
}
