package com.bridalia.youfan.useractivity;

import android.widget.Toast;

class ExitGroupFailRunnable implements Runnable {
	final ExitGroupRunnable exitTask;
	final Exception error;

	ExitGroupFailRunnable(ExitGroupRunnable task, Exception err) {
		exitTask = task;
		error = err;
	}
	
	public void run() {
		exitTask.activity.progressDialog.dismiss();
		// Toast text is the string resource, a space, then the exception message. A null message
		// shows as "null".
		Toast.makeText(exitTask.activity.getApplicationContext(), exitTask.activity
				.getResources().getString(2131099686)
				+ " " + error.getMessage(),
				Toast.LENGTH_LONG).show();
	}
}
