/*
 * Runs one countdown tick on TablePayOrderActivity's UI thread. It decrements remainingSeconds,
 * shows the split parts, and once the value drops below zero hides the bottom layout and cancels
 * the timer.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;

class PayOrderTickTask implements Runnable {

	final PayOrderTimerTask task;


	PayOrderTickTask(PayOrderTimerTask task) {
		this.task = task;
	}


	@Override
	public void run() {
		task.activity.remainingSeconds--;
		String[] split = task.activity.splitTime(task.activity.remainingSeconds);
		task.activity.firstView.setText(split[0]);
		task.activity.secondView.setText(split[1]);
		// The decrement comes first, so the tick that reaches 0 still displays and the tick that
		// reaches -1 stops everything.
		if (task.activity.remainingSeconds < 0) {
			task.activity.bottomLayout.setVisibility(View.GONE);
			task.activity.countdownTimer.cancel();
		}
	}
}
