/*
 * Reports a failed group exit on the UI thread: it closes the progress dialog and shows the
 * localized failure text followed by the exception's message.
 */
package com.bridalia.youfan.useractivity;

import android.widget.Toast;
import com.bridalia.youfan.R;

class ExitGroupFailRunnable implements Runnable {
	final ExitGroupRunnable exitTask;
	final Exception error;

	ExitGroupFailRunnable(ExitGroupRunnable task, Exception err) {
		exitTask = task;
		error = err;
	}
	
	public void run() {
		exitTask.activity.progressDialog.dismiss();
		// A null exception message appears in the toast as the text null.
		Toast.makeText(exitTask.activity.getApplicationContext(), exitTask.activity
				.getResources().getString(R.string.exit_group_chat_failure)
				+ " " + error.getMessage(),
				Toast.LENGTH_LONG).show();
	}
}
