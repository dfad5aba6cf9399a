/*
 * A Timer task that runs on the Timer's background thread and hands each tick to
 * OrderPayCountdownTick on the UI thread, where the views are updated.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import java.util.TimerTask;

class OrderPayCountdownTask extends TimerTask {
    final OrderInfoActivity activity;

    OrderPayCountdownTask(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(new OrderPayCountdownTick(this));

    }
}
