/*
 * Unblocks messages for the activity's group through EMGroupManager. It then posts
 * UnblockSuccessRunnable or UnblockFailRunnable to the UI thread. errorMessage is fixed at
 * construction and is shown only on failure.
 */
package com.bridalia.youfan.useractivity;

import com.easemob.chat.EMGroupManager;

class UnblockGroupRunnable implements Runnable {
	final GroupInfoActivity activity;
	final String errorMessage;
	
	UnblockGroupRunnable(GroupInfoActivity activity, String errorMessage) {
		this.activity = activity;
		this.errorMessage = errorMessage;
	}

	@Override
	public void run() {
		try{
			EMGroupManager.getInstance().unblockGroupMessage(activity.groupId);
            // The success runnable is posted only after the unblock call returns without throwing.
            activity.runOnUiThread(new UnblockSuccessRunnable(this));
        } catch (Exception e) {
        	e.printStackTrace();
            activity.runOnUiThread(new UnblockFailRunnable(this));
        }
	}

}
