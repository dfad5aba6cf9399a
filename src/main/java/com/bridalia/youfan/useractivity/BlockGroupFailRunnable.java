/*
 * Runs on the UI thread after blocking the group's messages fails: it closes the progress dialog
 * and shows the block task's message as a long toast.
 */
package com.bridalia.youfan.useractivity;

import android.widget.Toast;

class BlockGroupFailRunnable implements Runnable {
	final BlockGroupRunnable blockTask;

	BlockGroupFailRunnable(BlockGroupRunnable task) {
		blockTask = task;
	}

	public void run() {
		blockTask.activity.progressDialog.dismiss();
		Toast.makeText(blockTask.activity.getApplicationContext(), blockTask.message, Toast.LENGTH_LONG).show();
	}
}
