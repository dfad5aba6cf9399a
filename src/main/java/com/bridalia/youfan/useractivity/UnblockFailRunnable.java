/*
 * Runs on the UI thread when unblocking group messages fails. It closes the progress dialog and
 * shows UnblockGroupRunnable's errorMessage as a long toast.
 */
package com.bridalia.youfan.useractivity;

import android.widget.Toast;

class UnblockFailRunnable implements Runnable {
	final UnblockGroupRunnable owner;
	
	UnblockFailRunnable(UnblockGroupRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.progressDialog.dismiss();
		Toast.makeText(owner.activity.getApplicationContext(), owner.errorMessage, Toast.LENGTH_LONG).show();
	}

}
