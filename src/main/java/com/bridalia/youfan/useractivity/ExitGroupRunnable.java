/*
 * Leaves the activity's group through the chat SDK, off the UI thread. It then posts the success
 * or failure runnable, handing any caught exception to the failure one.
 */
package com.bridalia.youfan.useractivity;

import com.easemob.chat.EMGroupManager;

class ExitGroupRunnable implements Runnable {
	final GroupInfoActivity activity;

	ExitGroupRunnable(GroupInfoActivity context) {
		activity = context;
	}

	public void run() {
		try {
			EMGroupManager.getInstance().exitFromGroup(activity.groupId);
			activity.runOnUiThread(new ExitGroupSuccessRunnable(this));
		} catch (Exception e) {
			activity.runOnUiThread(new ExitGroupFailRunnable(this, e));
		}

	}
}
