/*
 * Runs one tick of a 600-second order countdown on TableOrderInfoActivity's UI thread. It updates
 * the progress bar and the two time fields, and hides the countdown once the value drops below
 * zero.
 */
package com.bridalia.youfan.dinnerpartyactivity;

class TableOrderTickTask implements Runnable {

	final TableOrderTimerTask task;


	TableOrderTickTask(TableOrderTimerTask task) {
		this.task = task;
	}


	@Override
	public void run() {
		task.activity.countDownSeconds--;
		// Progress is the percentage of 600 seconds used, in integer division. For example, with
		// 450 seconds left, (600 - 450) * 100 / 600 = 25.
		int progress = (600 - task.activity.countDownSeconds) * 100 / 600;
		task.activity.progressView.setProgress(progress);
		String[] split = task.activity.splitTime(task.activity.countDownSeconds);
		task.activity.firstCountView.setText(split[0]);
		task.activity.secondCountView.setText(split[1]);
		if (task.activity.countDownSeconds < 0) {
			task.activity.countDownLayout.setVisibility(android.view.View.GONE);
			task.activity.countDownTimer.cancel();
		}
	}
}
