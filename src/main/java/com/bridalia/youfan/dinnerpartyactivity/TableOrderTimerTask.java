/*
 * Posts a TableOrderTickTask to TableOrderInfoActivity's UI thread on each timer run, so view
 * updates stay off the Timer thread.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import java.util.TimerTask;

class TableOrderTimerTask extends TimerTask {

	final TableOrderInfoActivity activity;


	TableOrderTimerTask(TableOrderInfoActivity activity) {
		this.activity = activity;
	}


	@Override
	public void run() {
		activity.runOnUiThread(new TableOrderTickTask(this));
	}
}
