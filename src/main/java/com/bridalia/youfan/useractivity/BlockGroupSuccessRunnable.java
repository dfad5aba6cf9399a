/*
 * UI-thread follow-up to a successful block: shows the owner avatar, hides the add-member button
 * while keeping its layout space, and closes the progress dialog.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

class BlockGroupSuccessRunnable implements Runnable {
	final BlockGroupRunnable blockTask;

	BlockGroupSuccessRunnable(BlockGroupRunnable task) {
		blockTask = task;
	}

	public void run() {
		blockTask.activity.ownerAvatar.setVisibility(View.VISIBLE);
		blockTask.activity.addMemberButton.setVisibility(View.INVISIBLE);
		blockTask.activity.progressDialog.dismiss();
	}
}
