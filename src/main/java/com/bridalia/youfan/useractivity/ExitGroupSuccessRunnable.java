/*
 * After a successful group exit, closes the dialog and finishes the group-info screen with
 * RESULT_OK. If a chat screen instance is open, it is finished as well.
 */
package com.bridalia.youfan.useractivity;

import android.app.Activity;

import com.easemob.chatuidemo.activity.ChatActivity;

class ExitGroupSuccessRunnable implements Runnable {
	final ExitGroupRunnable exitTask;

	ExitGroupSuccessRunnable(ExitGroupRunnable task) {
		exitTask = task;	
    }
	
	public void run() {
		exitTask.activity.progressDialog.dismiss();
        exitTask.activity.setResult(Activity.RESULT_OK);
        exitTask.activity.finish();
        if(ChatActivity.activityInstance != null)
        	ChatActivity.activityInstance.finish();
	}
}
