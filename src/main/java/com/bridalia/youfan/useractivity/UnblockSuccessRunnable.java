/*
 * Applies the unblocked state on the UI thread, the same view states as GroupBlockStateRunnable's
 * unblocked branch, and then closes the progress dialog.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

class UnblockSuccessRunnable implements Runnable {
	final UnblockGroupRunnable owner;
	
	UnblockSuccessRunnable(UnblockGroupRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.ownerAvatar.setVisibility(View.INVISIBLE);
        owner.activity.addMemberButton.setVisibility(View.VISIBLE);
        owner.activity.progressDialog.dismiss();
	}

}
