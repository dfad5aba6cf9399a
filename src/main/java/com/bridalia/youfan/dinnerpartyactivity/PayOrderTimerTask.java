/*
 * A timer task that posts a PayOrderTickTask to TablePayOrderActivity's UI thread on each run,
 * because views must not be touched from the Timer thread.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import java.util.TimerTask;

class PayOrderTimerTask extends TimerTask {

    final TablePayOrderActivity activity;


    PayOrderTimerTask(TablePayOrderActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        activity.runOnUiThread(new PayOrderTickTask(this));
    }
}
